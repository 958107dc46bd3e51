package com.fentaza.dm.http.bean;

/**
 * A page address returned by the pay and user-info calls.
 */
public class UrlInfo {
    private String url;

    public String getUrl() {
        return url;
    }
}
