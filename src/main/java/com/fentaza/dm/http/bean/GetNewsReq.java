package com.fentaza.dm.http.bean;

/**
 * Flat body (no head) of the news list and calendar calls. Unset numbers are sent as 0.
 */
public class GetNewsReq {
    private int orgid;
    private int pageSize;
    private int type;
    private int page;
    private long timestamp;

    public void setOrgid(int orgid) {
        this.orgid = orgid;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
