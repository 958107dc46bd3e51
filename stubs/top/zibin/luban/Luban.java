// Stand-in for Luban (not served): shrinks a photo to a JPEG in the app's cache dir, off the main thread.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Decodes the photo downsampled by powers of two, scales its longest side to at most 1280 pixels
 * and writes it as a JPEG under the cache dir's luban folder on a new thread, reporting back on
 * the main thread. Unlike Luban, which by default hands back images under 100 KB uncompressed,
 * this stub re-encodes every image.
 */
public class Luban {

    /** Longest side of the result, in pixels. */
    private static final int MAX_SIDE = 1280;
    private static final int JPEG_QUALITY = 75;

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private final Handler main = new Handler(Looper.getMainLooper());
        private String path;
        private OnCompressListener listener;

        Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder load(String path) {
            this.path = path;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        /** onStart now; the work on its own thread; then onSuccess(file) or onError on the main thread. */
        public void launch() {
            if (listener != null) {
                listener.onStart();
            }
            new Thread(() -> {
                try {
                    File out = compress();
                    main.post(() -> {
                        if (listener != null) listener.onSuccess(out);
                    });
                } catch (Throwable e) {
                    main.post(() -> {
                        if (listener != null) listener.onError(e);
                    });
                }
            }, "luban").start();
        }

        private File compress() throws IOException {
            if (path == null) {
                throw new IOException("no image path");
            }
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, opts);
            if (opts.outWidth <= 0 || opts.outHeight <= 0) {
                throw new IOException("not an image: " + path);
            }
            int longest = Math.max(opts.outWidth, opts.outHeight);
            int sample = 1;
            while (longest / (sample * 2) >= MAX_SIDE) {
                sample *= 2;
            }
            opts = new BitmapFactory.Options();
            opts.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
            if (bitmap == null) {
                throw new IOException("cannot decode " + path);
            }
            longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
            if (longest > MAX_SIDE) {
                float f = (float) MAX_SIDE / longest;
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap,
                        Math.max(1, Math.round(bitmap.getWidth() * f)),
                        Math.max(1, Math.round(bitmap.getHeight() * f)), true);
                if (scaled != bitmap) {
                    bitmap.recycle();
                    bitmap = scaled;
                }
            }
            File dir = new File(context.getCacheDir(), "luban");
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            File out = new File(dir, System.currentTimeMillis() + ".jpg");
            try (OutputStream os = new FileOutputStream(out)) {
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, os)) {
                    throw new IOException("JPEG encoding failed");
                }
            } finally {
                bitmap.recycle();
            }
            return out;
        }
    }
}
