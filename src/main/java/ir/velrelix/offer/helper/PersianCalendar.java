/*
 * Turns a Gregorian date into a Jalali year, month and day. JalaliDate is an inner class, so it is
 * made from an instance: new PersianCalendar().new JalaliDate(date).
 */
package ir.velrelix.offer.helper;

import java.util.Calendar;
import java.util.Date;

/**
 * Converts Gregorian dates to the Jalali (Persian solar) calendar.
 */
public class PersianCalendar
{
    /**
     * Days before each month in a year without February 29; before March, for example, 31 + 28 =
     * 59.
     */
    private static final int[] DAYS_BEFORE_MONTH = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};

    public class JalaliDate
    {
        public int year;
        public int month;
        public int day;

        public JalaliDate(Date date)
        {
            // The date's fields are read in the default time zone.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int gy = calendar.get(Calendar.YEAR);
            int gm = calendar.get(Calendar.MONTH) + 1;
            int gd = calendar.get(Calendar.DAY_OF_MONTH);
            // Past February, the leap-day terms count with the next year, so this year's leap day
            // counts only from March on.
            int gy2 = gm > 2 ? gy + 1 : gy;
            long days = 355666 + 365L * gy + (gy2 + 3) / 4 - (gy2 + 99) / 100 + (gy2 + 399) / 400
                    + gd + DAYS_BEFORE_MONTH[gm - 1];
            long jy = -1595 + 33 * (days / 12053);
            days %= 12053;
            jy += 4 * (days / 1461);
            days %= 1461;
            if (days > 365) {
                jy += (days - 1) / 365;
                days = (days - 1) % 365;
            }
            year = (int) jy;
            // The first 186 days form six months of 31 days, the rest months of 30: days 200 gives
            // month 7 + 14 / 30 = 7 and day 1 + 14 = 15.
            if (days < 186) {
                month = (int) (1 + days / 31);
                day = (int) (1 + days % 31);
            } else {
                month = (int) (7 + (days - 186) / 30);
                day = (int) (1 + (days - 186) % 30);
            }
        }
    }
}
