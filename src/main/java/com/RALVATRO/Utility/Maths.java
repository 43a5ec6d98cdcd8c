package com.RALVATRO.Utility;

import java.util.Locale;

/**
 * Money and percentage formatting for memos and challans.
 */
public class Maths {

    /** A money value with two decimals, e.g. 12345.5 gives "12345.50". */
    public static String formatPrice(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    /** A money value rounded up to a whole number, e.g. 1424.25 gives "1425"; the caller appends the decimals. */
    public static String formatPriceUpper(double value) {
        return String.valueOf((long) Math.ceil(value));
    }

    /** A figure such as a percentage with two decimals, e.g. 5.0 gives "5.00". */
    public static String formatTwoDecimal(double value) {
        return String.format(Locale.US, "%.2f", value);
    }
}
