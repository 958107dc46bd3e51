/*
 * Holds the four numbers of one currency conversion as doubles: change_rate, fee, final_amount and
 * trans_amount. It stores them as given and computes none from the others, so final_amount is not
 * checked against trans_amount, change_rate or fee.
 */
package com.fentaza.dm.http.bean;

public class CurrencyConvertResp {
    private double change_rate;
    private double fee;
    private double final_amount;
    private double trans_amount;

    public double getChange_rate() {
        return change_rate;
    }

    public void setChange_rate(double change_rate) {
        this.change_rate = change_rate;
    }

    public double getFee() {
        return fee;
    }

    public void setFee(double fee) {
        this.fee = fee;
    }

    public double getFinal_amount() {
        return final_amount;
    }

    public void setFinal_amount(double final_amount) {
        this.final_amount = final_amount;
    }

    public double getTrans_amount() {
        return trans_amount;
    }

    public void setTrans_amount(double trans_amount) {
        this.trans_amount = trans_amount;
    }
}
