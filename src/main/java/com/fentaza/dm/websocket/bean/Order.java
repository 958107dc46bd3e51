package com.fentaza.dm.websocket.bean;

/**
 * A pending order. type 1 market, 2 limit, 4 stop, 8 close; direction 1 buy, 2 sell; volume in
 * units; request_time in seconds; expireType 1 day, 2 week, 3 given time, 4 until cancelled.
 */
public class Order {
    private long id;
    private long symbol;
    private int type;
    private int direction;
    private double request_volume;
    private double request_price;
    private double take_profit;
    private double stop_loss;
    private long request_time;
    private int expireType;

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

    public double getRequest_volume() {
        return request_volume;
    }

    public double getRequest_price() {
        return request_price;
    }

    public double getTake_profit() {
        return take_profit;
    }

    public double getStop_loss() {
        return stop_loss;
    }

    public long getRequest_time() {
        return request_time;
    }

    public int getExpireType() {
        return expireType;
    }
}
