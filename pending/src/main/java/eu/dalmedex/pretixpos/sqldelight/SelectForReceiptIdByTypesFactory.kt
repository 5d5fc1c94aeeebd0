/*
 * Builds a ReceiptLine from the 45 values of one selectForReceiptIdByTypes row, handing them
 * unchanged to the constructor. It is a Function45 that SelectForReceiptIdByTypesMapper can call
 * after reading the cursor and decoding its date and amount columns, so any conversion happens
 * there, not here. Its parameter list has the same types and order as SelectByPositionIdFactory,
 * because both build the same ReceiptLine.
 */
package eu.dalmedex.pretixpos.sqldelight

import eu.dalmedex.libpretixsync.sqldelight.ReceiptLine
import java.math.BigDecimal
import java.util.Date

// Default mapper for selectForReceiptIdByTypes: builds a ReceiptLine from the row's columns.
internal object SelectForReceiptIdByTypesFactory : Function45<Long, Long?, String?, String?, String?, String?, String?, String?, String?, String?, Boolean, Boolean?, Date?, String?, Long?, Date?, BigDecimal?, String?, String?, Long?, String?, Boolean?, Long?, BigDecimal?, Long?, BigDecimal?, BigDecimal?, Boolean?, Long?, String?, String?, String?, String?, String?, String?, Long?, String?, BigDecimal?, Long?, BigDecimal?, String?, String?, Long?, Long?, String?, ReceiptLine> {
  /**
   * This is a positional constructor call, so the parameter order must match ReceiptLine exactly.
   * Many neighbours share a type, for example price and price_after_voucher, which are both
   * BigDecimal?, so a swap would compile yet silently exchange the values. Rowid and canceled are
   * the only non-null inputs.
   */
  override fun invoke(
    rowid: Long,
    id: Long?,
    receipt_id: String?,
    item_id: String?,
    variation_id: String?,
    subevent_id: String?,
    description: String?,
    price_calculation: String?,
    custom_price: String?,
    item: String?,
    canceled: Boolean,
    cancellation_performed: Boolean?,
    cart_expires: Date?,
    seat_id: String?,
    ordered: Long?,
    created: Date?,
    custom_price_input: BigDecimal?,
    is_bundle: String?,
    tax_code: String?,
    checkin: Long?,
    custom_price_reason: String?,
    custom_price_is_net: Boolean?,
    tax_id: Long?,
    listed_price: BigDecimal?,
    addon_to: Long?,
    price: BigDecimal?,
    price_after_voucher: BigDecimal?,
    canceled_supported: Boolean?,
    require_attention: Long?,
    attendee_name_cached: String?,
    attendee_name_parts: String?,
    attendee_email: String?,
    voucher: String?,
    guid: String?,
    json_data: String?,
    pos_id: Long?,
    attendee_company: String?,
    gift_card_value: BigDecimal?,
    discount_id: Long?,
    tax_value: BigDecimal?,
    tax_rule: String?,
    card_ids: String?,
    original_price: Long?,
    price_modified_at: Long?,
    promotion_id: String?
  ): ReceiptLine = ReceiptLine(
    rowid,
    id,
    receipt_id,
    item_id,
    variation_id,
    subevent_id,
    description,
    price_calculation,
    custom_price,
    item,
    canceled,
    cancellation_performed,
    cart_expires,
    seat_id,
    ordered,
    created,
    custom_price_input,
    is_bundle,
    tax_code,
    checkin,
    custom_price_reason,
    custom_price_is_net,
    tax_id,
    listed_price,
    addon_to,
    price,
    price_after_voucher,
    canceled_supported,
    require_attention,
    attendee_name_cached,
    attendee_name_parts,
    attendee_email,
    voucher,
    guid,
    json_data,
    pos_id,
    attendee_company,
    gift_card_value,
    discount_id,
    tax_value,
    tax_rule,
    card_ids,
    original_price,
    price_modified_at,
    promotion_id
  )
}
