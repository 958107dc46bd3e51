/*
 * Request that asks for a verification code. Set a HttpHead, then a Data created through this
 * outer instance. Data has both phone fields and an email field; a caller fills the set matching
 * how the code is delivered and leaves the rest null.
 */
package com.fentaza.dm.http.bean;

/**
 * Body of /account/open/sendVerifyRealCode, by phone or by email.
 */
public class SendVerifyCode {
    private HttpHead head;
    private Data data;

    public void setHead(HttpHead head) {
        this.head = head;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data {
        private String mobilePhone;
        private String mobilePhonePrefix;
        private String type;
        private String channel;
        /**
         * type, channel and sendType are free strings: nothing here checks them, so any value is
         * passed through as set.
         */
        private String sendType;
        private String email;

        public void setMobilePhone(String mobilePhone) {
            this.mobilePhone = mobilePhone;
        }

        public void setMobilePhonePrefix(String mobilePhonePrefix) {
            this.mobilePhonePrefix = mobilePhonePrefix;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public void setSendType(String sendType) {
            this.sendType = sendType;
        }

        public void setEmail(String email) {
            this.email = email;
        }
    }
}
