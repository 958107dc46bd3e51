package com.fentaza.dm.http.bean;

/**
 * Reply of /account/message/total: how many messages match (DMMessageManager asks for the unread).
 */
public class MessageTotal {
    private int total;

    public int getTotal() {
        return total;
    }
}
