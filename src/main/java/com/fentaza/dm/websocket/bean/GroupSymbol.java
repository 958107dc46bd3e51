package com.fentaza.dm.websocket.bean;

import java.io.Serializable;

/**
 * A tradable symbol of the account's group, as the login reply lists it. Volumes elsewhere are in
 * units; one hand is contract_size units. One pip is 10^-digits * pips_ratio.
 */
public class GroupSymbol implements Serializable {
    private long id;
    private String code;
    private String short_name;
    private String simplified;
    private String market_name_en;
    private int market_id;
    private int digits;
    private double contract_size;
    private double pips_ratio;
    private String commission_type;
    private double commission;

    public long getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getShort_name() {
        return short_name;
    }

    public String getSimplified() {
        return simplified;
    }

    public String getMarket_name_en() {
        return market_name_en;
    }

    public int getMarket_id() {
        return market_id;
    }

    public int getDigits() {
        return digits;
    }

    public double getContract_size() {
        return contract_size;
    }

    public double getPips_ratio() {
        return pips_ratio;
    }

    /** Null when the symbol charges no commission. */
    public String getCommission_type() {
        return commission_type;
    }

    public double getCommission() {
        return commission;
    }
}
