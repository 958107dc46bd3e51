package com.fentaza.dm.websocket.bean;

/**
 * A symbol's price snapshot, the answer to a last-price subscription. yesterday_price is the
 * base of the day's change.
 */
public class LastPrice {
    private long code_id;
    private double buy_price;
    private double sell_price;
    private double cur_price;
    private double yesterday_price;

    public long getCode_id() {
        return code_id;
    }

    public double getBuy_price() {
        return buy_price;
    }

    public double getSell_price() {
        return sell_price;
    }

    public double getCur_price() {
        return cur_price;
    }

    public double getYesterday_price() {
        return yesterday_price;
    }
}
