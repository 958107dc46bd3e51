/*
 * Maps the news-list reply, which is nested twice: the outer data object wraps the article list of
 * one page. Each article carries an id, title, body text, image, source and time. DMNewsFragment
 * parses it with JsonUtils and treats a null at any level as no list.
 */
package com.fentaza.dmdemo.ui.bean;

import java.util.List;

/**
 * 资讯列表（要闻、快讯）：newsListByTypeByPage 的回复，data.data 为当前页的文章。
 */
public class ImportantNewsListResp {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * This is null when the reply carries no list, and DMNewsFragment checks for that before
         * updating its rows.
         */
        private List<DataDataBean> data;

        public List<DataDataBean> getData() {
            return data;
        }

        public static class DataDataBean {
            private String id;
            private String title;
            private String desc;//快讯正文
            private String image;
            private String resource;//来源
            /**
             * Also in seconds, like updatetime in the calendar entries.
             */
            private long updatetime;//秒

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getDesc() {
                return desc;
            }

            public String getImage() {
                return image;
            }

            public String getResource() {
                return resource;
            }

            public long getUpdatetime() {
                return updatetime;
            }
        }
    }
}
