/*
 * Request body for the trade info query, serialized by Gson from its private fields; Head and Data
 * are inner classes made with req.new Head() and req.new Data().
 */
package com.fentaza.dm.http.bean;

/**
 * Body of /account/api/tradeInfo: a time range, or a single dealId.
 */
public class AccountDealsReq {
    private Head head;
    private Data data;

    public void setHead(Head head) {
        this.head = head;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Head {
        private String appKey;

        public void setAppKey(String appKey) {
            this.appKey = appKey;
        }
    }

    public class Data {
        private int gmt;
        private String beginTime;
        private String endTime;
        /**
         * gmt and dealId are primitives, so they are always sent, as 0 when unset, while unset
         * strings are dropped.
         */
        private long dealId;

        public void setGmt(int gmt) {
            this.gmt = gmt;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setDealId(long dealId) {
            this.dealId = dealId;
        }
    }
}
