/*
 * Both methods only forward to the inherited util.DateUtils methods, so formatNow(f) returns the
 * same text as formatDateBefore(f, 0).
 */
package ir.velrelix.offer.utils;

import java.text.SimpleDateFormat;

/**
 * util.DateUtils under the names some pages use.
 */
public class DateUtils extends ir.velrelix.offer.util.DateUtils {

    public static String formatDateBefore(SimpleDateFormat format, int days) {
        return getDateBefore(format, days);
    }

    public static String formatNow(SimpleDateFormat format) {
        return getToday(format);
    }
}
