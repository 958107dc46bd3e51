/*
 * One page of messages as parsed from the reply. total is a separate figure from the number of
 * entries in data. Each DataBean is read-only except its status.
 */
package com.fentaza.dm.http.bean;

import java.util.List;

/**
 * One page of /account/message/page (DMMessageCenterActivity). data can be null.
 */
public class MessageInfo {
    private int total;
    private List<DataBean> data;

    public int getTotal() {
        return total;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String type;
        private String title;
        private String content;
        /** Milliseconds. */
        private long create_time;
        /** 0 unread, 1 read. */
        private int status;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public long getCreate_time() {
            return create_time;
        }

        public int getStatus() {
            return status;
        }

        /**
         * Changes only this in-memory copy and tells the server nothing; setting 1 shows the
         * message as read locally.
         */
        public void setStatus(int status) {
            this.status = status;
        }
    }
}
