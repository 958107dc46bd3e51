/*
 * Wraps a shared Gson; fromJson turns any runtime parse error into the checked JsonErrorException,
 * so callers must handle bad text.
 */
package com.fentaza.dm.http;

import com.google.gson.Gson;

public class JsonUtils {
    private static final Gson gson = new Gson();

    public static <T> T fromJson(String json, Class<T> cls) throws JsonErrorException {
        try {
            return gson.fromJson(json, cls);
        } catch (RuntimeException e) {
            throw new JsonErrorException(e);
        }
    }

    public static String toJson(Object o) {
        return gson.toJson(o);
    }
}
