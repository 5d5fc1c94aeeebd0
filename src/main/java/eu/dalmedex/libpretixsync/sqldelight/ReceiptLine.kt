/*
 * Models one stored receipt line as an immutable Kotlin value, with a nested Adapter that bundles
 * the SQLDelight column converters needed for its Date and BigDecimal columns. Code that reads or
 * writes the table supplies an Adapter instance, and each row maps to one ReceiptLine with every
 * column as a constructor property.
 */
package eu.dalmedex.libpretixsync.sqldelight

import app.cash.sqldelight.ColumnAdapter
import java.math.BigDecimal
import java.util.Date

/**
 * Only id and canceled are non-null, so every other column may come back as null and callers must
 * handle that. As a data class, equals compares every property, and BigDecimal.equals is
 * scale-sensitive. For example, price values of 1.0 and 1.00 make two otherwise identical lines
 * unequal.
 */
data class ReceiptLine (
  val id: Long,
  val addon_to: Long?,
  val answers: String?,
  val attendee_city: String?,
  val attendee_company: String?,
  val attendee_country: String?,
  val attendee_email: String?,
  val attendee_name: String?,
  val attendee_street: String?,
  val attendee_zipcode: String?,
  val canceled: Boolean,
  val canceled_because_of_receipt: Boolean?,
  val cart_expires: Date?,
  val cart_id: String?,
  val cart_position_id: Long?,
  val created: Date?,
  val custom_price_input: BigDecimal?,
  val event_date_from: String?,
  val event_date_to: String?,
  val gift_card_id: Long?,
  val gift_card_secret: String?,
  val is_bundled: Boolean?,
  val item_id: Long?,
  val listed_price: BigDecimal?,
  val positionid: Long?,
  val price: BigDecimal?,
  val price_after_voucher: BigDecimal?,
  val price_calculated_from_net: Boolean?,
  val receipt: Long?,
  val remote_error: String?,
  val requested_valid_from: String?,
  val sale_text: String?,
  val seat_guid: String?,
  val seat_name: String?,
  val secret: String?,
  val subevent_id: Long?,
  val subevent_text: String?,
  val tax_rate: BigDecimal?,
  val tax_rule: Long?,
  val tax_value: BigDecimal?,
  val tax_code: String?,
  val type: String?,
  val use_reusable_medium: Long?,
  val variation_id: Long?,
  val voucher_code: String?,
  val line_price_gross: BigDecimal?,
  val discount_id: Long?,
  val manual_discount_percent: BigDecimal?,
) {
  /**
   * Converts each Date column to and from its stored text and each BigDecimal column to and from
   * its stored REAL (Double) value. Columns not listed
   * here are stored as they are. A null value is never passed to these adapters; it stays null.
   */
  class Adapter(
    val cart_expiresAdapter: ColumnAdapter<Date, String>,
    val createdAdapter: ColumnAdapter<Date, String>,
    val custom_price_inputAdapter: ColumnAdapter<BigDecimal, Double>,
    val listed_priceAdapter: ColumnAdapter<BigDecimal, Double>,
    val priceAdapter: ColumnAdapter<BigDecimal, Double>,
    val price_after_voucherAdapter: ColumnAdapter<BigDecimal, Double>,
    val tax_rateAdapter: ColumnAdapter<BigDecimal, Double>,
    val tax_valueAdapter: ColumnAdapter<BigDecimal, Double>,
    val line_price_grossAdapter: ColumnAdapter<BigDecimal, Double>,
    val manual_discount_percentAdapter: ColumnAdapter<BigDecimal, Double>,
  )
}
