/*
 * Holds the single nullable MAX column of a max-position-id row.
 */
package eu.dalmedex.pretixpos.sqldelight

data class SelectMaxPositionId (
  val MAX: Long?
)
