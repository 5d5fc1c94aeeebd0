/*
 * Reads one selectForReceiptIdByTypes row column by column in select order and passes the 45
 * values to the injected mapper. Stored text dates and real-valued amounts are first decoded
 * through queries.ReceiptLineAdapter. The cursor reads mirror SelectByPositionIdMapper column for
 * column, so a change to the receipt line columns has to be carried into both. Because the mapper
 * returns Any, the result is whatever the supplied Function45 builds, for example a ReceiptLine
 * from SelectForReceiptIdByTypesFactory.
 */
package eu.dalmedex.pretixpos.sqldelight

import app.cash.sqldelight.db.SqlCursor
import java.math.BigDecimal
import java.util.Date

// Reads one selectForReceiptIdByTypes row, decodes dates and amounts through the adapters and passes the columns to the mapper.
internal class SelectForReceiptIdByTypesMapper(
  private val mapper: Function45<Long, Long?, String?, String?, String?, String?, String?, String?, String?, String?, Boolean, Boolean?, Date?, String?, Long?, Date?, BigDecimal?, String?, String?, Long?, String?, Boolean?, Long?, BigDecimal?, Long?, BigDecimal?, BigDecimal?, Boolean?, Long?, String?, String?, String?, String?, String?, String?, Long?, String?, BigDecimal?, Long?, BigDecimal?, String?, String?, Long?, Long?, String?, Any>,
  private val queries: PosReceiptLineQueries
) : Function1<SqlCursor, Any> {
  /**
   * Indexes must follow the query's select list exactly. A shifted index sends a value to the
   * wrong parameter or, where the storage type differs, through the wrong getter.
   */
  override fun invoke(cursor: SqlCursor): Any {
    // Rowid (column 0) and canceled (column 10) use !! and throw on NULL. Other columns stay null,
    // and for the decoded columns ?.let means a NULL never reaches the adapter.
    return mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1),
      cursor.getString(2),
      cursor.getString(3),
      cursor.getString(4),
      cursor.getString(5),
      cursor.getString(6),
      cursor.getString(7),
      cursor.getString(8),
      cursor.getString(9),
      cursor.getBoolean(10)!!,
      cursor.getBoolean(11),
      cursor.getString(12)?.let{ queries.ReceiptLineAdapter.cart_expiresAdapter.decode(it) },
      cursor.getString(13),
      cursor.getLong(14),
      cursor.getString(15)?.let{ queries.ReceiptLineAdapter.createdAdapter.decode(it) },
      cursor.getDouble(16)?.let{ queries.ReceiptLineAdapter.custom_price_inputAdapter.decode(it) },
      cursor.getString(17),
      cursor.getString(18),
      cursor.getLong(19),
      cursor.getString(20),
      cursor.getBoolean(21),
      cursor.getLong(22),
      cursor.getDouble(23)?.let{ queries.ReceiptLineAdapter.listed_priceAdapter.decode(it) },
      cursor.getLong(24),
      cursor.getDouble(25)?.let{ queries.ReceiptLineAdapter.priceAdapter.decode(it) },
      cursor.getDouble(26)?.let{ queries.ReceiptLineAdapter.price_after_voucherAdapter.decode(it) },
      cursor.getBoolean(27),
      cursor.getLong(28),
      cursor.getString(29),
      cursor.getString(30),
      cursor.getString(31),
      cursor.getString(32),
      cursor.getString(33),
      cursor.getString(34),
      cursor.getLong(35),
      cursor.getString(36),
      cursor.getDouble(37)?.let{ queries.ReceiptLineAdapter.tax_rateAdapter.decode(it) },
      cursor.getLong(38),
      cursor.getDouble(39)?.let{ queries.ReceiptLineAdapter.tax_valueAdapter.decode(it) },
      cursor.getString(40),
      cursor.getString(41),
      cursor.getLong(42),
      cursor.getLong(43),
      cursor.getString(44)
    )
  }
}
