/*
 * Parsed reply of a health article list. data holds one DataBean per article, each with a title,
 * its creation time as text, a numeric message id and a list of image paths. Every member is
 * read-only.
 */
package com.fentaza.dm.http.bean;

import java.util.List;

/**
 * Health article list reply.
 */
public class MJHeathyBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String create_time;
        private long message_id;
        /**
         * Null when the reply omits it; check it before indexing into it.
         */
        private List<ImagesBean> images;

        public String getTitle() {
            return title;
        }

        public String getCreate_time() {
            return create_time;
        }

        public long getMessage_id() {
            return message_id;
        }

        public List<ImagesBean> getImages() {
            return images;
        }

        public static class ImagesBean {
            private String path;

            public String getPath() {
                return path;
            }
        }
    }
}
