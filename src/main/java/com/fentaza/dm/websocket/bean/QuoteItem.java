package com.fentaza.dm.websocket.bean;

import java.io.Serializable;

/**
 * A row of a quote list: the symbol and its shown prices. The rise statuses say whether the
 * next price is above (1), below (-1) or equal to (0) the one shown; set them before the price.
 * changePercent is a fraction (0.05 = 5%).
 */
public class QuoteItem implements Serializable {
    private GroupSymbol groupSymbol;
    private double buyPrice;
    private double sellPrice;
    private double curPrice;
    private double lastPrice;
    private double changeAmount;
    private double changePercent;
    private boolean hasPrice;
    private int buyRiseStatus;
    private int sellRiseStatus;
    private int curRiseStatus;

    public QuoteItem(GroupSymbol groupSymbol) {
        this.groupSymbol = groupSymbol;
    }

    private static int rise(double newPrice, double oldPrice) {
        return newPrice > oldPrice ? 1 : newPrice < oldPrice ? -1 : 0;
    }

    public GroupSymbol getGroupSymbol() {
        return groupSymbol;
    }

    public double getBuyPrice() {
        return buyPrice;
    }

    public void setBuyPrice(double buyPrice) {
        this.buyPrice = buyPrice;
    }

    public double getSellPrice() {
        return sellPrice;
    }

    public void setSellPrice(double sellPrice) {
        this.sellPrice = sellPrice;
    }

    public double getCurPrice() {
        return curPrice;
    }

    public void setCurPrice(double curPrice) {
        this.curPrice = curPrice;
    }

    public double getLastPrice() {
        return lastPrice;
    }

    public void setLastPrice(double lastPrice) {
        this.lastPrice = lastPrice;
    }

    public double getChangeAmount() {
        return changeAmount;
    }

    public void setChangeAmount(double changeAmount) {
        this.changeAmount = changeAmount;
    }

    public double getChangePercent() {
        return changePercent;
    }

    public void setChangePercent(double changePercent) {
        this.changePercent = changePercent;
    }

    public boolean isHasPrice() {
        return hasPrice;
    }

    public void setHasPrice(boolean hasPrice) {
        this.hasPrice = hasPrice;
    }

    public int getBuyRiseStatus() {
        return buyRiseStatus;
    }

    public void setBuyRiseStatus(double newPrice) {
        buyRiseStatus = hasPrice ? rise(newPrice, buyPrice) : 0;
    }

    public int getSellRiseStatus() {
        return sellRiseStatus;
    }

    public void setSellRiseStatus(double newPrice) {
        sellRiseStatus = hasPrice ? rise(newPrice, sellPrice) : 0;
    }

    public int getCurRiseStatus() {
        return curRiseStatus;
    }

    public void setCurRiseStatus(double newPrice) {
        curRiseStatus = hasPrice ? rise(newPrice, curPrice) : 0;
    }
}
