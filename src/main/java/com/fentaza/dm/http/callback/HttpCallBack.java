package com.fentaza.dm.http.callback;

/**
 * Result of an HTTP call, delivered on the main thread.
 */
public interface HttpCallBack<T> {
    void onSuccess(T data);

    void onFailure(String errorCode, String errorMsg);
}
