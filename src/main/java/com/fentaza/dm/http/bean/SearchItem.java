package com.fentaza.dm.http.bean;

/**
 * One product of /account/front/productSearch: the symbol id and its names.
 */
public class SearchItem {
    private long symbolId;
    private String code;
    private String simplified;

    public long getSymbolId() {
        return symbolId;
    }

    public String getCode() {
        return code;
    }

    public String getSimplified() {
        return simplified;
    }
}
