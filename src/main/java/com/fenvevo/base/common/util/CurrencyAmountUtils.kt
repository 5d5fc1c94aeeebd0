package com.fenvevo.base.common.util

import kotlin.math.roundToLong

/**
 * Convert an amount in Cents (number of cents) to its decimal presentation (Double)
 * E.g. 1234 => 12.34
 */
fun Long.convertCentsToDoubleAmount(): Double = this / 100.0

/**
 * Convert This to long representation of the amount in Cents
 * E.g. 12.34 => 1234
 */
fun Double.convertToCents(): Long = (this * 100).roundToLong()

/**
 * Rounds the amount to two decimals
 * E.g. 12.3452 => 12.35
 */
fun Double.formatToTwoDecimals(): Double = (this * 100).roundToLong() / 100.0
