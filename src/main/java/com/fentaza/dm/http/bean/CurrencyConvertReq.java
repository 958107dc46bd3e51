/*
 * Request body for a deposit currency conversion, with head from HttpHead and Data made via
 * req.new Data(); Gson writes the private fields.
 */
package com.fentaza.dm.http.bean;

/**
 * Body of /account/front/deposit_currency_convert.
 */
public class CurrencyConvertReq {
    private HttpHead head;
    private Data data;

    public void setHead(HttpHead head) {
        this.head = head;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data {
        /**
         * amount is a string, so the caller controls its decimal text; all four fields are dropped
         * when null.
         */
        private String amount;
        private String dest;
        private String platform;
        private String src;

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setDest(String dest) {
            this.dest = dest;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public void setSrc(String src) {
            this.src = src;
        }
    }
}
