package com.fentaza.dm.manager;

import com.fentaza.dm.http.bean.Deal;

import java.util.ArrayList;

/**
 * The closed deals last fetched over HTTP (/account/api/tradeInfo).
 */
public class DMDealManager {
    private static DMDealManager mInstance = null;
    private ArrayList<Deal> deals;

    public synchronized static DMDealManager getInstance() {
        if (mInstance == null) {
            mInstance = new DMDealManager();
        }
        return mInstance;
    }

    /** Null until deals were fetched. */
    public ArrayList<Deal> getDeals() {
        return deals;
    }

    public void setDeals(ArrayList<Deal> deals) {
        this.deals = deals;
    }
}
