/*
 * Row type carrying one nullable Long column, max, read from a query result in the receipt
 * package.
 */
package eu.dalmedex.pretixpos.sqldelight.posReceipt

data class SelectLastClosedId(
  public val max: Long?
)
