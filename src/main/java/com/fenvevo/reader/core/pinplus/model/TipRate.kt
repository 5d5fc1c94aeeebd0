/*
 * Pairs a calculated tip rate with a percentage; equality compares both fields.
 */
package com.fenvevo.reader.core.pinplus.model

data class TipRate(val calculatedRate: Int, val percentage: Int)
