/*
 * Password change request. Set a Head with the app key and a Data with the old password and the
 * new one twice; both inner classes are created through this outer instance.
 */
package com.fentaza.dm.http.bean;

/**
 * Body of /account/api/updatePassword: password is the old one, password1 and password2 the new
 * one twice.
 */
public class UpdatePasswordReq {
    private Head head;
    private Data data;

    public void setHead(Head head) {
        this.head = head;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Its own head type with appKey only, unlike HttpHead, so no language key can be sent.
     */
    public class Head {
        private String appKey;

        public void setAppKey(String appKey) {
            this.appKey = appKey;
        }
    }

    public class Data {
        /**
         * Values go out exactly as set. Nothing here hashes them or checks that password1 equals
         * password2.
         */
        private String password;
        private String password1;
        private String password2;

        public void setPassword(String password) {
            this.password = password;
        }

        public void setPassword1(String password1) {
            this.password1 = password1;
        }

        public void setPassword2(String password2) {
            this.password2 = password2;
        }
    }
}
