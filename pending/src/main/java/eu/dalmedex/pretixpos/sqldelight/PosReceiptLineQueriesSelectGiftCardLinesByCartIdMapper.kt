/*
 * Turns one row of the gift-card-lines-by-cart query into a caller-chosen value T. It reads 45
 * columns by position and passes them, in the same order, to the supplied mapper. Text, integer
 * and boolean columns pass through as read. The two date columns are stored as text and the money
 * and tax columns as doubles, and these go through the adapters on the queries object.
 * PosReceiptLineQueriesSelectGiftCardLinesByCartIdReceiptLine has a matching parameter list, so
 * passing it as mapper yields a ReceiptLine.
 */
package eu.dalmedex.pretixpos.sqldelight

import app.cash.sqldelight.db.SqlCursor

import java.math.BigDecimal
import java.util.Date

/**
 * queries is kept only for its ReceiptLineAdapter, whose decoders turn stored text into Date and
 * stored doubles into BigDecimal.
 */
internal class PosReceiptLineQueriesSelectGiftCardLinesByCartIdMapper<T : Any>(
    private val mapper: (
      id: Long,
      server_id: Long?,
      uuid: String?,
      receipt_id: String?,
      position_id: String?,
      item_id: String?,
      variation_id: String?,
      subevent_id: String?,
      voucher_id: String?,
      text: String?,
      is_gift_card: Boolean,
      is_addon: Boolean?,
      cart_expires: Date?,
      cart_id: String?,
      sort_order: Long?,
      created: Date?,
      custom_price_input: BigDecimal?,
      currency: String?,
      tax_rule_id: String?,
      tax_rule_version: Long?,
      tax_rule_name: String?,
      price_includes_tax: Boolean?,
      addon_of: Long?,
      listed_price: BigDecimal?,
      quantity: Long?,
      price: BigDecimal?,
      price_after_voucher: BigDecimal?,
      is_bundled: Boolean?,
      bundled_with: Long?,
      description: String?,
      tax_code: String?,
      currency_code: String?,
      source_uuid: String?,
      reason: String?,
      status: String?,
      row_version: Long?,
      reference: String?,
      tax_rate: BigDecimal?,
      tax_value_id: Long?,
      tax_value: BigDecimal?,
      note: String?,
      pricing_uuid: String?,
      created_by: Long?,
      modified_by: Long?,
      extra: String?,
    ) -> T,
  private val queries: PosReceiptLineQueries,
) : (SqlCursor) -> T {
  /**
   * The column indices must follow the select list exactly: a shift would feed values to the wrong
   * parameters or use the wrong getter type. Only id (column 0) and is_gift_card (column 10) are
   * asserted non-null, so a SQL NULL in either throws NullPointerException, while NULL in any
   * other column reaches the mapper as null.
   */
  override fun invoke(cursor: SqlCursor): T = mapper(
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
    cursor.getString(12)?.let { queries.ReceiptLineAdapter.cart_expiresAdapter.decode(it) },
    cursor.getString(13),
    cursor.getLong(14),
    cursor.getString(15)?.let { queries.ReceiptLineAdapter.createdAdapter.decode(it) },
    cursor.getDouble(16)?.let {
        // The ?.let skips the adapter when the column is NULL, so a line without a custom price
        // yields null and nothing is decoded.
        queries.ReceiptLineAdapter.custom_price_inputAdapter.decode(it)
    },
    cursor.getString(17),
    cursor.getString(18),
    cursor.getLong(19),
    cursor.getString(20),
    cursor.getBoolean(21),
    cursor.getLong(22),
    cursor.getDouble(23)?.let {
        queries.ReceiptLineAdapter.listed_priceAdapter.decode(it)
    },
    cursor.getLong(24),
    cursor.getDouble(25)?.let {
        queries.ReceiptLineAdapter.priceAdapter.decode(it)
    },
    cursor.getDouble(26)?.let {
        queries.ReceiptLineAdapter.price_after_voucherAdapter.decode(it)
    },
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
    cursor.getDouble(37)?.let {
        queries.ReceiptLineAdapter.tax_rateAdapter.decode(it)
    },
    cursor.getLong(38),
    cursor.getDouble(39)?.let {
        // A stored tax value such as 19.0 reaches the mapper only as the result of
        // tax_valueAdapter.decode(19.0), the same path every money column here takes.
        queries.ReceiptLineAdapter.tax_valueAdapter.decode(it)
    },
    cursor.getString(40),
    cursor.getString(41),
    cursor.getLong(42),
    cursor.getLong(43),
    cursor.getString(44),
  )
}
