/*
 * Paged deposit-history request. head carries the app key, and the inner Data, made through the
 * outer instance, names the platform and which page of what size to return. Unset page numbers go
 * out as 0.
 */
package com.fentaza.dm.http.bean;

/**
 * Body of /account/front/deposit/list.
 */
public class DepositRecordReq {
    private HttpHead head;
    private Data data;

    public void setHead(HttpHead head) {
        this.head = head;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data {
        private String platform;
        private int page_no;
        private int page_size;

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public void setPage_no(int page_no) {
            this.page_no = page_no;
        }

        public void setPage_size(int page_size) {
            this.page_size = page_size;
        }
    }
}
