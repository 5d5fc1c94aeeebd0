/*
 * Single-field holder for a nullable Double sum, and equality compares only that value.
 */
package eu.dalmedex.pretixpos.sqldelight.sync

data class SelectChangeInForClosing (
    val sum: Double?)
