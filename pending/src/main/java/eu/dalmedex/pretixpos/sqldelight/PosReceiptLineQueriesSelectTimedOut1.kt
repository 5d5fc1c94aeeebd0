/*
 * Converts one row of the timed-out receipt-line query into a type T chosen by the caller. All 45
 * columns are read by index from the SqlCursor and handed to the mapper in column order. Dates and
 * decimal amounts are not stored in their Kotlin types, so those columns pass through the decoders
 * in queries.ReceiptLineAdapter.
 */
package eu.dalmedex.pretixpos.sqldelight

import app.cash.sqldelight.db.SqlCursor
import java.math.BigDecimal
import java.util.Date
import kotlin.jvm.functions.Function1

/**
 * Column layout, nullability and adapters are the same as in
 * PosReceiptLineQueriesSelectNotCanceledForReceiptId1. A change to the receipt-line columns
 * therefore has to be mirrored in both mappers and in
 * PosReceiptLineQueriesSelectNotCanceledForReceiptId2.
 */
internal class PosReceiptLineQueriesSelectTimedOut1<out T : Any>(
  private val mapper: (
    _id: Long,
    _id_server: Long?,
    _item_type: String?,
    _item_id: String?,
    _variation_id: String?,
    _product_name: String?,
    currency: String?,
    tax_code: String?,
    tax_name: String?,
    price1: String?,
    is_business: Boolean,
    is_billable: Boolean?,
    cart_expires: Date?,
    seat: String?,
    subevent: Long?,
    created: Date?,
    custom_price_input: BigDecimal?,
    custom_price_input_locale: String?,
    discount_name: String?,
    discount_key: Long?,
    discount_code: String?,
    pseudonymization_id: Boolean?,
    receipt: Long?,
    listed_price: BigDecimal?,
    voucher: Long?,
    price2: BigDecimal?,
    price_after_voucher: BigDecimal?,
    addon_to: Boolean?,
    remote_id: Long?,
    region: String?,
    device: String?,
    electronic_os: String?,
    electronic_os_id: String?,
    subevent_text: String?,
    attendee_name: String?,
    secret: Long?,
    voucher_code: String?,
    tax_rate: BigDecimal?,
    variation: Long?,
    tax_value: BigDecimal?,
    creating_device: String?,
    anonymization_id: String?,
    unique_created: Long?,
    transaction: Long?,
    order_position_id_offline: String?,
  ) -> T,
  private val queries: PosReceiptLineQueries
) : Function1<SqlCursor, T> {
  /**
   * Index 0 (_id) and index 10 (is_business) use !! and throw on NULL; every other column may be
   * null. For decoded columns, ?.let keeps a NULL as null without calling the adapter. For
   * example, a row with no cart_expires text gives a null Date.
   */
  public override fun invoke(cursor: SqlCursor): T = mapper(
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
    cursor.getDouble(16)?.let { queries.ReceiptLineAdapter.custom_price_inputAdapter.decode(it) },
    cursor.getString(17),
    cursor.getString(18),
    cursor.getLong(19),
    cursor.getString(20),
    cursor.getBoolean(21),
    cursor.getLong(22),
    cursor.getDouble(23)?.let { queries.ReceiptLineAdapter.listed_priceAdapter.decode(it) },
    cursor.getLong(24),
    cursor.getDouble(25)?.let { queries.ReceiptLineAdapter.priceAdapter.decode(it) },
    cursor.getDouble(26)?.let { queries.ReceiptLineAdapter.price_after_voucherAdapter.decode(it) },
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
    cursor.getDouble(37)?.let { queries.ReceiptLineAdapter.tax_rateAdapter.decode(it) },
    cursor.getLong(38),
    cursor.getDouble(39)?.let { queries.ReceiptLineAdapter.tax_valueAdapter.decode(it) },
    cursor.getString(40),
    cursor.getString(41),
    cursor.getLong(42),
    cursor.getLong(43),
    cursor.getString(44)
  )
}
