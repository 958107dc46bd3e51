/*
 * Request body for the message calls. Set a HttpHead and a Data made through this outer instance,
 * then fill only the fields the call needs. String fields never set stay null.
 */
package com.fentaza.dm.http.bean;

/**
 * Body shared by the /account/message/* calls; each call sets only the fields it needs.
 */
public class MessageInfoReq {
    private HttpHead head;
    private Data data;

    public void setHead(HttpHead head) {
        this.head = head;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data {
        private String types;
        private String trace;
        private String status;
        /**
         * A single string; several ids must be packed into it by the caller.
         */
        private String ids;
        private String offset;
        /**
         * Unlike the string fields, these ints are never null. An unset page_no or page_size goes
         * out as 0, so a paged call should set both explicitly.
         */
        private int page_no;
        private int page_size;

        public void setTypes(String types) {
            this.types = types;
        }

        public void setTrace(String trace) {
            this.trace = trace;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setIds(String ids) {
            this.ids = ids;
        }

        public void setOffset(String offset) {
            this.offset = offset;
        }

        public void setPage_no(int page_no) {
            this.page_no = page_no;
        }

        public void setPage_size(int page_size) {
            this.page_size = page_size;
        }
    }
}
