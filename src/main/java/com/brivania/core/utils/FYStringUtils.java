/*
 * Static text checks that never throw.
 */
package com.brivania.core.utils;

public class FYStringUtils {

    /** True for null, "" and "null", the text that String.valueOf makes of a missing value. */
    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty() || "null".equals(text);
    }

    /** True exactly when Long.parseLong accepts the text. */
    public static boolean isInteger(String text) {
        try {
            // Text passes when it is an optional sign followed by digits within long's range.
            // "12a", "1.5", overflowing text and null all fail, because parseLong throws
            // NumberFormatException for each.
            Long.parseLong(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
