package com.fentaza.dm.http.bean;

import java.util.ArrayList;

/**
 * Body of /account/selfSymbol/deleteSelfSymbol; data is the list of symbol ids.
 */
public class DelSelfSymbolReq {
    private Head head;
    private ArrayList<String> data;

    public void setHead(Head head) {
        this.head = head;
    }

    public void setData(ArrayList<String> data) {
        this.data = data;
    }

    public class Head {
        private String appKey;

        public void setAppKey(String appKey) {
            this.appKey = appKey;
        }
    }
}
