/*
 * Email form of the reset code check, carrying only email, type and checkCode, with head from
 * HttpHead and Data made via req.new Data().
 */
package com.fentaza.dm.http.bean;

/**
 * Body of /account/open/checkResetPwd for the email path.
 */
public class CheckResetPwd2 {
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
         * Unlike CheckResetPwd, there is no phone or customer field to leave empty.
         */
        private String email;
        private String type;
        private String checkCode;

        public void setEmail(String email) {
            this.email = email;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setCheckCode(String checkCode) {
            this.checkCode = checkCode;
        }
    }
}
