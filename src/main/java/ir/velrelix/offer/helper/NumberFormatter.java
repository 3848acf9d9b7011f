/*
 * Groups digits with commas in threes, counting from the right, and can append the Toman currency
 * word. All three formatters share the same insertion loop and differ only in the input type and
 * whether the suffix is optional.
 */
package ir.velrelix.offer.helper;

public class NumberFormatter {

    // Inserts a comma after every group of three digits, counting from the right
    public static String formatToman(float value) {
        // The cast truncates the float toward zero, so any fraction is dropped before grouping.
        String string = String.valueOf((long) value);
        // The first comma goes after length % 3 characters. For "1234567" (length 7) offset starts
        // at 1, commas go in after index 1 and then 5, and the result is 1,234,567. The step is 4
        // because each insert adds a comma after three digits. A length divisible by 3 starts at
        // 3, so no comma leads.
        int offset = string.length() % 3;
        if (offset == 0)
            offset = 3;
        while (offset < string.length()) {
            string = string.substring(0, offset) + "," + string.substring(offset, string.length());
            offset += 4;
        }
        string += " تومان ";
        return string;
    }

    public static String formatLongWithSeparators(Long value,boolean isToman) {
        String string = String.valueOf(value);
        int offset = string.length() % 3;
        if (offset == 0)
            offset = 3;
        while (offset < string.length()) {
            string = string.substring(0, offset) + "," + string.substring(offset, string.length());
            offset += 4;
        }
        if(isToman)
            string += " تومان ";
        return string;
    }

    public static String formatStringWithSeparators(String value,boolean isToman) {
        // The string is grouped as given, so every character counts toward the groups of three.
        String string = value;
        int offset = string.length() % 3;
        if (offset == 0)
            offset = 3;
        while (offset < string.length()) {
            string = string.substring(0, offset) + "," + string.substring(offset, string.length());
            offset += 4;
        }
        if(isToman)
            string += " تومان ";
        return string;
    }

    /**
     * Both null and "" count as empty.
     */
    public static boolean isNullOrEmpty(String value){
        return (value == null) ? true : value.isEmpty();
    }
}
