/*
 * Binds a type and a price, followed by the row id, to a prepared statement at indices 0 to 2.
 */
package eu.dalmedex.pretixpos.sqldelight

import app.cash.sqldelight.db.SqlPreparedStatement
import java.math.BigDecimal

internal class PosReceiptLineQueriesUpdateTypeAndPrice1(
  private val type: String?,
  private val price: BigDecimal?,
  private val id: Long,
  private val queries: PosReceiptLineQueries,
) : Function1<SqlPreparedStatement, Unit> {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindString(0, type)
    // Price is adapter-encoded and then bound as a double, and null binds NULL.
    statement.bindDouble(1, price?.let { queries.ReceiptLineAdapter.priceAdapter.encode(it).toDouble() })
    statement.bindLong(2, id)
  }
}
