/*
 * Holds the account's open positions in a lazily created singleton. getAccountPostions only sends
 * DMManager's "positions" request; the list arrives later through setPositions, which DMManager
 * calls with each reply and with an empty list at every login.
 */
package com.fentaza.dm.manager;

import com.fentaza.dm.websocket.bean.Position;

import java.util.ArrayList;

/**
 * The account's open positions. getAccountPostions asks the server; "PositionListRet" follows.
 */
public class DMPositionManager {
    private static DMPositionManager mInstance = null;
    private ArrayList<Position> positions = new ArrayList<>();

    public synchronized static DMPositionManager getInstance() {
        if (mInstance == null) {
            mInstance = new DMPositionManager();
        }
        return mInstance;
    }

    public void getAccountPostions() {
        DMManager.getInstance().getPositions();
    }

    /** Never null. */
    public ArrayList<Position> getPositions() {
        return positions;
    }

    /**
     * A null list becomes an empty one, so getPositions keeps its non-null promise.
     */
    void setPositions(ArrayList<Position> positions) {
        this.positions = positions == null ? new ArrayList<Position>() : positions;
    }
}
