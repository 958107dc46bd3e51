/*
 * Holds one nested account whose customer number is read through getters only; either getter
 * returns null while its field is unset.
 */
package com.fentaza.dmdemo.ui.view.base;

/**
 * H5 开户结果（sessionStorage "openAccount"）：account.customerNumber 为客户号。
 */
public class OpenAccountItem {
    private Account account;

    public Account getAccount() {
        return account;
    }

    public static class Account {
        private String customerNumber;

        public String getCustomerNumber() {
            return customerNumber;
        }
    }
}
