package com.fentaza.dm.http.bean;

import java.util.List;

/**
 * A page of lists in AccountProperties.uiPageList; the "countryList" page holds the phone
 * countries. Also handed to H5 as it is.
 */
public class UiPageList {
    private String pageName;
    private List<CountryInfo> items;

    public String getPageName() {
        return pageName;
    }

    public List<CountryInfo> getItems() {
        return items;
    }
}
