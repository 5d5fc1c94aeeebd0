/*
 * Maps a selectCanceledForClosing row to the caller's result. Only column 4 is decoded, from
 * double to BigDecimal through the adapter, while the two sums at columns 7 and 8 stay plain
 * doubles.
 */
package eu.dalmedex.pretixpos.sqldelight

import app.cash.sqldelight.db.SqlCursor
import java.math.BigDecimal

// Reads one selectCanceledForClosing row; the tax rate is decoded through the adapter.
internal class SelectCanceledForClosingMapper(
  private val mapper: Function9<String?, String, String?, String?, BigDecimal?, String?, Long, Double?, Double?, Any>,
  private val queries: PosReceiptLineQueries
) : Function1<SqlCursor, Any> {
  override fun invoke(cursor: SqlCursor): Any {
    // Currency and category_id use !! and throw on NULL.
    return mapper(
      cursor.getString(0),
      cursor.getString(1)!!,
      cursor.getString(2),
      cursor.getString(3),
      cursor.getDouble(4)?.let{ queries.ReceiptLineAdapter.tax_rateAdapter.decode(it) },
      cursor.getString(5),
      cursor.getLong(6)!!,
      cursor.getDouble(7),
      cursor.getDouble(8)
    )
  }
}
