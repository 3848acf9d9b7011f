package ir.velrelix.offer.util;

import ir.velrelix.offer.helper.NumberFormatter;

/**
 * A price in toman with thousands separators.
 */
public class PriceFormatter {

    public static String format(long price) {
        return NumberFormatter.formatLongWithSeparators(price, true);
    }
}
