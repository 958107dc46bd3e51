/*
 * Read-only bean that Gson fills from one popup entry of the CMS, with every field kept as a
 * string.
 */
package com.fentaza.dm.http.bean;

/**
 * A trade milestone popup of the CMS. popup_level "1".."6" picks the step; content is HTML.
 */
public class CmsConfigPopBean {
    /**
     * Text, so match it as "1".."6" rather than as a number; a missing key gives null.
     */
    private String popup_level;
    private String isShow;
    private String publishDate;
    private String endDate;
    private String content;
    private String buttonText;
    /**
     * href and other_href are two separate targets, and either may be null.
     */
    private String href;
    private String other_href;

    public String getPopup_level() {
        return popup_level;
    }

    public String getIsShow() {
        return isShow;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getContent() {
        return content;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getHref() {
        return href;
    }

    public String getOther_href() {
        return other_href;
    }
}
