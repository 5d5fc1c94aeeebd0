/*
 * Holds one nullable sum column from a drawer amount query.
 */
package eu.dalmedex.pretixpos.sqldelight.sync

data class SelectAmountInDrawer (
    val sum: Double?
)
