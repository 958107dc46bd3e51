package com.fentaza.dm.websocket.bean;

/**
 * Payload of a force logout (the account logged in elsewhere): the text to show.
 */
public class ForceLogoutResp {
    private String content;

    public String getContent() {
        return content;
    }
}
