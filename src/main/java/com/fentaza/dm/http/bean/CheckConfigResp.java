package com.fentaza.dm.http.bean;

/**
 * Reply of the checkConfig endpoint; code 0 is success.
 */
public class CheckConfigResp {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * configDate is numeric text (parsed with Long.parseLong); configUrl is the config file.
     */
    public static class DataBean {
        private String configDate;
        private String configUrl;

        public String getConfigDate() {
            return configDate;
        }

        public String getConfigUrl() {
            return configUrl;
        }
    }
}
