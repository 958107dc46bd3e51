// Stand-in for okhttplib (not served): file downloads done with OkHttp, callbacks on the main thread.
package com.okhttplib;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.fentaza.dm.http.HttpUtils2;
import com.okhttplib.bean.DownloadFileInfo;
import com.okhttplib.callback.ProgressCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpUtil {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context context;
    private final OkHttpClient client;
    private final Object tag;

    private OkHttpUtil(Context context, OkHttpClient client, Object tag) {
        this.context = context;
        this.client = client;
        this.tag = tag;
    }

    public static Builder init(Context context) {
        return new Builder(context);
    }

    /**
     * Downloads the files one after another on a background thread. Each is saved as
     * okHttp_download/&lt;saveFileName&gt; under the external storage root (the folder the app reads),
     * else under the app's external files dir, else its files dir.
     */
    public void doDownloadFileAsync(HttpInfo info) {
        new Thread(() -> {
            for (DownloadFileInfo file : info.getDownloadFiles()) {
                String path = null;
                try {
                    path = download(file).getAbsolutePath();
                    info.successful = true;
                    info.retDetail = path;
                } catch (Exception e) {
                    info.successful = false;
                    info.retDetail = e.toString();
                }
                String filePath = path;
                ProgressCallback cb = file.getCallback();
                if (cb != null) {
                    MAIN.post(() -> cb.onResponseMain(filePath, info));
                }
            }
        }, "okhttplib-download").start();
    }

    private File download(DownloadFileInfo file) throws IOException {
        File out = new File(downloadDir(), file.getSaveFileName());
        Request request = new Request.Builder().url(file.getUrl()).tag(tag).build();
        try (Response response = client.newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code() + " for " + file.getUrl());
            }
            long length = body.contentLength();
            ProgressCallback cb = file.getCallback();
            long written = 0;
            int lastPercent = -1;
            byte[] buf = new byte[8192];
            try (InputStream in = body.byteStream(); OutputStream os = new FileOutputStream(out)) {
                for (int n; (n = in.read(buf)) != -1; ) {
                    os.write(buf, 0, n);
                    written += n;
                    int percent = length > 0 ? (int) (written * 100 / length) : 0;
                    if (cb != null && percent != lastPercent) {
                        lastPercent = percent;
                        postProgress(cb, percent, written, length, false);
                    }
                }
            } catch (IOException e) {
                out.delete();
                throw e;
            }
            if (cb != null) {
                postProgress(cb, 100, written, length > 0 ? length : written, true);
            }
        }
        return out;
    }

    private static void postProgress(ProgressCallback cb, int percent, long written, long length, boolean done) {
        MAIN.post(() -> cb.onProgressMain(percent, written, length, done));
    }

    private File downloadDir() throws IOException {
        File[] roots = {Environment.getExternalStorageDirectory(), context.getExternalFilesDir(null), context.getFilesDir()};
        for (File root : roots) {
            if (root == null) continue;
            File dir = new File(root, "okHttp_download");
            if ((dir.isDirectory() || dir.mkdirs()) && dir.canWrite()) {
                return dir;
            }
        }
        throw new IOException("no writable download folder");
    }

    public static class Builder {
        private final Context context;
        private int readTimeoutSeconds = -1;

        Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder setReadTimeout(int seconds) {
            readTimeoutSeconds = seconds;
            return this;
        }

        /** tag is put on each request (callers pass their dialog or callback object). */
        public OkHttpUtil build(Object tag) {
            OkHttpClient.Builder b = HttpUtils2.getClient().newBuilder();
            if (readTimeoutSeconds >= 0) {
                b.readTimeout(readTimeoutSeconds, TimeUnit.SECONDS);
            }
            return new OkHttpUtil(context, b.build(), tag);
        }
    }
}
