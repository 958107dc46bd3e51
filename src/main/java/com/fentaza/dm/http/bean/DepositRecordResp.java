/*
 * Holds one page of deposit records plus paging counters. The outer class carries total, pages,
 * page_total, page_no and page_size as independent ints, with a list of DataBean rows. Nothing
 * here derives one counter from another or checks that the list size matches page_size. Each
 * DataBean row keeps its status and all dates as unparsed strings and every amount and rate as a
 * double, again with no calculation between them.
 */
package com.fentaza.dm.http.bean;

import java.util.List;

public class DepositRecordResp {

    /**
     * All five counters default to 0 when unset. For example, pages is not computed as total
     * divided by page_size; it is simply whatever value was set.
     */
    private int total;
    private int pages;
    private int page_total;
    private int page_no;
    private int page_size;
    /**
     * The list is null until setData runs, and getData returns the stored list itself.
     */
    private List<DataBean> data;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public int getPage_total() {
        return page_total;
    }

    public void setPage_total(int page_total) {
        this.page_total = page_total;
    }

    public int getPage_no() {
        return page_no;
    }

    public void setPage_no(int page_no) {
        this.page_no = page_no;
    }

    public int getPage_size() {
        return page_size;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String pno;
        private String remark;
        /**
         * status is free text, and this class does not restrict its values.
         */
        private String status;
        private String account_currency;
        /**
         * exchange_rate, final_amount, pay_amount, fee and trans_amount are stored separately, and
         * no method here converts pay_amount or trans_amount into final_amount.
         */
        private double exchange_rate;
        private double final_amount;
        private double pay_amount;
        private double fee;
        private String trans_currency;
        /**
         * The three dates are text, so comparing or sorting them depends on the format the strings
         * use.
         */
        private String proposal_date;
        private String update_date;
        private String approve_date;
        private double trans_amount;
        /**
         * isSelect is the only field here not named in snake_case, and its accessors drop the
         * prefix: isSelect() reads it and setSelect(boolean) writes it. As a primitive boolean it
         * starts false.
         */
        private boolean isSelect;

        public String getProposal_date() {
            return proposal_date;
        }

        public void setProposal_date(String proposal_date) {
            this.proposal_date = proposal_date;
        }

        public String getUpdate_date() {
            return update_date;
        }

        public void setUpdate_date(String update_date) {
            this.update_date = update_date;
        }

        public String getApprove_date() {
            return approve_date;
        }

        public void setApprove_date(String approve_date) {
            this.approve_date = approve_date;
        }

        public String getPno() {
            return pno;
        }

        public void setPno(String pno) {
            this.pno = pno;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getAccount_currency() {
            return account_currency;
        }

        public void setAccount_currency(String account_currency) {
            this.account_currency = account_currency;
        }

        public double getExchange_rate() {
            return exchange_rate;
        }

        public void setExchange_rate(double exchange_rate) {
            this.exchange_rate = exchange_rate;
        }

        public double getFinal_amount() {
            return final_amount;
        }

        public void setFinal_amount(double final_amount) {
            this.final_amount = final_amount;
        }

        public double getPay_amount() {
            return pay_amount;
        }

        public void setPay_amount(double pay_amount) {
            this.pay_amount = pay_amount;
        }

        public double getFee() {
            return fee;
        }

        public void setFee(double fee) {
            this.fee = fee;
        }

        public String getTrans_currency() {
            return trans_currency;
        }

        public void setTrans_currency(String trans_currency) {
            this.trans_currency = trans_currency;
        }



        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public double getTrans_amount() {
            return trans_amount;
        }

        public void setTrans_amount(double trans_amount) {
            this.trans_amount = trans_amount;
        }
    }
}
