/*
 * Binds the printed flag at index 0 and the receipt id at index 1; neither value can be null.
 */
package eu.dalmedex.pretixpos.sqldelight

import app.cash.sqldelight.db.SqlPreparedStatement

internal class SetPrintedBinder(
  private val printed: Boolean,
  private val id: Long,
) : Function1<SqlPreparedStatement, Unit> {
  public override operator fun invoke(statement: SqlPreparedStatement): Unit {
    statement.bindBoolean(0, printed)
    statement.bindLong(1, id)
  }
}
