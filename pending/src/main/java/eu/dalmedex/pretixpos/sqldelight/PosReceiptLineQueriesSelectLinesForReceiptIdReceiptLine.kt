package eu.dalmedex.pretixpos.sqldelight

import eu.dalmedex.libpretixsync.sqldelight.ReceiptLine

import java.math.BigDecimal
import java.util.Date

// Function types with more than 22 parameters cannot be implemented by a class, so this is a lambda
internal val PosReceiptLineQueriesSelectLinesForReceiptIdReceiptLine:
    (Long, Long?, String?, String?, String?, String?, String?, String?, String?, String?, Boolean, Boolean?, Date?, String?, Long?, Date?, BigDecimal?, String?, String?, Long?, String?, Boolean?, Long?, BigDecimal?, Long?, BigDecimal?, BigDecimal?, Boolean?, Long?, String?, String?, String?, String?, String?, String?, Long?, String?, BigDecimal?, Long?, BigDecimal?, String?, String?, Long?, Long?, String?) -> ReceiptLine = {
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
  -> ReceiptLine(id, server_id, uuid, receipt_id, position_id, item_id, variation_id,
      subevent_id, voucher_id, text, is_gift_card, is_addon, cart_expires, cart_id, sort_order,
      created, custom_price_input, currency, tax_rule_id, tax_rule_version, tax_rule_name,
      price_includes_tax, addon_of, listed_price, quantity, price, price_after_voucher, is_bundled,
      bundled_with, description, tax_code, currency_code, source_uuid, reason, status, row_version,
      reference, tax_rate, tax_value_id, tax_value, note, pricing_uuid, created_by, modified_by,
      extra)
}
