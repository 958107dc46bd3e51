/*
 * Formats doubles as text with half-up rounding; both public methods build a DecimalFormat pattern
 * and pass it to the shared format helper.
 */
package com.fentaza.dm.utils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class NumbUtils {

    private static String format(String pattern, double value) {
        // Fixed US symbols keep the decimal separator a dot on every device locale, so 1.5 never
        // shows as "1,5".
        DecimalFormat df = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
        df.setRoundingMode(RoundingMode.HALF_UP);
        return df.format(value);
    }

    /** Up to 8 decimals, trailing zeros dropped: 0.01 -> "0.01", 1.0 -> "1". */
    public static String displayDouble(double value) {
        return format("0.########", value);
    }

    /** Exactly (int) digits decimals: (1.5, 2) -> "1.50". */
    public static String displayDouble(double value, double digits) {
        StringBuilder pattern = new StringBuilder("0");
        // digits is truncated, so 2.9 gives two decimals; 0 or less leaves pattern "0", a whole
        // number.
        if ((int) digits > 0) {
            pattern.append('.');
            for (int i = 0; i < (int) digits; i++) {
                pattern.append('0');
            }
        }
        return format(pattern.toString(), value);
    }
}
