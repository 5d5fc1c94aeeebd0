/*
 * Builds a Receipt from 27 column values, either through typed named parameters or through a
 * generic vararg call. The vararg form checks the argument count and casts each slot by its
 * position to the type of the matching parameter. It then forwards to the typed form, which passes
 * the values to the Receipt constructor in the same order. Position is the contract: for example,
 * slot 9 becomes datetimeClosed and slot 26 becomes copy.
 */
package eu.dalmedex.pretixpos.sqldelight

import eu.dalmedex.libpretixsync.sqldelight.Receipt
import kotlin.jvm.functions.FunctionN
import java.util.Date

internal object ReceiptRowMapper : FunctionN<Receipt> {
  /**
   * Reports 27 so that generic callers know how many arguments invoke expects, and it must equal
   * the parameter count of both invoke forms.
   */
  override val arity: Int
    get() = 27

  operator fun invoke(
    id: Long,
    code: String?,
    canceled: Boolean,
    organizerSlug: String?,
    eventSlug: Long?,
    returnCode: String?,
    datetime: String?,
    closing: Long?,
    currency: String,
    datetimeClosed: Date?,
    datetimeOpened: Date?,
    cashRounding: String?,
    stripeTerminalId: String?,
    stripeTerminalDeviceparams: String?,
    channel: String?,
    channelBatch: String?,
    channelReference: String?,
    channelTestmode: Boolean?,
    additionalText: String?,
    cashierName: String?,
    cashierUserid: String?,
    receiptType: String?,
    referencedReceipt: String?,
    training: Boolean,
    cashierNumericid: Long?,
    fiskalyRecord: Boolean?,
    copy: Boolean
  ) = Receipt(
    id,
    code,
    canceled,
    organizerSlug,
    eventSlug,
    returnCode,
    datetime,
    closing,
    currency,
    datetimeClosed,
    datetimeOpened,
    cashRounding,
    stripeTerminalId,
    stripeTerminalDeviceparams,
    channel,
    channelBatch,
    channelReference,
    channelTestmode,
    additionalText,
    cashierName,
    cashierUserid,
    receiptType,
    referencedReceipt,
    training,
    cashierNumericid,
    fiskalyRecord,
    copy
  )

  /**
   * Any other count throws; for example, 26 arguments fail here before any cast is tried.
   */
  override fun invoke(vararg args: Any?): Receipt = if (args.size != 27) {
    throw IllegalArgumentException("Expected 27 arguments")
  } else {
    // A slot holding the wrong type throws. So does a null in a slot cast to a non-null type, such
    // as id, canceled, currency, training or copy.
    invoke(
        id = args[0] as Long,
        code = args[1] as String?,
        canceled = args[2] as Boolean,
        organizerSlug = args[3] as String?,
        eventSlug = args[4] as Long?,
        returnCode = args[5] as String?,
        datetime = args[6] as String?,
        closing = args[7] as Long?,
        currency = args[8] as String,
        datetimeClosed = args[9] as Date?,
        datetimeOpened = args[10] as Date?,
        cashRounding = args[11] as String?,
        stripeTerminalId = args[12] as String?,
        stripeTerminalDeviceparams = args[13] as String?,
        channel = args[14] as String?,
        channelBatch = args[15] as String?,
        channelReference = args[16] as String?,
        channelTestmode = args[17] as Boolean?,
        additionalText = args[18] as String?,
        cashierName = args[19] as String?,
        cashierUserid = args[20] as String?,
        receiptType = args[21] as String?,
        referencedReceipt = args[22] as String?,
        training = args[23] as Boolean,
        cashierNumericid = args[24] as Long?,
        fiskalyRecord = args[25] as Boolean?,
        copy = args[26] as Boolean
    )
  }
}
