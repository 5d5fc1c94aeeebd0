/*
 * Binds the opening time at index 0 and the receipt id at index 1.
 */
package eu.dalmedex.pretixpos.sqldelight

import app.cash.sqldelight.db.SqlPreparedStatement
import java.util.Date

internal class UpdateDateTimeOpenedBinder(
  private val datetime_opened: Date?,
  private val id: Long,
  private val queries: PosReceiptQueries,
) : Function1<SqlPreparedStatement, Unit> {
  public override operator fun invoke(statement: SqlPreparedStatement): Unit {
    // A null Date binds NULL, otherwise the adapter's text encoding is bound.
    statement.bindString(0, datetime_opened?.let { queries.ReceiptAdapter.datetime_openedAdapter.encode(it) })
    statement.bindLong(1, id)
  }
}
