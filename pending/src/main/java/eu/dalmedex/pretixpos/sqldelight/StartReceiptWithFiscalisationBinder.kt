/*
 * Fills a prepared statement with seven values in index order 0 to 6, with the fiscalisation text
 * at 5 and the receipt id at 6. These indices must match the order of placeholders in the SQL.
 */
package eu.dalmedex.pretixpos.sqldelight

import app.cash.sqldelight.db.SqlPreparedStatement
import java.util.Date

internal class StartReceiptWithFiscalisationBinder(
  private val datetime_opened: Date?,
  private val cashier_numericid: Long?,
  private val cashier_userid: String,
  private val cashier_name: String,
  private val chosen_cart_id: String,
  private val fiscalisation_text: String,
  private val id: Long,
  private val queries: PosReceiptQueries,
) : Function1<SqlPreparedStatement, Unit> {
  public override operator fun invoke(statement: SqlPreparedStatement): Unit {
    // A null opening time binds NULL; otherwise the adapter encodes the Date into the text the
    // column stores.
    statement.bindString(0, datetime_opened?.let { queries.ReceiptAdapter.datetime_openedAdapter.encode(it) })
    // A null numeric cashier id binds NULL here.
    statement.bindLong(1, cashier_numericid)
    statement.bindString(2, cashier_userid)
    statement.bindString(3, cashier_name)
    statement.bindString(4, chosen_cart_id)
    statement.bindString(5, fiscalisation_text)
    statement.bindLong(6, id)
  }
}
