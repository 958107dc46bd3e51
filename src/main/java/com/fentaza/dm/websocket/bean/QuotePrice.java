package com.fentaza.dm.websocket.bean;

/**
 * The latest known prices of a symbol (DMManager.quotePriceList). buy_price is the ask,
 * sell_price the bid.
 */
public class QuotePrice {
    private long symbol;
    private double buy_price;
    private double sell_price;
    private double cur_price;

    public QuotePrice(long symbol, double buy_price, double sell_price, double cur_price) {
        this.symbol = symbol;
        this.buy_price = buy_price;
        this.sell_price = sell_price;
        this.cur_price = cur_price;
    }

    public long getSymbol() {
        return symbol;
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
}
