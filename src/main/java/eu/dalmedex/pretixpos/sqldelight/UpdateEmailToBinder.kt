/*
 * Binds the nullable emailTo text at index 0 and the row id at index 1 of a prepared statement.
 */
package eu.dalmedex.pretixpos.sqldelight

import app.cash.sqldelight.db.SqlPreparedStatement

internal class UpdateEmailToBinder(
  private val emailTo: String?,
  private val id: Long
) : (SqlPreparedStatement) -> Unit {
  public override fun invoke(statement: SqlPreparedStatement) {
    // Bind order must follow the statement's placeholder order.
    statement.bindString(0, emailTo)
    statement.bindLong(1, id)
  }
}
