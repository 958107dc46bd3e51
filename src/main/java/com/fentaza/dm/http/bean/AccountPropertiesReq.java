/*
 * Request body for account properties: head carries appKey, and data carries the account
 * credentials plus imei, utmSource and mobilePhonePrefix. Gson writes both from their private
 * fields.
 */
package com.fentaza.dm.http.bean;

/**
 * Body of /account/appProperties/getAccountProperties. Head and Data are inner classes, created
 * with req.new Head() and req.new Data().
 */
public class AccountPropertiesReq {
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

    /**
     * rawPassword is false when passWord already holds a 32-character hash.
     */
    public class Data {
        /**
         * Unset strings stay null, and Gson leaves them out of the JSON.
         */
        private String accountNo;
        private String passWord;
        private String accountType;
        private String imei;
        private String utmSource;
        private String mobilePhonePrefix;
        /**
         * A primitive, so it is always sent; left unset it is false, which claims passWord already
         * holds a hash, so a plain password needs setRawPassword(true).
         */
        private boolean rawPassword;

        public void setAccountNo(String accountNo) {
            this.accountNo = accountNo;
        }

        public void setPassWord(String passWord) {
            this.passWord = passWord;
        }

        public void setAccountType(String accountType) {
            this.accountType = accountType;
        }

        public void setImei(String imei) {
            this.imei = imei;
        }

        public void setUtmSource(String utmSource) {
            this.utmSource = utmSource;
        }

        public void setMobilePhonePrefix(String mobilePhonePrefix) {
            this.mobilePhonePrefix = mobilePhonePrefix;
        }

        public void setRawPassword(boolean rawPassword) {
            this.rawPassword = rawPassword;
        }
    }
}
