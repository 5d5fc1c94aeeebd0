/*
 * Carries one nullable Double total, where null means no value rather than zero.
 */
package eu.dalmedex.pretixpos.sqldelight.sync

data class SelectCashPaymentsSum (
    val sum: Double?)
