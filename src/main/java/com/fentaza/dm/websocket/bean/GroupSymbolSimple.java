package com.fentaza.dm.websocket.bean;

/**
 * The short symbol form handed to H5 pages: cn name, sn short name, dt digits, id.
 */
public class GroupSymbolSimple {
    private String cn;
    private String sn;
    private int dt;
    private long id;

    public void setCn(String cn) {
        this.cn = cn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setDt(int dt) {
        this.dt = dt;
    }

    public void setId(long id) {
        this.id = id;
    }
}
