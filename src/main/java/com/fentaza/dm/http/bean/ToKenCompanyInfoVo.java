/*
 * Read-only account identity parsed from the account properties reply. It holds the real and demo
 * account numbers, phone, open id and customer status, all strings that stay null when the reply
 * omits them.
 */
package com.fentaza.dm.http.bean;

/**
 * Account identity part of AccountProperties.
 */
public class ToKenCompanyInfoVo {
    private String accountNo;
    private String accountDemoNo;
    private String mobilePhone;
    private String openId;
    private String customerStatus;

    public String getAccountNo() {
        return accountNo;
    }

    public String getAccountDemoNo() {
        return accountDemoNo;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getOpenId() {
        return openId;
    }

    public String getCustomerStatus() {
        return customerStatus;
    }
}
