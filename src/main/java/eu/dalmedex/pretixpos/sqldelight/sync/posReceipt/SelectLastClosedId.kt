/*
 * Holds a single nullable Long column, max, from one query result row.
 */
package eu.dalmedex.pretixpos.sqldelight.sync.posReceipt

data class SelectLastClosedId(
    val max: Long?
)
