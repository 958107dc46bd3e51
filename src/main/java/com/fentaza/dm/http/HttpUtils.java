/*
 * Sends JSON POSTs to the gateway and turns the reply envelope into a typed result. post adds the
 * company header, and the token header when one is stored, then enqueues the call on the client
 * shared with HttpUtils2 and passes the body text to deliver. deliver checks the envelope code,
 * maps failing codes through errCodeMap, then parses data into the type found by dataType. Every
 * outcome reaches the callback on the main thread; transport errors, non-2xx statuses and
 * unparsable replies use code "-1".
 */
package com.fentaza.dm.http;

import android.text.TextUtils;

import com.fentaza.dm.common.DMConfig;
import com.fentaza.dm.http.callback.HttpCallBack;
import com.fentaza.dm.utils.SpUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Gateway client. Replies are {"code":"0","msg":"...","data":...}; data is parsed into the
 * callback's type argument.
 */
public class HttpUtils {
    /** Error code to message, filled from assets/err_code.json at start. */
    public static Map errCodeMap;
    private static final Gson gson = new Gson();

    /** POSTs body as JSON to DMConfig.HTTP_URL + path; cb may be null. */
    public static <T> void post(String path, Object body, final HttpCallBack<T> cb) {
        String json = body == null ? "{}" : gson.toJson(body);
        Request.Builder builder = new Request.Builder()
                .url(DMConfig.HTTP_URL + path)
                .addHeader("company", DMConfig.HTTP_APPKEY)
                .post(RequestBody.create(HttpUtils2.JSON, json));
        String token = SpUtils.getInstance().getToken();
        if (!TextUtils.isEmpty(token)) {
            builder.addHeader("token", token);
        }
        HttpUtils2.getClient().newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                HttpUtils2.failure(cb, "-1", e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (!response.isSuccessful()) {
                        // Non-2xx replies fail without reading the body, and a successful reply
                        // with no callback is closed unread.
                        HttpUtils2.failure(cb, "-1", "HTTP " + response.code());
                    } else if (cb != null) {
                        deliver(response.body().string(), cb);
                    }
                } finally {
                    response.close();
                }
            }
        });
    }

    /** The agent service lives on the same gateway. */
    public static <T> void postAgent(String path, Object body, HttpCallBack<T> cb) {
        post(path, body, cb);
    }

    @SuppressWarnings("unchecked")
    private static <T> void deliver(String text, final HttpCallBack<T> cb) {
        final T data;
        try {
            // An empty reply makes Gson return null, so the next line throws and the catch reports
            // code "-1" with that exception's message.
            JsonObject reply = gson.fromJson(text, JsonObject.class);
            String code = stringOf(reply.get("code"));
            // Compared as text, so both "0" and a numeric 0 count as success, while a missing code
            // fails with a null code.
            if (!"0".equals(code)) {
                Object mapped = errCodeMap == null ? null : errCodeMap.get(code);
                // A message from errCodeMap wins over the server's msg; with no entry the server's
                // msg is used, which may be null.
                String msg = mapped != null ? String.valueOf(mapped) : stringOf(reply.get("msg"));
                HttpUtils2.failure(cb, code, msg);
                return;
            }
            data = (T) parse(reply.get("data"), dataType(cb));
        } catch (RuntimeException e) {
            HttpUtils2.failure(cb, "-1", e.getMessage());
            return;
        }
        HttpUtils2.runOnMain(() -> cb.onSuccess(data));
    }

    private static String stringOf(JsonElement e) {
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** T of the HttpCallBack<T> the callback's class implements; Object if not found. */
    private static Type dataType(Object cb) {
        // Only the generic interfaces declared by the callback's own class are checked, so a type
        // argument supplied through a superclass is not seen and gives Object, which Gson parses
        // into maps, lists and numbers.
        for (Type t : cb.getClass().getGenericInterfaces()) {
            if (t instanceof ParameterizedType
                    && ((ParameterizedType) t).getRawType() == HttpCallBack.class) {
                return ((ParameterizedType) t).getActualTypeArguments()[0];
            }
        }
        return Object.class;
    }

    private static Object parse(JsonElement data, Type type) {
        // String callbacks get the text itself: a JSON string is unwrapped, while any other value
        // comes back as JSON text, e.g. data {"a":1} gives the string {"a":1}.
        if (type == String.class) {
            if (data == null || data.isJsonNull()) {
                return null;
            }
            if (data.isJsonPrimitive() && data.getAsJsonPrimitive().isString()) {
                return data.getAsString();
            }
            return data.toString();
        }
        return gson.fromJson(data, type);
    }
}
