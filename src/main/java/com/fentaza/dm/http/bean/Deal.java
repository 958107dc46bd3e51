/*
 * Read-only holder for one closed trade from the trade history reply. There are no setters or
 * constructor, so values come only from the parsed reply: a missing number reads as 0 and a
 * missing string as null.
 */
package com.fentaza.dm.http.bean;

/**
 * One closed deal of /account/api/tradeInfo. symbolName holds the symbol id; tradeTime is in
 * milliseconds; openDirection is "BUY" or "SELL".
 */
public class Deal {
    private String dealId;
    /**
     * Numeric despite its name: treat it as an id, not as text to show.
     */
    private long symbolName;
    private String openDirection;
    private double tradeVolume;
    private double openPrice;
    private double tradePrice;
    /**
     * Profit is stored apart from commission and swap; any net result has to be worked out from
     * the three by the caller.
     */
    private double profit;
    private double commission;
    private double swap;
    private long tradeTime;

    public String getDealId() {
        return dealId;
    }

    public long getSymbolName() {
        return symbolName;
    }

    public String getOpenDirection() {
        return openDirection;
    }

    public double getTradeVolume() {
        return tradeVolume;
    }

    public double getOpenPrice() {
        return openPrice;
    }

    public double getTradePrice() {
        return tradePrice;
    }

    public double getProfit() {
        return profit;
    }

    public double getCommission() {
        return commission;
    }

    public double getSwap() {
        return swap;
    }

    public long getTradeTime() {
        return tradeTime;
    }
}
