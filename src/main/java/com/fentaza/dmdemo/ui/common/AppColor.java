/*
 * Maps rising and falling market colours to resources according to a colour scheme. Code 2 keeps
 * red as red and green as green, and any other value swaps them. The static red and green fields
 * are cached ints that change only when updateColor is called. The getters instead read
 * DMConfig.COLOR_STATUS on every call and resolve the colour or drawable fresh.
 */
package com.fentaza.dmdemo.ui.common;

import com.fentaza.dm.common.DMConfig;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.base.MyApplication;

public class AppColor {

    /**
     * Resolved when the class first loads, so MyApplication.getAppContext must already be non-null
     * by then.
     */
    public static int red = MyApplication.getAppContext().getResources().getColor(R.color.font_red);
    public static int green = MyApplication.getAppContext().getResources().getColor(R.color.font_green);

    public static void updateColor(int colorType) {

        if (colorType == 2) {
            red = MyApplication.getAppContext().getResources().getColor(R.color.font_red);
            green = MyApplication.getAppContext().getResources().getColor(R.color.font_green);
        } else {
            // Any colorType other than 2 swaps the pair. For example, colorType 1 leaves red
            // holding font_green and green holding font_red.
            green = MyApplication.getAppContext().getResources().getColor(R.color.font_red);
            red = MyApplication.getAppContext().getResources().getColor(R.color.font_green);
        }
    }


    public static int getRedColor() {
        // For example, with COLOR_STATUS 1 this returns font_green, the same value updateColor(1)
        // leaves in red.
        if (DMConfig.COLOR_STATUS == 2) {
            return MyApplication.getAppContext().getResources().getColor(R.color.font_red);
        } else {
            return MyApplication.getAppContext().getResources().getColor(R.color.font_green);
        }
    }

    public static int getGreenColor() {
        if (DMConfig.COLOR_STATUS == 2) {
            return MyApplication.getAppContext().getResources().getColor(R.color.font_green);
        } else {
            return MyApplication.getAppContext().getResources().getColor(R.color.font_red);
        }
    }

    public static int getRedQuoteBg() {
        if (DMConfig.COLOR_STATUS == 2) {
            return R.drawable.bg_corners_red_3dp;
        } else {
            return R.drawable.bg_corners_green_3dp;
        }
    }

    public static int getGreenQuoteBg() {
        if (DMConfig.COLOR_STATUS == 2) {
            return R.drawable.bg_corners_green_3dp;
        } else {
            return R.drawable.bg_corners_red_3dp;
        }
    }

    public static int getRedMarketBg() {
        if (DMConfig.COLOR_STATUS == 2) {
            return R.drawable.ripple_red_up;
        } else {
            return R.drawable.ripple_green_down;
        }
    }

    public static int getGreenMarketBg() {
        if (DMConfig.COLOR_STATUS == 2) {
            return R.drawable.ripple_green_down;
        } else {
            return R.drawable.ripple_red_up;
        }
    }
}
