/*
 * Holds a nullable Double sum, and equality treats two null sums as equal.
 */
package eu.dalmedex.pretixpos.sqldelight.sync

data class SelectSumForReceiptId (
    val sum: Double?)
