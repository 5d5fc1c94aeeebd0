/*
 * Reads and updates rows of the ReceiptLine table through a SQLDelight driver. Each select method
 * returns a lazy Query backed by a private inner class; that class keeps the bound arguments,
 * builds the SQL text when it executes and maps each cursor row, either through the caller's
 * mapper or into ReceiptLine or a small result type. A nullable filter argument switches the SQL
 * between IS ? and = ?, so a null argument matches rows whose column is NULL instead of matching
 * nothing. Dates are stored as strings and decimals as doubles, and the shared ReceiptLineAdapter
 * converts them in both directions. Each update ends with notifyQueries for the ReceiptLine table,
 * which makes any live query that registered a listener on that table run again.
 */
package eu.dalmedex.pretixpos.sqldelight.sync

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

import eu.dalmedex.libpretixsync.sqldelight.ReceiptLine

import java.math.BigDecimal
import java.util.Date

/**
 * Gives the driver to TransacterImpl and keeps the ReceiptLine column adapters for decoding rows
 * and encoding parameters. All reads and writes here share this one driver, so a listener added by
 * one of its queries hears the notifications sent by its updates. ReceiptLineAdapter must supply
 * every adapter used below: cart_expires and created for Date, and price, listed_price,
 * price_after_voucher, custom_price_input, tax_rate, tax_value, line_price_gross and
 * manual_discount_percent for BigDecimal.
 */
