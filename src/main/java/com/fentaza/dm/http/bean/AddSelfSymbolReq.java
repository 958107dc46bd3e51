/*
 * Request body naming one symbolId to add, with head holding appKey; Head and Data are inner
 * classes made via req.new Head() and req.new Data(), and Gson writes their private fields.
 */
package com.fentaza.dm.http.bean;

/**
 * Body of /account/selfSymbol/addSelfSymbol.
 */
public class AddSelfSymbolReq {
    private Head head;
    private Data data;

    public void setHead(Head head) {
        this.head = head;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Head {
        private String appKey;

        public void setAppKey(String appKey) {
            this.appKey = appKey;
        }
    }

    public class Data {
        private String symbolId;

        public void setSymbolId(String symbolId) {
            this.symbolId = symbolId;
        }
    }
}
