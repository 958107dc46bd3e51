package com.fentaza.dm.manager;

import com.fentaza.dm.websocket.bean.UserLoginInfo;

/**
 * The account's figures: balance and margin as the server last sent them, the P/L of the open
 * positions at the latest prices (DMManager.mTotalProfitLoss), and what follows from them.
 */
public class DMAssetsManager {
    private static DMAssetsManager mInstance = null;

    public double balance;
    /** Equity: balance + floating P/L. */
    public double equit;
    public double margin;
    /** Free margin: equity - margin. */
    public double free;
    /** Equity / margin as a ratio (1.25 = 125%); -1 when no margin is used. */
    public double marginLevel = -1;
    public double totalProfits;

    public synchronized static DMAssetsManager getInstance() {
        if (mInstance == null) {
            mInstance = new DMAssetsManager();
        }
        return mInstance;
    }

    public void updateAssets() {
        UserLoginInfo info = DMManager.getInstance().userLoginInfo;
        balance = info == null ? 0 : info.getBalance();
        margin = info == null ? 0 : info.getMargin();
        totalProfits = DMManager.getInstance().mTotalProfitLoss;
        equit = balance + totalProfits;
        free = equit - margin;
        marginLevel = margin > 0 ? equit / margin : -1;
    }
}
