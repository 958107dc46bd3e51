/*
 * Product search request. It holds a head plus a Data, made through this outer instance, with the
 * search text in code and the result limit in pageSize.
 */
package com.fentaza.dm.http.bean;

/**
 * Body of /account/front/productSearch. /account/front/userStatus sends it with the head only.
 */
public class SearchReq {
    private HttpHead head;
    private Data data;

    public void setHead(HttpHead head) {
        this.head = head;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data {
        private String code;
        /**
         * An unset pageSize goes out as 0.
         */
        private int pageSize;

        public void setCode(String code) {
            this.code = code;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }
}
