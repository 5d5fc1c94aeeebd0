/*
 * Reads and updates rows of the ReceiptLine table for a point-of-sale receipt flow, and returns
 * Query objects that the caller runs and can observe. Each public select comes as a pair. The
 * generic form hands every cursor row to a caller-supplied mapper, and the convenience form uses
 * that mapper to build a row type such as ReceiptLine or a one-field sum holder. Each generic form
 * wraps a private inner Query subclass, which holds the bound arguments, builds its SQL text when
 * it runs and registers listeners on the tables it reads. The update methods each run one
 * statement through the shared driver and then notify listeners on ReceiptLine, so observed
 * queries over that table run again. Dates and money pass through the ReceiptLine.Adapter in both
 * directions and are stored as Long and Double.
 */
package eu.dalmedex.pretixpos.sqldelight

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import eu.dalmedex.libpretixsync.sqldelight.ReceiptLine
import java.math.BigDecimal
import java.util.Date

/**
 * Gets the driver through TransacterImpl, which also supplies notifyQueries and createArguments to
 * the methods below, and keeps ReceiptLineAdapter for converting column values. The adapter's
 * fields are always used in matching pairs: encode before binding a Date or BigDecimal, and decode
 * after reading the stored Long or Double. A change to one adapter's stored type therefore affects
 * every read and every write of that column in this class, and the cursor getter or bind call used
 * for it must change too.
 */
