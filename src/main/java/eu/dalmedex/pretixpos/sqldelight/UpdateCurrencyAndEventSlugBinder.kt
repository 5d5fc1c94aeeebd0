/*
 * Binds the currency at index 0, the event slug at index 1 and the receipt id at index 2, all
 * non-null, in the SQL placeholder order.
 */
package eu.dalmedex.pretixpos.sqldelight

import app.cash.sqldelight.db.SqlPreparedStatement

internal class UpdateCurrencyAndEventSlugBinder(
  private val currency: String,
  private val event_slug: String,
  private val id: Long,
) : Function1<SqlPreparedStatement, Unit> {
  public override operator fun invoke(statement: SqlPreparedStatement): Unit {
    statement.bindString(0, currency)
    statement.bindString(1, event_slug)
    statement.bindLong(2, id)
  }
}
