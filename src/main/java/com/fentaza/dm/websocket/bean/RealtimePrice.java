package com.fentaza.dm.websocket.bean;

/**
 * A price push for a subscribed symbol: a1 ask (buy), b1 bid (sell), cur the current price.
 */
public class RealtimePrice {
    private long sym;
    private double a1;
    private double b1;
    private double cur;

    public long getSym() {
        return sym;
    }

    public double getA1() {
        return a1;
    }

    public double getB1() {
        return b1;
    }

    public double getCur() {
        return cur;
    }
}
