/*
 * Binds the query's closing_id to placeholder index 0 before the select-by-closing statement runs.
 */
package eu.dalmedex.pretixpos.sqldelight

import app.cash.sqldelight.db.SqlPreparedStatement

internal class SelectByClosingQueryExecute(
  private val `query`: PosReceiptQueries.SelectByClosingQuery
) : Function1<SqlPreparedStatement, Unit> {
  public override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(0, `query`.closing_id)
  }
}
