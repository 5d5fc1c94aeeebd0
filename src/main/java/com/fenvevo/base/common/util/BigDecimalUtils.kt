package com.fenvevo.base.common.util

import java.math.BigDecimal

object BigDecimalUtils {
    /** Equal by value, whatever the scale (1.0 equals 1.00); two nulls are equal. */
    @JvmStatic
    fun equals(a: BigDecimal?, b: BigDecimal?): Boolean =
        if (a == null || b == null) a == b else a.compareTo(b) == 0

    /** As BigDecimal.compareTo: negative, zero or positive as a is below, equal to or above b by value. */
    @JvmStatic
    fun compareTo(a: BigDecimal, b: BigDecimal): Int = a.compareTo(b)
}