class PosReceiptLineQueries(
  driver: SqlDriver,
  private val ReceiptLineAdapter: ReceiptLine.Adapter
) : TransacterImpl(driver) {
  /**
   * Sums price over the non-canceled lines of one receipt and passes the result to the mapper. SQL
   * SUM over zero matching rows yields NULL, so the mapper must accept null, for example for an
   * empty receipt or one whose lines are all canceled. The value arrives as the raw Double from
   * the cursor. It does not pass through priceAdapter, so it is not turned into a BigDecimal here.
   */
  public fun <T : Any> selectSumForReceiptId(receipt_id: Long?, mapper: (Double?) -> T): Query<T> =
      SelectSumForReceiptIdQuery(receipt_id) { cursor ->
    mapper(
      cursor.getDouble(0)
    )
  }

  /**
   * Wraps the raw sum in SelectSumForReceiptId. Example: non-canceled lines priced 10.0 and 2.5
   * plus a canceled line of 4.0 give a sum of 12.5, and a receipt with no active lines gives a
   * holder whose sum is null.
   */
  public fun selectSumForReceiptId(receipt_id: Long?): Query<SelectSumForReceiptId> =
      selectSumForReceiptId(receipt_id) { sum ->
    SelectSumForReceiptId(
      sum
    )
  }

  /**
   * Returns every line of one receipt, canceled lines included. The mapper receives the 45 columns
   * in the order of the SELECT list in SelectLinesForReceiptIdQuery, from index 0 for id to index
   * 44 for voucher_code. Adding or moving a column means changing that list and these cursor
   * indexes together. id and canceled are read with !!, so a NULL in either throws. Every other
   * value may be null, and the adapter decode runs only on non-null values through ?.let.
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
      custom_price_input: String?,
      event_date_from: Date?,
      event_date_to: Date?,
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
      voucher_code: String?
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
      cursor.getLong(12)?.let { ReceiptLineAdapter.cart_expiresAdapter.decode(it) },
      cursor.getString(13),
      cursor.getLong(14),
      cursor.getLong(15)?.let { ReceiptLineAdapter.createdAdapter.decode(it) },
      cursor.getString(16),
      cursor.getLong(17)?.let { ReceiptLineAdapter.event_date_fromAdapter.decode(it) },
      cursor.getLong(18)?.let { ReceiptLineAdapter.event_date_toAdapter.decode(it) },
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
      cursor.getString(44)
    )
  }

  /**
   * Builds a ReceiptLine straight from the 45 mapped values. The values are passed by position, so
   * their order must match both the cursor indexes above and the ReceiptLine constructor. A
   * swapped pair of same-typed columns, such as two Strings, would compile and then silently store
   * values in the wrong fields.
   */
  public fun selectLinesForReceiptId(receipt_id: Long?): Query<ReceiptLine> =
      selectLinesForReceiptId(receipt_id) { id, addon_to, answers, attendee_city, attendee_company,
      attendee_country, attendee_email, attendee_name, attendee_street, attendee_zipcode, canceled,
      canceled_because_of_receipt, cart_expires, cart_id, cart_position_id, created,
      custom_price_input, event_date_from, event_date_to, gift_card_id, gift_card_secret,
      is_bundled, item_id, listed_price, positionid, price, price_after_voucher,
      price_calculated_from_net, receipt, remote_error, requested_valid_from, sale_text, seat_guid,
      seat_name, secret, subevent_id, subevent_text, tax_rate, tax_rule, tax_value, tax_code, type,
      use_reusable_medium, variation_id, voucher_code ->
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
      voucher_code
    )
  }

  /**
   * Uses the same 45-column row mapping as selectLinesForReceiptId, but the SQL in
   * SelectNotCanceledForReceiptIdQuery keeps only rows with canceled = 0. Because both queries
   * read the same columns in the same order, the cursor indexes here must be kept in step with
   * theirs.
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
      custom_price_input: String?,
      event_date_from: Date?,
      event_date_to: Date?,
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
      voucher_code: String?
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
      cursor.getLong(12)?.let { ReceiptLineAdapter.cart_expiresAdapter.decode(it) },
      cursor.getString(13),
      cursor.getLong(14),
      cursor.getLong(15)?.let { ReceiptLineAdapter.createdAdapter.decode(it) },
      cursor.getString(16),
      cursor.getLong(17)?.let { ReceiptLineAdapter.event_date_fromAdapter.decode(it) },
      cursor.getLong(18)?.let { ReceiptLineAdapter.event_date_toAdapter.decode(it) },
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
      cursor.getString(44)
    )
  }

  /**
   * Convenience form that returns ReceiptLine objects for the active lines of a receipt. A null
   * receipt_id selects active lines whose receipt column is NULL, not lines from every receipt.
   */
  public fun selectNotCanceledForReceiptId(receipt_id: Long?): Query<ReceiptLine> =
      selectNotCanceledForReceiptId(receipt_id) { id, addon_to, answers, attendee_city,
      attendee_company, attendee_country, attendee_email, attendee_name, attendee_street,
      attendee_zipcode, canceled, canceled_because_of_receipt, cart_expires, cart_id,
      cart_position_id, created, custom_price_input, event_date_from, event_date_to, gift_card_id,
      gift_card_secret, is_bundled, item_id, listed_price, positionid, price, price_after_voucher,
      price_calculated_from_net, receipt, remote_error, requested_valid_from, sale_text, seat_guid,
      seat_name, secret, subevent_id, subevent_text, tax_rate, tax_rule, tax_value, tax_code, type,
      use_reusable_medium, variation_id, voucher_code ->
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
      voucher_code
    )
  }

  /**
   * Returns lines of one receipt whose type is in the given collection. The size of the collection
   * sets how many placeholders the statement gets, so each distinct size produces a different SQL
   * text. Duplicate entries are bound as separate placeholders and do not change which rows match.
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
      custom_price_input: String?,
      event_date_from: Date?,
      event_date_to: Date?,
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
      voucher_code: String?
    ) -> T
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
      cursor.getLong(12)?.let { ReceiptLineAdapter.cart_expiresAdapter.decode(it) },
      cursor.getString(13),
      cursor.getLong(14),
      cursor.getLong(15)?.let { ReceiptLineAdapter.createdAdapter.decode(it) },
      cursor.getString(16),
      cursor.getLong(17)?.let { ReceiptLineAdapter.event_date_fromAdapter.decode(it) },
      cursor.getLong(18)?.let { ReceiptLineAdapter.event_date_toAdapter.decode(it) },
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
      cursor.getString(44)
    )
  }

  /**
   * The row's own type column is named type_ in this lambda because the method parameter type
   * already names the requested collection. It is type_, the column value, that goes into
   * ReceiptLine. Renaming it back to type would pass the Collection instead and fail to compile
   * against the String? slot.
   */
  public fun selectForReceiptIdByTypes(receipt_id: Long?, type: Collection<String>):
      Query<ReceiptLine> = selectForReceiptIdByTypes(receipt_id, type) { id, addon_to, answers,
      attendee_city, attendee_company, attendee_country, attendee_email, attendee_name,
      attendee_street, attendee_zipcode, canceled, canceled_because_of_receipt, cart_expires,
      cart_id, cart_position_id, created, custom_price_input, event_date_from, event_date_to,
      gift_card_id, gift_card_secret, is_bundled, item_id, listed_price, positionid, price,
      price_after_voucher, price_calculated_from_net, receipt, remote_error, requested_valid_from,
      sale_text, seat_guid, seat_name, secret, subevent_id, subevent_text, tax_rate, tax_rule,
      tax_value, tax_code, type_, use_reusable_medium, variation_id, voucher_code ->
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
      type_,
      use_reusable_medium,
      variation_id,
      voucher_code
    )
  }

  /**
   * Returns the lines of one receipt whose addon_to matches addon_to_id. With addon_to_id null,
   * the query switches to IS and selects the receipt's lines whose addon_to is NULL. Otherwise it
   * selects the lines that point at that id. Canceled lines are included in both cases.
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
      custom_price_input: String?,
      event_date_from: Date?,
      event_date_to: Date?,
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
      voucher_code: String?
    ) -> T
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
      cursor.getLong(12)?.let { ReceiptLineAdapter.cart_expiresAdapter.decode(it) },
      cursor.getString(13),
      cursor.getLong(14),
      cursor.getLong(15)?.let { ReceiptLineAdapter.createdAdapter.decode(it) },
      cursor.getString(16),
      cursor.getLong(17)?.let { ReceiptLineAdapter.event_date_fromAdapter.decode(it) },
      cursor.getLong(18)?.let { ReceiptLineAdapter.event_date_toAdapter.decode(it) },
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
      cursor.getString(44)
    )
  }

  /**
   * Convenience form producing ReceiptLine rows for selectAddons. It passes every column through
   * unchanged, so canceled add-ons still appear and the caller has to check canceled itself if it
   * wants only active ones.
   */
  public fun selectAddons(receipt_id: Long?, addon_to_id: Long?): Query<ReceiptLine> =
      selectAddons(receipt_id, addon_to_id) { id, addon_to, answers, attendee_city,
      attendee_company, attendee_country, attendee_email, attendee_name, attendee_street,
      attendee_zipcode, canceled, canceled_because_of_receipt, cart_expires, cart_id,
      cart_position_id, created, custom_price_input, event_date_from, event_date_to, gift_card_id,
      gift_card_secret, is_bundled, item_id, listed_price, positionid, price, price_after_voucher,
      price_calculated_from_net, receipt, remote_error, requested_valid_from, sale_text, seat_guid,
      seat_name, secret, subevent_id, subevent_text, tax_rate, tax_rule, tax_value, tax_code, type,
      use_reusable_medium, variation_id, voucher_code ->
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
      voucher_code
    )
  }

  /**
   * COUNT(*) always returns exactly one row holding a number, 0 when nothing matches, so the !! on
   * column 0 cannot fail here. Canceled lines are counted as well.
   */
  public fun countReceiptLinesForReceiptId(receipt_id: Long?): Query<Long> = CountReceiptLinesForReceiptIdQuery(receipt_id) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Counts only the rows with canceled = 0. A receipt with three lines, one of them canceled,
   * gives 2 here and 3 from countReceiptLinesForReceiptId.
   */
  public fun countNotCancelledForReceipt(receipt_id: Long?): Query<Long> = CountNotCancelledForReceiptQuery(receipt_id) { cursor ->
    cursor.getLong(0)!!
  }

  public fun <T : Any> selectMaxPositionId(receipt_id: Long?, mapper: (Long?) -> T): Query<T> =
      SelectMaxPositionIdQuery(receipt_id) { cursor ->
    mapper(
      cursor.getLong(0)
    )
  }

  /**
   * Wraps the maximum in SelectMaxPositionId. The field is nullable for the empty case above, so
   * any arithmetic on it needs a null check first.
   */
  public fun selectMaxPositionId(receipt_id: Long?): Query<SelectMaxPositionId> =
      selectMaxPositionId(receipt_id) { max ->
    SelectMaxPositionId(
      max
    )
  }

  /**
   * Returns lines with a given positionid on a given receipt. Either argument may be null to match
   * rows where that column is NULL. The SQL does not limit the result to one row, so if two lines
   * share a positionid on the same receipt, both are returned.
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
      custom_price_input: String?,
      event_date_from: Date?,
      event_date_to: Date?,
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
      voucher_code: String?
    ) -> T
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
      cursor.getLong(12)?.let { ReceiptLineAdapter.cart_expiresAdapter.decode(it) },
      cursor.getString(13),
      cursor.getLong(14),
      cursor.getLong(15)?.let { ReceiptLineAdapter.createdAdapter.decode(it) },
      cursor.getString(16),
      cursor.getLong(17)?.let { ReceiptLineAdapter.event_date_fromAdapter.decode(it) },
      cursor.getLong(18)?.let { ReceiptLineAdapter.event_date_toAdapter.decode(it) },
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
      cursor.getString(44)
    )
  }

  /**
   * The row's positionid is named positionid_ in this lambda so that it is not the method argument
   * of the same name. The value from the row is what goes into ReceiptLine. In this query both
   * happen to be equal unless both are NULL.
   */
  public fun selectByPositionId(positionid: Long?, receipt_id: Long?): Query<ReceiptLine> =
      selectByPositionId(positionid, receipt_id) { id, addon_to, answers, attendee_city,
      attendee_company, attendee_country, attendee_email, attendee_name, attendee_street,
      attendee_zipcode, canceled, canceled_because_of_receipt, cart_expires, cart_id,
      cart_position_id, created, custom_price_input, event_date_from, event_date_to, gift_card_id,
      gift_card_secret, is_bundled, item_id, listed_price, positionid_, price, price_after_voucher,
      price_calculated_from_net, receipt, remote_error, requested_valid_from, sale_text, seat_guid,
      seat_name, secret, subevent_id, subevent_text, tax_rate, tax_rule, tax_value, tax_code, type,
      use_reusable_medium, variation_id, voucher_code ->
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
      voucher_code
    )
  }

  /**
   * Sums price over the non-canceled lines of all receipts with training = 0. The join is a LEFT
   * JOIN, but the WHERE test on Receipt.training rejects the NULL that a missing receipt produces,
   * so lines without a matching receipt drop out. Open receipts are not excluded. The SQL has no
   * parameters, so it is built with the Query factory, a fixed text and fixed identifier, and the
   * factory listens to both ReceiptLine and Receipt.
   */
  public fun <T : Any> selectRevenueSum(mapper: (Double?) -> T): Query<T> = Query(-1478761350,
      arrayOf("ReceiptLine", "Receipt"), driver, "PosReceiptLine.sq", "selectRevenueSum", """
  |SELECT SUM(ReceiptLine.price) AS sum
  |FROM ReceiptLine
  |LEFT JOIN Receipt ON ReceiptLine.receipt = Receipt.id
  |WHERE Receipt.training = 0 AND ReceiptLine.canceled = 0""".trimMargin()) { cursor ->
    mapper(
      cursor.getDouble(0)
    )
  }

  /**
   * Wraps the revenue sum in SelectRevenueSum. The sum is null when no line passes the filter, for
   * example on a device that has only training receipts.
   */
  public fun selectRevenueSum(): Query<SelectRevenueSum> = selectRevenueSum { sum ->
    SelectRevenueSum(
      sum
    )
  }

  /**
   * Sums the prices of non-canceled lines on closed cash receipts for one training flag and one
   * closing. Either argument may be null, which matches receipts where that column is NULL. A null
   * closing therefore selects receipts that have no closing set, not all closings.
   */
  public fun <T : Any> selectAmountInDrawer(
    training: Boolean?,
    closing: Long?,
    mapper: (Double?) -> T
  ): Query<T> = SelectAmountInDrawerQuery(training, closing) { cursor ->
    mapper(
      cursor.getDouble(0)
    )
  }

  /**
   * Wraps the drawer amount in SelectAmountInDrawer. It is null when nothing matches, so a caller
   * showing a drawer total has to treat null as an empty sum.
   */
  public fun selectAmountInDrawer(training: Boolean?, closing: Long?): Query<SelectAmountInDrawer> =
      selectAmountInDrawer(training, closing) { sum ->
    SelectAmountInDrawer(
      sum
    )
  }

  /**
   * Returns lines on open receipts that were created before the given date. Only lines of type
   * GIFTCARD_SALE or PRODUCT_SALE are kept, and only those that are not canceled and have neither
   * a cart_id nor a remote_error. The date is encoded to a Long with createdAdapter and compared
   * with <. A null date makes that comparison NULL for every row, so the query returns nothing.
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
      custom_price_input: String?,
      event_date_from: Date?,
      event_date_to: Date?,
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
      voucher_code: String?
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
      cursor.getLong(12)?.let { ReceiptLineAdapter.cart_expiresAdapter.decode(it) },
      cursor.getString(13),
      cursor.getLong(14),
      cursor.getLong(15)?.let { ReceiptLineAdapter.createdAdapter.decode(it) },
      cursor.getString(16),
      cursor.getLong(17)?.let { ReceiptLineAdapter.event_date_fromAdapter.decode(it) },
      cursor.getLong(18)?.let { ReceiptLineAdapter.event_date_toAdapter.decode(it) },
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
      cursor.getString(44)
    )
  }

  /**
   * The row's created column is named created_ so that the method argument created, which is the
   * cut-off date, is not passed into ReceiptLine by mistake. The row value is what the constructor
   * receives.
   */
  public fun selectTimedOut(created: Date?): Query<ReceiptLine> = selectTimedOut(created) { id,
      addon_to, answers, attendee_city, attendee_company, attendee_country, attendee_email,
      attendee_name, attendee_street, attendee_zipcode, canceled, canceled_because_of_receipt,
      cart_expires, cart_id, cart_position_id, created_, custom_price_input, event_date_from,
      event_date_to, gift_card_id, gift_card_secret, is_bundled, item_id, listed_price, positionid,
      price, price_after_voucher, price_calculated_from_net, receipt, remote_error,
      requested_valid_from, sale_text, seat_guid, seat_name, secret, subevent_id, subevent_text,
      tax_rate, tax_rule, tax_value, tax_code, type, use_reusable_medium, variation_id,
      voucher_code ->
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
      voucher_code
    )
  }

  /**
   * Sums prices on closed, non-training receipts for one closing. Eight cash-movement line types
   * are left out of the sum. The parameter is spelled cosing_id, and SelectPaymentsSumQuery uses
   * the same name for its field and its IS/= switch.
   */
  public fun <T : Any> selectPaymentsSum(cosing_id: Long?, mapper: (Double?) -> T): Query<T> =
      SelectPaymentsSumQuery(cosing_id) { cursor ->
    mapper(
      cursor.getDouble(0)
    )
  }

  /**
   * Wraps the payments total in SelectPaymentsSum. A closing with no qualifying lines yields null,
   * not 0.
   */
  public fun selectPaymentsSum(cosing_id: Long?): Query<SelectPaymentsSum> =
      selectPaymentsSum(cosing_id) { sum ->
    SelectPaymentsSum(
      sum
    )
  }

  /**
   * Uses the same filter as selectPaymentsSum and also requires Receipt.payment_type = 'cash'. The
   * result is therefore never larger than selectPaymentsSum for the same closing when prices are
   * non-negative.
   */
  public fun <T : Any> selectCashPaymentsSum(closing_id: Long?, mapper: (Double?) -> T):
      Query<T> = SelectCashPaymentsSumQuery(closing_id) { cursor ->
    mapper(
      cursor.getDouble(0)
    )
  }

  /**
   * Wraps the cash total in SelectCashPaymentsSum. It is null when the closing has no cash
   * receipts with qualifying lines.
   */
  public fun selectCashPaymentsSum(closing_id: Long?): Query<SelectCashPaymentsSum> =
      selectCashPaymentsSum(closing_id) { sum ->
    SelectCashPaymentsSum(
      sum
    )
  }

  /**
   * Returns one row for each group of event slug, currency, payment type, line type, tax rate and
   * tax code. Only closed, non-canceled receipts and lines of one closing and one training flag
   * are included. tax_rate is decoded to BigDecimal with tax_rateAdapter, but total and
   * total_tax_value stay Double because the SUM results do not pass through an adapter. line_count
   * uses !!, which is safe because COUNT never yields NULL.
   */
  public fun <T : Any> selectSumsForClosing(
    training: Boolean,
    closing_id: Long?,
    mapper: (
      event_slug: String?,
      currency: String?,
      payment_type: String?,
      type: String?,
      tax_rate: BigDecimal?,
      tax_code: String?,
      line_count: Long,
      total: Double?,
      total_tax_value: Double?
    ) -> T
  ): Query<T> = SelectSumsForClosingQuery(training, closing_id) { cursor ->
    mapper(
      cursor.getString(0),
      cursor.getString(1),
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
   * Copies the nine grouped values into SelectSumsForClosing in select order. Every row has
   * line_count of at least 1, because a group only exists if some line fell into it.
   */
  public fun selectSumsForClosing(training: Boolean, closing_id: Long?):
      Query<SelectSumsForClosing> = selectSumsForClosing(training, closing_id) { event_slug,
      currency, payment_type, type, tax_rate, tax_code, line_count, total, total_tax_value ->
    SelectSumsForClosing(
      event_slug,
      currency,
      payment_type,
      type,
      tax_rate,
      tax_code,
      line_count,
      total,
      total_tax_value
    )
  }

  /**
   * Uses the same grouping and columns as selectSumsForClosing, but covers lines that are canceled
   * themselves or belong to a canceled receipt. It is limited to closed non-training receipts of
   * one closing. The mapper body is identical to selectSumsForClosing, so both must change if the
   * column list changes.
   */
  public fun <T : Any> selectCanceledForClosing(
    closing_id: Long?,
    mapper: (
      event_slug: String?,
      currency: String?,
      payment_type: String?,
      type: String?,
      tax_rate: BigDecimal?,
      tax_code: String?,
      line_count: Long,
      total: Double?,
      total_tax_value: Double?
    ) -> T
  ): Query<T> = SelectCanceledForClosingQuery(closing_id) { cursor ->
    mapper(
      cursor.getString(0),
      cursor.getString(1),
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
   * Wraps each canceled group in SelectCanceledForClosing. A closing without cancellations returns
   * an empty list rather than a row of nulls, because GROUP BY yields no groups.
   */
  public fun selectCanceledForClosing(closing_id: Long?): Query<SelectCanceledForClosing> =
      selectCanceledForClosing(closing_id) { event_slug, currency, payment_type, type, tax_rate,
      tax_code, line_count, total, total_tax_value ->
    SelectCanceledForClosing(
      event_slug,
      currency,
      payment_type,
      type,
      tax_rate,
      tax_code,
      line_count,
      total,
      total_tax_value
    )
  }

  /**
   * Returns the sale lines of one receipt that still lack answers, using the filter in
   * SelectUnansweredQuery. The row mapping matches selectLinesForReceiptId index for index.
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
      custom_price_input: String?,
      event_date_from: Date?,
      event_date_to: Date?,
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
      voucher_code: String?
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
      cursor.getLong(12)?.let { ReceiptLineAdapter.cart_expiresAdapter.decode(it) },
      cursor.getString(13),
      cursor.getLong(14),
      cursor.getLong(15)?.let { ReceiptLineAdapter.createdAdapter.decode(it) },
      cursor.getString(16),
      cursor.getLong(17)?.let { ReceiptLineAdapter.event_date_fromAdapter.decode(it) },
      cursor.getLong(18)?.let { ReceiptLineAdapter.event_date_toAdapter.decode(it) },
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
      cursor.getString(44)
    )
  }

  /**
   * Convenience form returning ReceiptLine rows for lines with no answers. After updateAnswers
   * stores a non-null value, the line no longer appears here.
   */
  public fun selectUnanswered(receipt_id: Long?): Query<ReceiptLine> =
      selectUnanswered(receipt_id) { id, addon_to, answers, attendee_city, attendee_company,
      attendee_country, attendee_email, attendee_name, attendee_street, attendee_zipcode, canceled,
      canceled_because_of_receipt, cart_expires, cart_id, cart_position_id, created,
      custom_price_input, event_date_from, event_date_to, gift_card_id, gift_card_secret,
      is_bundled, item_id, listed_price, positionid, price, price_after_voucher,
      price_calculated_from_net, receipt, remote_error, requested_valid_from, sale_text, seat_guid,
      seat_name, secret, subevent_id, subevent_text, tax_rate, tax_rule, tax_value, tax_code, type,
      use_reusable_medium, variation_id, voucher_code ->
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
      voucher_code
    )
  }

  /**
   * Returns GIFTCARD_REDEMPTION lines that match both cart_id and receipt. A null in either
   * argument matches rows where that column is NULL. Canceled redemption lines are not filtered
   * out.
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
      custom_price_input: String?,
      event_date_from: Date?,
      event_date_to: Date?,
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
      voucher_code: String?
    ) -> T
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
      cursor.getLong(12)?.let { ReceiptLineAdapter.cart_expiresAdapter.decode(it) },
      cursor.getString(13),
      cursor.getLong(14),
      cursor.getLong(15)?.let { ReceiptLineAdapter.createdAdapter.decode(it) },
      cursor.getString(16),
      cursor.getLong(17)?.let { ReceiptLineAdapter.event_date_fromAdapter.decode(it) },
      cursor.getLong(18)?.let { ReceiptLineAdapter.event_date_toAdapter.decode(it) },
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
      cursor.getString(44)
    )
  }

  /**
   * The row's cart_id is named cart_id_ so that it is kept apart from the cart_id argument. That
   * is the value ReceiptLine receives, and it equals the argument unless both are NULL.
   */
  public fun selectGiftCardLinesByCartId(cart_id: String?, receipt_id: Long?):
      Query<ReceiptLine> = selectGiftCardLinesByCartId(cart_id, receipt_id) { id, addon_to, answers,
      attendee_city, attendee_company, attendee_country, attendee_email, attendee_name,
      attendee_street, attendee_zipcode, canceled, canceled_because_of_receipt, cart_expires,
      cart_id_, cart_position_id, created, custom_price_input, event_date_from, event_date_to,
      gift_card_id, gift_card_secret, is_bundled, item_id, listed_price, positionid, price,
      price_after_voucher, price_calculated_from_net, receipt, remote_error, requested_valid_from,
      sale_text, seat_guid, seat_name, secret, subevent_id, subevent_text, tax_rate, tax_rule,
      tax_value, tax_code, type, use_reusable_medium, variation_id, voucher_code ->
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
      voucher_code
    )
  }

  /**
   * Returns the highest receipt id among receipts that have a non-canceled line of type 'NULL' and
   * are not canceled themselves. 'NULL' is a quoted text literal. It matches lines whose type
   * holds that word, not lines whose type is SQL NULL. MAX over no rows gives null. The filter on
   * Receipt.canceled also drops lines with no matching receipt, despite the LEFT JOIN.
   */
  public fun <T : Any> selectLastNullReceipt(mapper: (Long?) -> T): Query<T> = Query(1110285616,
      arrayOf("Receipt", "ReceiptLine"), driver, "PosReceiptLine.sq", "selectLastNullReceipt", """
  |SELECT MAX(Receipt.id) AS max
  |FROM ReceiptLine
  |LEFT JOIN Receipt ON ReceiptLine.receipt = Receipt.id
  |WHERE
  |    ReceiptLine.type = 'NULL'
  |    AND ReceiptLine.canceled = 0
  |    AND Receipt.canceled = 0""".trimMargin()) { cursor ->
    mapper(
      cursor.getLong(0)
    )
  }

  /**
   * Wraps the id in SelectLastNullReceipt. The field is null when no such receipt exists.
   */
  public fun selectLastNullReceipt(): Query<SelectLastNullReceipt> = selectLastNullReceipt { max ->
    SelectLastNullReceipt(
      max
    )
  }

  /**
   * Sets cart_position_id and cart_expires on one line chosen by id. cart_expires is encoded to a
   * Long with cart_expiresAdapter, and a null Date writes NULL. An id that matches no row updates
   * nothing and throws nothing.
   */
  public fun updateCartPositionAndExpires(
    cart_position_id: Long?,
    cart_expires: Date?,
    id: Long
  ) {
    // The text is fixed because id is non-null and always compared with =. That is why a stable
    // identifier can be passed, unlike the statements that switch between IS and =.
    driver.execute(1156281886, """
    |UPDATE ReceiptLine
    |SET
    |    cart_position_id = ?,
    |    cart_expires = ?
    |WHERE id = ?
    """.trimMargin(), 3) {
      // Bind indexes are zero-based and follow the order of the ? marks in the SQL. Index 0 is
      // cart_position_id, 1 is cart_expires and 2 is id.
      bindLong(0, cart_position_id)
      // The Date is encoded with the same adapter that decodes column 12 in the select mappers.
      // Writing and reading cart_expires therefore round-trip through one conversion.
      bindLong(1, cart_expires?.let { ReceiptLineAdapter.cart_expiresAdapter.encode(it) })
      // The id is bound last because its placeholder is the one in the WHERE clause after the two
      // SET values.
      bindLong(2, id)
    }
    // After the write, every listener registered on ReceiptLine is told to run its query again.
    // This includes queries that also listen to Receipt. Inside a transaction, TransacterImpl
    // holds the notification until the transaction commits. Without this call, observed queries
    // would keep showing the old cart fields.
    notifyQueries(1156281886) { emit ->
      emit("ReceiptLine")
    }
  }

  /**
   * Marks one line canceled by id. canceled_because_of_receipt is left as it is, and lines
   * attached to this one through addon_to are not touched. cancelAddons does that separately.
   */
  public fun cancel(id: Long) {
    // The SQL has a single id placeholder and no IS/= switch, so its text never varies.
    driver.execute(-809044215, """
    |UPDATE ReceiptLine
    |SET
    |    canceled = 1
    |WHERE id = ?
    """.trimMargin(), 1) {
      // Binds the only placeholder, the line id.
      bindLong(0, id)
    }
    // Notifies ReceiptLine listeners so that sums and counts that filter on canceled = 0 are
    // recomputed.
    notifyQueries(-809044215) { emit ->
      emit("ReceiptLine")
    }
  }

  /**
   * Cancels every line of a receipt whose addon_to matches addon_to_id, whether or not it was
   * already canceled. With addon_to_id null it cancels the receipt's lines whose addon_to is NULL,
   * not its add-ons. Passing null here therefore reaches a different set of lines.
   */
  public fun cancelAddons(receipt_id: Long?, addon_to_id: Long?) {
    // A NULL argument has to be matched with IS, so the statement text depends on the arguments
    driver.execute(null, """
        |UPDATE ReceiptLine
        |SET
        |    canceled = 1
        |WHERE receipt ${ if (receipt_id == null) "IS" else "=" } ? AND addon_to ${ if (addon_to_id == null) "IS" else "=" } ?
        """.trimMargin(), 2) {
      // bindLong with a null receipt_id binds SQL NULL, which the IS branch of the statement
      // compares against.
      bindLong(0, receipt_id)
      // addon_to_id binds the same way. The two placeholders appear in the same order as in the
      // WHERE clause.
      bindLong(1, addon_to_id)
    }
    // Only ReceiptLine listeners are notified, because only that table changed.
    notifyQueries(-685433188) { emit ->
      emit("ReceiptLine")
    }
  }

  /**
   * Cancels the remaining active lines of one receipt and sets canceled_because_of_receipt = 1 on
   * them. The canceled = 0 filter leaves lines canceled earlier unchanged, so their
   * canceled_because_of_receipt keeps its old value. Example: line A is active and line B was
   * canceled before; only A gets both flags, and B still shows that it was canceled on its own.
   */
  public fun cancelAllForReceiptId(receipt: Long?) {
    // Passes a null identifier because the text changes with the IS/= choice for receipt. One
    // fixed key would not cover both texts.
    driver.execute(null, """
        |UPDATE ReceiptLine
        |SET
        |    canceled = 1,
        |    canceled_because_of_receipt = 1
        |WHERE receipt ${ if (receipt == null) "IS" else "=" } ? AND canceled = 0
        """.trimMargin(), 1) {
      // Binds the receipt id, or NULL to match lines with no receipt through IS.
      bindLong(0, receipt)
    }
    // Notifies ReceiptLine listeners so that selectNotCanceledForReceiptId and the receipt sums
    // reflect the cancellation.
    notifyQueries(1674364066) { emit ->
      emit("ReceiptLine")
    }
  }

  /**
   * Overwrites 29 columns of one line with the given values and leaves the others as stored. The
   * columns left alone include cart_expires, cart_position_id, created, listed_price,
   * price_after_voucher, seat_name and secret. Every parameter is written, so passing null clears
   * that column instead of skipping it. Callers need to pass the current values for fields they do
   * not mean to change.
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
    id: Long
  ) {
    // The statement takes 30 parameters: 29 SET values plus the id in WHERE. The count passed to
    // execute must equal the number of ? marks. Adding a SET column means raising this number and
    // shifting the id's bind index.
    driver.execute(-1253814489, """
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
    |    canceled_because_of_receipt = ?
    |WHERE id = ?
    """.trimMargin(), 30) {
      // Indexes 0 to 8 bind addon_to and the eight text fields, in the order the SET list names
      // them.
      bindLong(0, addon_to)
      bindString(1, answers)
      bindString(2, attendee_city)
      bindString(3, attendee_company)
      bindString(4, attendee_country)
      bindString(5, attendee_email)
      bindString(6, attendee_name)
      bindString(7, attendee_street)
      bindString(8, attendee_zipcode)
      // canceled is a non-null Boolean, so this always writes a value. The nullable Booleans at
      // indexes 11 and 28 can write NULL.
      bindBoolean(9, canceled)
      bindString(10, cart_id)
      bindBoolean(11, is_bundled)
      bindLong(12, item_id)
      bindLong(13, positionid)
      // price is encoded to a Double with priceAdapter. The select mappers decode column 25 with
      // the same adapter, so the stored form must stay a Double for both.
      bindDouble(14, price?.let { ReceiptLineAdapter.priceAdapter.encode(it) })
      bindLong(15, receipt)
      bindString(16, remote_error)
      bindString(17, requested_valid_from)
      bindString(18, sale_text)
      bindLong(19, subevent_id)
      // tax_rate uses tax_rateAdapter, the adapter the closing queries also use to decode their
      // grouped tax_rate. Changing it shifts both single-line reads and grouped reads.
      bindDouble(20, tax_rate?.let { ReceiptLineAdapter.tax_rateAdapter.encode(it) })
      bindLong(21, tax_rule)
      // tax_value is encoded for storage here. The closing queries sum the stored Doubles directly
      // without decoding.
      bindDouble(22, tax_value?.let { ReceiptLineAdapter.tax_valueAdapter.encode(it) })
      bindString(23, tax_code)
      bindString(24, type)
      bindLong(25, use_reusable_medium)
      bindLong(26, variation_id)
      bindString(27, voucher_code)
      // canceled_because_of_receipt comes last in the parameter list and binds at index 28. That
      // matches its place as the last SET column, not its place in the table's column order.
      bindBoolean(28, canceled_because_of_receipt)
      // The id binds at 29 for the WHERE clause. An id with no row makes the update a no-op.
      bindLong(29, id)
    }
    // Notifies ReceiptLine listeners so that every query reading the changed columns runs again.
    notifyQueries(-1253814489) { emit ->
      emit("ReceiptLine")
    }
  }

  /**
   * Stores the error text and cancels the line in one statement, so no reader sees the error
   * without the cancellation or the reverse. A line with remote_error set is also skipped by
   * selectTimedOut.
   */
  public fun cancelWithError(remote_error: String?, id: Long) {
    // The SQL is fixed, with two placeholders: the error text first, then the id.
    driver.execute(-1373782055, """
    |UPDATE ReceiptLine
    |SET
    |    remote_error = ?,
    |    canceled = 1
    |WHERE id = ?
    """.trimMargin(), 2) {
      // A null remote_error writes NULL, so the line ends up canceled with no error text.
      bindString(0, remote_error)
      bindLong(1, id)
    }
    // Notifies ReceiptLine listeners about the combined change.
    notifyQueries(-1373782055) { emit ->
      emit("ReceiptLine")
    }
  }

  /**
   * Sets positionid on one line by id. Nothing here checks that the value is unique within the
   * receipt, and selectByPositionId returns every line that shares it.
   */
  public fun updatePositionId(positionid: Long?, id: Long) {
    // The SQL is fixed with two placeholders, the new positionid and the id.
    driver.execute(-813692004, """
    |UPDATE ReceiptLine
    |SET
    |    positionid = ?
    |WHERE id = ?
    """.trimMargin(), 2) {
      // A null positionid writes NULL. After that, selectMaxPositionId ignores this line.
      bindLong(0, positionid)
      bindLong(1, id)
    }
    // Notifies ReceiptLine listeners.
    notifyQueries(-813692004) { emit ->
      emit("ReceiptLine")
    }
  }

  /**
   * Writes cart_id, cart_position_id, cart_expires and seat_name on one line.
   * updateSubLineAfterConfirm writes the same cart fields but leaves seat_name alone.
   */
  public fun updateAfterConfirm(
    cart_id: String?,
    cart_position_id: Long?,
    cart_expires: Date?,
    seat_name: String?,
    id: Long
  ) {
    // There are five placeholders: four SET values followed by the id.
    driver.execute(965638844, """
    |UPDATE ReceiptLine
    |SET
    |    cart_id = ?,
    |    cart_position_id = ?,
    |    cart_expires = ?,
    |    seat_name = ?
    |WHERE id = ?
    """.trimMargin(), 5) {
      bindString(0, cart_id)
      bindLong(1, cart_position_id)
      // The Date is encoded with cart_expiresAdapter, the same as in updateCartPositionAndExpires.
      bindLong(2, cart_expires?.let { ReceiptLineAdapter.cart_expiresAdapter.encode(it) })
      bindString(3, seat_name)
      bindLong(4, id)
    }
    // Notifies ReceiptLine listeners. Once cart_id is set, selectTimedOut no longer returns this
    // line.
    notifyQueries(965638844) { emit ->
      emit("ReceiptLine")
    }
  }

  /**
   * Writes the three cart fields on one line and keeps its seat_name. The SQL has four
   * placeholders, with the id last.
   */
  public fun updateSubLineAfterConfirm(
    cart_id: String?,
    cart_position_id: Long?,
    cart_expires: Date?,
    id: Long
  ) {
    // The SQL is fixed, so no IS/= switch is needed for the non-null id.
    driver.execute(569866560, """
    |UPDATE ReceiptLine
    |SET
    |    cart_id = ?,
    |    cart_position_id = ?,
    |    cart_expires = ?
    |WHERE id = ?
    """.trimMargin(), 4) {
      bindString(0, cart_id)
      bindLong(1, cart_position_id)
      // Encodes cart_expires for storage, the same as in the other cart updates.
      bindLong(2, cart_expires?.let { ReceiptLineAdapter.cart_expiresAdapter.encode(it) })
      bindLong(3, id)
    }
    // Notifies ReceiptLine listeners.
    notifyQueries(569866560) { emit ->
      emit("ReceiptLine")
    }
  }

  /**
   * Replaces answers on one line. A null value clears it, which puts a sale line back into
   * selectUnanswered if its other conditions still hold.
   */
  public fun updateAnswers(answers: String?, id: Long) {
    driver.execute(2002623485, """
    |UPDATE ReceiptLine
    |SET
    |    answers = ?
    |WHERE id = ?
    """.trimMargin(), 2) {
      bindString(0, answers)
      bindLong(1, id)
    }
    // Notifies ReceiptLine listeners so that selectUnanswered is re-evaluated.
    notifyQueries(2002623485) { emit ->
      emit("ReceiptLine")
    }
  }

  /**
   * Changes only the type of one line. Because the payment sums, selectTimedOut and
   * selectUnanswered all filter on type, a change here can move a line into or out of their
   * results.
   */
  public fun updateType(type: String?, id: Long) {
    driver.execute(-1813735246, """
    |UPDATE ReceiptLine
    |SET
    |    type = ?
    |WHERE id = ?
    """.trimMargin(), 2) {
      bindString(0, type)
      bindLong(1, id)
    }
    // Notifies ReceiptLine listeners.
    notifyQueries(-1813735246) { emit ->
      emit("ReceiptLine")
    }
  }

  /**
   * Changes type and price in one statement, so no reader sees the new type with the old price.
   */
  public fun updateTypeAndPrice(
    type: String?,
    price: BigDecimal?,
    id: Long
  ) {
    driver.execute(-205717372, """
    |UPDATE ReceiptLine
    |SET
    |    type = ?,
    |    price = ?
    |WHERE id = ?
    """.trimMargin(), 3) {
      bindString(0, type)
      // price is encoded with priceAdapter, and a null BigDecimal writes NULL. SUM skips NULL
      // prices.
      bindDouble(1, price?.let { ReceiptLineAdapter.priceAdapter.encode(it) })
      bindLong(2, id)
    }
    // Notifies ReceiptLine listeners.
    notifyQueries(-205717372) { emit ->
      emit("ReceiptLine")
    }
  }

  /**
   * Sets only cart_id on one line. A non-null value removes the line from selectTimedOut, and a
   * null makes it eligible again.
   */
  public fun updateCartId(cart_id: String?, id: Long) {
    driver.execute(248367059, """
    |UPDATE ReceiptLine
    |SET
    |    cart_id = ?
    |WHERE id = ?
    """.trimMargin(), 2) {
      bindString(0, cart_id)
      bindLong(1, id)
    }
    // Notifies ReceiptLine listeners.
    notifyQueries(248367059) { emit ->
      emit("ReceiptLine")
    }
  }

  /**
   * Keeps receipt_id as a field, so every run, including runs triggered by a ReceiptLine
   * notification, binds the same value. The mapper is passed to the Query base class, which
   * applies it to each row.
   */
  private inner class SelectSumForReceiptIdQuery<out T : Any>(
    public val receipt_id: Long?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(mapper) {
    /**
     * Registers the listener on ReceiptLine only. Changes to other tables never trigger a rerun of
     * this query.
     */
    override fun addListener(listener: Listener) {
      driver.addListener("ReceiptLine", listener = listener)
    }

    /**
     * Removes the listener from the same table it was added to. The two calls have to name the
     * same tables.
     */
    override fun removeListener(listener: Listener) {
      driver.removeListener("ReceiptLine", listener = listener)
    }

    /**
     * Builds the SQL text on each run. With receipt_id 42 the clause is "receipt = ?", and with
     * null it is "receipt IS ?" bound to NULL, which matches lines with no receipt. A plain "=
     * NULL" is never true in SQL. The null identifier keeps one cache key from covering both
     * texts.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT SUM(price) AS sum
    |FROM ReceiptLine
    |WHERE receipt ${ if (receipt_id == null) "IS" else "=" } ? AND canceled = 0
    """.trimMargin(), mapper, 1) {
      // The single placeholder binds receipt_id, or NULL for the IS form.
      bindLong(0, receipt_id)
    }

    /**
     * The label names the query for logs and debugging. It has no effect on execution.
     */
    override fun toString(): String = "PosReceiptLine.sq:selectSumForReceiptId"
  }

  /**
   * Holds receipt_id for the query that returns all of a receipt's lines, canceled or not.
   */
  private inner class SelectLinesForReceiptIdQuery<out T : Any>(
    public val receipt_id: Long?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(mapper) {
    /**
     * Listens on ReceiptLine, the only table the SQL reads.
     */
    override fun addListener(listener: Listener) {
      driver.addListener("ReceiptLine", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("ReceiptLine", listener = listener)
    }

    /**
     * Selects the 45 ReceiptLine columns in the fixed order that the mapper in
     * selectLinesForReceiptId reads by index. There is no ORDER BY, so row order is whatever the
     * database returns.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT ReceiptLine.id, ReceiptLine.addon_to, ReceiptLine.answers, ReceiptLine.attendee_city, ReceiptLine.attendee_company, ReceiptLine.attendee_country, ReceiptLine.attendee_email, ReceiptLine.attendee_name, ReceiptLine.attendee_street, ReceiptLine.attendee_zipcode, ReceiptLine.canceled, ReceiptLine.canceled_because_of_receipt, ReceiptLine.cart_expires, ReceiptLine.cart_id, ReceiptLine.cart_position_id, ReceiptLine.created, ReceiptLine.custom_price_input, ReceiptLine.event_date_from, ReceiptLine.event_date_to, ReceiptLine.gift_card_id, ReceiptLine.gift_card_secret, ReceiptLine.is_bundled, ReceiptLine.item_id, ReceiptLine.listed_price, ReceiptLine.positionid, ReceiptLine.price, ReceiptLine.price_after_voucher, ReceiptLine.price_calculated_from_net, ReceiptLine.receipt, ReceiptLine.remote_error, ReceiptLine.requested_valid_from, ReceiptLine.sale_text, ReceiptLine.seat_guid, ReceiptLine.seat_name, ReceiptLine.secret, ReceiptLine.subevent_id, ReceiptLine.subevent_text, ReceiptLine.tax_rate, ReceiptLine.tax_rule, ReceiptLine.tax_value, ReceiptLine.tax_code, ReceiptLine.type, ReceiptLine.use_reusable_medium, ReceiptLine.variation_id, ReceiptLine.voucher_code
    |FROM ReceiptLine
    |WHERE receipt ${ if (receipt_id == null) "IS" else "=" } ?
    """.trimMargin(), mapper, 1) {
      // Binds receipt_id, or NULL for the IS branch.
      bindLong(0, receipt_id)
    }

    override fun toString(): String = "PosReceiptLine.sq:selectLinesForReceiptId"
  }

  /**
   * Holds receipt_id for the query that returns only active lines.
   */
  private inner class SelectNotCanceledForReceiptIdQuery<out T : Any>(
    public val receipt_id: Long?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("ReceiptLine", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("ReceiptLine", listener = listener)
    }

    /**
     * Same column list as SelectLinesForReceiptIdQuery, with canceled = 0 added ahead of the
     * receipt test.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT ReceiptLine.id, ReceiptLine.addon_to, ReceiptLine.answers, ReceiptLine.attendee_city, ReceiptLine.attendee_company, ReceiptLine.attendee_country, ReceiptLine.attendee_email, ReceiptLine.attendee_name, ReceiptLine.attendee_street, ReceiptLine.attendee_zipcode, ReceiptLine.canceled, ReceiptLine.canceled_because_of_receipt, ReceiptLine.cart_expires, ReceiptLine.cart_id, ReceiptLine.cart_position_id, ReceiptLine.created, ReceiptLine.custom_price_input, ReceiptLine.event_date_from, ReceiptLine.event_date_to, ReceiptLine.gift_card_id, ReceiptLine.gift_card_secret, ReceiptLine.is_bundled, ReceiptLine.item_id, ReceiptLine.listed_price, ReceiptLine.positionid, ReceiptLine.price, ReceiptLine.price_after_voucher, ReceiptLine.price_calculated_from_net, ReceiptLine.receipt, ReceiptLine.remote_error, ReceiptLine.requested_valid_from, ReceiptLine.sale_text, ReceiptLine.seat_guid, ReceiptLine.seat_name, ReceiptLine.secret, ReceiptLine.subevent_id, ReceiptLine.subevent_text, ReceiptLine.tax_rate, ReceiptLine.tax_rule, ReceiptLine.tax_value, ReceiptLine.tax_code, ReceiptLine.type, ReceiptLine.use_reusable_medium, ReceiptLine.variation_id, ReceiptLine.voucher_code
    |FROM ReceiptLine
    |WHERE canceled = 0 AND receipt ${ if (receipt_id == null) "IS" else "=" } ?
    """.trimMargin(), mapper, 1) {
      // The only placeholder is receipt_id, because canceled = 0 is written into the SQL as a
      // literal.
      bindLong(0, receipt_id)
    }

    override fun toString(): String = "PosReceiptLine.sq:selectNotCanceledForReceiptId"
  }

  /**
   * Holds the receipt id and the requested type collection. The collection is read again on every
   * run, so changing a mutable collection between runs changes the placeholders and the matching
   * rows.
   */
  private inner class SelectForReceiptIdByTypesQuery<out T : Any>(
    public val receipt_id: Long?,
    public val type: Collection<String>,
    mapper: (SqlCursor) -> T
  ) : Query<T>(mapper) {
    /**
     * Listens on ReceiptLine only.
     */
    override fun addListener(listener: Listener) {
      driver.addListener("ReceiptLine", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("ReceiptLine", listener = listener)
    }

    /**
     * Builds the SQL inside a block body because the IN list has to be sized before the text is
     * made.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      // createArguments makes one placeholder per element in parentheses. Example: two types give
      // "(?,?)".
      val typeIndexes = createArguments(count = type.size)
      // The parameter count is 1 + type.size. Example: receipt 7 with ["PRODUCT_SALE",
      // "GIFTCARD_SALE"] gives three parameters, with the receipt at index 0 and the types at 1
      // and 2. The null identifier fits because the text changes with both the size and the IS/=
      // choice.
      return driver.executeQuery(null, """
          |SELECT ReceiptLine.id, ReceiptLine.addon_to, ReceiptLine.answers, ReceiptLine.attendee_city, ReceiptLine.attendee_company, ReceiptLine.attendee_country, ReceiptLine.attendee_email, ReceiptLine.attendee_name, ReceiptLine.attendee_street, ReceiptLine.attendee_zipcode, ReceiptLine.canceled, ReceiptLine.canceled_because_of_receipt, ReceiptLine.cart_expires, ReceiptLine.cart_id, ReceiptLine.cart_position_id, ReceiptLine.created, ReceiptLine.custom_price_input, ReceiptLine.event_date_from, ReceiptLine.event_date_to, ReceiptLine.gift_card_id, ReceiptLine.gift_card_secret, ReceiptLine.is_bundled, ReceiptLine.item_id, ReceiptLine.listed_price, ReceiptLine.positionid, ReceiptLine.price, ReceiptLine.price_after_voucher, ReceiptLine.price_calculated_from_net, ReceiptLine.receipt, ReceiptLine.remote_error, ReceiptLine.requested_valid_from, ReceiptLine.sale_text, ReceiptLine.seat_guid, ReceiptLine.seat_name, ReceiptLine.secret, ReceiptLine.subevent_id, ReceiptLine.subevent_text, ReceiptLine.tax_rate, ReceiptLine.tax_rule, ReceiptLine.tax_value, ReceiptLine.tax_code, ReceiptLine.type, ReceiptLine.use_reusable_medium, ReceiptLine.variation_id, ReceiptLine.voucher_code
          |FROM ReceiptLine
          |WHERE receipt ${ if (receipt_id == null) "IS" else "=" } ? AND type IN $typeIndexes
          """.trimMargin(), mapper, 1 + type.size) {
        // The receipt binds first because its placeholder comes before the IN list.
        bindLong(0, receipt_id)
        // Each type binds at index + 1, in the collection's iteration order, filling the IN
        // placeholders after the receipt. The lambda's type shadows the field of the same name and
        // holds one element.
        type.forEachIndexed { index, type ->
          bindString(index + 1, type)
        }
      }
    }

    /**
     * The label names the query for logs and debugging.
     */
    override fun toString(): String = "PosReceiptLine.sq:selectForReceiptIdByTypes"
  }

  /**
   * Holds the receipt id and the addon_to id. Each may be null, and each is switched between IS
   * and = on its own.
   */
  private inner class SelectAddonsQuery<out T : Any>(
    public val receipt_id: Long?,
    public val addon_to_id: Long?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(mapper) {
    /**
     * Listens on ReceiptLine only.
     */
    override fun addListener(listener: Listener) {
      driver.addListener("ReceiptLine", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("ReceiptLine", listener = listener)
    }

    /**
     * Two separate switches give four possible SQL texts. Example: receipt 5 with addon_to_id null
     * gives "receipt = ? AND addon_to IS ?".
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT ReceiptLine.id, ReceiptLine.addon_to, ReceiptLine.answers, ReceiptLine.attendee_city, ReceiptLine.attendee_company, ReceiptLine.attendee_country, ReceiptLine.attendee_email, ReceiptLine.attendee_name, ReceiptLine.attendee_street, ReceiptLine.attendee_zipcode, ReceiptLine.canceled, ReceiptLine.canceled_because_of_receipt, ReceiptLine.cart_expires, ReceiptLine.cart_id, ReceiptLine.cart_position_id, ReceiptLine.created, ReceiptLine.custom_price_input, ReceiptLine.event_date_from, ReceiptLine.event_date_to, ReceiptLine.gift_card_id, ReceiptLine.gift_card_secret, ReceiptLine.is_bundled, ReceiptLine.item_id, ReceiptLine.listed_price, ReceiptLine.positionid, ReceiptLine.price, ReceiptLine.price_after_voucher, ReceiptLine.price_calculated_from_net, ReceiptLine.receipt, ReceiptLine.remote_error, ReceiptLine.requested_valid_from, ReceiptLine.sale_text, ReceiptLine.seat_guid, ReceiptLine.seat_name, ReceiptLine.secret, ReceiptLine.subevent_id, ReceiptLine.subevent_text, ReceiptLine.tax_rate, ReceiptLine.tax_rule, ReceiptLine.tax_value, ReceiptLine.tax_code, ReceiptLine.type, ReceiptLine.use_reusable_medium, ReceiptLine.variation_id, ReceiptLine.voucher_code
    |FROM ReceiptLine
    |WHERE receipt ${ if (receipt_id == null) "IS" else "=" } ? AND addon_to ${ if (addon_to_id == null) "IS" else "=" } ?
    """.trimMargin(), mapper, 2) {
      // The two values bind in WHERE order, receipt first, then addon_to.
      bindLong(0, receipt_id)
      bindLong(1, addon_to_id)
    }

    override fun toString(): String = "PosReceiptLine.sq:selectAddons"
  }

  /**
   * Holds receipt_id for counting all lines of a receipt.
   */
  private inner class CountReceiptLinesForReceiptIdQuery<out T : Any>(
    public val receipt_id: Long?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("ReceiptLine", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("ReceiptLine", listener = listener)
    }

    /**
     * COUNT(*) counts rows, so lines with NULL columns are counted too. There is no canceled
     * filter here.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT COUNT(*)
    |FROM ReceiptLine
    |WHERE receipt ${ if (receipt_id == null) "IS" else "=" } ?
    """.trimMargin(), mapper, 1) {
      // Binds the single receipt placeholder.
      bindLong(0, receipt_id)
    }

    override fun toString(): String = "PosReceiptLine.sq:countReceiptLinesForReceiptId"
  }

  /**
   * Holds receipt_id for counting active lines.
   */
  private inner class CountNotCancelledForReceiptQuery<out T : Any>(
    public val receipt_id: Long?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("ReceiptLine", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("ReceiptLine", listener = listener)
    }

    /**
     * Differs from the full count only by the canceled = 0 condition.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT COUNT(*)
    |FROM ReceiptLine
    |WHERE receipt ${ if (receipt_id == null) "IS" else "=" } ? AND canceled = 0
    """.trimMargin(), mapper, 1) {
      bindLong(0, receipt_id)
    }

    override fun toString(): String = "PosReceiptLine.sq:countNotCancelledForReceipt"
  }

  /**
   * Holds receipt_id for finding the highest positionid.
   */
  private inner class SelectMaxPositionIdQuery<out T : Any>(
    public val receipt_id: Long?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("ReceiptLine", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("ReceiptLine", listener = listener)
    }

    /**
     * MAX ignores NULL positionids and returns NULL when no non-NULL value exists.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT MAX(positionid)
    |FROM ReceiptLine
    |WHERE receipt ${ if (receipt_id == null) "IS" else "=" } ?
    """.trimMargin(), mapper, 1) {
      bindLong(0, receipt_id)
    }

    override fun toString(): String = "PosReceiptLine.sq:selectMaxPositionId"
  }

  /**
   * Holds positionid and receipt_id. Both are nullable, and each picks IS or = on its own.
   */
  private inner class SelectByPositionIdQuery<out T : Any>(
    public val positionid: Long?,
    public val receipt_id: Long?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("ReceiptLine", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("ReceiptLine", listener = listener)
    }

    /**
     * The positionid test comes before the receipt test, so the bind order below must follow the
     * same order.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT ReceiptLine.id, ReceiptLine.addon_to, ReceiptLine.answers, ReceiptLine.attendee_city, ReceiptLine.attendee_company, ReceiptLine.attendee_country, ReceiptLine.attendee_email, ReceiptLine.attendee_name, ReceiptLine.attendee_street, ReceiptLine.attendee_zipcode, ReceiptLine.canceled, ReceiptLine.canceled_because_of_receipt, ReceiptLine.cart_expires, ReceiptLine.cart_id, ReceiptLine.cart_position_id, ReceiptLine.created, ReceiptLine.custom_price_input, ReceiptLine.event_date_from, ReceiptLine.event_date_to, ReceiptLine.gift_card_id, ReceiptLine.gift_card_secret, ReceiptLine.is_bundled, ReceiptLine.item_id, ReceiptLine.listed_price, ReceiptLine.positionid, ReceiptLine.price, ReceiptLine.price_after_voucher, ReceiptLine.price_calculated_from_net, ReceiptLine.receipt, ReceiptLine.remote_error, ReceiptLine.requested_valid_from, ReceiptLine.sale_text, ReceiptLine.seat_guid, ReceiptLine.seat_name, ReceiptLine.secret, ReceiptLine.subevent_id, ReceiptLine.subevent_text, ReceiptLine.tax_rate, ReceiptLine.tax_rule, ReceiptLine.tax_value, ReceiptLine.tax_code, ReceiptLine.type, ReceiptLine.use_reusable_medium, ReceiptLine.variation_id, ReceiptLine.voucher_code
    |FROM ReceiptLine
    |WHERE positionid ${ if (positionid == null) "IS" else "=" } ? AND receipt ${ if (receipt_id == null) "IS" else "=" } ?
    """.trimMargin(), mapper, 2) {
      // positionid binds at index 0 and receipt_id at index 1, matching their order in the WHERE
      // clause.
      bindLong(0, positionid)
      bindLong(1, receipt_id)
    }

    override fun toString(): String = "PosReceiptLine.sq:selectByPositionId"
  }

  /**
   * Holds the training flag and closing id for the drawer sum. Both are nullable, and a null value
   * is matched with IS.
   */
  private inner class SelectAmountInDrawerQuery<out T : Any>(
    public val training: Boolean?,
    public val closing: Long?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(mapper) {
    /**
     * Listens on both ReceiptLine and Receipt because the sum depends on receipt columns. A
     * receipt's open, payment_type, training or closing value changing alters the total even when
     * no line changes.
     */
    override fun addListener(listener: Listener) {
      driver.addListener("ReceiptLine", "Receipt", listener = listener)
    }

    /**
     * Removes the listener from both tables, mirroring addListener.
     */
    override fun removeListener(listener: Listener) {
      driver.removeListener("ReceiptLine", "Receipt", listener = listener)
    }

    /**
     * Receipt.open = 0 limits the sum to closed receipts. The training and closing conditions come
     * last and are the only bound parameters. Lines without a receipt fail the payment_type test
     * and drop out despite the LEFT JOIN.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT SUM(ReceiptLine.price) AS sum
    |FROM ReceiptLine
    |LEFT JOIN Receipt ON ReceiptLine.receipt = Receipt.id
    |WHERE
    |    Receipt.payment_type = "cash"
    |    AND Receipt.open = 0
    |    AND ReceiptLine.canceled = 0
    |    AND Receipt.training ${ if (training == null) "IS" else "=" } ?
    |    AND Receipt.closing ${ if (closing == null) "IS" else "=" } ?
    """.trimMargin(), mapper, 2) {
      // training is bound with bindBoolean, and closing with bindLong, in the order they appear in
      // the WHERE clause.
      bindBoolean(0, training)
      bindLong(1, closing)
    }

    override fun toString(): String = "PosReceiptLine.sq:selectAmountInDrawer"
  }

  /**
   * Holds the cut-off date for finding stale sale lines on open receipts.
   */
  private inner class SelectTimedOutQuery<out T : Any>(
    public val created: Date?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(mapper) {
    /**
     * Listens on both tables because Receipt.open is part of the filter. Closing a receipt removes
     * its lines from the result.
     */
    override fun addListener(listener: Listener) {
      driver.addListener("ReceiptLine", "Receipt", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("ReceiptLine", "Receipt", listener = listener)
    }

    /**
     * Passes a fixed identifier because the text never varies. created is compared with <, so no
     * IS/= switch is needed. A line created exactly at the cut-off time is not returned.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(456554306, """
    |SELECT ReceiptLine.id, ReceiptLine.addon_to, ReceiptLine.answers, ReceiptLine.attendee_city, ReceiptLine.attendee_company, ReceiptLine.attendee_country, ReceiptLine.attendee_email, ReceiptLine.attendee_name, ReceiptLine.attendee_street, ReceiptLine.attendee_zipcode, ReceiptLine.canceled, ReceiptLine.canceled_because_of_receipt, ReceiptLine.cart_expires, ReceiptLine.cart_id, ReceiptLine.cart_position_id, ReceiptLine.created, ReceiptLine.custom_price_input, ReceiptLine.event_date_from, ReceiptLine.event_date_to, ReceiptLine.gift_card_id, ReceiptLine.gift_card_secret, ReceiptLine.is_bundled, ReceiptLine.item_id, ReceiptLine.listed_price, ReceiptLine.positionid, ReceiptLine.price, ReceiptLine.price_after_voucher, ReceiptLine.price_calculated_from_net, ReceiptLine.receipt, ReceiptLine.remote_error, ReceiptLine.requested_valid_from, ReceiptLine.sale_text, ReceiptLine.seat_guid, ReceiptLine.seat_name, ReceiptLine.secret, ReceiptLine.subevent_id, ReceiptLine.subevent_text, ReceiptLine.tax_rate, ReceiptLine.tax_rule, ReceiptLine.tax_value, ReceiptLine.tax_code, ReceiptLine.type, ReceiptLine.use_reusable_medium, ReceiptLine.variation_id, ReceiptLine.voucher_code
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
      // Encodes the date with createdAdapter, so the comparison runs on the same Long form that
      // the row stores.
      bindLong(0, created?.let { ReceiptLineAdapter.createdAdapter.encode(it) })
    }

    override fun toString(): String = "PosReceiptLine.sq:selectTimedOut"
  }

  /**
   * Holds the closing id, stored as cosing_id, for the non-cash-movement payments sum.
   */
  private inner class SelectPaymentsSumQuery<out T : Any>(
    public val cosing_id: Long?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(mapper) {
    /**
     * Listens on both tables because Receipt.open, training and closing are part of the filter.
     */
    override fun addListener(listener: Listener) {
      driver.addListener("ReceiptLine", "Receipt", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("ReceiptLine", "Receipt", listener = listener)
    }

    /**
     * Leaves out the eight CHANGE_ and CASH_ types. Because != against a NULL type yields NULL,
     * lines whose type is NULL are left out too. Example: a sale of 20.0 and a CHANGE_IN of 50.0
     * on the same closed receipt give 20.0.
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
    |    AND Receipt.closing ${ if (cosing_id == null) "IS" else "=" } ?
    """.trimMargin(), mapper, 1) {
      // Binds the closing id, or NULL to match receipts with no closing.
      bindLong(0, cosing_id)
    }

    override fun toString(): String = "PosReceiptLine.sq:selectPaymentsSum"
  }

  /**
   * Holds closing_id for the cash-only payments sum.
   */
  private inner class SelectCashPaymentsSumQuery<out T : Any>(
    public val closing_id: Long?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(mapper) {
    /**
     * Listens on both tables, the same as the general payments sum.
     */
    override fun addListener(listener: Listener) {
      driver.addListener("ReceiptLine", "Receipt", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("ReceiptLine", "Receipt", listener = listener)
    }

    /**
     * Same conditions as SelectPaymentsSumQuery plus payment_type = 'cash'. A change to the
     * excluded type list has to be made in both queries to keep them consistent.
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
      // Binds the closing id, or NULL for receipts with no closing.
      bindLong(0, closing_id)
    }

    override fun toString(): String = "PosReceiptLine.sq:selectCashPaymentsSum"
  }

  /**
   * Holds a non-null training flag, always compared with =, and a nullable closing_id.
   */
  private inner class SelectSumsForClosingQuery<out T : Any>(
    public val training: Boolean,
    public val closing_id: Long?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(mapper) {
    /**
     * Listens on both tables because the grouping columns come from Receipt as well as
     * ReceiptLine.
     */
    override fun addListener(listener: Listener) {
      driver.addListener("Receipt", "ReceiptLine", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("Receipt", "ReceiptLine", listener = listener)
    }

    /**
     * The comma join with ReceiptLine.receipt = Receipt.id works as an inner join, so lines
     * without a receipt never appear. A receipt counts when canceled is 0 or NULL. Example: two
     * closed cash lines on receipts of one closing, both PRODUCT_SALE at the same tax rate and
     * code, priced 10.0 and 5.0, form one row with line_count 2 and total 15.0.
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
      // training binds at index 0, so it is never NULL. The closing binds at index 1, using IS
      // when it is null.
      bindBoolean(0, training)
      bindLong(1, closing_id)
    }

    override fun toString(): String = "PosReceiptLine.sq:selectSumsForClosing"
  }

  /**
   * Holds closing_id for the canceled-lines summary.
   */
  private inner class SelectCanceledForClosingQuery<out T : Any>(
    public val closing_id: Long?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(mapper) {
    /**
     * Listens on both tables, because canceling either a receipt or a line changes the result.
     */
    override fun addListener(listener: Listener) {
      driver.addListener("Receipt", "ReceiptLine", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("Receipt", "ReceiptLine", listener = listener)
    }

    /**
     * The OR condition includes a line when it is canceled itself or its receipt is canceled. All
     * lines of a canceled receipt are counted, even those never canceled on their own. training is
     * fixed to 0 in the SQL, so the only parameter is the closing.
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
      // Binds the closing id, or NULL for receipts without a closing.
      bindLong(0, closing_id)
    }

    override fun toString(): String = "PosReceiptLine.sq:selectCanceledForClosing"
  }

  /**
   * Holds receipt_id for finding sale lines without answers.
   */
  private inner class SelectUnansweredQuery<out T : Any>(
    public val receipt_id: Long?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(mapper) {
    /**
     * Listens on ReceiptLine only, since every condition is on that table.
     */
    override fun addListener(listener: Listener) {
      driver.addListener("ReceiptLine", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("ReceiptLine", listener = listener)
    }

    /**
     * item_id > 0 leaves out lines whose item_id is NULL, zero or negative. Only PRODUCT_SALE and
     * GIFTCARD_SALE lines that are not canceled and have NULL answers remain. An empty-string
     * answer is not NULL, so such a line is not returned.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT ReceiptLine.id, ReceiptLine.addon_to, ReceiptLine.answers, ReceiptLine.attendee_city, ReceiptLine.attendee_company, ReceiptLine.attendee_country, ReceiptLine.attendee_email, ReceiptLine.attendee_name, ReceiptLine.attendee_street, ReceiptLine.attendee_zipcode, ReceiptLine.canceled, ReceiptLine.canceled_because_of_receipt, ReceiptLine.cart_expires, ReceiptLine.cart_id, ReceiptLine.cart_position_id, ReceiptLine.created, ReceiptLine.custom_price_input, ReceiptLine.event_date_from, ReceiptLine.event_date_to, ReceiptLine.gift_card_id, ReceiptLine.gift_card_secret, ReceiptLine.is_bundled, ReceiptLine.item_id, ReceiptLine.listed_price, ReceiptLine.positionid, ReceiptLine.price, ReceiptLine.price_after_voucher, ReceiptLine.price_calculated_from_net, ReceiptLine.receipt, ReceiptLine.remote_error, ReceiptLine.requested_valid_from, ReceiptLine.sale_text, ReceiptLine.seat_guid, ReceiptLine.seat_name, ReceiptLine.secret, ReceiptLine.subevent_id, ReceiptLine.subevent_text, ReceiptLine.tax_rate, ReceiptLine.tax_rule, ReceiptLine.tax_value, ReceiptLine.tax_code, ReceiptLine.type, ReceiptLine.use_reusable_medium, ReceiptLine.variation_id, ReceiptLine.voucher_code
    |FROM ReceiptLine
    |WHERE
    |    type IN ('PRODUCT_SALE', 'GIFTCARD_SALE')
    |    AND canceled = 0
    |    AND answers IS NULL
    |    AND item_id > 0
    |    AND receipt ${ if (receipt_id == null) "IS" else "=" } ?
    """.trimMargin(), mapper, 1) {
      // Binds the receipt, or NULL for the IS branch.
      bindLong(0, receipt_id)
    }

    override fun toString(): String = "PosReceiptLine.sq:selectUnanswered"
  }

  /**
   * Holds cart_id and receipt_id for finding gift card redemption lines. Each is nullable and
   * switched between IS and = on its own.
   */
  private inner class SelectGiftCardLinesByCartIdQuery<out T : Any>(
    public val cart_id: String?,
    public val receipt_id: Long?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(mapper) {
    /**
     * Listens on ReceiptLine only.
     */
    override fun addListener(listener: Listener) {
      driver.addListener("ReceiptLine", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("ReceiptLine", listener = listener)
    }

    /**
     * The type literal is fixed in the SQL, so only cart_id and receipt are bound. There is no
     * canceled filter, so canceled redemptions also appear.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT ReceiptLine.id, ReceiptLine.addon_to, ReceiptLine.answers, ReceiptLine.attendee_city, ReceiptLine.attendee_company, ReceiptLine.attendee_country, ReceiptLine.attendee_email, ReceiptLine.attendee_name, ReceiptLine.attendee_street, ReceiptLine.attendee_zipcode, ReceiptLine.canceled, ReceiptLine.canceled_because_of_receipt, ReceiptLine.cart_expires, ReceiptLine.cart_id, ReceiptLine.cart_position_id, ReceiptLine.created, ReceiptLine.custom_price_input, ReceiptLine.event_date_from, ReceiptLine.event_date_to, ReceiptLine.gift_card_id, ReceiptLine.gift_card_secret, ReceiptLine.is_bundled, ReceiptLine.item_id, ReceiptLine.listed_price, ReceiptLine.positionid, ReceiptLine.price, ReceiptLine.price_after_voucher, ReceiptLine.price_calculated_from_net, ReceiptLine.receipt, ReceiptLine.remote_error, ReceiptLine.requested_valid_from, ReceiptLine.sale_text, ReceiptLine.seat_guid, ReceiptLine.seat_name, ReceiptLine.secret, ReceiptLine.subevent_id, ReceiptLine.subevent_text, ReceiptLine.tax_rate, ReceiptLine.tax_rule, ReceiptLine.tax_value, ReceiptLine.tax_code, ReceiptLine.type, ReceiptLine.use_reusable_medium, ReceiptLine.variation_id, ReceiptLine.voucher_code
    |FROM ReceiptLine
    |WHERE
    |    type = 'GIFTCARD_REDEMPTION'
    |    AND cart_id ${ if (cart_id == null) "IS" else "=" } ?
    |    AND receipt ${ if (receipt_id == null) "IS" else "=" } ?
    """.trimMargin(), mapper, 2) {
      // cart_id binds as a String at index 0 and receipt_id as a Long at index 1, in WHERE order.
      bindString(0, cart_id)
      bindLong(1, receipt_id)
    }

    override fun toString(): String = "PosReceiptLine.sq:selectGiftCardLinesByCartId"
  }
}
