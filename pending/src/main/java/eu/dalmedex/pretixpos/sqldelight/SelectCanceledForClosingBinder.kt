/*
 * Binds the wrapped query's closing_id as a long at index 0, the single placeholder this statement
 * takes.
 */
package eu.dalmedex.pretixpos.sqldelight

import app.cash.sqldelight.db.SqlPreparedStatement

internal class SelectCanceledForClosingBinder(
  private val query: PosReceiptLineQueries.SelectCanceledForClosingQuery,
) : (SqlPreparedStatement) -> Unit {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(0, query.closing_id)
  }
}
