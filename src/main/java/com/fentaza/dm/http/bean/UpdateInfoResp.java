package com.fentaza.dm.http.bean;

/**
 * User colour scheme; type 2 is red rise.
 */
public class UpdateInfoResp {
    private int type;

    public int getType() {
        return type;
    }
}
