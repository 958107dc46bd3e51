/*
 * Holds one day of the financial calendar as a list of entries. Each entry carries a rating, a
 * flag image name, a time, and for released figures the previous, expected and published values.
 */
package com.fentaza.dmdemo.ui.bean;

import java.util.List;

/**
 * 财经日历某一天的条目：type 1 为数据，2 为事件。
 */
public class CalendarNewsListRsp {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * There are only getters, so the fields are filled by whatever parses the reply into this
     * class.
     */
    public static class DataBean {
        private int type;
        private String text;
        private int star;//重要性 0-5
        private String country;//国旗图片名
        /**
         * This is in seconds, so multiply by 1000 before passing it to APIs that take
         * milliseconds, such as java.util.Date.
         */
        private long updatetime;//秒
        private String prev_value;//前值
        private String expect;//预期
        private String public_value;//公布

        public int getType() {
            return type;
        }

        public String getText() {
            return text;
        }

        public int getStar() {
            return star;
        }

        public String getCountry() {
            return country;
        }

        public long getUpdatetime() {
            return updatetime;
        }

        public String getPrev_value() {
            return prev_value;
        }

        public String getExpect() {
            return expect;
        }

        public String getPublic_value() {
            return public_value;
        }
    }
}
