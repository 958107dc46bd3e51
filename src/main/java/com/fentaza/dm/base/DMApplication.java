package com.fentaza.dm.base;

import android.app.Application;
import android.content.Context;

/**
 * Base Application of the SDK; the app's Application extends it.
 */
public abstract class DMApplication extends Application {
    private static DMApplication instance;

    public static DMApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public abstract Context getContext();
}
