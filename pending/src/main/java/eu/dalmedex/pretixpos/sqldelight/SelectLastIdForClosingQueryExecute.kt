/*
 * Binds the query's closing value to placeholder index 0, which is the only binding this statement
 * receives.
 */
package eu.dalmedex.pretixpos.sqldelight

import app.cash.sqldelight.db.SqlPreparedStatement

internal class SelectLastIdForClosingQueryExecute(
  private val `query`: PosReceiptQueries.SelectLastIdForClosingQuery
) : Function1<SqlPreparedStatement, Unit> {
  public override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(0, `query`.closing)
  }
}
