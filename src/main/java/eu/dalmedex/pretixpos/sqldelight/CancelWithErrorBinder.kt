/*
 * Binds the error text to parameter index 0 and the row id to index 1; neither accepts null.
 */
package eu.dalmedex.pretixpos.sqldelight

import app.cash.sqldelight.db.SqlPreparedStatement

internal class CancelWithErrorBinder(
  private val remote_error: String,
  private val id: Long,
) : (SqlPreparedStatement) -> Unit {
  public override fun invoke(statement: SqlPreparedStatement) {
    statement.bindString(0, remote_error)
    statement.bindLong(1, id)
  }
}
