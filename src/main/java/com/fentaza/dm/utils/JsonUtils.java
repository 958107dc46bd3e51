package com.fentaza.dm.utils;

import com.google.gson.Gson;

/**
 * Gson parse without a checked exception (DMHoldFragment uses this one).
 */
public class JsonUtils {
    private static final Gson gson = new Gson();

    public static <T> T fromJson(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }
}
