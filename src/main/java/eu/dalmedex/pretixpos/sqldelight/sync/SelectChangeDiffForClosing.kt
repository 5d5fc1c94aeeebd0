/*
 * Wraps one nullable Double, and Kotlin rejects arithmetic on it until the null case is handled.
 */
package eu.dalmedex.pretixpos.sqldelight.sync

data class SelectChangeDiffForClosing(
    val sum: Double?
)
