/*
 * Holds the parameters of one paged request: channel and column ids, an execution string, a
 * session id, a version string, and page_count with page_index for paging. Values are only stored
 * and returned, with no range checks, so the ids and paging ints default to 0 when never set.
 */
package com.fentaza.dm.http.bean;

public class MJHeathyReq {

    private int channel_id;
    private int column_id;
    private String execution;
    /**
     * Nothing here relates page_count to page_index or says whether page_index starts at 0 or 1;
     * both are taken as set.
     */
    private int page_count;
    private int page_index;
    private String session_id;
    private String version;

    public int getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(int channel_id) {
        this.channel_id = channel_id;
    }

    public int getColumn_id() {
        return column_id;
    }

    public void setColumn_id(int column_id) {
        this.column_id = column_id;
    }

    public String getExecution() {
        return execution;
    }

    public void setExecution(String execution) {
        this.execution = execution;
    }

    public int getPage_count() {
        return page_count;
    }

    public void setPage_count(int page_count) {
        this.page_count = page_count;
    }

    public int getPage_index() {
        return page_index;
    }

    public void setPage_index(int page_index) {
        this.page_index = page_index;
    }

    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
