/*
 * Holds the single nullable max column of a last-id-for-closing row.
 */
package eu.dalmedex.pretixpos.sqldelight

data class SelectLastIdForClosing (
  val max: Long?
)
