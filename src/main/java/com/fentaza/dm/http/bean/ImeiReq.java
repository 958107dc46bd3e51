/*
 * Request carrying one device identifier. Set a HttpHead, then a Data created through this outer
 * instance, whose only value is the imei string.
 */
package com.fentaza.dm.http.bean;

/**
 * Body of /account/open/mobile/imei.
 */
public class ImeiReq {
    private HttpHead head;
    private Data data;

    public void setHead(HttpHead head) {
        this.head = head;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data {
        private String imei;

        public void setImei(String imei) {
            this.imei = imei;
        }
    }
}
