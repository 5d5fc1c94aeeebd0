/*
 * Binds the chosen cart id at index 0 and the receipt id at index 1; both values are non-null.
 */
package eu.dalmedex.pretixpos.sqldelight

import app.cash.sqldelight.db.SqlPreparedStatement

internal class UpdateChosenCartIdBinder(
  private val chosen_cart_id: String,
  private val id: Long,
) : Function1<SqlPreparedStatement, Unit> {
  public override operator fun invoke(statement: SqlPreparedStatement): Unit {
    statement.bindString(0, chosen_cart_id)
    statement.bindLong(1, id)
  }
}
