/*
 * Holds the single nullable sum column of a payments sum row.
 */
package eu.dalmedex.pretixpos.sqldelight

data class SelectPaymentsSum (
  val sum: Double?
)
