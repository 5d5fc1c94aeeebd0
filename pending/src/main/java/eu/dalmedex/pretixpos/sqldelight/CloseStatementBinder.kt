/*
 * Binds one receipt's close values to a prepared statement's placeholders 0 through 8, in a fixed
 * order that the SQL must match. Only the closed time goes through an adapter: the ReceiptAdapter
 * on the queries object encodes it from Date before it is bound.
 */
package eu.dalmedex.pretixpos.sqldelight

import app.cash.sqldelight.db.SqlPreparedStatement
import java.util.Date

internal class CloseStatementBinder(
  private val closing: Long?,
  private val datetimeClosed: Date?,
  private val canceled: Boolean,
  private val cashierNumericid: Long?,
  private val cashierUserid: String?,
  private val cashierName: String?,
  private val training: Boolean,
  private val additionalText: String?,
  private val id: Long,
  private val queries: PosReceiptQueries
) : Function1<SqlPreparedStatement, Unit> {
  public override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(0, closing)
    // A null date is bound as null and never reaches the adapter.
    statement.bindString(1, datetimeClosed?.let { queries.ReceiptAdapter.datetime_closedAdapter.encode(it) })
    statement.bindBoolean(2, canceled)
    statement.bindLong(3, cashierNumericid)
    statement.bindString(4, cashierUserid)
    statement.bindString(5, cashierName)
    statement.bindBoolean(6, training)
    statement.bindString(7, additionalText)
    statement.bindLong(8, id)
  }
}
