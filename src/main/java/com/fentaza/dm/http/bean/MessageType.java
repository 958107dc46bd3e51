package com.fentaza.dm.http.bean;

/**
 * One message type of /account/message/type, with its unread count (DMMessageCenterActivity).
 */
public class MessageType {
    /** The type code, sent back as "types" to /account/message/page. */
    private String type;
    private String name;
    private int unread;

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public int getUnread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }
}
