package com.fentaza.dmdemo.ui.view.base;

import com.google.gson.JsonElement;

/**
 * H5 sessionStorage 的一项：key 和它的值。
 * JSBuilder 传来的 data 是对象，也可能是字符串，getData 都给出 JSON 文本。
 */
public class SessionStorageItem {
    private String key;
    private JsonElement data;

    public String getKey() {
        return key;
    }

    public String getData() {
        if (data == null || data.isJsonNull()) {
            return null;
        }
        return data.isJsonPrimitive() ? data.getAsString() : data.toString();
    }
}
