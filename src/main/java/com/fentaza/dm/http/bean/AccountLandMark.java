/*
 * Holds seven independent boolean flags, each read and written through its own getter and setter
 * with nothing computed between them. Every flag starts false, so a new instance reports that none
 * of the listed milestones has been shown until a setter marks it.
 */
package com.fentaza.dm.http.bean;

public class AccountLandMark {

    /**
     * The fields are public, so callers can set them directly or through the setters, and both
     * routes change the same value.
     */
    public boolean firstTradeLoseShowed;    //首单并且亏损
    public boolean firstTradeWinShowed;     //首单并盈利
    public boolean tradeFiveTimesShowed;    //交易5笔以上
    public boolean bindSuccessShowed;       //绑定成功
    public boolean bindMore20Showed;        //绑定20以上
    public boolean balanceUpper30Showed;    //余额30以上
    /**
     * Unlike the other six flags, this name lacks the Showed suffix, but it is still a plain
     * boolean with the same is/set accessor pair.
     */
    public boolean tradeTotalAccount;       //交易成交总量

    public boolean isFirstTradeLoseShowed() {
        return firstTradeLoseShowed;
    }

    public void setFirstTradeLoseShowed(boolean firstTradeLoseShowed) {
        this.firstTradeLoseShowed = firstTradeLoseShowed;
    }

    public boolean isFirstTradeWinShowed() {
        return firstTradeWinShowed;
    }

    public void setFirstTradeWinShowed(boolean firstTradeWinShowed) {
        this.firstTradeWinShowed = firstTradeWinShowed;
    }

    public boolean isTradeFiveTimesShowed() {
        return tradeFiveTimesShowed;
    }

    public void setTradeFiveTimesShowed(boolean tradeFiveTimesShowed) {
        this.tradeFiveTimesShowed = tradeFiveTimesShowed;
    }

    public boolean isBindSuccessShowed() {
        return bindSuccessShowed;
    }

    public void setBindSuccessShowed(boolean bindSuccessShowed) {
        this.bindSuccessShowed = bindSuccessShowed;
    }

    public boolean isBindMore20Showed() {
        return bindMore20Showed;
    }

    public void setBindMore20Showed(boolean bindMore20Showed) {
        this.bindMore20Showed = bindMore20Showed;
    }

    public boolean isBalanceUpper30Showed() {
        return balanceUpper30Showed;
    }

    public void setBalanceUpper30Showed(boolean balanceUpper30Showed) {
        this.balanceUpper30Showed = balanceUpper30Showed;
    }

    public boolean isTradeTotalAccount() {
        return tradeTotalAccount;
    }

    public void setTradeTotalAccount(boolean tradeTotalAccount) {
        this.tradeTotalAccount = tradeTotalAccount;
    }
}
