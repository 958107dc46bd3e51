/*
 * Holds a response as three settable values: a code string, extra data kept as one unparsed
 * string, and an ok flag, with no logic between them.
 */
package com.fentaza.dm.http.bean;

public class AccountActivityResp {
    String code;
    String extendData;
    boolean ok;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getExtendData() {
        return extendData;
    }

    public void setExtendData(String extendData) {
        this.extendData = extendData;
    }

    public boolean isOk() {
        return ok;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }
}
