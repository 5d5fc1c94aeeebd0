/*
 * Holds one nullable Double sum, where null and 0.0 are distinct and unequal values.
 */
package eu.dalmedex.pretixpos.sqldelight.sync

data class SelectChangeInitialForClosing (
    val sum: Double?)
