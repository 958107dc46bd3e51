/*
 * Request body that checks a login code sent to a phone; head is HttpHead, Data is an inner class
 * made via req.new Data(), and Gson writes its private fields.
 */
package com.fentaza.dm.http.bean;

/**
 * Body of /account/open/checkLoginVerifyCode for a phone number.
 */
public class CheckVerfiyCodeLoginMobile {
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
         * Prefix and number travel as two fields, not as one joined string.
         */
        private String mobilePhonePrefix;
        private String mobilePhone;
        /**
         * sendType and type are separate string fields, and each is sent only when set.
         */
        private String sendType;
        private String type;
        private String checkCode;

        public void setMobilePhonePrefix(String mobilePhonePrefix) {
            this.mobilePhonePrefix = mobilePhonePrefix;
        }

        public void setMobilePhone(String mobilePhone) {
            this.mobilePhone = mobilePhone;
        }

        public void setSendType(String sendType) {
            this.sendType = sendType;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setCheckCode(String checkCode) {
            this.checkCode = checkCode;
        }
    }
}
