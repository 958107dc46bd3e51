package com.fentaza.dmdemo.ui.view;

import android.app.Activity;

import androidx.annotation.NonNull;

/**
 * The prompt dialog of CustomDialog3 under the name its callers use: its Builder and listeners
 * are CustomDialog3's.
 */
public class CustomDialog extends CustomDialog3 {

    public CustomDialog(@NonNull Activity activity) {
        super(activity);
    }
}
