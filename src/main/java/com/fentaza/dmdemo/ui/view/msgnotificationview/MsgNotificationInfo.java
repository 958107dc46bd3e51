/*
 * Mutable holder for one notification's id, title, content and url. It is filled either through
 * the four-argument constructor or created empty and filled through the setters. No field is
 * checked, so id can stay 0 and the strings null.
 */
package com.fentaza.dmdemo.ui.view.msgnotificationview;

/**
 * 一条应用内通知（RxBus "event_notification_incoming" 的内容），由 MsgNotificationView 显示：
 * id 为通知 id，url 为点击后打开的页面（可为空）。
 */
public class MsgNotificationInfo {
    private int id;
    private String title;
    private String content;
    private String url;

    public MsgNotificationInfo() {
    }

    public MsgNotificationInfo(int id, String title, String content, String url) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.url = url;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
