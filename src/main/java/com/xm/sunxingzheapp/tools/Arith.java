package com.xm.sunxingzheapp.tools;

import java.math.BigDecimal;

/**
 * Exact decimal sums of amounts that arrive as text, so adding 0.1 and 0.2 gives 0.3 and not
 * 0.30000000000000004. Empty text counts as 0.
 */
public class Arith {

    private static BigDecimal toDecimal(String value) {
        if (value == null || value.trim().length() == 0) {
            return BigDecimal.ZERO;
        }
        return new BigDecimal(value.trim());
    }

    /**
     * v1 + v2
     */
    public static double add(String v1, String v2) {
        return toDecimal(v1).add(toDecimal(v2)).doubleValue();
    }

    /**
     * v1 - v2
     */
    public static double sub(String v1, String v2) {
        return toDecimal(v1).subtract(toDecimal(v2)).doubleValue();
    }
}
