package com.bley.java.lang;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Number helpers.
 */
public final class Lang_HC
{
    private Lang_HC()
    {
    }

    /** Rounds half up to the given number of decimals, e.g. (134.45, 1) gives 134.5. */
    public static double round(double value, int decimals)
    {
        return new BigDecimal(Double.toString(value)).setScale(decimals, RoundingMode.HALF_UP).doubleValue();
    }
}
