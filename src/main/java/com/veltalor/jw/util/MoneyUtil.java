package com.veltalor.jw.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Money: display strings and exact decimal arithmetic. Sums, differences and products are
 * rounded to the cent; a quotient is a ratio and keeps 10 places.
 */
public class MoneyUtil {

    /** 两位小数，如 12.5 → "12.50" */
    public static String format(double amount) {
        // BigDecimal.valueOf goes through Double.toString, so 1.005 rounds half up to "1.01". NaN
        // or infinity throws NumberFormatException.
        return toCents(BigDecimal.valueOf(amount)).toPlainString();
    }

    /**
     * Float.toString keeps the short decimal, so 1.005f gives "1.01". Widening to double would
     * give "1.00".
     */
    public static String format(float amount) {
        return toCents(new BigDecimal(Float.toString(amount))).toPlainString();
    }

    /** 元 → 整数字符串，如微信支付的分 (amount*100) */
    public static String toIntString(double amount) {
        // Rounds half up to a whole number without scaling: 1250.5 → "1251".
        return BigDecimal.valueOf(amount).setScale(0, RoundingMode.HALF_UP).toPlainString();
    }

    public static double add(double a, double b) {
        // The sum is exact in decimal: 0.1 + 0.2 gives 0.3, not 0.30000000000000004.
        return toCents(BigDecimal.valueOf(a).add(BigDecimal.valueOf(b))).doubleValue();
    }

    public static double subtract(double a, double b) {
        return toCents(BigDecimal.valueOf(a).subtract(BigDecimal.valueOf(b))).doubleValue();
    }

    public static double multiply(double a, double b) {
        return toCents(BigDecimal.valueOf(a).multiply(BigDecimal.valueOf(b))).doubleValue();
    }

    /** Throws ArithmeticException when b is 0. */
    public static double divide(double a, double b) {
        return BigDecimal.valueOf(a).divide(BigDecimal.valueOf(b), 10, RoundingMode.HALF_UP).doubleValue();
    }

    private static BigDecimal toCents(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP);
    }
}
