/*
 * Holds a single nullable Double sum, and callers must pick a default before using it in
 * arithmetic.
 */
package eu.dalmedex.pretixpos.sqldelight.sync

data class SelectCashSaleForClosing (
    val sum: Double?)
