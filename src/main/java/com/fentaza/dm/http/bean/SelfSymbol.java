package com.fentaza.dm.http.bean;

/**
 * A watchlist entry: the symbol's id.
 */
public class SelfSymbol {
    private String symbolId;

    public String getSymbolId() {
        return symbolId;
    }
}
