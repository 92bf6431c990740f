/*
 * Formats a byte count as a bare number with no unit suffix, scaled by up to two divisions by
 * 1024. The public overloads always pass useSIUnits as false; the first overload formats with
 * Locale.US.
 */
package com.dalterio.module.trackcore.util;

import android.content.Context;

import java.util.Locale;

public class FileSizeFormat {
    public static String format(Context context, long sizeInBytes) { return formatWithUnits(context, sizeInBytes, false, Locale.US); }
    public static String format(Context context, long sizeInBytes, Locale locale) { return formatWithUnits(context, sizeInBytes, false, locale); }

    private static String formatWithUnits(Context context, long sizeInBytes, boolean useSIUnits, Locale locale) {
        // A null context short-circuits to "0"; the context is not used otherwise.
        if (context == null)
            return "0";

        float result = sizeInBytes;
        String format = "%.0f";
        // Divides by 1024 at most twice, each time only when the value is above 900. For example,
        // 1,500,000 bytes becomes 1464.8, then 1.43, and is printed as "1".
        if (result > 900) {
            result = result / 1024;
        }
        if (result > 900) {
            result = result / 1024;
        }
        if (result < 1) {
            format = "%.0f";   // Remove digits
        } else if (result < 10) {
            // Only this branch with SI units keeps a decimal; since both public overloads pass
            // false, every result has no decimals.
            if (useSIUnits)
                format = "%.1f";   // One digit
            else
                format = "%.0f";   // Remove digits
        } else if (result < 100) {
            if (useSIUnits)
                format = "%.0f";   // Remove digits
            else
                format = "%.0f";   // Remove digits
        } else {
            format = "%.0f";   // Remove digits
        }
        return String.format(locale, format, result);
    }
}
