/*
 * Wraps a row's possibly null position_id into a SelectMaxPositionId value.
 */
package eu.dalmedex.pretixpos.sqldelight

internal object PosReceiptLineQueriesSelectMaxPositionIdFactory : (Long?) -> SelectMaxPositionId {
  override fun invoke(position_id: Long?): SelectMaxPositionId =
      SelectMaxPositionId(position_id)
}
