/*
 * Holds the single nullable max column of a last-null-receipt query row.
 */
package eu.dalmedex.pretixpos.sqldelight

data class SelectLastNullReceipt (
  val max: Long?
)
