/*
 * Wraps one nullable Double sum, where null signals absence and must be handled before display.
 */
package eu.dalmedex.pretixpos.sqldelight.sync

data class SelectRevenueSum (
    val sum: Double?)
