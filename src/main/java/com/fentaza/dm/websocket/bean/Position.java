package com.fentaza.dm.websocket.bean;

/**
 * An open position. direction 1 buy, 2 sell; volume in units; open_time in seconds;
 * take_profit / stop_loss 0 when not set. profit is the floating P/L at the latest price.
 */
public class Position {
    private long id;
    private long symbol;
    private int direction;
    private double volume;
    private double open_price;
    private long open_time;
    private double take_profit;
    private double stop_loss;
    private double profit;

    public long getId() {
        return id;
    }

    public long getSymbol() {
        return symbol;
    }

    public int getDirection() {
        return direction;
    }

    public double getVolume() {
        return volume;
    }

    public double getOpen_price() {
        return open_price;
    }

    public long getOpen_time() {
        return open_time;
    }

    public double getTake_profit() {
        return take_profit;
    }

    public double getStop_loss() {
        return stop_loss;
    }

    public double getProfit() {
        return profit;
    }

    public void setProfit(double profit) {
        this.profit = profit;
    }
}
