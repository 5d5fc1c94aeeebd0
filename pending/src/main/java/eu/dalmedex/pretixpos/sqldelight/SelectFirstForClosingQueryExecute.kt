/*
 * Binds closing to placeholder 0 and binds last_null_id to both placeholder 1 and placeholder 2,
 * because the statement uses that value in two places.
 */
package eu.dalmedex.pretixpos.sqldelight

import app.cash.sqldelight.db.SqlPreparedStatement

internal class SelectFirstForClosingQueryExecute(
  private val `query`: PosReceiptQueries.SelectFirstForClosingQuery
) : Function1<SqlPreparedStatement, Unit> {
  public override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(0, `query`.closing)
    statement.bindLong(1, `query`.last_null_id)
    statement.bindLong(2, `query`.last_null_id)
  }
}
