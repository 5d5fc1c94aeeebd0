/*
 * Fills a prepared statement with six values in index order 0 to 5: opening time, cashier fields
 * and chosen cart, with the receipt id last at index 5, because no fiscalisation slot exists.
 */
package eu.dalmedex.pretixpos.sqldelight

import app.cash.sqldelight.db.SqlPreparedStatement
import java.util.Date

internal class StartReceiptWithoutFiscalisationBinder(
  private val datetime_opened: Date?,
  private val cashier_numericid: Long?,
  private val cashier_userid: String,
  private val cashier_name: String,
  private val chosen_cart_id: String,
  private val id: Long,
  private val queries: PosReceiptQueries,
) : Function1<SqlPreparedStatement, Unit> {
  public override operator fun invoke(statement: SqlPreparedStatement): Unit {
    // A null opening time binds NULL; otherwise the adapter encodes it to text.
    statement.bindString(0, datetime_opened?.let { queries.ReceiptAdapter.datetime_openedAdapter.encode(it) })
    statement.bindLong(1, cashier_numericid)
    statement.bindString(2, cashier_userid)
    statement.bindString(3, cashier_name)
    statement.bindString(4, chosen_cart_id)
    statement.bindLong(5, id)
  }
}
