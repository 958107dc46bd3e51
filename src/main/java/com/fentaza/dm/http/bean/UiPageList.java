package com.fentaza.dm.http.bean;

/**
 * Country list entry handed to H5 in AccountProperties.uiPageList.
 */
public class UiPageList {
}
