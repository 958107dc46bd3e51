package com.fentaza.dm.http.bean;

/**
 * Body of /account/appProperties/saveOrUpdateUserConfiInfo; type is the colour scheme (2 = red
 * rise).
 */
public class UpdateInfoReq {
    private HttpHead head;
    private Data data;

    public void setHead(HttpHead head) {
        this.head = head;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data {
        private int type;

        public void setType(int type) {
            this.type = type;
        }
    }
}
