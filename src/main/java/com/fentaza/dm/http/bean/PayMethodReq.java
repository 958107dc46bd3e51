/*
 * Request for the list of payment channels. head carries the app key, and the inner Data, created
 * through this outer instance, selects the platform and currency whose channels are wanted.
 */
package com.fentaza.dm.http.bean;

/**
 * Body of /account/front/channel/list.
 */
public class PayMethodReq {
    private HttpHead head;
    private Data data;

    public void setHead(HttpHead head) {
        this.head = head;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data {
        private String platform;
        private String currency;

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }
    }
}
