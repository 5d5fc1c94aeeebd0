/*
 * Binds a closing id, which may be NULL, at index 0 and the receipt id at index 1.
 */
package eu.dalmedex.pretixpos.sqldelight

import app.cash.sqldelight.db.SqlPreparedStatement

internal class SetClosingBinder(
  private val closing_id: Long?,
  private val id: Long,
) : Function1<SqlPreparedStatement, Unit> {
  public override operator fun invoke(statement: SqlPreparedStatement): Unit {
    statement.bindLong(0, closing_id)
    statement.bindLong(1, id)
  }
}
