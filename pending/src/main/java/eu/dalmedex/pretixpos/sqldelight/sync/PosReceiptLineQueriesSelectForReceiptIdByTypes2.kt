/*
 * Converts one 50-value result row into a ReceiptLine. The typed operator invoke builds the object
 * directly from its parameters. The vararg override serves callers that hold the row as an untyped
 * array: it checks the element count, casts each element, and calls the typed overload. The object
 * keeps no per-call state, so one shared instance handles all rows.
 */
package eu.dalmedex.pretixpos.sqldelight.sync

import eu.dalmedex.libpretixsync.sqldelight.ReceiptLine
import java.math.BigDecimal
import java.util.Date
import kotlin.jvm.functions.FunctionN

/** Row mapper building a [ReceiptLine] for PosReceiptLineQueries.selectForReceiptIdByTypes */
internal object PosReceiptLineQueriesSelectForReceiptIdByTypes2 : FunctionN<Any> {
  /**
   * Reports 50 because Kotlin only has fixed interfaces up to Function22, and FunctionN must state
   * its arity explicitly. Keep it equal to the typed parameter count and to the size check in the
   * vararg invoke.
   */
  override val arity: Int = 50

  /**
   * Passes every parameter straight through to ReceiptLine in declaration order, with no
   * conversion or defaulting. The order must mirror the constructor: because whole runs share a
   * type, such as the Long? values gift_id, gift_card_id and gift_count, misordering them would
   * compile and silently swap fields.
   */
  public operator fun invoke(
    id: Long,
    server_id: Long?,
    receipt_id: String?,
    position_id: String?,
    item_id: String?,
    variation_id: String?,
    subevent_id: String?,
    text: String?,
    tax_rule_id: String?,
    tax_code: String?,
    is_canceled: Boolean,
    is_printed: Boolean?,
    created: Date?,
    created_by: String?,
    updated_at: Long?,
    updated: Date?,
    price: BigDecimal?,
    price_calculated: String?,
    tax_rate: String?,
    tax_rate_id: Long?,
    tax_type: String?,
    is_gross: Boolean?,
    count: Long?,
    tax_value: BigDecimal?,
    tax_id: Long?,
    price_includes_tax: BigDecimal?,
    price_includes_rounding_correction: BigDecimal,
    tax_value_rounding: BigDecimal?,
    is_gift: Boolean?,
    gift_id: Long?,
    gift_code: String?,
    gift_card_code: String?,
    gift_value: String?,
    gift_currency: String?,
    gift_note: String?,
    gift_status: String?,
    gift_card_id: Long?,
    gift_card_secret: String?,
    gift_amount: BigDecimal?,
    gift_count: Long?,
    gift_total: BigDecimal?,
    tax_value_includes_rounding_correction: BigDecimal,
    addon_key: String?,
    addon_type: String?,
    addon_id: Long?,
    addon_position: Long?,
    addon_text: String?,
    addon_price: BigDecimal?,
    addon_count: Long?,
    addon_tax: BigDecimal?,
  ): ReceiptLine = ReceiptLine(id, server_id, receipt_id, position_id, item_id, variation_id,
      subevent_id, text, tax_rule_id, tax_code, is_canceled, is_printed, created, created_by,
      updated_at, updated, price, price_calculated, tax_rate, tax_rate_id, tax_type, is_gross,
      count, tax_value, tax_id, price_includes_tax, price_includes_rounding_correction,
      tax_value_rounding, is_gift, gift_id, gift_code, gift_card_code, gift_value, gift_currency,
      gift_note, gift_status, gift_card_id, gift_card_secret, gift_amount, gift_count, gift_total,
      tax_value_includes_rounding_correction, addon_key, addon_type, addon_id, addon_position,
      addon_text, addon_price, addon_count, addon_tax)

  /**
   * Element i of args becomes typed parameter i; for example, args[28] becomes is_gift and
   * args[49] becomes addon_tax.
   */
  override fun invoke(vararg args: Any?): ReceiptLine {
    // Fails fast with IllegalArgumentException when the array length differs from 50, so no
    // partial cast ever runs.
    require(args.size == 50) { "Expected 50 arguments" }
    // Only index 0 is converted: any Number is accepted and widened, so an Int 3 becomes 3L. The
    // remaining indexes are unchecked-at-compile casts. A null at index 10, 26 or 41 fails because
    // those types are non-null, and an Int at index 44 fails with ClassCastException because Long?
    // is not widened.
    return invoke(
      (args[0] as Number).toLong(),
      args[1] as Long?,
      args[2] as String?,
      args[3] as String?,
      args[4] as String?,
      args[5] as String?,
      args[6] as String?,
      args[7] as String?,
      args[8] as String?,
      args[9] as String?,
      args[10] as Boolean,
      args[11] as Boolean?,
      args[12] as Date?,
      args[13] as String?,
      args[14] as Long?,
      args[15] as Date?,
      args[16] as BigDecimal?,
      args[17] as String?,
      args[18] as String?,
      args[19] as Long?,
      args[20] as String?,
      args[21] as Boolean?,
      args[22] as Long?,
      args[23] as BigDecimal?,
      args[24] as Long?,
      args[25] as BigDecimal?,
      args[26] as BigDecimal,
      args[27] as BigDecimal?,
      args[28] as Boolean?,
      args[29] as Long?,
      args[30] as String?,
      args[31] as String?,
      args[32] as String?,
      args[33] as String?,
      args[34] as String?,
      args[35] as String?,
      args[36] as Long?,
      args[37] as String?,
      args[38] as BigDecimal?,
      args[39] as Long?,
      args[40] as BigDecimal?,
      args[41] as BigDecimal,
      args[42] as String?,
      args[43] as String?,
      args[44] as Long?,
      args[45] as Long?,
      args[46] as String?,
      args[47] as BigDecimal?,
      args[48] as Long?,
      args[49] as BigDecimal?,
    )
  }
}
