package com.fentaza.dm.websocket.bean;

import java.io.Serializable;

/**
 * An accepted order, shown by the open and pending result screens. direction 1 buy, 2 sell;
 * volume in units; takeProfit / stopLoss 0 when not set; expireType 1 day, else week.
 */
public class OrderAdd implements Serializable {
    private int direction;
    private double request_volume;
    private double request_price;
    private double takeProfit;
    private double stopLoss;
    private int expireType;

    public int getDirection() {
        return direction;
    }

    public double getRequest_volume() {
        return request_volume;
    }

    public double getRequest_price() {
        return request_price;
    }

    public double getTakeProfit() {
        return takeProfit;
    }

    public double getStopLoss() {
        return stopLoss;
    }

    public int getExpireType() {
        return expireType;
    }
}
