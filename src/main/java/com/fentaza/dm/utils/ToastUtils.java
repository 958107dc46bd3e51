package com.fentaza.dm.utils;

import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.fentaza.dm.base.DMApplication;

public class ToastUtils {

    public static void showShort(final String msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(DMApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(() -> showShort(msg));
        }
    }

    public static void showShort(int resId) {
        showShort(DMApplication.getInstance().getString(resId));
    }

    /** Shown only in a debuggable build. */
    public static void showDebug(String msg) {
        if ((DMApplication.getInstance().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            showShort(msg);
        }
    }
}
