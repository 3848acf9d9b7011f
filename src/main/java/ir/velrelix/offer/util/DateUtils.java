package ir.velrelix.offer.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Today, or the day a number of days back, in the given format.
 */
public class DateUtils {

    public static String getDateBefore(SimpleDateFormat format, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -days);
        return format.format(calendar.getTime());
    }

    public static String getToday(SimpleDateFormat format) {
        return getDateBefore(format, 0);
    }
}
