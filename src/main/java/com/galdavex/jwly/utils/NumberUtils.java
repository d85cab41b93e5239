/*
 * Formats an amount in cents as a yuan string with BigDecimal, so no floating-point rounding
 * creeps in.
 */
package com.galdavex.jwly.utils;

import java.math.BigDecimal;

public class NumberUtils {

    // 分转元，去掉多余的 0：990 -> "9.9"，1000 -> "10"
    public static String convertCentsToYuan(int cents) {
        // toPlainString turns 1000 into "10" instead of the exponent form "1E+1" that
        // stripTrailingZeros produces.
        return new BigDecimal(cents).movePointLeft(2).stripTrailingZeros().toPlainString();
    }

    // 分转元，固定两位小数：990 -> "9.90"
    public static String convertCentsToYuan2(int cents) {
        return new BigDecimal(cents).movePointLeft(2).setScale(2).toPlainString();
    }
}
