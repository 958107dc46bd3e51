package com.fentaza.dm.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.TimerTask;

/**
 * Runs task once on the main thread after delayMs, counted from construction, unless stop() is
 * called first.
 */
public class TimeoutTask {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TimerTask task;

    public TimeoutTask(long delayMs, TimerTask task) {
        this.task = task;
        handler.postDelayed(task, delayMs);
    }

    public void stop() {
        handler.removeCallbacks(task);
    }
}
