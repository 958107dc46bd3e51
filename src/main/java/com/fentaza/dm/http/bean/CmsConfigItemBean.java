/*
 * Read-only bean that Gson fills from one CMS item, including a nested list of ConfigBean actions;
 * it has no setters.
 */
package com.fentaza.dm.http.bean;

import java.util.List;

/**
 * A CMS item (splash, popup, banner). Dates are "yyyy-MM-dd HH:mm:ss"; isShow is text.
 */
public class CmsConfigItemBean {
    private String pic;
    private String sm_pic;
    /**
     * Text, not boolean, so callers compare strings; a missing key leaves it null.
     */
    private String isShow;
    /**
     * Both dates stay as strings in the stated pattern, so turning them into times, and handling
     * null, is the caller's job.
     */
    private String publishDate;
    private String endDate;
    private String position;
    /**
     * Null when the JSON has no config array.
     */
    private List<ConfigBean> config;

    public String getPic() {
        return pic;
    }

    public String getSm_pic() {
        return sm_pic;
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

    public String getPosition() {
        return position;
    }

    public List<ConfigBean> getConfig() {
        return config;
    }

    /**
     * login_type lists the account statuses the action applies to.
     */
    public static class ConfigBean {
        private String login_type;
        private String href;
        private String other_href;

        public String getLogin_type() {
            return login_type;
        }

        public String getHref() {
            return href;
        }

        public String getOther_href() {
            return other_href;
        }
    }
}
