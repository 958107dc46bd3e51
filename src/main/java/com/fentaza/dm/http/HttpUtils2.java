/*
 * Owns the one OkHttpClient used by HttpUtils and HttpUtils2, and delivers raw response text.
 * getClient builds the client lazily, with an interceptor that moves requests to the host set by
 * setRedirectUrl. get, post and upload build requests that all go through postRequest. postRequest
 * enqueues the call, then posts either onSuccess with the body text or onFailure with code "-1" to
 * the main looper through runOnMain, which HttpUtils uses too.
 */
package com.fentaza.dm.http;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.fentaza.dm.common.DMConfig;
import com.fentaza.dm.http.callback.HttpCallBack;
import com.fentaza.dm.utils.SpUtils;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Raw HTTP client: callbacks get the response body as text, on the main thread.
 */
public class HttpUtils2 {
    static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final Gson gson = new Gson();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Volatile because setRedirectUrl may write it on any thread while the interceptor reads it on
     * OkHttp's threads.
     */
    private static volatile HttpUrl redirectUrl;
    private static OkHttpClient client;

    /** The one client of HttpUtils and HttpUtils2. */
    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> {
                        Request request = chain.request();
                        // Read once so that one request uses one consistent target even if the
                        // target changes meanwhile.
                        HttpUrl to = redirectUrl;
                        if (to != null && !request.url().host().equals(to.host())) {
                            HttpUrl url = request.url().newBuilder()
                                    .scheme(to.scheme()).host(to.host()).port(to.port()).build();
                            request = request.newBuilder().url(url).build();
                        }
                        return chain.proceed(request);
                    })
                    .build();
        }
        return client;
    }

    /**
     * Sends every request whose host is not baseUrl's host to baseUrl's scheme, host and port,
     * keeping path and query. null turns this off.
     */
    public static void setRedirectUrl(String baseUrl) {
        // HttpUrl.get throws IllegalArgumentException on a malformed URL, which leaves the
        // previous target in place.
        redirectUrl = baseUrl == null ? null : HttpUrl.get(baseUrl);
    }

    public static void get(String url, HttpCallBack<String> cb) {
        postRequest(new Request.Builder().url(url).get().build(), cb);
    }

    /** POSTs body (a bean or a Map) as JSON. */
    public static void post(String url, Object body, HttpCallBack<String> cb) {
        String json = body == null ? "{}" : gson.toJson(body);
        postRequest(new Request.Builder().url(url).post(RequestBody.create(JSON, json)).build(), cb);
    }

    /** Uploads a local file as multipart part "file" to DMConfig.HTTP_URL + path. */
    public static void upload(String path, String localFilePath, HttpCallBack<String> cb) {
        File file = new File(localFilePath);
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        // Same gateway headers as HttpUtils.post; get and post in this class do not add them.
        Request.Builder builder = new Request.Builder()
                .url(DMConfig.HTTP_URL + path)
                .addHeader("company", DMConfig.HTTP_APPKEY)
                .post(body);
        String token = SpUtils.getInstance().getToken();
        if (!TextUtils.isEmpty(token)) {
            builder.addHeader("token", token);
        }
        postRequest(builder.build(), cb);
    }

    public static void postRequest(Request request, final HttpCallBack<String> cb) {
        getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failure(cb, "-1", e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (!response.isSuccessful()) {
                        // A non-2xx reply fails with a message such as HTTP 404, and its body is
                        // not read.
                        failure(cb, "-1", "HTTP " + response.code());
                        return;
                    }
                    // Read here rather than on the main thread because the finally closes the
                    // response before the posted runnable runs; with a null callback the text is
                    // read and dropped.
                    final String text = response.body().string();
                    if (cb != null) {
                        runOnMain(() -> cb.onSuccess(text));
                    }
                } finally {
                    response.close();
                }
            }
        });
    }

    /**
     * Does nothing for a null callback, so callers may pass null to fire and forget.
     */
    static void failure(final HttpCallBack<?> cb, final String code, final String msg) {
        if (cb != null) {
            runOnMain(() -> cb.onFailure(code, msg));
        }
    }

    static void runOnMain(Runnable r) {
        mainHandler.post(r);
    }
}