public class PosReceiptLineQueries(
  driver: SqlDriver,
  private val ReceiptLineAdapter: ReceiptLine.Adapter,
) : TransacterImpl(driver) {
  /**
   * Sums price over the not-canceled lines of one receipt. SUM over no rows gives NULL, so the
   * mapper gets null rather than 0.0 for an empty or fully canceled receipt. The sum stays a raw
   * Double and does not pass through priceAdapter. Example: lines priced 5.0 and 2.5, plus a
   * canceled line at 10.0, give 7.5.
   */
  public fun <T : Any> selectSumForReceiptId(receipt_id: Long?, mapper: (sum: Double?) -> T):
      Query<T> = SelectSumForReceiptIdQuery(receipt_id) { cursor ->
    mapper(
      cursor.getDouble(0)
    )
  }

  /**
   * Wraps the nullable sum in SelectSumForReceiptId. A null receipt_id sums the lines whose
   * receipt column is NULL; it does not sum every line.
   */
  public fun selectSumForReceiptId(receipt_id: Long?): Query<SelectSumForReceiptId> =
      selectSumForReceiptId(receipt_id, ::SelectSumForReceiptId)

  /**
   * Returns every line of one receipt, canceled ones included, in the order the database yields
   * them, since the query has no ORDER BY. The mapper reads columns by position 0 to 47, so these
   * positions must stay aligned with the SELECT list in SelectLinesForReceiptIdQuery. The !! on id
   * and canceled means a NULL in either column throws NullPointerException during mapping. Date
   * and decimal columns are decoded by their adapter only when the raw value is not NULL.
   */
  public fun <T : Any> selectLinesForReceiptId(receipt_id: Long?, mapper: (
    id: Long,
    addon_to: Long?,
    answers: String?,
    attendee_city: String?,
    attendee_company: String?,
    attendee_country: String?,
    attendee_email: String?,
    attendee_name: String?,
    attendee_street: String?,
    attendee_zipcode: String?,
    canceled: Boolean,
    canceled_because_of_receipt: Boolean?,
    cart_expires: Date?,
    cart_id: String?,
    cart_position_id: Long?,
    created: Date?,
    custom_price_input: BigDecimal?,
    event_date_from: String?,
    event_date_to: String?,
    gift_card_id: Long?,
    gift_card_secret: String?,
    is_bundled: Boolean?,
    item_id: Long?,
    listed_price: BigDecimal?,
    positionid: Long?,
    price: BigDecimal?,
    price_after_voucher: BigDecimal?,
    price_calculated_from_net: Boolean?,
    receipt: Long?,
    remote_error: String?,
    requested_valid_from: String?,
    sale_text: String?,
    seat_guid: String?,
    seat_name: String?,
    secret: String?,
    subevent_id: Long?,
    subevent_text: String?,
    tax_rate: BigDecimal?,
    tax_rule: Long?,
    tax_value: BigDecimal?,
    tax_code: String?,
    type: String?,
    use_reusable_medium: Long?,
    variation_id: Long?,
    voucher_code: String?,
    line_price_gross: BigDecimal?,
    discount_id: Long?,
    manual_discount_percent: BigDecimal?,
  ) -> T): Query<T> = SelectLinesForReceiptIdQuery(receipt_id) { cursor ->
    mapper(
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
      cursor.getString(12)?.let { ReceiptLineAdapter.cart_expiresAdapter.decode(it) },
      cursor.getString(13),
      cursor.getLong(14),
      cursor.getString(15)?.let { ReceiptLineAdapter.createdAdapter.decode(it) },
      cursor.getDouble(16)?.let { ReceiptLineAdapter.custom_price_inputAdapter.decode(it) },
      cursor.getString(17),
      cursor.getString(18),
      cursor.getLong(19),
      cursor.getString(20),
      cursor.getBoolean(21),
      cursor.getLong(22),
      cursor.getDouble(23)?.let { ReceiptLineAdapter.listed_priceAdapter.decode(it) },
      cursor.getLong(24),
      cursor.getDouble(25)?.let { ReceiptLineAdapter.priceAdapter.decode(it) },
      cursor.getDouble(26)?.let { ReceiptLineAdapter.price_after_voucherAdapter.decode(it) },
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
      cursor.getDouble(37)?.let { ReceiptLineAdapter.tax_rateAdapter.decode(it) },
      cursor.getLong(38),
      cursor.getDouble(39)?.let { ReceiptLineAdapter.tax_valueAdapter.decode(it) },
      cursor.getString(40),
      cursor.getString(41),
      cursor.getLong(42),
      cursor.getLong(43),
      cursor.getString(44),
      cursor.getDouble(45)?.let { ReceiptLineAdapter.line_price_grossAdapter.decode(it) },
      cursor.getLong(46),
      cursor.getDouble(47)?.let { ReceiptLineAdapter.manual_discount_percentAdapter.decode(it) },
    )
  }

  /**
   * Builds a ReceiptLine from all 48 column values, passed in the order the mapper receives them.
   * The ReceiptLine parameters must match this order position by position, because most
   * neighbouring fields share a type and a swap would still compile.
   */
  public fun selectLinesForReceiptId(receipt_id: Long?): Query<ReceiptLine> =
      selectLinesForReceiptId(receipt_id) { id, addon_to, answers, attendee_city, attendee_company,
          attendee_country, attendee_email, attendee_name, attendee_street, attendee_zipcode,
          canceled, canceled_because_of_receipt, cart_expires, cart_id, cart_position_id, created,
          custom_price_input, event_date_from, event_date_to, gift_card_id, gift_card_secret,
          is_bundled, item_id, listed_price, positionid, price, price_after_voucher,
          price_calculated_from_net, receipt, remote_error, requested_valid_from, sale_text,
          seat_guid, seat_name, secret, subevent_id, subevent_text, tax_rate, tax_rule, tax_value,
          tax_code, type, use_reusable_medium, variation_id, voucher_code, line_price_gross,
          discount_id, manual_discount_percent ->
    ReceiptLine(
      id,
      addon_to,
      answers,
      attendee_city,
      attendee_company,
      attendee_country,
      attendee_email,
      attendee_name,
      attendee_street,
      attendee_zipcode,
      canceled,
      canceled_because_of_receipt,
      cart_expires,
      cart_id,
      cart_position_id,
      created,
      custom_price_input,
      event_date_from,
      event_date_to,
      gift_card_id,
      gift_card_secret,
      is_bundled,
      item_id,
      listed_price,
      positionid,
      price,
      price_after_voucher,
      price_calculated_from_net,
      receipt,
      remote_error,
      requested_valid_from,
      sale_text,
      seat_guid,
      seat_name,
      secret,
      subevent_id,
      subevent_text,
      tax_rate,
      tax_rule,
      tax_value,
      tax_code,
      type,
      use_reusable_medium,
      variation_id,
      voucher_code,
      line_price_gross,
      discount_id,
      manual_discount_percent
    )
  }

  /**
   * Uses the same columns and decoding as selectLinesForReceiptId, limited to lines with canceled
   * = 0. Lines canceled by cancel, cancelAddons, cancelAllForReceiptId or cancelWithError drop
   * out. A live query runs again after those updates because each one emits the ReceiptLine table.
   */
  public fun <T : Any> selectNotCanceledForReceiptId(receipt_id: Long?, mapper: (
    id: Long,
    addon_to: Long?,
    answers: String?,
    attendee_city: String?,
    attendee_company: String?,
    attendee_country: String?,
    attendee_email: String?,
    attendee_name: String?,
    attendee_street: String?,
    attendee_zipcode: String?,
    canceled: Boolean,
    canceled_because_of_receipt: Boolean?,
    cart_expires: Date?,
    cart_id: String?,
    cart_position_id: Long?,
    created: Date?,
    custom_price_input: BigDecimal?,
    event_date_from: String?,
    event_date_to: String?,
    gift_card_id: Long?,
    gift_card_secret: String?,
    is_bundled: Boolean?,
    item_id: Long?,
    listed_price: BigDecimal?,
    positionid: Long?,
    price: BigDecimal?,
    price_after_voucher: BigDecimal?,
    price_calculated_from_net: Boolean?,
    receipt: Long?,
    remote_error: String?,
    requested_valid_from: String?,
    sale_text: String?,
    seat_guid: String?,
    seat_name: String?,
    secret: String?,
    subevent_id: Long?,
    subevent_text: String?,
    tax_rate: BigDecimal?,
    tax_rule: Long?,
    tax_value: BigDecimal?,
    tax_code: String?,
    type: String?,
    use_reusable_medium: Long?,
    variation_id: Long?,
    voucher_code: String?,
    line_price_gross: BigDecimal?,
    discount_id: Long?,
    manual_discount_percent: BigDecimal?,
  ) -> T): Query<T> = SelectNotCanceledForReceiptIdQuery(receipt_id) { cursor ->
    mapper(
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
      cursor.getString(12)?.let { ReceiptLineAdapter.cart_expiresAdapter.decode(it) },
      cursor.getString(13),
      cursor.getLong(14),
      cursor.getString(15)?.let { ReceiptLineAdapter.createdAdapter.decode(it) },
      cursor.getDouble(16)?.let { ReceiptLineAdapter.custom_price_inputAdapter.decode(it) },
      cursor.getString(17),
      cursor.getString(18),
      cursor.getLong(19),
      cursor.getString(20),
      cursor.getBoolean(21),
      cursor.getLong(22),
      cursor.getDouble(23)?.let { ReceiptLineAdapter.listed_priceAdapter.decode(it) },
      cursor.getLong(24),
      cursor.getDouble(25)?.let { ReceiptLineAdapter.priceAdapter.decode(it) },
      cursor.getDouble(26)?.let { ReceiptLineAdapter.price_after_voucherAdapter.decode(it) },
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
      cursor.getDouble(37)?.let { ReceiptLineAdapter.tax_rateAdapter.decode(it) },
      cursor.getLong(38),
      cursor.getDouble(39)?.let { ReceiptLineAdapter.tax_valueAdapter.decode(it) },
      cursor.getString(40),
      cursor.getString(41),
      cursor.getLong(42),
      cursor.getLong(43),
      cursor.getString(44),
      cursor.getDouble(45)?.let { ReceiptLineAdapter.line_price_grossAdapter.decode(it) },
      cursor.getLong(46),
      cursor.getDouble(47)?.let { ReceiptLineAdapter.manual_discount_percentAdapter.decode(it) },
    )
  }

  /**
   * Maps the active lines into ReceiptLine. An empty list means either that the receipt has no
   * active line or that no line carries this receipt_id; the query cannot tell these cases apart.
   */
  public fun selectNotCanceledForReceiptId(receipt_id: Long?): Query<ReceiptLine> =
      selectNotCanceledForReceiptId(receipt_id) { id, addon_to, answers, attendee_city,
          attendee_company, attendee_country, attendee_email, attendee_name, attendee_street,
          attendee_zipcode, canceled, canceled_because_of_receipt, cart_expires, cart_id,
          cart_position_id, created, custom_price_input, event_date_from, event_date_to,
          gift_card_id, gift_card_secret, is_bundled, item_id, listed_price, positionid, price,
          price_after_voucher, price_calculated_from_net, receipt, remote_error,
          requested_valid_from, sale_text, seat_guid, seat_name, secret, subevent_id,
          subevent_text, tax_rate, tax_rule, tax_value, tax_code, type, use_reusable_medium,
          variation_id, voucher_code, line_price_gross, discount_id, manual_discount_percent ->
    ReceiptLine(
      id,
      addon_to,
      answers,
      attendee_city,
      attendee_company,
      attendee_country,
      attendee_email,
      attendee_name,
      attendee_street,
      attendee_zipcode,
      canceled,
      canceled_because_of_receipt,
      cart_expires,
      cart_id,
      cart_position_id,
      created,
      custom_price_input,
      event_date_from,
      event_date_to,
      gift_card_id,
      gift_card_secret,
      is_bundled,
      item_id,
      listed_price,
      positionid,
      price,
      price_after_voucher,
      price_calculated_from_net,
      receipt,
      remote_error,
      requested_valid_from,
      sale_text,
      seat_guid,
      seat_name,
      secret,
      subevent_id,
      subevent_text,
      tax_rate,
      tax_rule,
      tax_value,
      tax_code,
      type,
      use_reusable_medium,
      variation_id,
      voucher_code,
      line_price_gross,
      discount_id,
      manual_discount_percent
    )
  }

  /**
   * Filters the lines of one receipt by a set of type strings, canceled lines included. The
   * collection becomes one placeholder per element in the IN list, so its size changes the SQL
   * text. Example: receipt_id 7 with types PRODUCT_SALE and GIFTCARD_SALE binds 7 at index 0 and
   * the two strings at indexes 1 and 2, three parameters in all.
   */
  public fun <T : Any> selectForReceiptIdByTypes(
    receipt_id: Long?,
    type: Collection<String>,
    mapper: (
      id: Long,
      addon_to: Long?,
      answers: String?,
      attendee_city: String?,
      attendee_company: String?,
      attendee_country: String?,
      attendee_email: String?,
      attendee_name: String?,
      attendee_street: String?,
      attendee_zipcode: String?,
      canceled: Boolean,
      canceled_because_of_receipt: Boolean?,
      cart_expires: Date?,
      cart_id: String?,
      cart_position_id: Long?,
      created: Date?,
      custom_price_input: BigDecimal?,
      event_date_from: String?,
      event_date_to: String?,
      gift_card_id: Long?,
      gift_card_secret: String?,
      is_bundled: Boolean?,
      item_id: Long?,
      listed_price: BigDecimal?,
      positionid: Long?,
      price: BigDecimal?,
      price_after_voucher: BigDecimal?,
      price_calculated_from_net: Boolean?,
      receipt: Long?,
      remote_error: String?,
      requested_valid_from: String?,
      sale_text: String?,
      seat_guid: String?,
      seat_name: String?,
      secret: String?,
      subevent_id: Long?,
      subevent_text: String?,
      tax_rate: BigDecimal?,
      tax_rule: Long?,
      tax_value: BigDecimal?,
      tax_code: String?,
      type: String?,
      use_reusable_medium: Long?,
      variation_id: Long?,
      voucher_code: String?,
      line_price_gross: BigDecimal?,
      discount_id: Long?,
      manual_discount_percent: BigDecimal?,
    ) -> T,
  ): Query<T> = SelectForReceiptIdByTypesQuery(receipt_id, type) { cursor ->
    mapper(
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
      cursor.getString(12)?.let { ReceiptLineAdapter.cart_expiresAdapter.decode(it) },
      cursor.getString(13),
      cursor.getLong(14),
      cursor.getString(15)?.let { ReceiptLineAdapter.createdAdapter.decode(it) },
      cursor.getDouble(16)?.let { ReceiptLineAdapter.custom_price_inputAdapter.decode(it) },
      cursor.getString(17),
      cursor.getString(18),
      cursor.getLong(19),
      cursor.getString(20),
      cursor.getBoolean(21),
      cursor.getLong(22),
      cursor.getDouble(23)?.let { ReceiptLineAdapter.listed_priceAdapter.decode(it) },
      cursor.getLong(24),
      cursor.getDouble(25)?.let { ReceiptLineAdapter.priceAdapter.decode(it) },
      cursor.getDouble(26)?.let { ReceiptLineAdapter.price_after_voucherAdapter.decode(it) },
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
      cursor.getDouble(37)?.let { ReceiptLineAdapter.tax_rateAdapter.decode(it) },
      cursor.getLong(38),
      cursor.getDouble(39)?.let { ReceiptLineAdapter.tax_valueAdapter.decode(it) },
      cursor.getString(40),
      cursor.getString(41),
      cursor.getLong(42),
      cursor.getLong(43),
      cursor.getString(44),
      cursor.getDouble(45)?.let { ReceiptLineAdapter.line_price_grossAdapter.decode(it) },
      cursor.getLong(46),
      cursor.getDouble(47)?.let { ReceiptLineAdapter.manual_discount_percentAdapter.decode(it) },
    )
  }

  /**
   * Inside the lambda, type is the row's column value and hides the collection argument of the
   * same name, so ReceiptLine receives the line's own type string and not the filter set.
   */
  public fun selectForReceiptIdByTypes(receipt_id: Long?, type: Collection<String>):
      Query<ReceiptLine> = selectForReceiptIdByTypes(receipt_id, type) { id, addon_to, answers,
      attendee_city, attendee_company, attendee_country, attendee_email, attendee_name,
      attendee_street, attendee_zipcode, canceled, canceled_because_of_receipt, cart_expires,
      cart_id, cart_position_id, created, custom_price_input, event_date_from, event_date_to,
      gift_card_id, gift_card_secret, is_bundled, item_id, listed_price, positionid, price,
      price_after_voucher, price_calculated_from_net, receipt, remote_error, requested_valid_from,
      sale_text, seat_guid, seat_name, secret, subevent_id, subevent_text, tax_rate, tax_rule,
      tax_value, tax_code, type, use_reusable_medium, variation_id, voucher_code, line_price_gross,
      discount_id, manual_discount_percent ->
    ReceiptLine(
      id,
      addon_to,
      answers,
      attendee_city,
      attendee_company,
      attendee_country,
      attendee_email,
      attendee_name,
      attendee_street,
      attendee_zipcode,
      canceled,
      canceled_because_of_receipt,
      cart_expires,
      cart_id,
      cart_position_id,
      created,
      custom_price_input,
      event_date_from,
      event_date_to,
      gift_card_id,
      gift_card_secret,
      is_bundled,
      item_id,
      listed_price,
      positionid,
      price,
      price_after_voucher,
      price_calculated_from_net,
      receipt,
      remote_error,
      requested_valid_from,
      sale_text,
      seat_guid,
      seat_name,
      secret,
      subevent_id,
      subevent_text,
      tax_rate,
      tax_rule,
      tax_value,
      tax_code,
      type,
      use_reusable_medium,
      variation_id,
      voucher_code,
      line_price_gross,
      discount_id,
      manual_discount_percent
    )
  }

  /**
   * Returns the lines of a receipt whose addon_to equals addon_to_id, canceled ones included. A
   * null addon_to_id turns the clause into addon_to IS NULL, which selects the lines with no
   * addon_to value rather than no lines. receipt_id is bound first and addon_to_id second,
   * matching their order in the WHERE clause.
   */
  public fun <T : Any> selectAddons(
    receipt_id: Long?,
    addon_to_id: Long?,
    mapper: (
      id: Long,
      addon_to: Long?,
      answers: String?,
      attendee_city: String?,
      attendee_company: String?,
      attendee_country: String?,
      attendee_email: String?,
      attendee_name: String?,
      attendee_street: String?,
      attendee_zipcode: String?,
      canceled: Boolean,
      canceled_because_of_receipt: Boolean?,
      cart_expires: Date?,
      cart_id: String?,
      cart_position_id: Long?,
      created: Date?,
      custom_price_input: BigDecimal?,
      event_date_from: String?,
      event_date_to: String?,
      gift_card_id: Long?,
      gift_card_secret: String?,
      is_bundled: Boolean?,
      item_id: Long?,
      listed_price: BigDecimal?,
      positionid: Long?,
      price: BigDecimal?,
      price_after_voucher: BigDecimal?,
      price_calculated_from_net: Boolean?,
      receipt: Long?,
      remote_error: String?,
      requested_valid_from: String?,
      sale_text: String?,
      seat_guid: String?,
      seat_name: String?,
      secret: String?,
      subevent_id: Long?,
      subevent_text: String?,
      tax_rate: BigDecimal?,
      tax_rule: Long?,
      tax_value: BigDecimal?,
      tax_code: String?,
      type: String?,
      use_reusable_medium: Long?,
      variation_id: Long?,
      voucher_code: String?,
      line_price_gross: BigDecimal?,
      discount_id: Long?,
      manual_discount_percent: BigDecimal?,
    ) -> T,
  ): Query<T> = SelectAddonsQuery(receipt_id, addon_to_id) { cursor ->
    mapper(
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
      cursor.getString(12)?.let { ReceiptLineAdapter.cart_expiresAdapter.decode(it) },
      cursor.getString(13),
      cursor.getLong(14),
      cursor.getString(15)?.let { ReceiptLineAdapter.createdAdapter.decode(it) },
      cursor.getDouble(16)?.let { ReceiptLineAdapter.custom_price_inputAdapter.decode(it) },
      cursor.getString(17),
      cursor.getString(18),
      cursor.getLong(19),
      cursor.getString(20),
      cursor.getBoolean(21),
      cursor.getLong(22),
      cursor.getDouble(23)?.let { ReceiptLineAdapter.listed_priceAdapter.decode(it) },
      cursor.getLong(24),
      cursor.getDouble(25)?.let { ReceiptLineAdapter.priceAdapter.decode(it) },
      cursor.getDouble(26)?.let { ReceiptLineAdapter.price_after_voucherAdapter.decode(it) },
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
      cursor.getDouble(37)?.let { ReceiptLineAdapter.tax_rateAdapter.decode(it) },
      cursor.getLong(38),
      cursor.getDouble(39)?.let { ReceiptLineAdapter.tax_valueAdapter.decode(it) },
      cursor.getString(40),
      cursor.getString(41),
      cursor.getLong(42),
      cursor.getLong(43),
      cursor.getString(44),
      cursor.getDouble(45)?.let { ReceiptLineAdapter.line_price_grossAdapter.decode(it) },
      cursor.getLong(46),
      cursor.getDouble(47)?.let { ReceiptLineAdapter.manual_discount_percentAdapter.decode(it) },
    )
  }

  /**
   * Maps selectAddons rows into ReceiptLine. cancelAddons uses the same receipt and addon_to
   * filter, so for equal arguments it cancels exactly the lines this query returns.
   */
  public fun selectAddons(receipt_id: Long?, addon_to_id: Long?): Query<ReceiptLine> =
      selectAddons(receipt_id, addon_to_id) { id, addon_to, answers, attendee_city, attendee_company,
      attendee_country, attendee_email, attendee_name, attendee_street, attendee_zipcode, canceled,
      canceled_because_of_receipt, cart_expires, cart_id, cart_position_id, created,
      custom_price_input, event_date_from, event_date_to, gift_card_id, gift_card_secret,
      is_bundled, item_id, listed_price, positionid, price, price_after_voucher,
      price_calculated_from_net, receipt, remote_error, requested_valid_from, sale_text, seat_guid,
      seat_name, secret, subevent_id, subevent_text, tax_rate, tax_rule, tax_value, tax_code, type,
      use_reusable_medium, variation_id, voucher_code, line_price_gross, discount_id,
      manual_discount_percent ->
    ReceiptLine(
      id,
      addon_to,
      answers,
      attendee_city,
      attendee_company,
      attendee_country,
      attendee_email,
      attendee_name,
      attendee_street,
      attendee_zipcode,
      canceled,
      canceled_because_of_receipt,
      cart_expires,
      cart_id,
      cart_position_id,
      created,
      custom_price_input,
      event_date_from,
      event_date_to,
      gift_card_id,
      gift_card_secret,
      is_bundled,
      item_id,
      listed_price,
      positionid,
      price,
      price_after_voucher,
      price_calculated_from_net,
      receipt,
      remote_error,
      requested_valid_from,
      sale_text,
      seat_guid,
      seat_name,
      secret,
      subevent_id,
      subevent_text,
      tax_rate,
      tax_rule,
      tax_value,
      tax_code,
      type,
      use_reusable_medium,
      variation_id,
      voucher_code,
      line_price_gross,
      discount_id,
      manual_discount_percent
    )
  }

  /**
   * COUNT(*) always yields exactly one row holding a number, 0 when nothing matches, so the !! on
   * column 0 cannot fail. Canceled lines are counted as well.
   */
  public fun countReceiptLinesForReceiptId(receipt_id: Long?): Query<Long> = CountReceiptLinesForReceiptIdQuery(receipt_id) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Counts only lines with canceled = 0. Subtracting this from countReceiptLinesForReceiptId gives
   * the number of canceled lines. Example: three lines with one canceled give 3 there and 2 here.
   */
  public fun countNotCancelledForReceipt(receipt_id: Long?): Query<Long> = CountNotCancelledForReceiptQuery(receipt_id) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Returns the highest positionid among all lines of a receipt, canceled ones included. MAX over
   * no rows, or over rows whose positionid is all NULL, gives NULL, so the mapper must accept
   * null. Example: positionids 1, 2 and a canceled 3 give 3.
   */
  public fun <T : Any> selectMaxPositionId(receipt_id: Long?, mapper: (positionid: Long?) -> T):
      Query<T> = SelectMaxPositionIdQuery(receipt_id) { cursor ->
    mapper(
      cursor.getLong(0)
    )
  }

  /**
   * Wraps the maximum in SelectMaxPositionId. The query still returns one row for a receipt
   * without lines, and that row holds a null value.
   */
  public fun selectMaxPositionId(receipt_id: Long?): Query<SelectMaxPositionId> =
      selectMaxPositionId(receipt_id, ::SelectMaxPositionId)

  /**
   * Looks up lines by positionid within one receipt. positionid is bound at index 0 and receipt_id
   * at index 1, following the WHERE clause. The query does not limit itself to one row, so the
   * result is a list that may hold several lines, canceled ones included.
   */
  public fun <T : Any> selectByPositionId(
    positionid: Long?,
    receipt_id: Long?,
    mapper: (
      id: Long,
      addon_to: Long?,
      answers: String?,
      attendee_city: String?,
      attendee_company: String?,
      attendee_country: String?,
      attendee_email: String?,
      attendee_name: String?,
      attendee_street: String?,
      attendee_zipcode: String?,
      canceled: Boolean,
      canceled_because_of_receipt: Boolean?,
      cart_expires: Date?,
      cart_id: String?,
      cart_position_id: Long?,
      created: Date?,
      custom_price_input: BigDecimal?,
      event_date_from: String?,
      event_date_to: String?,
      gift_card_id: Long?,
      gift_card_secret: String?,
      is_bundled: Boolean?,
      item_id: Long?,
      listed_price: BigDecimal?,
      positionid: Long?,
      price: BigDecimal?,
      price_after_voucher: BigDecimal?,
      price_calculated_from_net: Boolean?,
      receipt: Long?,
      remote_error: String?,
      requested_valid_from: String?,
      sale_text: String?,
      seat_guid: String?,
      seat_name: String?,
      secret: String?,
      subevent_id: Long?,
      subevent_text: String?,
      tax_rate: BigDecimal?,
      tax_rule: Long?,
      tax_value: BigDecimal?,
      tax_code: String?,
      type: String?,
      use_reusable_medium: Long?,
      variation_id: Long?,
      voucher_code: String?,
      line_price_gross: BigDecimal?,
      discount_id: Long?,
      manual_discount_percent: BigDecimal?,
    ) -> T,
  ): Query<T> = SelectByPositionIdQuery(positionid, receipt_id) { cursor ->
    mapper(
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
      cursor.getString(12)?.let { ReceiptLineAdapter.cart_expiresAdapter.decode(it) },
      cursor.getString(13),
      cursor.getLong(14),
      cursor.getString(15)?.let { ReceiptLineAdapter.createdAdapter.decode(it) },
      cursor.getDouble(16)?.let { ReceiptLineAdapter.custom_price_inputAdapter.decode(it) },
      cursor.getString(17),
      cursor.getString(18),
      cursor.getLong(19),
      cursor.getString(20),
      cursor.getBoolean(21),
      cursor.getLong(22),
      cursor.getDouble(23)?.let { ReceiptLineAdapter.listed_priceAdapter.decode(it) },
      cursor.getLong(24),
      cursor.getDouble(25)?.let { ReceiptLineAdapter.priceAdapter.decode(it) },
      cursor.getDouble(26)?.let { ReceiptLineAdapter.price_after_voucherAdapter.decode(it) },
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
      cursor.getDouble(37)?.let { ReceiptLineAdapter.tax_rateAdapter.decode(it) },
      cursor.getLong(38),
      cursor.getDouble(39)?.let { ReceiptLineAdapter.tax_valueAdapter.decode(it) },
      cursor.getString(40),
      cursor.getString(41),
      cursor.getLong(42),
      cursor.getLong(43),
      cursor.getString(44),
      cursor.getDouble(45)?.let { ReceiptLineAdapter.line_price_grossAdapter.decode(it) },
      cursor.getLong(46),
      cursor.getDouble(47)?.let { ReceiptLineAdapter.manual_discount_percentAdapter.decode(it) },
    )
  }

  /**
   * The row's positionid arrives as positionid_ so it does not hide the positionid argument.
   * ReceiptLine receives the row's value, which equals the argument unless the argument was null.
   */
  public fun selectByPositionId(positionid: Long?, receipt_id: Long?): Query<ReceiptLine> =
      selectByPositionId(positionid, receipt_id) { id, addon_to, answers, attendee_city,
      attendee_company, attendee_country, attendee_email, attendee_name, attendee_street,
      attendee_zipcode, canceled, canceled_because_of_receipt, cart_expires, cart_id,
      cart_position_id, created, custom_price_input, event_date_from, event_date_to, gift_card_id,
      gift_card_secret, is_bundled, item_id, listed_price, positionid_, price, price_after_voucher,
      price_calculated_from_net, receipt, remote_error, requested_valid_from, sale_text, seat_guid,
      seat_name, secret, subevent_id, subevent_text, tax_rate, tax_rule, tax_value, tax_code, type,
      use_reusable_medium, variation_id, voucher_code, line_price_gross, discount_id,
      manual_discount_percent ->
    ReceiptLine(
      id,
      addon_to,
      answers,
      attendee_city,
      attendee_company,
      attendee_country,
      attendee_email,
      attendee_name,
      attendee_street,
      attendee_zipcode,
      canceled,
      canceled_because_of_receipt,
      cart_expires,
      cart_id,
      cart_position_id,
      created,
      custom_price_input,
      event_date_from,
      event_date_to,
      gift_card_id,
      gift_card_secret,
      is_bundled,
      item_id,
      listed_price,
      positionid_,
      price,
      price_after_voucher,
      price_calculated_from_net,
      receipt,
      remote_error,
      requested_valid_from,
      sale_text,
      seat_guid,
      seat_name,
      secret,
      subevent_id,
      subevent_text,
      tax_rate,
      tax_rule,
      tax_value,
      tax_code,
      type,
      use_reusable_medium,
      variation_id,
      voucher_code,
      line_price_gross,
      discount_id,
      manual_discount_percent
    )
  }

  /**
   * Sums price over all not-canceled lines of non-training receipts, across every closing and
   * whether the receipt is open or not. The join is LEFT, but Receipt.training = 0 is NULL for a
   * line without a matching Receipt row, so such lines are left out just as with an inner join.
   * Because the query takes no parameters it uses the Query factory instead of a private class.
   */
  public fun <T : Any> selectRevenueSum(mapper: (sum: Double?) -> T): Query<T> {
    // The table list makes a live query run again when either ReceiptLine or Receipt is notified.
    // The file name and label identify the query in its description, and the SQL text is fixed
    // because no argument changes it.
    return Query(-1706185325, arrayOf("ReceiptLine", "Receipt"), driver,
        "PosReceiptLine.sq", "selectRevenueSum", """
        |SELECT SUM(ReceiptLine.price) AS sum
        |FROM ReceiptLine
        |LEFT JOIN Receipt ON ReceiptLine.receipt = Receipt.id
        |WHERE Receipt.training = 0 AND ReceiptLine.canceled = 0
        """.trimMargin()) { cursor ->
      mapper(
        cursor.getDouble(0)
      )
    }
  }

  /**
   * Wraps the revenue sum. The sum is null when no line qualifies, not zero.
   */
  public fun selectRevenueSum(): Query<SelectRevenueSum> = selectRevenueSum(::SelectRevenueSum)

  /**
   * Sums the prices of not-canceled lines on closed cash receipts (open = 0) for one training flag
   * and one closing. Both arguments may be null, and each null switches its clause to IS. Example:
   * training false with closing null selects closed cash receipts whose closing column is NULL,
   * which is a different set from the receipts of any numbered closing.
   */
  public fun <T : Any> selectAmountInDrawer(
    training: Boolean?,
    closing: Long?,
    mapper: (sum: Double?) -> T,
  ): Query<T> = SelectAmountInDrawerQuery(training, closing) { cursor ->
    mapper(
      cursor.getDouble(0)
    )
  }

  /**
   * Wraps the drawer sum in SelectAmountInDrawer. The value is null when no line matches.
   */
  public fun selectAmountInDrawer(training: Boolean?, closing: Long?): Query<SelectAmountInDrawer>
      = selectAmountInDrawer(training, closing, ::SelectAmountInDrawer)

  /**
   * Finds not-canceled PRODUCT_SALE and GIFTCARD_SALE lines on open receipts that were created
   * before the given moment and have neither a cart_id nor a remote_error. The cutoff is encoded
   * with createdAdapter and compared with < against the stored column, so the ordering follows the
   * encoded values. A null cutoff binds NULL, created < NULL is never true, and the result is
   * empty.
   */
  public fun <T : Any> selectTimedOut(created: Date?, mapper: (
    id: Long,
    addon_to: Long?,
    answers: String?,
    attendee_city: String?,
    attendee_company: String?,
    attendee_country: String?,
    attendee_email: String?,
    attendee_name: String?,
    attendee_street: String?,
    attendee_zipcode: String?,
    canceled: Boolean,
    canceled_because_of_receipt: Boolean?,
    cart_expires: Date?,
    cart_id: String?,
    cart_position_id: Long?,
    created: Date?,
    custom_price_input: BigDecimal?,
    event_date_from: String?,
    event_date_to: String?,
    gift_card_id: Long?,
    gift_card_secret: String?,
    is_bundled: Boolean?,
    item_id: Long?,
    listed_price: BigDecimal?,
    positionid: Long?,
    price: BigDecimal?,
    price_after_voucher: BigDecimal?,
    price_calculated_from_net: Boolean?,
    receipt: Long?,
    remote_error: String?,
    requested_valid_from: String?,
    sale_text: String?,
    seat_guid: String?,
    seat_name: String?,
    secret: String?,
    subevent_id: Long?,
    subevent_text: String?,
    tax_rate: BigDecimal?,
    tax_rule: Long?,
    tax_value: BigDecimal?,
    tax_code: String?,
    type: String?,
    use_reusable_medium: Long?,
    variation_id: Long?,
    voucher_code: String?,
    line_price_gross: BigDecimal?,
    discount_id: Long?,
    manual_discount_percent: BigDecimal?,
  ) -> T): Query<T> = SelectTimedOutQuery(created) { cursor ->
    mapper(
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
      cursor.getString(12)?.let { ReceiptLineAdapter.cart_expiresAdapter.decode(it) },
      cursor.getString(13),
      cursor.getLong(14),
      cursor.getString(15)?.let { ReceiptLineAdapter.createdAdapter.decode(it) },
      cursor.getDouble(16)?.let { ReceiptLineAdapter.custom_price_inputAdapter.decode(it) },
      cursor.getString(17),
      cursor.getString(18),
      cursor.getLong(19),
      cursor.getString(20),
      cursor.getBoolean(21),
      cursor.getLong(22),
      cursor.getDouble(23)?.let { ReceiptLineAdapter.listed_priceAdapter.decode(it) },
      cursor.getLong(24),
      cursor.getDouble(25)?.let { ReceiptLineAdapter.priceAdapter.decode(it) },
      cursor.getDouble(26)?.let { ReceiptLineAdapter.price_after_voucherAdapter.decode(it) },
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
      cursor.getDouble(37)?.let { ReceiptLineAdapter.tax_rateAdapter.decode(it) },
      cursor.getLong(38),
      cursor.getDouble(39)?.let { ReceiptLineAdapter.tax_valueAdapter.decode(it) },
      cursor.getString(40),
      cursor.getString(41),
      cursor.getLong(42),
      cursor.getLong(43),
      cursor.getString(44),
      cursor.getDouble(45)?.let { ReceiptLineAdapter.line_price_grossAdapter.decode(it) },
      cursor.getLong(46),
      cursor.getDouble(47)?.let { ReceiptLineAdapter.manual_discount_percentAdapter.decode(it) },
    )
  }

  /**
   * The row's creation date arrives as created_ so it stays apart from the cutoff argument.
   * ReceiptLine receives the line's own date, not the cutoff.
   */
  public fun selectTimedOut(created: Date?): Query<ReceiptLine> = selectTimedOut(created) { id,
      addon_to, answers, attendee_city, attendee_company, attendee_country, attendee_email,
      attendee_name, attendee_street, attendee_zipcode, canceled, canceled_because_of_receipt,
      cart_expires, cart_id, cart_position_id, created_, custom_price_input, event_date_from,
      event_date_to, gift_card_id, gift_card_secret, is_bundled, item_id, listed_price, positionid,
      price, price_after_voucher, price_calculated_from_net, receipt, remote_error,
      requested_valid_from, sale_text, seat_guid, seat_name, secret, subevent_id, subevent_text,
      tax_rate, tax_rule, tax_value, tax_code, type, use_reusable_medium, variation_id,
      voucher_code, line_price_gross, discount_id, manual_discount_percent ->
    ReceiptLine(
      id,
      addon_to,
      answers,
      attendee_city,
      attendee_company,
      attendee_country,
      attendee_email,
      attendee_name,
      attendee_street,
      attendee_zipcode,
      canceled,
      canceled_because_of_receipt,
      cart_expires,
      cart_id,
      cart_position_id,
      created_,
      custom_price_input,
      event_date_from,
      event_date_to,
      gift_card_id,
      gift_card_secret,
      is_bundled,
      item_id,
      listed_price,
      positionid,
      price,
      price_after_voucher,
      price_calculated_from_net,
      receipt,
      remote_error,
      requested_valid_from,
      sale_text,
      seat_guid,
      seat_name,
      secret,
      subevent_id,
      subevent_text,
      tax_rate,
      tax_rule,
      tax_value,
      tax_code,
      type,
      use_reusable_medium,
      variation_id,
      voucher_code,
      line_price_gross,
      discount_id,
      manual_discount_percent
    )
  }

  /**
   * Sums line prices on closed, non-training receipts of one closing. It leaves out canceled lines
   * and the eight change and cash movement types listed in SelectPaymentsSumQuery, and it does not
   * restrict the payment type.
   */
  public fun <T : Any> selectPaymentsSum(closing_id: Long?, mapper: (sum: Double?) -> T): Query<T> =
      SelectPaymentsSumQuery(closing_id) { cursor ->
    mapper(
      cursor.getDouble(0)
    )
  }

  /**
   * Returns SelectPaymentsSum, whose sum is null when the closing has no qualifying line.
   */
  public fun selectPaymentsSum(closing_id: Long?): Query<SelectPaymentsSum> =
      selectPaymentsSum(closing_id, ::SelectPaymentsSum)

  /**
   * Applies the same filter as selectPaymentsSum and adds payment_type = 'cash'. Example: a 30.0
   * cash sale and a 20.0 card sale in one closing give 50.0 there and 30.0 here.
   */
  public fun <T : Any> selectCashPaymentsSum(closing_id: Long?, mapper: (sum: Double?) -> T):
      Query<T> = SelectCashPaymentsSumQuery(closing_id) { cursor ->
    mapper(
      cursor.getDouble(0)
    )
  }

  /**
   * Wraps the cash payment sum. The sum is null for a closing without cash sales.
   */
  public fun selectCashPaymentsSum(closing_id: Long?): Query<SelectCashPaymentsSum> =
      selectCashPaymentsSum(closing_id, ::SelectCashPaymentsSum)

  /**
   * Sums the CHANGE_START lines of cash, non-training receipts in one closing. It does not check
   * Receipt.open, so lines on open receipts count too.
   */
  public fun <T : Any> selectChangeInitialForClosing(closing_id: Long?, mapper: (sum: Double?) ->
      T): Query<T> = SelectChangeInitialForClosingQuery(closing_id) { cursor ->
    mapper(
      cursor.getDouble(0)
    )
  }

  /**
   * Wraps the initial change sum. The sum is null when the closing holds no CHANGE_START line.
   */
  public fun selectChangeInitialForClosing(closing_id: Long?): Query<SelectChangeInitialForClosing>
      = selectChangeInitialForClosing(closing_id, ::SelectChangeInitialForClosing)

  /**
   * Sums the CHANGE_IN, CASH_PRIVATE_IN and CASH_OTHER_IN lines of cash, non-training receipts in
   * one closing, skipping canceled lines. Example: 50.0 CHANGE_IN and 20.0 CASH_OTHER_IN give
   * 70.0.
   */
  public fun <T : Any> selectChangeInForClosing(closing_id: Long?, mapper: (sum: Double?) -> T):
      Query<T> = SelectChangeInForClosingQuery(closing_id) { cursor ->
    mapper(
      cursor.getDouble(0)
    )
  }

  /**
   * Wraps the incoming cash movement sum. The sum is null when there is none.
   */
  public fun selectChangeInForClosing(closing_id: Long?): Query<SelectChangeInForClosing> =
      selectChangeInForClosing(closing_id, ::SelectChangeInForClosing)

  /**
   * Sums the CHANGE_OUT, CASH_PRIVATE_OUT and CASH_OTHER_OUT lines under the same receipt
   * conditions as selectChangeInForClosing. The result carries the stored sign of each price;
   * nothing here negates it.
   */
  public fun <T : Any> selectChangeOutForClosing(closing_id: Long?, mapper: (sum: Double?) -> T):
      Query<T> = SelectChangeOutForClosingQuery(closing_id) { cursor ->
    mapper(
      cursor.getDouble(0)
    )
  }

  /**
   * Wraps the outgoing cash movement sum. The sum is null when there is none.
   */
  public fun selectChangeOutForClosing(closing_id: Long?): Query<SelectChangeOutForClosing> =
      selectChangeOutForClosing(closing_id, ::SelectChangeOutForClosing)

  /**
   * Sums the CHANGE_DIFF lines of cash, non-training receipts in one closing, with the same cancel
   * and closing filters as the other change sums.
   */
  public fun <T : Any> selectChangeDiffForClosing(closing_id: Long?, mapper: (sum: Double?) -> T):
      Query<T> = SelectChangeDiffForClosingQuery(closing_id) { cursor ->
    mapper(
      cursor.getDouble(0)
    )
  }

  /**
   * Wraps the difference sum. The sum is null when the closing has no CHANGE_DIFF line.
   */
  public fun selectChangeDiffForClosing(closing_id: Long?): Query<SelectChangeDiffForClosing> =
      selectChangeDiffForClosing(closing_id, ::SelectChangeDiffForClosing)

  /**
   * Sums the cash lines of the eight sale, return, gift card and order types listed in
   * SelectCashSaleForClosingQuery for one closing. Like the change sums it ignores Receipt.open.
   */
  public fun <T : Any> selectCashSaleForClosing(closing_id: Long?, mapper: (sum: Double?) -> T):
      Query<T> = SelectCashSaleForClosingQuery(closing_id) { cursor ->
    mapper(
      cursor.getDouble(0)
    )
  }

  /**
   * Wraps the cash sale sum. The sum is null when no such line exists.
   */
  public fun selectCashSaleForClosing(closing_id: Long?): Query<SelectCashSaleForClosing> =
      selectCashSaleForClosing(closing_id, ::SelectCashSaleForClosing)

  /**
   * Returns one aggregate row per distinct combination of event_slug, currency, payment_type,
   * type, tax_rate and tax_code, over active lines of closed, not-canceled receipts. Only tax_rate
   * goes through its adapter; total and total_tax_value stay raw doubles. The !! on currency and
   * line_count relies on COUNT never being NULL and on Receipt.currency holding a value. Example:
   * two 10.0 lines and one 5.0 line sharing all six keys fold into one row with line_count 3 and
   * total 25.0; a different tax_rate on the third line splits it off into a second row.
   */
  public fun <T : Any> selectSumsForClosing(
    training: Boolean,
    closing_id: Long?,
    mapper: (
      event_slug: String?,
      currency: String,
      payment_type: String?,
      type: String?,
      tax_rate: BigDecimal?,
      tax_code: String?,
      line_count: Long,
      total: Double?,
      total_tax_value: Double?,
    ) -> T,
  ): Query<T> = SelectSumsForClosingQuery(training, closing_id) { cursor ->
    mapper(
      cursor.getString(0),
      cursor.getString(1)!!,
      cursor.getString(2),
      cursor.getString(3),
      cursor.getDouble(4)?.let { ReceiptLineAdapter.tax_rateAdapter.decode(it) },
      cursor.getString(5),
      cursor.getLong(6)!!,
      cursor.getDouble(7),
      cursor.getDouble(8)
    )
  }

  /**
   * training is a non-null Boolean here, so the SQL always uses Receipt.training = ? and never the
   * IS form.
   */
  public fun selectSumsForClosing(training: Boolean, closing_id: Long?):
      Query<SelectSumsForClosing> = selectSumsForClosing(training, closing_id,
      ::SelectSumsForClosing)

  /**
   * Uses the same grouping and columns as selectSumsForClosing, but keeps lines where either the
   * receipt or the line itself is canceled, on closed non-training receipts of one closing.
   * Example: an active line on a canceled receipt and a canceled line on an active receipt both
   * count.
   */
  public fun <T : Any> selectCanceledForClosing(
    closing_id: Long?,
    mapper: (
      event_slug: String?,
      currency: String,
      payment_type: String?,
      type: String?,
      tax_rate: BigDecimal?,
      tax_code: String?,
      line_count: Long,
      total: Double?,
      total_tax_value: Double?,
    ) -> T,
  ): Query<T> = SelectCanceledForClosingQuery(closing_id) { cursor ->
    mapper(
      cursor.getString(0),
      cursor.getString(1)!!,
      cursor.getString(2),
      cursor.getString(3),
      cursor.getDouble(4)?.let { ReceiptLineAdapter.tax_rateAdapter.decode(it) },
      cursor.getString(5),
      cursor.getLong(6)!!,
      cursor.getDouble(7),
      cursor.getDouble(8)
    )
  }

  /**
   * Wraps each canceled group in SelectCanceledForClosing, one element per grouping key
   * combination.
   */
  public fun selectCanceledForClosing(closing_id: Long?): Query<SelectCanceledForClosing> =
      selectCanceledForClosing(closing_id, ::SelectCanceledForClosing)

  /**
   * Lists the not-canceled PRODUCT_SALE and GIFTCARD_SALE lines of a receipt whose answers column
   * is NULL and whose item_id is above 0. A NULL item_id fails the > 0 test, so lines without an
   * item never appear. Writing a non-null string with updateAnswers removes a line from this
   * result, and a live query runs again because that update emits ReceiptLine.
   */
  public fun <T : Any> selectUnanswered(receipt_id: Long?, mapper: (
    id: Long,
    addon_to: Long?,
    answers: String?,
    attendee_city: String?,
    attendee_company: String?,
    attendee_country: String?,
    attendee_email: String?,
    attendee_name: String?,
    attendee_street: String?,
    attendee_zipcode: String?,
    canceled: Boolean,
    canceled_because_of_receipt: Boolean?,
    cart_expires: Date?,
    cart_id: String?,
    cart_position_id: Long?,
    created: Date?,
    custom_price_input: BigDecimal?,
    event_date_from: String?,
    event_date_to: String?,
    gift_card_id: Long?,
    gift_card_secret: String?,
    is_bundled: Boolean?,
    item_id: Long?,
    listed_price: BigDecimal?,
    positionid: Long?,
    price: BigDecimal?,
    price_after_voucher: BigDecimal?,
    price_calculated_from_net: Boolean?,
    receipt: Long?,
    remote_error: String?,
    requested_valid_from: String?,
    sale_text: String?,
    seat_guid: String?,
    seat_name: String?,
    secret: String?,
    subevent_id: Long?,
    subevent_text: String?,
    tax_rate: BigDecimal?,
    tax_rule: Long?,
    tax_value: BigDecimal?,
    tax_code: String?,
    type: String?,
    use_reusable_medium: Long?,
    variation_id: Long?,
    voucher_code: String?,
    line_price_gross: BigDecimal?,
    discount_id: Long?,
    manual_discount_percent: BigDecimal?,
  ) -> T): Query<T> = SelectUnansweredQuery(receipt_id) { cursor ->
    mapper(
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
      cursor.getString(12)?.let { ReceiptLineAdapter.cart_expiresAdapter.decode(it) },
      cursor.getString(13),
      cursor.getLong(14),
      cursor.getString(15)?.let { ReceiptLineAdapter.createdAdapter.decode(it) },
      cursor.getDouble(16)?.let { ReceiptLineAdapter.custom_price_inputAdapter.decode(it) },
      cursor.getString(17),
      cursor.getString(18),
      cursor.getLong(19),
      cursor.getString(20),
      cursor.getBoolean(21),
      cursor.getLong(22),
      cursor.getDouble(23)?.let { ReceiptLineAdapter.listed_priceAdapter.decode(it) },
      cursor.getLong(24),
      cursor.getDouble(25)?.let { ReceiptLineAdapter.priceAdapter.decode(it) },
      cursor.getDouble(26)?.let { ReceiptLineAdapter.price_after_voucherAdapter.decode(it) },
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
      cursor.getDouble(37)?.let { ReceiptLineAdapter.tax_rateAdapter.decode(it) },
      cursor.getLong(38),
      cursor.getDouble(39)?.let { ReceiptLineAdapter.tax_valueAdapter.decode(it) },
      cursor.getString(40),
      cursor.getString(41),
      cursor.getLong(42),
      cursor.getLong(43),
      cursor.getString(44),
      cursor.getDouble(45)?.let { ReceiptLineAdapter.line_price_grossAdapter.decode(it) },
      cursor.getLong(46),
      cursor.getDouble(47)?.let { ReceiptLineAdapter.manual_discount_percentAdapter.decode(it) },
    )
  }

  /**
   * Maps the unanswered lines into ReceiptLine. No column shares the name receipt_id, so every row
   * value passes through unrenamed.
   */
  public fun selectUnanswered(receipt_id: Long?): Query<ReceiptLine> = selectUnanswered(receipt_id)
      { id, addon_to, answers, attendee_city, attendee_company, attendee_country, attendee_email,
      attendee_name, attendee_street, attendee_zipcode, canceled, canceled_because_of_receipt,
      cart_expires, cart_id, cart_position_id, created, custom_price_input, event_date_from,
      event_date_to, gift_card_id, gift_card_secret, is_bundled, item_id, listed_price, positionid,
      price, price_after_voucher, price_calculated_from_net, receipt, remote_error,
      requested_valid_from, sale_text, seat_guid, seat_name, secret, subevent_id, subevent_text,
      tax_rate, tax_rule, tax_value, tax_code, type, use_reusable_medium, variation_id,
      voucher_code, line_price_gross, discount_id, manual_discount_percent ->
    ReceiptLine(
      id,
      addon_to,
      answers,
      attendee_city,
      attendee_company,
      attendee_country,
      attendee_email,
      attendee_name,
      attendee_street,
      attendee_zipcode,
      canceled,
      canceled_because_of_receipt,
      cart_expires,
      cart_id,
      cart_position_id,
      created,
      custom_price_input,
      event_date_from,
      event_date_to,
      gift_card_id,
      gift_card_secret,
      is_bundled,
      item_id,
      listed_price,
      positionid,
      price,
      price_after_voucher,
      price_calculated_from_net,
      receipt,
      remote_error,
      requested_valid_from,
      sale_text,
      seat_guid,
      seat_name,
      secret,
      subevent_id,
      subevent_text,
      tax_rate,
      tax_rule,
      tax_value,
      tax_code,
      type,
      use_reusable_medium,
      variation_id,
      voucher_code,
      line_price_gross,
      discount_id,
      manual_discount_percent
    )
  }

  /**
   * Selects the GIFTCARD_REDEMPTION lines of a receipt that carry the given cart_id, canceled ones
   * included. cart_id is bound first as a string and receipt_id second as a long. A null cart_id
   * matches redemption lines whose cart_id is NULL.
   */
  public fun <T : Any> selectGiftCardLinesByCartId(
    cart_id: String?,
    receipt_id: Long?,
    mapper: (
      id: Long,
      addon_to: Long?,
      answers: String?,
      attendee_city: String?,
      attendee_company: String?,
      attendee_country: String?,
      attendee_email: String?,
      attendee_name: String?,
      attendee_street: String?,
      attendee_zipcode: String?,
      canceled: Boolean,
      canceled_because_of_receipt: Boolean?,
      cart_expires: Date?,
      cart_id: String?,
      cart_position_id: Long?,
      created: Date?,
      custom_price_input: BigDecimal?,
      event_date_from: String?,
      event_date_to: String?,
      gift_card_id: Long?,
      gift_card_secret: String?,
      is_bundled: Boolean?,
      item_id: Long?,
      listed_price: BigDecimal?,
      positionid: Long?,
      price: BigDecimal?,
      price_after_voucher: BigDecimal?,
      price_calculated_from_net: Boolean?,
      receipt: Long?,
      remote_error: String?,
      requested_valid_from: String?,
      sale_text: String?,
      seat_guid: String?,
      seat_name: String?,
      secret: String?,
      subevent_id: Long?,
      subevent_text: String?,
      tax_rate: BigDecimal?,
      tax_rule: Long?,
      tax_value: BigDecimal?,
      tax_code: String?,
      type: String?,
      use_reusable_medium: Long?,
      variation_id: Long?,
      voucher_code: String?,
      line_price_gross: BigDecimal?,
      discount_id: Long?,
      manual_discount_percent: BigDecimal?,
    ) -> T,
  ): Query<T> = SelectGiftCardLinesByCartIdQuery(cart_id, receipt_id) { cursor ->
    mapper(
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
      cursor.getString(12)?.let { ReceiptLineAdapter.cart_expiresAdapter.decode(it) },
      cursor.getString(13),
      cursor.getLong(14),
      cursor.getString(15)?.let { ReceiptLineAdapter.createdAdapter.decode(it) },
      cursor.getDouble(16)?.let { ReceiptLineAdapter.custom_price_inputAdapter.decode(it) },
      cursor.getString(17),
      cursor.getString(18),
      cursor.getLong(19),
      cursor.getString(20),
      cursor.getBoolean(21),
      cursor.getLong(22),
      cursor.getDouble(23)?.let { ReceiptLineAdapter.listed_priceAdapter.decode(it) },
      cursor.getLong(24),
      cursor.getDouble(25)?.let { ReceiptLineAdapter.priceAdapter.decode(it) },
      cursor.getDouble(26)?.let { ReceiptLineAdapter.price_after_voucherAdapter.decode(it) },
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
      cursor.getDouble(37)?.let { ReceiptLineAdapter.tax_rateAdapter.decode(it) },
      cursor.getLong(38),
      cursor.getDouble(39)?.let { ReceiptLineAdapter.tax_valueAdapter.decode(it) },
      cursor.getString(40),
      cursor.getString(41),
      cursor.getLong(42),
      cursor.getLong(43),
      cursor.getString(44),
      cursor.getDouble(45)?.let { ReceiptLineAdapter.line_price_grossAdapter.decode(it) },
      cursor.getLong(46),
      cursor.getDouble(47)?.let { ReceiptLineAdapter.manual_discount_percentAdapter.decode(it) },
    )
  }

  /**
   * cart_id_ holds the row's cart id so the lambda does not hide the cart_id argument. ReceiptLine
   * receives the row's value.
   */
  public fun selectGiftCardLinesByCartId(cart_id: String?, receipt_id: Long?): Query<ReceiptLine> =
      selectGiftCardLinesByCartId(cart_id, receipt_id) { id, addon_to, answers, attendee_city,
      attendee_company, attendee_country, attendee_email, attendee_name, attendee_street,
      attendee_zipcode, canceled, canceled_because_of_receipt, cart_expires, cart_id_,
      cart_position_id, created, custom_price_input, event_date_from, event_date_to, gift_card_id,
      gift_card_secret, is_bundled, item_id, listed_price, positionid, price, price_after_voucher,
      price_calculated_from_net, receipt, remote_error, requested_valid_from, sale_text, seat_guid,
      seat_name, secret, subevent_id, subevent_text, tax_rate, tax_rule, tax_value, tax_code, type,
      use_reusable_medium, variation_id, voucher_code, line_price_gross, discount_id,
      manual_discount_percent ->
    ReceiptLine(
      id,
      addon_to,
      answers,
      attendee_city,
      attendee_company,
      attendee_country,
      attendee_email,
      attendee_name,
      attendee_street,
      attendee_zipcode,
      canceled,
      canceled_because_of_receipt,
      cart_expires,
      cart_id_,
      cart_position_id,
      created,
      custom_price_input,
      event_date_from,
      event_date_to,
      gift_card_id,
      gift_card_secret,
      is_bundled,
      item_id,
      listed_price,
      positionid,
      price,
      price_after_voucher,
      price_calculated_from_net,
      receipt,
      remote_error,
      requested_valid_from,
      sale_text,
      seat_guid,
      seat_name,
      secret,
      subevent_id,
      subevent_text,
      tax_rate,
      tax_rule,
      tax_value,
      tax_code,
      type,
      use_reusable_medium,
      variation_id,
      voucher_code,
      line_price_gross,
      discount_id,
      manual_discount_percent
    )
  }

  /**
   * Yields the largest Receipt.id among not-canceled receipts that hold a not-canceled line whose
   * type is the text 'NULL'; this is a string literal compared by value, not the SQL NULL. MAX
   * over no rows gives NULL, so the mapper gets null when no such receipt exists. Lines with no
   * matching Receipt row drop out, because Receipt.canceled = 0 is NULL for them.
   */
  public fun <T : Any> selectLastNullReceipt(mapper: (max_id: Long?) -> T): Query<T> {
    // The SQL aliases the column as max while the mapper parameter is named max_id. The cursor is
    // read at position 0, so the names need not agree. Listening on both tables lets a live query
    // follow changes to either one.
    return Query(1461361591, arrayOf("Receipt", "ReceiptLine"), driver,
        "PosReceiptLine.sq", "selectLastNullReceipt", """
        |SELECT MAX(Receipt.id) AS max
        |FROM ReceiptLine
        |LEFT JOIN Receipt ON ReceiptLine.receipt = Receipt.id
        |WHERE
        |    ReceiptLine.type = 'NULL'
        |    AND ReceiptLine.canceled = 0
        |    AND Receipt.canceled = 0
        """.trimMargin()) { cursor ->
      mapper(
        cursor.getLong(0)
      )
    }
  }

  /**
   * Wraps the maximum id. A null value means no receipt meets the conditions.
   */
  public fun selectLastNullReceipt(): Query<SelectLastNullReceipt> =
      selectLastNullReceipt(::SelectLastNullReceipt)

  /**
   * Writes the cart position and expiry of one line, found by primary key. cart_expires is encoded
   * with cart_expiresAdapter before binding, and a null Date binds NULL, which clears the column.
   * The returned QueryResult holds the driver's count of changed rows, which is 0 when no line has
   * this id.
   */
  public fun updateCartPositionAndExpires(
    cart_position_id: Long?,
    cart_expires: Date?,
    id: Long,
  ): QueryResult<Long> = driver.execute(1086546359, """
      |UPDATE ReceiptLine
      |SET
      |    cart_position_id = ?,
      |    cart_expires = ?
      |WHERE id = ?
      """.trimMargin(), 3) {
        // Index 0 fills the first placeholder in the SET list. The bind indexes must follow the
        // placeholder order, or values land in the wrong columns.
        bindLong(0, cart_position_id)
        // The Date is turned into its stored string by the same adapter the selects use to decode
        // it, so a written value reads back as an equal Date as far as the adapter preserves it.
        bindString(1, cart_expires?.let { ReceiptLineAdapter.cart_expiresAdapter.encode(it) })
        // The id fills the WHERE placeholder and must stay at the last index, after both SET
        // values.
        bindLong(2, id)
      }.also {
        // Emits only ReceiptLine. Queries that also listen on Receipt still run again, because
        // each of them registered on ReceiptLine as well.
        notifyQueries(1086546359, { emit ->
          emit("ReceiptLine")
        })
      }

  /**
   * Marks one line canceled and leaves canceled_because_of_receipt untouched, so a line canceled
   * on its own keeps that flag as it was. Running it on an already canceled line writes 1 again
   * and still sends a notification.
   */
  public fun cancel(id: Long): QueryResult<Long> = driver.execute(-751592606, """
      |UPDATE ReceiptLine
      |SET
      |    canceled = 1
      |WHERE id = ?
      """.trimMargin(), 1) {
        // The single placeholder is the line id. An id that matches no row changes nothing and
        // raises no error.
        bindLong(0, id)
      }.also {
        // The notification lets selectNotCanceledForReceiptId, the counts and the sums pick up the
        // canceled line.
        notifyQueries(-751592606, { emit ->
          emit("ReceiptLine")
        })
      }

  /**
   * Cancels every line of a receipt whose addon_to matches, with the same IS or = switching as
   * selectAddons. The identifier is null because the SQL text differs between those forms.
   * Example: receipt 7 with addon_to_id 12 cancels each line of receipt 7 whose addon_to is 12,
   * while addon_to_id null cancels the lines of receipt 7 whose addon_to is NULL.
   */
  public fun cancelAddons(receipt_id: Long?, addon_to_id: Long?): QueryResult<Long> =
      driver.execute(null, """
      |UPDATE ReceiptLine
      |SET
      |    canceled = 1
      |WHERE receipt ${ if (receipt_id == null) "IS" else "=" } ? AND addon_to ${ if (addon_to_id ==
          null) "IS" else "=" } ?
      """.trimMargin(), 2) {
        // receipt_id goes to index 0 to match the first condition in WHERE. A null binds NULL,
        // which only the IS form can match.
        bindLong(0, receipt_id)
        // addon_to_id fills the second placeholder. Swapping the two binds would filter receipt by
        // the addon id and addon_to by the receipt id.
        bindLong(1, addon_to_id)
      }.also {
        // A fixed number is passed here even though the execute call used null. Listeners are
        // reached through the emitted table name, so the ReceiptLine queries still refresh.
        notifyQueries(2073123893, { emit ->
          emit("ReceiptLine")
        })
      }

  /**
   * Cancels every still-active line of a receipt and sets canceled_because_of_receipt = 1 on each.
   * The canceled = 0 filter leaves lines canceled earlier with their old flag value. Example:
   * active line A and already canceled line B with the flag unset end up as A with both flags 1
   * and B unchanged.
   */
  public fun cancelAllForReceiptId(receipt: Long?): QueryResult<Long> = driver.execute(null,
      """
      |UPDATE ReceiptLine
      |SET
      |    canceled = 1,
      |    canceled_because_of_receipt = 1
      |WHERE receipt ${ if (receipt == null) "IS" else "=" } ? AND canceled = 0
      """.trimMargin(), 1) {
        // This is the only parameter. A null receipt matches lines whose receipt column is NULL,
        // through receipt IS ?.
        bindLong(0, receipt)
      }.also {
        // Selects that filter on canceled see the change once this notification reaches their
        // ReceiptLine listeners.
        notifyQueries(2025440041, { emit ->
          emit("ReceiptLine")
        })
      }

  /**
   * Overwrites 32 columns of one line, keyed by id. Columns missing from the SET list keep their
   * stored values: created, cart_position_id, cart_expires, custom_price_input, listed_price,
   * price_after_voucher, price_calculated_from_net, the event date, gift card, seat and
   * subevent_text columns, and secret. Every listed column is written even when its argument is
   * null, so a null clears it. The 33 binds must follow the SET order exactly, with id last.
   */
  public fun updateFromModel(
    addon_to: Long?,
    answers: String?,
    attendee_city: String?,
    attendee_company: String?,
    attendee_country: String?,
    attendee_email: String?,
    attendee_name: String?,
    attendee_street: String?,
    attendee_zipcode: String?,
    canceled: Boolean,
    cart_id: String?,
    is_bundled: Boolean?,
    item_id: Long?,
    positionid: Long?,
    price: BigDecimal?,
    receipt: Long?,
    remote_error: String?,
    requested_valid_from: String?,
    sale_text: String?,
    subevent_id: Long?,
    tax_rate: BigDecimal?,
    tax_rule: Long?,
    tax_value: BigDecimal?,
    tax_code: String?,
    type: String?,
    use_reusable_medium: Long?,
    variation_id: Long?,
    voucher_code: String?,
    canceled_because_of_receipt: Boolean?,
    line_price_gross: BigDecimal?,
    discount_id: Long?,
    manual_discount_percent: BigDecimal?,
    id: Long,
  ): QueryResult<Long> = driver.execute(-984056082, """
      |UPDATE ReceiptLine
      |SET
      |    addon_to = ?,
      |    answers = ?,
      |    attendee_city = ?,
      |    attendee_company = ?,
      |    attendee_country = ?,
      |    attendee_email = ?,
      |    attendee_name = ?,
      |    attendee_street = ?,
      |    attendee_zipcode = ?,
      |    canceled = ?,
      |    cart_id = ?,
      |    is_bundled = ?,
      |    item_id = ?,
      |    positionid = ?,
      |    price = ?,
      |    receipt = ?,
      |    remote_error = ?,
      |    requested_valid_from = ?,
      |    sale_text = ?,
      |    subevent_id = ?,
      |    tax_rate = ?,
      |    tax_rule = ?,
      |    tax_value = ?,
      |    tax_code = ?,
      |    type = ?,
      |    use_reusable_medium = ?,
      |    variation_id = ?,
      |    voucher_code = ?,
      |    canceled_because_of_receipt = ?,
      |    line_price_gross = ?,
      |    discount_id = ?,
      |    manual_discount_percent = ?
      |WHERE id = ?
      """.trimMargin(), 33) {
        // addon_to starts the bind list at index 0, matching the first SET entry. Each later index
        // equals that column's position in the SET list.
        bindLong(0, addon_to)
        bindString(1, answers)
        bindString(2, attendee_city)
        bindString(3, attendee_company)
        bindString(4, attendee_country)
        bindString(5, attendee_email)
        bindString(6, attendee_name)
        bindString(7, attendee_street)
        bindString(8, attendee_zipcode)
        // canceled is non-null, so bindBoolean always writes a value here and never NULL.
        bindBoolean(9, canceled)
        bindString(10, cart_id)
        bindBoolean(11, is_bundled)
        bindLong(12, item_id)
        bindLong(13, positionid)
        // price is converted to a Double by priceAdapter, the inverse of the decoding in the
        // selects. A null BigDecimal binds NULL.
        bindDouble(14, price?.let { ReceiptLineAdapter.priceAdapter.encode(it) })
        bindLong(15, receipt)
        bindString(16, remote_error)
        bindString(17, requested_valid_from)
        bindString(18, sale_text)
        bindLong(19, subevent_id)
        // tax_rate uses tax_rateAdapter, the same adapter that selectSumsForClosing uses to decode
        // its grouping column.
        bindDouble(20, tax_rate?.let { ReceiptLineAdapter.tax_rateAdapter.encode(it) })
        bindLong(21, tax_rule)
        // tax_value is encoded like price. The closing sums later add these stored doubles without
        // decoding them.
        bindDouble(22, tax_value?.let { ReceiptLineAdapter.tax_valueAdapter.encode(it) })
        bindString(23, tax_code)
        bindString(24, type)
        bindLong(25, use_reusable_medium)
        bindLong(26, variation_id)
        bindString(27, voucher_code)
        // canceled_because_of_receipt is nullable here, unlike canceled, so this call can set it
        // to NULL.
        bindBoolean(28, canceled_because_of_receipt)
        // line_price_gross is encoded by its own adapter. A null clears the stored gross line
        // price.
        bindDouble(29, line_price_gross?.let { ReceiptLineAdapter.line_price_grossAdapter.encode(it)
            })
        bindLong(30, discount_id)
        // manual_discount_percent is encoded to a Double before binding, or bound as NULL when
        // absent.
        bindDouble(31, manual_discount_percent?.let {
            ReceiptLineAdapter.manual_discount_percentAdapter.encode(it) })
        // id at index 32 fills the WHERE placeholder. It must stay last because the WHERE clause
        // follows all 32 SET entries.
        bindLong(32, id)
      }.also {
        // One notification covers all 32 column changes, because they are written in a single
        // statement.
        notifyQueries(-984056082, { emit ->
          emit("ReceiptLine")
        })
      }

  /**
   * Cancels one line and stores remote_error in the same statement, so both columns change
   * together. Either change alone keeps the line out of selectTimedOut. A null remote_error
   * cancels without leaving a message.
   */
  public fun cancelWithError(remote_error: String?, id: Long): QueryResult<Long> =
      driver.execute(-1104023648, """
      |UPDATE ReceiptLine
      |SET
      |    remote_error = ?,
      |    canceled = 1
      |WHERE id = ?
      """.trimMargin(), 2) {
        // The error text fills the first placeholder, ahead of the canceled = 1 literal, which
        // needs no bind.
        bindString(0, remote_error)
        // The id at index 1 picks the line. Other lines of the same receipt stay untouched.
        bindLong(1, id)
      }.also {
        // Lines canceled here leave the active-line queries on their next run.
        notifyQueries(-1104023648, { emit ->
          emit("ReceiptLine")
        })
      }

  /**
   * Sets positionid on one line. selectMaxPositionId and selectByPositionId read this column, and
   * nothing in this method checks that the number is free within the receipt. Example: when
   * selectMaxPositionId gives 4 for the receipt, storing 5 here makes its next result 5.
   */
  public fun updatePositionId(positionid: Long?, id: Long): QueryResult<Long> = driver.execute(-1041115979,
      """
      |UPDATE ReceiptLine
      |SET
      |    positionid = ?
      |WHERE id = ?
      """.trimMargin(), 2) {
        // positionid may be null, which clears the column; selectMaxPositionId then ignores this
        // line.
        bindLong(0, positionid)
        // The line's primary key fills the WHERE placeholder.
        bindLong(1, id)
      }.also {
        // Listeners of the position queries refresh after this notification.
        notifyQueries(-1041115979, { emit ->
          emit("ReceiptLine")
        })
      }

  /**
   * Stores cart_id, cart_position_id, the encoded cart_expires and seat_name of one line together.
   * Unlike updateSubLineAfterConfirm it also writes seat_name, and a null there clears it. Once
   * cart_id is non-null, the line no longer meets the cart_id IS NULL condition of selectTimedOut.
   */
  public fun updateAfterConfirm(
    cart_id: String?,
    cart_position_id: Long?,
    cart_expires: Date?,
    seat_name: String?,
    id: Long,
  ): QueryResult<Long> = driver.execute(1454530965, """
      |UPDATE ReceiptLine
      |SET
      |    cart_id = ?,
      |    cart_position_id = ?,
      |    cart_expires = ?,
      |    seat_name = ?
      |WHERE id = ?
      """.trimMargin(), 5) {
        // cart_id is bound as plain text at index 0, the first SET entry.
        bindString(0, cart_id)
        bindLong(1, cart_position_id)
        // The expiry is encoded by cart_expiresAdapter, as in updateCartPositionAndExpires, so
        // both writers store the same format.
        bindString(2, cart_expires?.let { ReceiptLineAdapter.cart_expiresAdapter.encode(it) })
        bindString(3, seat_name)
        // With five placeholders the id is bound last, at index 4.
        bindLong(4, id)
      }.also {
        // Notifies ReceiptLine listeners, for example those of selectGiftCardLinesByCartId, which
        // filters on cart_id.
        notifyQueries(1454530965, { emit ->
          emit("ReceiptLine")
        })
      }

  /**
   * Does the same as updateAfterConfirm but leaves seat_name as stored. Its four parameters end
   * with id at index 3.
   */
  public fun updateSubLineAfterConfirm(
    cart_id: String?,
    cart_position_id: Long?,
    cart_expires: Date?,
    id: Long,
  ): QueryResult<Long> = driver.execute(-475800505, """
      |UPDATE ReceiptLine
      |SET
      |    cart_id = ?,
      |    cart_position_id = ?,
      |    cart_expires = ?
      |WHERE id = ?
      """.trimMargin(), 4) {
        // The cart id is bound first, in SET order.
        bindString(0, cart_id)
        bindLong(1, cart_position_id)
        // A null expiry binds NULL and clears cart_expires.
        bindString(2, cart_expires?.let { ReceiptLineAdapter.cart_expiresAdapter.encode(it) })
        // The id fills the fourth and final placeholder.
        bindLong(3, id)
      }.also {
        // Sends the same ReceiptLine notification as the other single-line updates.
        notifyQueries(-475800505, { emit ->
          emit("ReceiptLine")
        })
      }

  /**
   * Replaces the answers text of one line. A non-null value takes the line out of
   * selectUnanswered, and a null puts a qualifying line back into it.
   */
  public fun updateAnswers(answers: String?, id: Long): QueryResult<Long> = driver.execute(1618547076,
      """
      |UPDATE ReceiptLine
      |SET
      |    answers = ?
      |WHERE id = ?
      """.trimMargin(), 2) {
        // The answers text is stored as given; this method neither parses nor checks it.
        bindString(0, answers)
        // The id picks the single line to change.
        bindLong(1, id)
      }.also {
        // A live selectUnanswered query runs again after this notification.
        notifyQueries(1618547076, { emit ->
          emit("ReceiptLine")
        })
      }

  /**
   * Changes only the type string of one line. The closing sums, change sums, selectTimedOut and
   * selectUnanswered all filter by type, so this moves a line between their results. The value is
   * bound as given, with no check against the type names those queries use.
   */
  public fun updateType(type: String?, id: Long): QueryResult<Long> = driver.execute(222652555, """
      |UPDATE ReceiptLine
      |SET
      |    type = ?
      |WHERE id = ?
      """.trimMargin(), 2) {
        // A null type makes the line fail every type test in the sums, including the != tests,
        // because comparing NULL never yields true.
        bindString(0, type)
        // The id fills the WHERE placeholder.
        bindLong(1, id)
      }.also {
        // Notifies the type-filtered queries through the ReceiptLine table.
        notifyQueries(222652555, { emit ->
          emit("ReceiptLine")
        })
      }

  /**
   * Writes type and price of one line in a single UPDATE, so both change together. price goes
   * through priceAdapter, and a null clears it.
   */
  public fun updateTypeAndPrice(
    type: String?,
    price: BigDecimal?,
    id: Long,
  ): QueryResult<Long> = driver.execute(283174749, """
      |UPDATE ReceiptLine
      |SET
      |    type = ?,
      |    price = ?
      |WHERE id = ?
      """.trimMargin(), 3) {
        // type is bound first, matching the first SET entry.
        bindString(0, type)
        // The price is encoded the same way as in updateFromModel.
        bindDouble(1, price?.let { ReceiptLineAdapter.priceAdapter.encode(it) })
        // The id is bound last, at index 2.
        bindLong(2, id)
      }.also {
        // The sums over price run again for live listeners.
        notifyQueries(283174749, { emit ->
          emit("ReceiptLine")
        })
      }

  /**
   * Sets or clears cart_id only. selectGiftCardLinesByCartId and selectTimedOut both test this
   * column.
   */
  public fun updateCartId(cart_id: String?, id: Long): QueryResult<Long> = driver.execute(-1288043156,
      """
      |UPDATE ReceiptLine
      |SET
      |    cart_id = ?
      |WHERE id = ?
      """.trimMargin(), 2) {
        // A null cart_id binds NULL, which makes the line match cart_id IS NULL again.
        bindString(0, cart_id)
        // The id at index 1 identifies the line.
        bindLong(1, id)
      }.also {
        // Listeners of cart-dependent queries refresh.
        notifyQueries(-1288043156, { emit ->
          emit("ReceiptLine")
        })
      }

  /**
   * Holds receipt_id for selectSumForReceiptId. The SQL is rebuilt on each execute, so the IS or =
   * form always follows the stored argument.
   */
  private inner class SelectSumForReceiptIdQuery<out T : Any>(
    public val receipt_id: Long?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Registers on ReceiptLine only, the one table this query reads. A notification for that table
     * makes a live query execute again.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("ReceiptLine", listener = listener)
    }

    /**
     * Must name the same table as addListener, so that removal detaches the listener that was
     * added.
     */
    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("ReceiptLine", listener = listener)
    }

    /**
     * The identifier is null because the SQL text has two forms. Example: receipt_id 5 gives
     * receipt = ? bound to 5, while null gives receipt IS ? bound to NULL and matches lines
     * without a receipt.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT SUM(price) AS sum
    |FROM ReceiptLine
    |WHERE receipt ${ if (receipt_id == null) "IS" else "=" } ? AND canceled = 0
    """.trimMargin(), mapper, 1) {
      // bindLong with a null Long binds SQL NULL, which only the IS form can match.
      bindLong(0, receipt_id)
    }

    /**
     * Text returned when this query object is printed: the query file name and the query name.
     */
    override fun toString(): String = "PosReceiptLine.sq:selectSumForReceiptId"
  }

  /**
   * Holds receipt_id for countReceiptLinesForReceiptId. Its SQL has no canceled test, so every
   * line of the receipt counts.
   */
  private inner class CountReceiptLinesForReceiptIdQuery<out T : Any>(
    public val receipt_id: Long?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Listens on ReceiptLine, so cancel or updateFromModel on any line triggers a recount.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("ReceiptLine", listener = listener)
    }

    /**
     * Detaches from the same table the listener was attached to.
     */
    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("ReceiptLine", listener = listener)
    }

    /**
     * With one placeholder the parameter count is 1. A null receipt_id counts the lines whose
     * receipt is NULL.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT COUNT(*)
    |FROM ReceiptLine
    |WHERE receipt ${ if (receipt_id == null) "IS" else "=" } ?
    """.trimMargin(), mapper, 1) {
      // Binds receipt_id, or NULL for the IS form.
      bindLong(0, receipt_id)
    }

    /**
     * Printed name of the count query.
     */
    override fun toString(): String = "PosReceiptLine.sq:countReceiptLinesForReceiptId"
  }

  /**
   * Holds receipt_id for countNotCancelledForReceipt. It differs from the plain count only by
   * canceled = 0.
   */
  private inner class CountNotCancelledForReceiptQuery<out T : Any>(
    public val receipt_id: Long?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Any ReceiptLine notification, including one from cancel, makes a live count run again.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("ReceiptLine", listener = listener)
    }

    /**
     * Removes the listener from ReceiptLine.
     */
    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("ReceiptLine", listener = listener)
    }

    /**
     * The canceled = 0 test follows the receipt test; the order of these AND terms does not affect
     * the result.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT COUNT(*)
    |FROM ReceiptLine
    |WHERE receipt ${ if (receipt_id == null) "IS" else "=" } ? AND canceled = 0
    """.trimMargin(), mapper, 1) {
      // Binds receipt_id at the single placeholder.
      bindLong(0, receipt_id)
    }

    /**
     * Printed name of the active-line count.
     */
    override fun toString(): String = "PosReceiptLine.sq:countNotCancelledForReceipt"
  }

  /**
   * Holds receipt_id for selectLinesForReceiptId.
   */
  private inner class SelectLinesForReceiptIdQuery<out T : Any>(
    public val receipt_id: Long?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Listens on ReceiptLine, the only table in the FROM clause.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("ReceiptLine", listener = listener)
    }

    /**
     * Mirror of addListener for the same table.
     */
    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("ReceiptLine", listener = listener)
    }

    /**
     * The order of the SELECT list defines positions 0 to 47 read by the mapper. Adding or moving
     * a column here shifts every later cursor index in the mapping lambdas.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT ReceiptLine.id, ReceiptLine.addon_to, ReceiptLine.answers, ReceiptLine.attendee_city, ReceiptLine.attendee_company, ReceiptLine.attendee_country, ReceiptLine.attendee_email, ReceiptLine.attendee_name, ReceiptLine.attendee_street, ReceiptLine.attendee_zipcode, ReceiptLine.canceled, ReceiptLine.canceled_because_of_receipt, ReceiptLine.cart_expires, ReceiptLine.cart_id, ReceiptLine.cart_position_id, ReceiptLine.created, ReceiptLine.custom_price_input, ReceiptLine.event_date_from, ReceiptLine.event_date_to, ReceiptLine.gift_card_id, ReceiptLine.gift_card_secret, ReceiptLine.is_bundled, ReceiptLine.item_id, ReceiptLine.listed_price, ReceiptLine.positionid, ReceiptLine.price, ReceiptLine.price_after_voucher, ReceiptLine.price_calculated_from_net, ReceiptLine.receipt, ReceiptLine.remote_error, ReceiptLine.requested_valid_from, ReceiptLine.sale_text, ReceiptLine.seat_guid, ReceiptLine.seat_name, ReceiptLine.secret, ReceiptLine.subevent_id, ReceiptLine.subevent_text, ReceiptLine.tax_rate, ReceiptLine.tax_rule, ReceiptLine.tax_value, ReceiptLine.tax_code, ReceiptLine.type, ReceiptLine.use_reusable_medium, ReceiptLine.variation_id, ReceiptLine.voucher_code, ReceiptLine.line_price_gross, ReceiptLine.discount_id, ReceiptLine.manual_discount_percent
    |FROM ReceiptLine
    |WHERE receipt ${ if (receipt_id == null) "IS" else "=" } ?
    """.trimMargin(), mapper, 1) {
      // Binds receipt_id, or NULL, which the IS form matches.
      bindLong(0, receipt_id)
    }

    /**
     * Printed name of the full-line select.
     */
    override fun toString(): String = "PosReceiptLine.sq:selectLinesForReceiptId"
  }

  /**
   * Holds receipt_id for selectNotCanceledForReceiptId.
   */
  private inner class SelectNotCanceledForReceiptIdQuery<out T : Any>(
    public val receipt_id: Long?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * A cancel on any line sends a ReceiptLine notification, so a live query drops the canceled
     * line on its next run.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("ReceiptLine", listener = listener)
    }

    /**
     * Detaches from ReceiptLine.
     */
    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("ReceiptLine", listener = listener)
    }

    /**
     * Here canceled = 0 comes before the receipt test, the reverse of the count queries, with the
     * same effect.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT ReceiptLine.id, ReceiptLine.addon_to, ReceiptLine.answers, ReceiptLine.attendee_city, ReceiptLine.attendee_company, ReceiptLine.attendee_country, ReceiptLine.attendee_email, ReceiptLine.attendee_name, ReceiptLine.attendee_street, ReceiptLine.attendee_zipcode, ReceiptLine.canceled, ReceiptLine.canceled_because_of_receipt, ReceiptLine.cart_expires, ReceiptLine.cart_id, ReceiptLine.cart_position_id, ReceiptLine.created, ReceiptLine.custom_price_input, ReceiptLine.event_date_from, ReceiptLine.event_date_to, ReceiptLine.gift_card_id, ReceiptLine.gift_card_secret, ReceiptLine.is_bundled, ReceiptLine.item_id, ReceiptLine.listed_price, ReceiptLine.positionid, ReceiptLine.price, ReceiptLine.price_after_voucher, ReceiptLine.price_calculated_from_net, ReceiptLine.receipt, ReceiptLine.remote_error, ReceiptLine.requested_valid_from, ReceiptLine.sale_text, ReceiptLine.seat_guid, ReceiptLine.seat_name, ReceiptLine.secret, ReceiptLine.subevent_id, ReceiptLine.subevent_text, ReceiptLine.tax_rate, ReceiptLine.tax_rule, ReceiptLine.tax_value, ReceiptLine.tax_code, ReceiptLine.type, ReceiptLine.use_reusable_medium, ReceiptLine.variation_id, ReceiptLine.voucher_code, ReceiptLine.line_price_gross, ReceiptLine.discount_id, ReceiptLine.manual_discount_percent
    |FROM ReceiptLine
    |WHERE canceled = 0 AND receipt ${ if (receipt_id == null) "IS" else "=" } ?
    """.trimMargin(), mapper, 1) {
      // The single bind is receipt_id.
      bindLong(0, receipt_id)
    }

    /**
     * Printed name of the active-line select.
     */
    override fun toString(): String = "PosReceiptLine.sq:selectNotCanceledForReceiptId"
  }

  /**
   * Holds receipt_id and the type collection for selectForReceiptIdByTypes. Both are read when
   * execute runs, so the collection's size at that moment decides the placeholders.
   */
  private inner class SelectForReceiptIdByTypesQuery<out T : Any>(
    public val receipt_id: Long?,
    public val type: Collection<String>,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Listens on ReceiptLine, so updateType makes a live query re-filter.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("ReceiptLine", listener = listener)
    }

    /**
     * Removes the listener from the same table.
     */
    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("ReceiptLine", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      // createArguments builds the parenthesised placeholder list with one ? per collection
      // element. Example: three types give three placeholders inside the parentheses.
      val typeIndexes = createArguments(count = type.size)
      // The identifier is null because both the IS or = choice and the number of placeholders
      // change the text. The parameter count 1 + type.size must equal the number of placeholders.
      return driver.executeQuery(null, """
          |SELECT ReceiptLine.id, ReceiptLine.addon_to, ReceiptLine.answers, ReceiptLine.attendee_city, ReceiptLine.attendee_company, ReceiptLine.attendee_country, ReceiptLine.attendee_email, ReceiptLine.attendee_name, ReceiptLine.attendee_street, ReceiptLine.attendee_zipcode, ReceiptLine.canceled, ReceiptLine.canceled_because_of_receipt, ReceiptLine.cart_expires, ReceiptLine.cart_id, ReceiptLine.cart_position_id, ReceiptLine.created, ReceiptLine.custom_price_input, ReceiptLine.event_date_from, ReceiptLine.event_date_to, ReceiptLine.gift_card_id, ReceiptLine.gift_card_secret, ReceiptLine.is_bundled, ReceiptLine.item_id, ReceiptLine.listed_price, ReceiptLine.positionid, ReceiptLine.price, ReceiptLine.price_after_voucher, ReceiptLine.price_calculated_from_net, ReceiptLine.receipt, ReceiptLine.remote_error, ReceiptLine.requested_valid_from, ReceiptLine.sale_text, ReceiptLine.seat_guid, ReceiptLine.seat_name, ReceiptLine.secret, ReceiptLine.subevent_id, ReceiptLine.subevent_text, ReceiptLine.tax_rate, ReceiptLine.tax_rule, ReceiptLine.tax_value, ReceiptLine.tax_code, ReceiptLine.type, ReceiptLine.use_reusable_medium, ReceiptLine.variation_id, ReceiptLine.voucher_code, ReceiptLine.line_price_gross, ReceiptLine.discount_id, ReceiptLine.manual_discount_percent
          |FROM ReceiptLine
          |WHERE receipt ${ if (receipt_id == null) "IS" else "=" } ? AND type IN $typeIndexes
          """.trimMargin(), mapper, 1 + type.size) {
            // receipt_id takes index 0, ahead of the type list.
            bindLong(0, receipt_id)
            // Binds the types in the collection's iteration order, which lines them up with the
            // placeholders but does not affect which rows match.
            type.forEachIndexed { index, parameter ->
              val offset = 1
              // The offset of 1 skips index 0, which holds receipt_id. Example: the element at
              // index 1 is bound at parameter 2.
              bindString(index + offset, parameter)
            }
          }
    }

    /**
     * Printed name of the type-filtered select.
     */
    override fun toString(): String = "PosReceiptLine.sq:selectForReceiptIdByTypes"
  }

  /**
   * Holds receipt_id and addon_to_id for selectAddons. Each nullable argument decides its own IS
   * or = form.
   */
  private inner class SelectAddonsQuery<out T : Any>(
    public val receipt_id: Long?,
    public val addon_to_id: Long?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Listens on ReceiptLine, so cancelAddons and updateFromModel changes to addon_to refresh a
     * live query.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("ReceiptLine", listener = listener)
    }

    /**
     * Detaches from ReceiptLine.
     */
    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("ReceiptLine", listener = listener)
    }

    /**
     * Two independent switches give four possible SQL texts, so no fixed identifier is used.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT ReceiptLine.id, ReceiptLine.addon_to, ReceiptLine.answers, ReceiptLine.attendee_city, ReceiptLine.attendee_company, ReceiptLine.attendee_country, ReceiptLine.attendee_email, ReceiptLine.attendee_name, ReceiptLine.attendee_street, ReceiptLine.attendee_zipcode, ReceiptLine.canceled, ReceiptLine.canceled_because_of_receipt, ReceiptLine.cart_expires, ReceiptLine.cart_id, ReceiptLine.cart_position_id, ReceiptLine.created, ReceiptLine.custom_price_input, ReceiptLine.event_date_from, ReceiptLine.event_date_to, ReceiptLine.gift_card_id, ReceiptLine.gift_card_secret, ReceiptLine.is_bundled, ReceiptLine.item_id, ReceiptLine.listed_price, ReceiptLine.positionid, ReceiptLine.price, ReceiptLine.price_after_voucher, ReceiptLine.price_calculated_from_net, ReceiptLine.receipt, ReceiptLine.remote_error, ReceiptLine.requested_valid_from, ReceiptLine.sale_text, ReceiptLine.seat_guid, ReceiptLine.seat_name, ReceiptLine.secret, ReceiptLine.subevent_id, ReceiptLine.subevent_text, ReceiptLine.tax_rate, ReceiptLine.tax_rule, ReceiptLine.tax_value, ReceiptLine.tax_code, ReceiptLine.type, ReceiptLine.use_reusable_medium, ReceiptLine.variation_id, ReceiptLine.voucher_code, ReceiptLine.line_price_gross, ReceiptLine.discount_id, ReceiptLine.manual_discount_percent
    |FROM ReceiptLine
    |WHERE receipt ${ if (receipt_id == null) "IS" else "=" } ? AND addon_to ${ if (addon_to_id ==
        null) "IS" else "=" } ?
    """.trimMargin(), mapper, 2) {
      // receipt_id fills the first placeholder.
      bindLong(0, receipt_id)
      // addon_to_id fills the second. Null binds NULL for addon_to IS ?.
      bindLong(1, addon_to_id)
    }

    /**
     * Printed name of the add-on select.
     */
    override fun toString(): String = "PosReceiptLine.sq:selectAddons"
  }

  /**
   * Holds receipt_id for selectMaxPositionId.
   */
  private inner class SelectMaxPositionIdQuery<out T : Any>(
    public val receipt_id: Long?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * updatePositionId and updateFromModel both emit ReceiptLine, so a live maximum stays current.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("ReceiptLine", listener = listener)
    }

    /**
     * Removes the listener from ReceiptLine.
     */
    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("ReceiptLine", listener = listener)
    }

    /**
     * MAX skips NULL positionids and ignores canceled. Example: positionids NULL and 2 give 2.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT MAX(positionid)
    |FROM ReceiptLine
    |WHERE receipt ${ if (receipt_id == null) "IS" else "=" } ?
    """.trimMargin(), mapper, 1) {
      // Binds receipt_id, or NULL for the IS form.
      bindLong(0, receipt_id)
    }

    /**
     * Printed name of the maximum query.
     */
    override fun toString(): String = "PosReceiptLine.sq:selectMaxPositionId"
  }

  /**
   * Holds positionid and receipt_id for selectByPositionId, in the order they are bound.
   */
  private inner class SelectByPositionIdQuery<out T : Any>(
    public val positionid: Long?,
    public val receipt_id: Long?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Listens on ReceiptLine for position and receipt changes.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("ReceiptLine", listener = listener)
    }

    /**
     * Detaches from ReceiptLine.
     */
    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("ReceiptLine", listener = listener)
    }

    /**
     * Each of the two nullable arguments switches its own clause, so a null positionid finds lines
     * without a position.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT ReceiptLine.id, ReceiptLine.addon_to, ReceiptLine.answers, ReceiptLine.attendee_city, ReceiptLine.attendee_company, ReceiptLine.attendee_country, ReceiptLine.attendee_email, ReceiptLine.attendee_name, ReceiptLine.attendee_street, ReceiptLine.attendee_zipcode, ReceiptLine.canceled, ReceiptLine.canceled_because_of_receipt, ReceiptLine.cart_expires, ReceiptLine.cart_id, ReceiptLine.cart_position_id, ReceiptLine.created, ReceiptLine.custom_price_input, ReceiptLine.event_date_from, ReceiptLine.event_date_to, ReceiptLine.gift_card_id, ReceiptLine.gift_card_secret, ReceiptLine.is_bundled, ReceiptLine.item_id, ReceiptLine.listed_price, ReceiptLine.positionid, ReceiptLine.price, ReceiptLine.price_after_voucher, ReceiptLine.price_calculated_from_net, ReceiptLine.receipt, ReceiptLine.remote_error, ReceiptLine.requested_valid_from, ReceiptLine.sale_text, ReceiptLine.seat_guid, ReceiptLine.seat_name, ReceiptLine.secret, ReceiptLine.subevent_id, ReceiptLine.subevent_text, ReceiptLine.tax_rate, ReceiptLine.tax_rule, ReceiptLine.tax_value, ReceiptLine.tax_code, ReceiptLine.type, ReceiptLine.use_reusable_medium, ReceiptLine.variation_id, ReceiptLine.voucher_code, ReceiptLine.line_price_gross, ReceiptLine.discount_id, ReceiptLine.manual_discount_percent
    |FROM ReceiptLine
    |WHERE positionid ${ if (positionid == null) "IS" else "=" } ? AND receipt ${ if (receipt_id ==
        null) "IS" else "=" } ?
    """.trimMargin(), mapper, 2) {
      // positionid goes first because its test comes first in WHERE.
      bindLong(0, positionid)
      // receipt_id fills the second placeholder.
      bindLong(1, receipt_id)
    }

    /**
     * Printed name of the position lookup.
     */
    override fun toString(): String = "PosReceiptLine.sq:selectByPositionId"
  }

  /**
   * Holds training and closing for selectAmountInDrawer. It listens on both tables because its
   * filter reads Receipt columns.
   */
  private inner class SelectAmountInDrawerQuery<out T : Any>(
    public val training: Boolean?,
    public val closing: Long?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * A change to Receipt.open, payment_type, training or closing reaches this query only through
     * a Receipt notification; the updates in this class emit only ReceiptLine.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("ReceiptLine", "Receipt", listener = listener)
    }

    /**
     * Both table names must be removed, matching the two that were added.
     */
    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("ReceiptLine", "Receipt", listener = listener)
    }

    /**
     * Filters on open = 0 and a cash payment type. Lines without a matching receipt fail these
     * tests, so the LEFT JOIN behaves as an inner join.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT SUM(ReceiptLine.price) AS sum
    |FROM ReceiptLine
    |LEFT JOIN Receipt ON ReceiptLine.receipt = Receipt.id
    |WHERE
    |    Receipt.payment_type = 'cash'
    |    AND Receipt.open = 0
    |    AND ReceiptLine.canceled = 0
    |    AND Receipt.training ${ if (training == null) "IS" else "=" } ?
    |    AND Receipt.closing ${ if (closing == null) "IS" else "=" } ?
    """.trimMargin(), mapper, 2) {
      // training is nullable here, unlike in selectSumsForClosing, and a null pairs with training
      // IS ?.
      bindBoolean(0, training)
      // closing fills the second placeholder, or NULL for the IS form.
      bindLong(1, closing)
    }

    /**
     * Printed name of the drawer sum.
     */
    override fun toString(): String = "PosReceiptLine.sq:selectAmountInDrawer"
  }

  /**
   * Holds the cutoff date for selectTimedOut.
   */
  private inner class SelectTimedOutQuery<out T : Any>(
    public val created: Date?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Listens on both tables because Receipt.open decides whether a line counts.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("ReceiptLine", "Receipt", listener = listener)
    }

    /**
     * Detaches from both tables.
     */
    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("ReceiptLine", "Receipt", listener = listener)
    }

    /**
     * Uses a fixed identifier because no clause depends on whether an argument is null, so the
     * text never changes. The IN list names literal types and needs no binds.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1435087515, """
    |SELECT ReceiptLine.id, ReceiptLine.addon_to, ReceiptLine.answers, ReceiptLine.attendee_city, ReceiptLine.attendee_company, ReceiptLine.attendee_country, ReceiptLine.attendee_email, ReceiptLine.attendee_name, ReceiptLine.attendee_street, ReceiptLine.attendee_zipcode, ReceiptLine.canceled, ReceiptLine.canceled_because_of_receipt, ReceiptLine.cart_expires, ReceiptLine.cart_id, ReceiptLine.cart_position_id, ReceiptLine.created, ReceiptLine.custom_price_input, ReceiptLine.event_date_from, ReceiptLine.event_date_to, ReceiptLine.gift_card_id, ReceiptLine.gift_card_secret, ReceiptLine.is_bundled, ReceiptLine.item_id, ReceiptLine.listed_price, ReceiptLine.positionid, ReceiptLine.price, ReceiptLine.price_after_voucher, ReceiptLine.price_calculated_from_net, ReceiptLine.receipt, ReceiptLine.remote_error, ReceiptLine.requested_valid_from, ReceiptLine.sale_text, ReceiptLine.seat_guid, ReceiptLine.seat_name, ReceiptLine.secret, ReceiptLine.subevent_id, ReceiptLine.subevent_text, ReceiptLine.tax_rate, ReceiptLine.tax_rule, ReceiptLine.tax_value, ReceiptLine.tax_code, ReceiptLine.type, ReceiptLine.use_reusable_medium, ReceiptLine.variation_id, ReceiptLine.voucher_code, ReceiptLine.line_price_gross, ReceiptLine.discount_id, ReceiptLine.manual_discount_percent
    |FROM ReceiptLine
    |LEFT JOIN Receipt ON ReceiptLine.receipt = Receipt.id
    |WHERE
    |    Receipt.open = 1
    |    AND ReceiptLine.created < ?
    |    AND ReceiptLine.type IN ('GIFTCARD_SALE', 'PRODUCT_SALE')
    |    AND ReceiptLine.canceled = 0
    |    AND ReceiptLine.cart_id IS NULL
    |    AND ReceiptLine.remote_error IS NULL
    """.trimMargin(), mapper, 1) {
      // The cutoff passes through createdAdapter so it has the same encoded form as the stored
      // created column it is compared with.
      bindString(0, created?.let { ReceiptLineAdapter.createdAdapter.encode(it) })
    }

    /**
     * Printed name of the timed-out select.
     */
    override fun toString(): String = "PosReceiptLine.sq:selectTimedOut"
  }

  /**
   * Holds closing_id for selectPaymentsSum.
   */
  private inner class SelectPaymentsSumQuery<out T : Any>(
    public val closing_id: Long?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Registers on ReceiptLine and Receipt, the two tables in the join.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("ReceiptLine", "Receipt", listener = listener)
    }

    /**
     * Removes the listener from both tables.
     */
    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("ReceiptLine", "Receipt", listener = listener)
    }

    /**
     * The eight != tests also drop lines whose type is NULL, because a comparison with NULL never
     * yields true. Only the closing test depends on the argument.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT SUM(ReceiptLine.price) AS sum
    |FROM ReceiptLine
    |LEFT JOIN Receipt ON ReceiptLine.receipt = Receipt.id
    |WHERE
    |    Receipt.open = 0
    |    AND Receipt.training = 0
    |    AND ReceiptLine.canceled = 0
    |    AND ReceiptLine.type != 'CHANGE_IN'
    |    AND ReceiptLine.type != 'CHANGE_OUT'
    |    AND ReceiptLine.type != 'CHANGE_START'
    |    AND ReceiptLine.type != 'CHANGE_DIFF'
    |    AND ReceiptLine.type != 'CASH_PRIVATE_IN'
    |    AND ReceiptLine.type != 'CASH_PRIVATE_OUT'
    |    AND ReceiptLine.type != 'CASH_OTHER_IN'
    |    AND ReceiptLine.type != 'CASH_OTHER_OUT'
    |    AND Receipt.closing ${ if (closing_id == null) "IS" else "=" } ?
    """.trimMargin(), mapper, 1) {
      // Binds closing_id, or NULL for receipts without a closing.
      bindLong(0, closing_id)
    }

    /**
     * Printed name of the payments sum.
     */
    override fun toString(): String = "PosReceiptLine.sq:selectPaymentsSum"
  }

  /**
   * Holds closing_id for selectCashPaymentsSum.
   */
  private inner class SelectCashPaymentsSumQuery<out T : Any>(
    public val closing_id: Long?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Listens on both joined tables.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("ReceiptLine", "Receipt", listener = listener)
    }

    /**
     * Detaches from both tables.
     */
    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("ReceiptLine", "Receipt", listener = listener)
    }

    /**
     * Adds payment_type = 'cash' to the payments filter. A receipt with any other or a NULL
     * payment type is left out.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT SUM(ReceiptLine.price) AS sum
    |FROM ReceiptLine
    |LEFT JOIN Receipt ON ReceiptLine.receipt = Receipt.id
    |WHERE
    |    Receipt.open = 0
    |    AND Receipt.training = 0
    |    AND ReceiptLine.canceled = 0
    |    AND ReceiptLine.type != 'CHANGE_IN'
    |    AND ReceiptLine.type != 'CHANGE_OUT'
    |    AND ReceiptLine.type != 'CHANGE_START'
    |    AND ReceiptLine.type != 'CHANGE_DIFF'
    |    AND ReceiptLine.type != 'CASH_PRIVATE_IN'
    |    AND ReceiptLine.type != 'CASH_PRIVATE_OUT'
    |    AND ReceiptLine.type != 'CASH_OTHER_IN'
    |    AND ReceiptLine.type != 'CASH_OTHER_OUT'
    |    AND Receipt.payment_type = 'cash'
    |    AND Receipt.closing ${ if (closing_id == null) "IS" else "=" } ?
    """.trimMargin(), mapper, 1) {
      // The single bind is closing_id.
      bindLong(0, closing_id)
    }

    /**
     * Printed name of the cash payments sum.
     */
    override fun toString(): String = "PosReceiptLine.sq:selectCashPaymentsSum"
  }

  /**
   * Holds closing_id for selectChangeInitialForClosing.
   */
  private inner class SelectChangeInitialForClosingQuery<out T : Any>(
    public val closing_id: Long?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Listens on both tables, since the cash, training and closing tests read Receipt.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("ReceiptLine", "Receipt", listener = listener)
    }

    /**
     * Detaches from both tables.
     */
    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("ReceiptLine", "Receipt", listener = listener)
    }

    /**
     * Unlike the payments sums, the SQL has no open test, so CHANGE_START lines on open receipts
     * count.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT
    |    SUM(ReceiptLine.price) AS sum
    |FROM ReceiptLine
    |LEFT JOIN Receipt ON ReceiptLine.receipt = Receipt.id
    |WHERE
    |    Receipt.payment_type = 'cash'
    |    AND Receipt.closing ${ if (closing_id == null) "IS" else "=" } ?
    |    AND Receipt.training = 0
    |    AND ReceiptLine.type = 'CHANGE_START'
    |    AND ReceiptLine.canceled = 0
    """.trimMargin(), mapper, 1) {
      // Binds closing_id at the single placeholder.
      bindLong(0, closing_id)
    }

    /**
     * Printed name of the initial change sum.
     */
    override fun toString(): String = "PosReceiptLine.sq:selectChangeInitialForClosing"
  }

  /**
   * Holds closing_id for selectChangeInForClosing.
   */
  private inner class SelectChangeInForClosingQuery<out T : Any>(
    public val closing_id: Long?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Listens on ReceiptLine and Receipt.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("ReceiptLine", "Receipt", listener = listener)
    }

    /**
     * Detaches from both tables.
     */
    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("ReceiptLine", "Receipt", listener = listener)
    }

    /**
     * Matches three incoming movement types through IN. A line of any other type, or with a NULL
     * type, is excluded.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT
    |    SUM(ReceiptLine.price) AS sum
    |FROM ReceiptLine
    |LEFT JOIN Receipt ON ReceiptLine.receipt = Receipt.id
    |WHERE
    |    Receipt.payment_type = 'cash'
    |    AND Receipt.closing ${ if (closing_id == null) "IS" else "=" } ?
    |    AND Receipt.training = 0
    |    AND ReceiptLine.type IN ('CHANGE_IN', 'CASH_PRIVATE_IN', 'CASH_OTHER_IN')
    |    AND ReceiptLine.canceled = 0
    """.trimMargin(), mapper, 1) {
      // Binds closing_id.
      bindLong(0, closing_id)
    }

    /**
     * Printed name of the incoming change sum.
     */
    override fun toString(): String = "PosReceiptLine.sq:selectChangeInForClosing"
  }

  /**
   * Holds closing_id for selectChangeOutForClosing.
   */
  private inner class SelectChangeOutForClosingQuery<out T : Any>(
    public val closing_id: Long?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Listens on both tables, like the other closing sums.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("ReceiptLine", "Receipt", listener = listener)
    }

    /**
     * Detaches from both tables.
     */
    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("ReceiptLine", "Receipt", listener = listener)
    }

    /**
     * Covers the three outgoing counterparts of the incoming types, under the same receipt
     * conditions.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT
    |    SUM(ReceiptLine.price) AS sum
    |FROM ReceiptLine
    |LEFT JOIN Receipt ON ReceiptLine.receipt = Receipt.id
    |WHERE
    |    Receipt.payment_type = 'cash'
    |    AND Receipt.closing ${ if (closing_id == null) "IS" else "=" } ?
    |    AND Receipt.training = 0
    |    AND ReceiptLine.type IN ('CHANGE_OUT', 'CASH_PRIVATE_OUT', 'CASH_OTHER_OUT')
    |    AND ReceiptLine.canceled = 0
    """.trimMargin(), mapper, 1) {
      // Binds closing_id.
      bindLong(0, closing_id)
    }

    /**
     * Printed name of the outgoing change sum.
     */
    override fun toString(): String = "PosReceiptLine.sq:selectChangeOutForClosing"
  }

  /**
   * Holds closing_id for selectChangeDiffForClosing.
   */
  private inner class SelectChangeDiffForClosingQuery<out T : Any>(
    public val closing_id: Long?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Listens on both tables.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("ReceiptLine", "Receipt", listener = listener)
    }

    /**
     * Detaches from both tables.
     */
    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("ReceiptLine", "Receipt", listener = listener)
    }

    /**
     * An IN list with one value behaves as type = 'CHANGE_DIFF'.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT
    |    SUM(ReceiptLine.price) AS sum
    |FROM ReceiptLine
    |LEFT JOIN Receipt ON ReceiptLine.receipt = Receipt.id
    |WHERE
    |    Receipt.payment_type = 'cash'
    |    AND Receipt.closing ${ if (closing_id == null) "IS" else "=" } ?
    |    AND Receipt.training = 0
    |    AND ReceiptLine.type IN ('CHANGE_DIFF')
    |    AND ReceiptLine.canceled = 0
    """.trimMargin(), mapper, 1) {
      // Binds closing_id.
      bindLong(0, closing_id)
    }

    /**
     * Printed name of the difference sum.
     */
    override fun toString(): String = "PosReceiptLine.sq:selectChangeDiffForClosing"
  }

  /**
   * Holds closing_id for selectCashSaleForClosing.
   */
  private inner class SelectCashSaleForClosingQuery<out T : Any>(
    public val closing_id: Long?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Listens on both tables.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("ReceiptLine", "Receipt", listener = listener)
    }

    /**
     * Detaches from both tables.
     */
    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("ReceiptLine", "Receipt", listener = listener)
    }

    /**
     * Eight sale, return, gift card and order types count here. The change and cash movement types
     * are summed by the neighbouring queries instead.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT
    |    SUM(ReceiptLine.price) AS sum
    |FROM ReceiptLine
    |LEFT JOIN Receipt ON ReceiptLine.receipt = Receipt.id
    |WHERE
    |    Receipt.payment_type = 'cash'
    |    AND Receipt.closing ${ if (closing_id == null) "IS" else "=" } ?
    |    AND Receipt.training = 0
    |    AND ReceiptLine.type IN ('PRODUCT_SALE', 'PRODUCT_RETURN', 'GIFTCARD_SALE', 'GIFTCARD_REDEMPTION', 'GIFTCARD_PAYOUT', 'PAY_ORDER', 'PAY_ORDER_REVERSE', 'REFUND_ORDER')
    |    AND ReceiptLine.canceled = 0
    """.trimMargin(), mapper, 1) {
      // Binds closing_id.
      bindLong(0, closing_id)
    }

    /**
     * Printed name of the cash sale sum.
     */
    override fun toString(): String = "PosReceiptLine.sq:selectCashSaleForClosing"
  }

  /**
   * Holds the non-null training flag and closing_id for selectSumsForClosing.
   */
  private inner class SelectSumsForClosingQuery<out T : Any>(
    public val training: Boolean,
    public val closing_id: Long?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Registers on Receipt and ReceiptLine; the order of the table names does not matter.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("Receipt", "ReceiptLine", listener = listener)
    }

    /**
     * Removes the listener from both tables.
     */
    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("Receipt", "ReceiptLine", listener = listener)
    }

    /**
     * The comma join with ReceiptLine.receipt = Receipt.id keeps only lines with a matching
     * receipt. A Receipt.canceled of NULL counts as not canceled here. The six GROUP BY columns
     * match the first six selected columns, which the mapper reads at positions 0 to 5.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT
    |    Receipt.event_slug AS event_slug,
    |    Receipt.currency AS currency,
    |    Receipt.payment_type AS payment_type,
    |    ReceiptLine.type AS type,
    |    ReceiptLine.tax_rate AS tax_rate,
    |    ReceiptLine.tax_code AS tax_code,
    |    COUNT(ReceiptLine.id) AS line_count,
    |    SUM(ReceiptLine.price) AS total,
    |    SUM(ReceiptLine.tax_value) AS total_tax_value
    |FROM Receipt, ReceiptLine
    |WHERE
    |    ReceiptLine.receipt = Receipt.id
    |    AND Receipt.open = 0
    |    AND (Receipt.canceled = 0 OR Receipt.canceled IS NULL)
    |    AND ReceiptLine.canceled = 0
    |    AND Receipt.training = ?
    |    AND Receipt.closing ${ if (closing_id == null) "IS" else "=" } ?
    |GROUP BY
    |    Receipt.event_slug,
    |    Receipt.currency,
    |    Receipt.payment_type,
    |    ReceiptLine.type,
    |    ReceiptLine.tax_rate,
    |    ReceiptLine.tax_code
    """.trimMargin(), mapper, 2) {
      // training is bound at index 0, ahead of closing_id, following the WHERE order.
      bindBoolean(0, training)
      // closing_id fills the second placeholder, or NULL for the IS form.
      bindLong(1, closing_id)
    }

    /**
     * Printed name of the grouped closing sums.
     */
    override fun toString(): String = "PosReceiptLine.sq:selectSumsForClosing"
  }

  /**
   * Holds closing_id for selectCanceledForClosing.
   */
  private inner class SelectCanceledForClosingQuery<out T : Any>(
    public val closing_id: Long?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Listens on both tables, because a cancel of either a receipt or a line changes the groups.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("Receipt", "ReceiptLine", listener = listener)
    }

    /**
     * Detaches from both tables.
     */
    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("Receipt", "ReceiptLine", listener = listener)
    }

    /**
     * training is fixed at 0 in the text, so only closing_id is bound. Because of the OR, a
     * receipt whose canceled column is NULL still counts when the line itself is canceled, and
     * drops out when the line is active.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT
    |    Receipt.event_slug AS event_slug,
    |    Receipt.currency AS currency,
    |    Receipt.payment_type AS payment_type,
    |    ReceiptLine.type AS type,
    |    ReceiptLine.tax_rate AS tax_rate,
    |    ReceiptLine.tax_code AS tax_code,
    |    COUNT(ReceiptLine.id) AS line_count,
    |    SUM(ReceiptLine.price) AS total,
    |    SUM(ReceiptLine.tax_value) AS total_tax_value
    |FROM Receipt, ReceiptLine
    |WHERE
    |    ReceiptLine.receipt = Receipt.id
    |    AND Receipt.open = 0
    |    AND Receipt.training = 0
    |    AND (Receipt.canceled = 1 OR ReceiptLine.canceled = 1)
    |    AND Receipt.closing ${ if (closing_id == null) "IS" else "=" } ?
    |GROUP BY
    |    Receipt.event_slug,
    |    Receipt.currency,
    |    Receipt.payment_type,
    |    ReceiptLine.type,
    |    ReceiptLine.tax_rate,
    |    ReceiptLine.tax_code
    """.trimMargin(), mapper, 1) {
      // The single bind is closing_id.
      bindLong(0, closing_id)
    }

    /**
     * Printed name of the canceled closing groups.
     */
    override fun toString(): String = "PosReceiptLine.sq:selectCanceledForClosing"
  }

  /**
   * Holds receipt_id for selectUnanswered.
   */
  private inner class SelectUnansweredQuery<out T : Any>(
    public val receipt_id: Long?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Listens on ReceiptLine, so updateAnswers and updateType refresh a live query.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("ReceiptLine", listener = listener)
    }

    /**
     * Detaches from ReceiptLine.
     */
    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("ReceiptLine", listener = listener)
    }

    /**
     * The receipt test comes last among five AND conditions; only it depends on the argument.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT ReceiptLine.id, ReceiptLine.addon_to, ReceiptLine.answers, ReceiptLine.attendee_city, ReceiptLine.attendee_company, ReceiptLine.attendee_country, ReceiptLine.attendee_email, ReceiptLine.attendee_name, ReceiptLine.attendee_street, ReceiptLine.attendee_zipcode, ReceiptLine.canceled, ReceiptLine.canceled_because_of_receipt, ReceiptLine.cart_expires, ReceiptLine.cart_id, ReceiptLine.cart_position_id, ReceiptLine.created, ReceiptLine.custom_price_input, ReceiptLine.event_date_from, ReceiptLine.event_date_to, ReceiptLine.gift_card_id, ReceiptLine.gift_card_secret, ReceiptLine.is_bundled, ReceiptLine.item_id, ReceiptLine.listed_price, ReceiptLine.positionid, ReceiptLine.price, ReceiptLine.price_after_voucher, ReceiptLine.price_calculated_from_net, ReceiptLine.receipt, ReceiptLine.remote_error, ReceiptLine.requested_valid_from, ReceiptLine.sale_text, ReceiptLine.seat_guid, ReceiptLine.seat_name, ReceiptLine.secret, ReceiptLine.subevent_id, ReceiptLine.subevent_text, ReceiptLine.tax_rate, ReceiptLine.tax_rule, ReceiptLine.tax_value, ReceiptLine.tax_code, ReceiptLine.type, ReceiptLine.use_reusable_medium, ReceiptLine.variation_id, ReceiptLine.voucher_code, ReceiptLine.line_price_gross, ReceiptLine.discount_id, ReceiptLine.manual_discount_percent
    |FROM ReceiptLine
    |WHERE
    |    type IN ('PRODUCT_SALE', 'GIFTCARD_SALE')
    |    AND canceled = 0
    |    AND answers IS NULL
    |    AND item_id > 0
    |    AND receipt ${ if (receipt_id == null) "IS" else "=" } ?
    """.trimMargin(), mapper, 1) {
      // Binds receipt_id.
      bindLong(0, receipt_id)
    }

    /**
     * Printed name of the unanswered-line select.
     */
    override fun toString(): String = "PosReceiptLine.sq:selectUnanswered"
  }

  /**
   * Holds cart_id and receipt_id for selectGiftCardLinesByCartId.
   */
  private inner class SelectGiftCardLinesByCartIdQuery<out T : Any>(
    public val cart_id: String?,
    public val receipt_id: Long?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Listens on ReceiptLine, so updateCartId and updateAfterConfirm refresh a live query.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("ReceiptLine", listener = listener)
    }

    /**
     * Detaches from ReceiptLine.
     */
    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("ReceiptLine", listener = listener)
    }

    /**
     * The type test is a literal, and the cart and receipt tests each switch between IS and =
     * according to their own argument.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT ReceiptLine.id, ReceiptLine.addon_to, ReceiptLine.answers, ReceiptLine.attendee_city, ReceiptLine.attendee_company, ReceiptLine.attendee_country, ReceiptLine.attendee_email, ReceiptLine.attendee_name, ReceiptLine.attendee_street, ReceiptLine.attendee_zipcode, ReceiptLine.canceled, ReceiptLine.canceled_because_of_receipt, ReceiptLine.cart_expires, ReceiptLine.cart_id, ReceiptLine.cart_position_id, ReceiptLine.created, ReceiptLine.custom_price_input, ReceiptLine.event_date_from, ReceiptLine.event_date_to, ReceiptLine.gift_card_id, ReceiptLine.gift_card_secret, ReceiptLine.is_bundled, ReceiptLine.item_id, ReceiptLine.listed_price, ReceiptLine.positionid, ReceiptLine.price, ReceiptLine.price_after_voucher, ReceiptLine.price_calculated_from_net, ReceiptLine.receipt, ReceiptLine.remote_error, ReceiptLine.requested_valid_from, ReceiptLine.sale_text, ReceiptLine.seat_guid, ReceiptLine.seat_name, ReceiptLine.secret, ReceiptLine.subevent_id, ReceiptLine.subevent_text, ReceiptLine.tax_rate, ReceiptLine.tax_rule, ReceiptLine.tax_value, ReceiptLine.tax_code, ReceiptLine.type, ReceiptLine.use_reusable_medium, ReceiptLine.variation_id, ReceiptLine.voucher_code, ReceiptLine.line_price_gross, ReceiptLine.discount_id, ReceiptLine.manual_discount_percent
    |FROM ReceiptLine
    |WHERE
    |    type = 'GIFTCARD_REDEMPTION'
    |    AND cart_id ${ if (cart_id == null) "IS" else "=" } ?
    |    AND receipt ${ if (receipt_id == null) "IS" else "=" } ?
    """.trimMargin(), mapper, 2) {
      // cart_id is bound as a string at index 0, and receipt_id as a long at index 1.
      bindString(0, cart_id)
      bindLong(1, receipt_id)
    }

    /**
     * Printed name of the gift card redemption select.
     */
    override fun toString(): String = "PosReceiptLine.sq:selectGiftCardLinesByCartId"
  }
}
