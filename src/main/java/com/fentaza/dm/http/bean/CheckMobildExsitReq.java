/*
 * Request body for the existence checks, with head from HttpHead and an inner Data made via
 * req.new Data().
 */
package com.fentaza.dm.http.bean;

/**
 * Body of the phone and email existence checks. Only the fields set are sent.
 */
public class CheckMobildExsitReq {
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
         * Null fields are dropped, so a phone check sends mobilePhone and mobilePhonePrefix and an
         * email check sends email, as long as the other setters stay unused.
         */
        private String mobilePhone;
        private String mobilePhonePrefix;
        private String email;

        public void setMobilePhone(String mobilePhone) {
            this.mobilePhone = mobilePhone;
        }

        public void setMobilePhonePrefix(String mobilePhonePrefix) {
            this.mobilePhonePrefix = mobilePhonePrefix;
        }

        public void setEmail(String email) {
            this.email = email;
        }
    }
}
