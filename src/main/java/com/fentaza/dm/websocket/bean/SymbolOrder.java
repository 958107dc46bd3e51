package com.fentaza.dm.websocket.bean;

/**
 * A pending order with its symbol, for the pending list. lastPrice is the price the row last
 * showed.
 */
public class SymbolOrder {
    private Order order;
    private GroupSymbol groupSymbol;
    private double lastPrice;

    public Order getOrder() {
        return order;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    public GroupSymbol getGroupSymbol() {
        return groupSymbol;
    }

    public void setGroupSymbol(GroupSymbol groupSymbol) {
        this.groupSymbol = groupSymbol;
    }

    public double getLastPrice() {
        return lastPrice;
    }

    public void setLastPrice(double lastPrice) {
        this.lastPrice = lastPrice;
    }
}
