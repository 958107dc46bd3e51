package com.fentaza.dm.websocket.bean;

/**
 * The account of the socket session, from the login reply and account updates. balance and
 * margin are the server's at the time it sent them; margin_call_level and margin_stop_out are
 * percents (150 = 150%); rate is the account currency's units per unit of the quote currency.
 * A visitor session has an empty account_no and zero figures.
 */
public class UserLoginInfo {
    private String account_no;
    private String currency;
    private double balance;
    private double margin;
    private double margin_call_level;
    private double margin_stop_out;
    private double rate;

    public String getAccount_no() {
        return account_no;
    }

    public String getCurrency() {
        return currency;
    }

    public double getBalance() {
        return balance;
    }

    public double getMargin() {
        return margin;
    }

    public double getMargin_call_level() {
        return margin_call_level;
    }

    public double getMargin_stop_out() {
        return margin_stop_out;
    }

    public double getRate() {
        return rate;
    }
}
