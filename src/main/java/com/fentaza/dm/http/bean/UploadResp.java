package com.fentaza.dm.http.bean;

/**
 * Raw reply of /api/base/upload; code is text and "0" is success.
 */
public class UploadResp {
    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
