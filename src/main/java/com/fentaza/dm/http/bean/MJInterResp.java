/*
 * Parsed reply of a news list. data holds one DataBean per story, with an id, titles in two forms,
 * a description, a picture, a creation time, an author and a source, all strings read through
 * getters. DataBean can therefore be passed whole between screens.
 */
package com.fentaza.dm.http.bean;

import java.io.Serializable;
import java.util.List;

/**
 * News list reply (getMyNewsList).
 */
public class MJInterResp {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Serializable: passed to MJInternationalDetailsActivity under "content".
     */
    public static class DataBean implements Serializable {
        /**
         * Every field must stay serializable (strings here), or passing a DataBean between screens
         * fails at runtime.
         */
        private String newsId;
        private String title;
        private String title_cn;
        private String descCn;
        private String pic;
        private String creatTime;
        private String userName;
        private String source;

        public String getNewsId() {
            return newsId;
        }

        public String getTitle() {
            return title;
        }

        public String getTitle_cn() {
            return title_cn;
        }

        public String getDescCn() {
            return descCn;
        }

        public String getPic() {
            return pic;
        }

        public String getCreatTime() {
            return creatTime;
        }

        public String getUserName() {
            return userName;
        }

        public String getSource() {
            return source;
        }
    }
}
