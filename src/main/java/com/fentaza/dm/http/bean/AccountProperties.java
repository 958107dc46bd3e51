/*
 * Reply bean that Gson fills from the account properties JSON; the setters let callers replace
 * parts after parsing.
 */
package com.fentaza.dm.http.bean;

import java.util.List;
import java.util.Map;

/**
 * Reply of /account/appProperties/getAccountProperties. transBaseConfigVo is a free map; its
 * "onlineService" entry is the customer-service URL.
 */
public class AccountProperties {
    private ToKenCompanyInfoVo toKenCompanyInfoVo;
    /**
     * Values come from Gson's untyped mapping, so JSON numbers arrive as Double and objects as
     * nested maps; read entries with checks rather than casts to a fixed type.
     */
    private Map<String, Object> transBaseConfigVo;
    private String authorization;
    /**
     * Null when the reply has no uiPageList.
     */
    private List<UiPageList> uiPageList;

    public ToKenCompanyInfoVo getToKenCompanyInfoVo() {
        return toKenCompanyInfoVo;
    }

    public void setToKenCompanyInfoVo(ToKenCompanyInfoVo toKenCompanyInfoVo) {
        this.toKenCompanyInfoVo = toKenCompanyInfoVo;
    }

    public Map<String, Object> getTransBaseConfigVo() {
        return transBaseConfigVo;
    }

    public void setTransBaseConfigVo(Map<String, Object> transBaseConfigVo) {
        this.transBaseConfigVo = transBaseConfigVo;
    }

    public String getAuthorization() {
        return authorization;
    }

    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }

    public List<UiPageList> getUiPageList() {
        return uiPageList;
    }

    public void setUiPageList(List<UiPageList> uiPageList) {
        this.uiPageList = uiPageList;
    }
}
