/*
 * Builds a ReceiptLine from the 45 values of a receipt-line row, given either as typed arguments
 * or as an untyped argument array. The typed invoke passes each value unchanged, in the same
 * order, to the ReceiptLine constructor. The vararg invoke checks the count, casts each slot to
 * its parameter type and delegates to the typed invoke.
 */
package eu.dalmedex.pretixpos.sqldelight

import eu.dalmedex.libpretixsync.sqldelight.ReceiptLine
import java.math.BigDecimal
import java.util.Date
import kotlin.jvm.functions.FunctionN

/**
 * A single stateless instance. Through FunctionN it can be called with an argument array whose
 * length is checked against arity.
 */
internal object PosReceiptLineQueriesSelectNotCanceledForReceiptId2 : FunctionN<ReceiptLine> {
  /**
   * Must equal both the parameter count of the typed invoke and the count checked in the vararg
   * invoke; all three are 45.
   */
  public override val arity: Int = 45

  /**
   * Arguments are forwarded by position only. Same-typed neighbours, such as the String? values
   * from _item_type to price1, could be swapped without a compile error and would then land in the
   * wrong ReceiptLine fields.
   */
  public fun invoke(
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
  ): ReceiptLine = ReceiptLine(
    _id,
    _id_server,
    _item_type,
    _item_id,
    _variation_id,
    _product_name,
    currency,
    tax_code,
    tax_name,
    price1,
    is_business,
    is_billable,
    cart_expires,
    seat,
    subevent,
    created,
    custom_price_input,
    custom_price_input_locale,
    discount_name,
    discount_key,
    discount_code,
    pseudonymization_id,
    receipt,
    listed_price,
    voucher,
    price2,
    price_after_voucher,
    addon_to,
    remote_id,
    region,
    device,
    electronic_os,
    electronic_os_id,
    subevent_text,
    attendee_name,
    secret,
    voucher_code,
    tax_rate,
    variation,
    tax_value,
    creating_device,
    anonymization_id,
    unique_created,
    transaction,
    order_position_id_offline,
  )

  // Unpacks the positional arguments into the typed overload above
  public override fun invoke(vararg args: Any?): ReceiptLine {
    // A wrong count fails here rather than as an index error or a misaligned cast further down; 44
    // or 46 arguments both throw IllegalArgumentException.
    if (args.size != 45) {
      throw IllegalArgumentException("Expected 45 arguments")
    }
    // Only slot 0 goes through Number, so an Int 7 becomes 7L. Every other Long slot needs a real
    // Long and throws ClassCastException for an Int. Slot 10 is cast to a non-null Boolean, so
    // null there throws, while all other slots accept null.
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
      args[26] as BigDecimal?,
      args[27] as Boolean?,
      args[28] as Long?,
      args[29] as String?,
      args[30] as String?,
      args[31] as String?,
      args[32] as String?,
      args[33] as String?,
      args[34] as String?,
      args[35] as Long?,
      args[36] as String?,
      args[37] as BigDecimal?,
      args[38] as Long?,
      args[39] as BigDecimal?,
      args[40] as String?,
      args[41] as String?,
      args[42] as Long?,
      args[43] as Long?,
      args[44] as String?,
    )
  }
}
