/*
 * Request body that looks up by b_thirdId; head is the shared HttpHead, and Data is an inner class
 * made with req.new Data().
 */
package com.fentaza.dm.http.bean;

/**
 * Body of /account/third/agent/user/find.
 */
public class AgentFindReq {
    private HttpHead head;
    private Data data;

    public void setHead(HttpHead head) {
        this.head = head;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data {
        private String b_thirdId;

        public void setB_thirdId(String b_thirdId) {
            this.b_thirdId = b_thirdId;
        }
    }
}
