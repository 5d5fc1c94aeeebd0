/*
 * Single nullable Double total, and floating-point sums may carry small rounding errors.
 */
package eu.dalmedex.pretixpos.sqldelight.sync

data class SelectPaymentsSum (
    val sum: Double?)
