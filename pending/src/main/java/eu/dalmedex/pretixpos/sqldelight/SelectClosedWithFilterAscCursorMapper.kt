/*
 * Reads one row of the ascending filtered query for closed receipts and passes its 27 columns to a
 * mapper supplied by the caller, returning whatever that mapper builds. Every column is read by a
 * fixed index from 0 to 26, so the SELECT list must keep this order. The two time columns arrive
 * as text and are decoded to Date by the ReceiptAdapter on the queries object, and all other
 * values are forwarded as read.
 */
package eu.dalmedex.pretixpos.sqldelight

import app.cash.sqldelight.db.SqlCursor
import java.util.Date

internal class SelectClosedWithFilterAscCursorMapper(
  private val mapper: (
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
  ) -> Any,
  private val queries: PosReceiptQueries
) : Function1<SqlCursor, Any> {
  /**
   * Maps only the row the cursor currently points at and never moves the cursor, so iterating rows
   * is up to the caller.
   */
  override fun invoke(cursor: SqlCursor): Any {
    val id: Long
    // The !! on id, canceled, currency, training and copy makes a NULL in any of those columns
    // throw NullPointerException.
    id = cursor.getLong(0)!!
    val code: String?
    code = cursor.getString(1)
    val canceled: Boolean
    canceled = cursor.getBoolean(2)!!
    val organizer_slug: String?
    organizer_slug = cursor.getString(3)
    // Nullable columns carry SQL NULL through as Kotlin null.
    val event_slug: Long?
    event_slug = cursor.getLong(4)
    val return_code: String?
    return_code = cursor.getString(5)
    val datetime: String?
    datetime = cursor.getString(6)
    val closing: Long?
    closing = cursor.getLong(7)
    val currency: String
    currency = cursor.getString(8)!!
    // The closed and opened times stay raw text until the mapper call below decodes them.
    val datetime_closed: String?
    datetime_closed = cursor.getString(9)
    val datetime_opened: String?
    datetime_opened = cursor.getString(10)
    val cash_rounding: String?
    cash_rounding = cursor.getString(11)
    val stripe_terminal_id: String?
    stripe_terminal_id = cursor.getString(12)
    val stripe_terminal_deviceparams: String?
    stripe_terminal_deviceparams = cursor.getString(13)
    val channel: String?
    channel = cursor.getString(14)
    val channel_batch: String?
    channel_batch = cursor.getString(15)
    val channel_reference: String?
    channel_reference = cursor.getString(16)
    // channel_testmode and fiskaly_record may be null, whereas training and copy must not be.
    val channel_testmode: Boolean?
    channel_testmode = cursor.getBoolean(17)
    val additional_text: String?
    additional_text = cursor.getString(18)
    val cashier_name: String?
    cashier_name = cursor.getString(19)
    val cashier_userid: String?
    cashier_userid = cursor.getString(20)
    val receipt_type: String?
    receipt_type = cursor.getString(21)
    val referenced_receipt: String?
    referenced_receipt = cursor.getString(22)
    val training: Boolean
    training = cursor.getBoolean(23)!!
    val cashier_numericid: Long?
    cashier_numericid = cursor.getLong(24)
    val fiskaly_record: Boolean?
    fiskaly_record = cursor.getBoolean(25)
    val copy: Boolean
    copy = cursor.getBoolean(26)!!

    // Each time is decoded only when it is non-null, so a missing time reaches the mapper as null
    // without calling the adapter.
    return mapper.invoke(id, code, canceled, organizer_slug, event_slug, return_code,
        datetime, closing, currency,
        datetime_closed?.let { queries.ReceiptAdapter.datetime_closedAdapter.decode(it) },
        datetime_opened?.let { queries.ReceiptAdapter.datetime_openedAdapter.decode(it) },
        cash_rounding, stripe_terminal_id, stripe_terminal_deviceparams, channel, channel_batch,
        channel_reference, channel_testmode, additional_text, cashier_name, cashier_userid,
        receipt_type, referenced_receipt, training, cashier_numericid, fiskaly_record, copy)
  }
}
