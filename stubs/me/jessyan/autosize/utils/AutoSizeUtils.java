// Stand-in for AndroidAutoSize (not served): the one helper the app calls.
package me.jessyan.autosize.utils;

import android.content.Context;

public class AutoSizeUtils {

    /** dp to whole pixels with the screen's density, rounded. */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
