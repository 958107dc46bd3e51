/*
 * Request body for checking a reset code and then resetting the password; head is HttpHead, and
 * Data is an inner class made with req.new Data() whose private fields Gson writes.
 */
package com.fentaza.dm.http.bean;

/**
 * Body of /account/open/checkResetPwd and /account/open/resetPwd (newPassword only for the
 * latter).
 */
public class CheckResetPwd {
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
         * All values are strings, so a numeric customerNumber or code keeps its leading zeros.
         */
        private String customerNumber;
        private String mobilePhone;
        private String type;
        private String checkCode;
        private String mobilePhonePrefix;
        /**
         * Leave it unset for checkResetPwd: Gson drops the null field, so one Data class serves
         * both calls.
         */
        private String newPassword;

        public void setCustomerNumber(String customerNumber) {
            this.customerNumber = customerNumber;
        }

        public void setMobilePhone(String mobilePhone) {
            this.mobilePhone = mobilePhone;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setCheckCode(String checkCode) {
            this.checkCode = checkCode;
        }

        public void setMobilePhonePrefix(String mobilePhonePrefix) {
            this.mobilePhonePrefix = mobilePhonePrefix;
        }

        public void setNewPassword(String newPassword) {
            this.newPassword = newPassword;
        }
    }
}
