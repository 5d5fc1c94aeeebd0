/*
 * Binds receipt_id to parameter index 0 and addon_to_id to index 1; either value may be null.
 */
package eu.dalmedex.pretixpos.sqldelight

import app.cash.sqldelight.db.SqlPreparedStatement

internal class CancelAddonsBinder(
  private val receipt_id: Long?,
  private val addon_to_id: Long?,
) : (SqlPreparedStatement) -> Unit {
  public override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(0, receipt_id)
    statement.bindLong(1, addon_to_id)
  }
}
