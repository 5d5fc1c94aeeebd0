/*
 * Builds Receipt values from the 27 columns of a receipt row, either from an untyped argument
 * array or from typed parameters. The array form checks the count, casts each slot by its position
 * and passes the result to the typed form. The typed form hands every value to the Receipt
 * constructor, so the slot order in both forms has to stay the same.
 */
package eu.dalmedex.pretixpos.sqldelight

import eu.dalmedex.libpretixsync.sqldelight.Receipt
import java.util.Date
import kotlin.jvm.functions.FunctionN

internal object ReceiptFactory : FunctionN<Receipt> {
  /**
   * This must stay equal to the count checked below and to the number of casts, because callers
   * that treat this object as a FunctionN rely on it.
   */
  override val arity: Int = 27

  public override operator fun invoke(vararg args1: Any?): Receipt {
    // A wrong count fails here with IllegalArgumentException before any cast runs; a value of the
    // wrong type in a slot, or a null in slots 0, 2, 8, 23 or 26, fails at its cast instead.
    require(args1.size == 27) { "Expected 27 arguments" }
    // Slot 0 accepts any Number and widens it, so an Int 5 becomes 5L; every other slot must
    // already hold exactly the type it is cast to.
    return invoke(
        (args1[0] as Number).toLong(),
        args1[1] as String?,
        args1[2] as Boolean,
        args1[3] as String?,
        args1[4] as Long?,
        args1[5] as String?,
        args1[6] as String?,
        args1[7] as Long?,
        args1[8] as String,
        args1[9] as Date?,
        args1[10] as Date?,
        args1[11] as String?,
        args1[12] as String?,
        args1[13] as String?,
        args1[14] as String?,
        args1[15] as String?,
        args1[16] as String?,
        args1[17] as Boolean?,
        args1[18] as String?,
        args1[19] as String?,
        args1[20] as String?,
        args1[21] as String?,
        args1[22] as String?,
        args1[23] as Boolean,
        args1[24] as Long?,
        args1[25] as Boolean?,
        args1[26] as Boolean
    )
  }

  /**
   * The values go to Receipt in parameter order, with no checks or conversion.
   */
  public operator fun invoke(
    id: Long,
    cart_id: String?,
    is_training: Boolean,
    `data`: String?,
    order_ref: Long?,
    customer_email: String?,
    customer_internal_note: String?,
    event_id: Long?,
    currency: String,
    datetime_closed: Date?,
    datetime_opened: Date?,
    cashier_userid: String?,
    cashier_numericid: String?,
    cashier_name: String?,
    config: String?,
    printer_id: String?,
    chosen_cart_id: String?,
    print_logo: Boolean?,
    fiscalisation: String?,
    invoice_address: String?,
    receipt_date: String?,
    payment_info: String?,
    sumup_receipt_urls: String?,
    is_open: Boolean,
    currentSyncOrderServerId: Long?,
    printed: Boolean?,
    is_exported: Boolean,
  ): Receipt = Receipt(id, cart_id, is_training, `data`, order_ref, customer_email,
      customer_internal_note, event_id, currency, datetime_closed, datetime_opened,
      cashier_userid, cashier_numericid, cashier_name, config, printer_id, chosen_cart_id,
      print_logo, fiscalisation, invoice_address, receipt_date, payment_info, sumup_receipt_urls,
      is_open, currentSyncOrderServerId, printed, is_exported)
}
