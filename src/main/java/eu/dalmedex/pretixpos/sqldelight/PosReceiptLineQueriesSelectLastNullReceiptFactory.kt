/*
 * Wraps a row's possibly null position_id into a SelectLastNullReceipt value.
 */
package eu.dalmedex.pretixpos.sqldelight

internal object PosReceiptLineQueriesSelectLastNullReceiptFactory : (Long?) ->
    SelectLastNullReceipt {
  override fun invoke(position_id: Long?): SelectLastNullReceipt = SelectLastNullReceipt(position_id)
}
