package com.fentaza.dm.http.bean;

/**
 * Common request head, sent as {"appKey", "language"}. language is left null by most calls.
 */
public class HttpHead {
    private String appKey;
    private String language;

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
