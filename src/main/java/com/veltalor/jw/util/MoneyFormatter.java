package com.veltalor.jw.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Short money text for coupons: rounded to the cent without trailing zeros, as 5 → "5",
 * 12.50 → "12.5"; prices and totals keep two decimals through MoneyUtil.format.
 */
public class MoneyFormatter {

    public static String format(double amount) {
        // toPlainString keeps 100 as "100" rather than "1E+2" after the zeros are stripped.
        return BigDecimal.valueOf(amount).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }
}
