/*
 * Wraps a nullable Double sum, and copy() can replace it while keeping the same type.
 */
package eu.dalmedex.pretixpos.sqldelight.sync

data class SelectChangeOutForClosing (
    val sum: Double?)
