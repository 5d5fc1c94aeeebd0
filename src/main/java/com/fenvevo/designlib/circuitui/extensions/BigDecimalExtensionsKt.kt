/*
 * Null-tolerant BigDecimal helpers that treat null as zero, plus a converter from numbers and
 * US-formatted strings.
 */
@file:JvmName("BigDecimalExtensionsKt")

package com.fenvevo.designlib.circuitui.extensions

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.NumberFormat
import java.text.ParseException
import java.util.Locale

private val ROUNDING_MODE = RoundingMode.HALF_UP

private val NUMBER_FORMAT =
    NumberFormat.getInstance(Locale.US).apply {
        minimumFractionDigits = 2
        maximumFractionDigits = 2
        isGroupingUsed = true
    }

fun BigDecimal?.isEquals(value: BigDecimal): Boolean {
    return this.compareToBigDecimal(value) == 0
}

fun BigDecimal?.compareToBigDecimal(value: BigDecimal?): Int {
    return (this ?: BigDecimal.ZERO).compareTo(value ?: BigDecimal.ZERO)
}

fun BigDecimal?.divideBigDecimal(value: BigDecimal?): BigDecimal {
    // Both operands are scaled to 10 places first, so the quotient keeps scale 10 with half-up
    // rounding: 1 / 3 gives 0.3333333333. A null or zero divisor throws ArithmeticException.
    return this.prepare().divide(value.prepare(), ROUNDING_MODE)
}

fun BigDecimal?.divideBigDecimal(
    value: BigDecimal?,
    finalScale: Int,
): BigDecimal {
    return this.divideBigDecimal(value).setScale(finalScale, ROUNDING_MODE)
}

private fun BigDecimal?.prepare(): BigDecimal {
    return (this ?: BigDecimal.ZERO).setScale(10, ROUNDING_MODE)
}

/**
 * Blank strings give null, grouped input such as " 1,234.50 " parses to 1234.5, and unparseable
 * text turns into IllegalArgumentException.
 */
fun Any.getBigDecimal(): BigDecimal? {
    return when (this) {
        is BigDecimal -> this
        is Number -> BigDecimal(this.toString())
        is String ->
            this.trim { it <= ' ' }.takeIf { it.isNotEmpty() }?.let {
                try {
                    return BigDecimal(NUMBER_FORMAT.parse(it)?.toString() ?: "")
                } catch (e: ParseException) {
                    throw IllegalArgumentException("$this is not a valid decimal value", e)
                }
            }
        else -> null
    }
}
