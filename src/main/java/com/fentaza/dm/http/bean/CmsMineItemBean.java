package com.fentaza.dm.http.bean;

/**
 * A Mine menu entry of the CMS. indentifier is spelled as in the CMS JSON.
 */
public class CmsMineItemBean {
    private String indentifier;
    private String text;
    private String pic;
    private String login_type;
    private String app_hide;
    private String href;
    private String other_href;

    public String getIndentifier() {
        return indentifier;
    }

    public String getText() {
        return text;
    }

    public String getPic() {
        return pic;
    }

    public String getLogin_type() {
        return login_type;
    }

    public String getApp_hide() {
        return app_hide;
    }

    public String getHref() {
        return href;
    }

    public String getOther_href() {
        return other_href;
    }
}
