package com.fentaza.dm.manager;

import com.fentaza.dm.websocket.bean.Order;

import java.util.ArrayList;

/**
 * The account's pending orders. getAccountPendings asks the server; "PendingListRet" follows.
 */
public class DMPendingManager {
    private static DMPendingManager mInstance = null;
    private ArrayList<Order> orders = new ArrayList<>();

    public synchronized static DMPendingManager getInstance() {
        if (mInstance == null) {
            mInstance = new DMPendingManager();
        }
        return mInstance;
    }

    public void getAccountPendings() {
        DMManager.getInstance().getOrders();
    }

    /** Never null. */
    public ArrayList<Order> getOrders() {
        return orders;
    }

    /** Null when the account has no such order. */
    public Order getOrderById(long id) {
        for (Order order : orders) {
            if (order.getId() == id) {
                return order;
            }
        }
        return null;
    }

    void setOrders(ArrayList<Order> orders) {
        this.orders = orders == null ? new ArrayList<Order>() : orders;
    }
}
