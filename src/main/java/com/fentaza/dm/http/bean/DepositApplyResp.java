package com.fentaza.dm.http.bean;

/**
 * Reply of /account/front/deposit/apply: the pay page.
 */
public class DepositApplyResp {
    private String url;

    public String getUrl() {
        return url;
    }
}
