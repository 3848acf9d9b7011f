/*
 * Turns an epoch-millisecond timestamp into a Jalali date string through PersianCalendar, joined
 * as year/month/day with no zero padding.
 */
package ir.velrelix.offer.helper;

import java.util.Date;

public class DateFormatter
{
    public static String formatDate(long time)
    {
        PersianCalendar calendar=new PersianCalendar();
        PersianCalendar.JalaliDate date= calendar.new JalaliDate(new Date(time));
        return String.valueOf(date.year)
                + "/" + String.valueOf(date.month)
                + "/" + String.valueOf(date.day);

    }
}
