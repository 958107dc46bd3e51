package com.fentaza.dm.http.bean;

/**
 * Reply of the checkVersion endpoint; code 0 is success.
 */
public class CheckVersionResp {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * forceStatus -1 means no update and 1 a forced one; upAddress is the APK URL and
     * versionDes the HTML release notes.
     */
    public static class DataBean {
        private int forceStatus;
        private String upAddress;
        private String versionDes;

        public int getForceStatus() {
            return forceStatus;
        }

        public String getUpAddress() {
            return upAddress;
        }

        public String getVersionDes() {
            return versionDes;
        }
    }
}
