package com.fentaza.dm.websocket.bean;

import java.io.Serializable;

/**
 * A new deal (fill). type 8 is the fill of a close. direction is the deal's own side (1 buy,
 * 2 sell), so closing a buy position is a sell deal; src_price is the position's open price;
 * execute_volume in units.
 */
public class DealAdd implements Serializable {
    private long id;
    private long symbol;
    private int type;
    private int direction;
    private double execute_price;
    private double execute_volume;
    private double src_price;
    private double profit;
    private double swap;
    private double commission;

    public long getId() {
        return id;
    }

    public long getSymbol() {
        return symbol;
    }

    public int getType() {
        return type;
    }

    public int getDirection() {
        return direction;
    }

    public double getExecute_price() {
        return execute_price;
    }

    public double getExecute_volume() {
        return execute_volume;
    }

    public double getSrc_price() {
        return src_price;
    }

    public double getProfit() {
        return profit;
    }

    public double getSwap() {
        return swap;
    }

    public double getCommission() {
        return commission;
    }
}
