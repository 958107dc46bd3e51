package com.fentaza.dm.websocket;

import android.os.Handler;
import android.os.Looper;

import com.fentaza.dm.common.DMConfig;
import com.fentaza.dm.common.Logger;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The quote/trade socket on DMConfig.WS_URL: JSON text messages, each with a "type". Every
 * event of the socket reaches the callback on the main thread. A socket that fails or is closed
 * by the server is reopened up to MAX_RETRY times, 2 s apart; closeWs stops that.
 */
public class QuoteClient {
    public enum WsStatus {
        CLOSED, CONNECTING, CONNECT_SUCCESS, CONNECT_FAIL
    }

    /** What the session side (DMManager) is told. */
    public interface CallBack {
        void onOpen();

        void onMessage(String text);

        /** The socket failed or was closed by the server. */
        void onLost();
    }

    private static final int MAX_RETRY = 3;
    private static QuoteClient mInstance;

    public volatile WsStatus status = WsStatus.CLOSED;
    /** Automatic reopen attempts since the last open socket. */
    public int connectTimes = 0;

    private final OkHttpClient client = new OkHttpClient.Builder()
            .pingInterval(20, TimeUnit.SECONDS)
            .build();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable retry = this::connect;
    private WebSocket ws;
    private CallBack callBack;
    private boolean closedByUser;

    public synchronized static QuoteClient getInstance() {
        if (mInstance == null) {
            mInstance = new QuoteClient();
        }
        return mInstance;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /** Drops the callback: messages of the old session are ignored until the next login. */
    public void clearCallBack() {
        callBack = null;
    }

    /** Opens the socket unless it is open or opening. */
    public void connect() {
        if (status == WsStatus.CONNECTING || status == WsStatus.CONNECT_SUCCESS) {
            return;
        }
        closedByUser = false;
        handler.removeCallbacks(retry);
        status = WsStatus.CONNECTING;
        Logger.d("ws connect " + DMConfig.WS_URL);
        ws = client.newWebSocket(new Request.Builder().url(DMConfig.WS_URL).build(), new Listener());
    }

    /** Drops the current socket and opens a new one. */
    public void reconnect() {
        WebSocket old = ws;
        ws = null;
        if (old != null) {
            old.cancel();
        }
        status = WsStatus.CLOSED;
        connect();
    }

    public void closeWs() {
        closedByUser = true;
        handler.removeCallbacks(retry);
        if (ws != null) {
            ws.close(1000, "close");
            ws = null;
        }
        status = WsStatus.CLOSED;
    }

    /** False when the socket is not open. */
    public boolean send(String text) {
        Logger.d("ws send " + text);
        return status == WsStatus.CONNECT_SUCCESS && ws != null && ws.send(text);
    }

    private void onLost(WebSocket socket, WsStatus newStatus) {
        if (socket != ws) {
            return;
        }
        ws = null;
        status = newStatus;
        if (callBack != null) {
            callBack.onLost();
        }
        if (!closedByUser && connectTimes < MAX_RETRY) {
            connectTimes++;
            handler.postDelayed(retry, 2000);
        }
    }

    private class Listener extends WebSocketListener {
        @Override
        public void onOpen(final WebSocket webSocket, Response response) {
            handler.post(() -> {
                if (webSocket != ws) {
                    return;
                }
                status = WsStatus.CONNECT_SUCCESS;
                connectTimes = 0;
                if (callBack != null) {
                    callBack.onOpen();
                }
            });
        }

        @Override
        public void onMessage(final WebSocket webSocket, final String text) {
            handler.post(() -> {
                if (webSocket == ws && callBack != null) {
                    callBack.onMessage(text);
                }
            });
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            webSocket.close(1000, null);
        }

        @Override
        public void onClosed(final WebSocket webSocket, int code, String reason) {
            handler.post(() -> onLost(webSocket, WsStatus.CLOSED));
        }

        @Override
        public void onFailure(final WebSocket webSocket, Throwable t, Response response) {
            Logger.d("ws failure " + t);
            handler.post(() -> onLost(webSocket, WsStatus.CONNECT_FAIL));
        }
    }
}
