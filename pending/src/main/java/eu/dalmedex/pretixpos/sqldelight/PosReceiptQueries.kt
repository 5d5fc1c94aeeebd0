/*
 * Runs SQL reads and writes on the Receipt table for the point-of-sale side, as SQLDelight queries
 * and mutations over one SqlDriver. Every full-row read selects the same 27 columns in the same
 * order and passes them by index to a mapper lambda, and each overload without a mapper passes the
 * Receipt constructor. Reads with arguments are private inner Query classes that build their SQL
 * when executed and choose "IS" or "=" by whether the argument is null. Every write calls
 * driver.execute and then notifyQueries for "Receipt", which makes the registered queries re-run.
 * Date columns are stored as Long values through the encode and decode methods of ReceiptAdapter.
 */
package eu.dalmedex.pretixpos.sqldelight

import app.cash.sqldelight.ExecutableQuery
import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

import eu.dalmedex.libpretixsync.sqldelight.Receipt

import java.util.Date

/**
 * Holds the driver, through TransacterImpl, and the Receipt adapter. The adapter's
 * datetime_closedAdapter and datetime_openedAdapter convert between Date and the stored Long in
 * both directions, so reads and writes must use the same adapter instance or an equivalent one.
 */
class PosReceiptQueries(
  driver: SqlDriver,
  private val ReceiptAdapter: Receipt.Adapter,
) : TransacterImpl(driver) {
  /**
   * Counts closed receipts (open = 0) whose closing equals the argument. A null argument counts
   * closed receipts that have no closing at all, not every receipt. COUNT(*) always returns
   * exactly one non-null row, even when nothing matches, so the !! cannot fail.
   */
  public fun countClosedForClosing(closing: Long?): Query<Long> = CountClosedForClosingQuery(closing) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Returns the closed receipt with the highest id, or no row if none is closed, because LIMIT 1
   * caps the result. The cursor indices 0 to 26 must stay in step with the SELECT column list. The
   * !! on id, currency, event_slug and open throws a NullPointerException if a stored row holds
   * NULL in one of those columns. The two Date columns are decoded only when the stored Long is
   * non-null.
   */
  public fun <T : Any> selectLastReceipt(mapper: (
    id: Long,
    additional_text: String?,
    canceled: Boolean?,
    cashier_name: String?,
    cashier_numericid: Long?,
    cashier_userid: String?,
    chosen_cart_id: String?,
    closing: Long?,
    currency: String,
    datetime_closed: Date?,
    datetime_opened: Date?,
    email_to: String?,
    event_slug: String,
    fiscalisation_data: String?,
    fiscalisation_qr: String?,
    fiscalisation_text: String?,
    invoice_name_parts: String?,
    open: Boolean,
    order_code: String?,
    order_email: String?,
    order_phone: String?,
    payment_data: String?,
    payment_type: String?,
    printed: Boolean?,
    server_id: Long?,
    started: Boolean?,
    training: Boolean?,
  ) -> T): Query<T> = Query(1578707275, arrayOf("Receipt"), driver, "PosReceipt.sq", "selectLastReceipt", """
  |SELECT Receipt.id, Receipt.additional_text, Receipt.canceled, Receipt.cashier_name, Receipt.cashier_numericid, Receipt.cashier_userid, Receipt.chosen_cart_id, Receipt.closing, Receipt.currency, Receipt.datetime_closed, Receipt.datetime_opened, Receipt.email_to, Receipt.event_slug, Receipt.fiscalisation_data, Receipt.fiscalisation_qr, Receipt.fiscalisation_text, Receipt.invoice_name_parts, Receipt.open, Receipt.order_code, Receipt.order_email, Receipt.order_phone, Receipt.payment_data, Receipt.payment_type, Receipt.printed, Receipt.server_id, Receipt.started, Receipt.training
  |FROM Receipt
  |WHERE open = 0
  |ORDER BY id DESC
  |LIMIT 1
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1),
      cursor.getBoolean(2),
      cursor.getString(3),
      cursor.getLong(4),
      cursor.getString(5),
      cursor.getString(6),
      cursor.getLong(7),
      cursor.getString(8)!!,
      cursor.getLong(9)?.let { ReceiptAdapter.datetime_closedAdapter.decode(it) },
      cursor.getLong(10)?.let { ReceiptAdapter.datetime_openedAdapter.decode(it) },
      cursor.getString(11),
      cursor.getString(12)!!,
      cursor.getString(13),
      cursor.getString(14),
      cursor.getString(15),
      cursor.getString(16),
      cursor.getBoolean(17)!!,
      cursor.getString(18),
      cursor.getString(19),
      cursor.getString(20),
      cursor.getString(21),
      cursor.getString(22),
      cursor.getBoolean(23),
      cursor.getLong(24),
      cursor.getBoolean(25),
      cursor.getBoolean(26)
    )
  }

  /**
   * Uses the Receipt constructor as the mapper, so its parameter order must match the 27 values
   * that the mapper passes.
   */
  public fun selectLastReceipt(): Query<Receipt> = selectLastReceipt(::Receipt)

  /**
   * Works like selectLastReceipt but keeps only rows with open = 1. It returns the newest open
   * receipt by id, or no row when no receipt is open.
   */
  public fun <T : Any> selectLastOpenReceipt(mapper: (
    id: Long,
    additional_text: String?,
    canceled: Boolean?,
    cashier_name: String?,
    cashier_numericid: Long?,
    cashier_userid: String?,
    chosen_cart_id: String?,
    closing: Long?,
    currency: String,
    datetime_closed: Date?,
    datetime_opened: Date?,
    email_to: String?,
    event_slug: String,
    fiscalisation_data: String?,
    fiscalisation_qr: String?,
    fiscalisation_text: String?,
    invoice_name_parts: String?,
    open: Boolean,
    order_code: String?,
    order_email: String?,
    order_phone: String?,
    payment_data: String?,
    payment_type: String?,
    printed: Boolean?,
    server_id: Long?,
    started: Boolean?,
    training: Boolean?,
  ) -> T): Query<T> = Query(-1422519775, arrayOf("Receipt"), driver, "PosReceipt.sq", "selectLastOpenReceipt", """
  |SELECT Receipt.id, Receipt.additional_text, Receipt.canceled, Receipt.cashier_name, Receipt.cashier_numericid, Receipt.cashier_userid, Receipt.chosen_cart_id, Receipt.closing, Receipt.currency, Receipt.datetime_closed, Receipt.datetime_opened, Receipt.email_to, Receipt.event_slug, Receipt.fiscalisation_data, Receipt.fiscalisation_qr, Receipt.fiscalisation_text, Receipt.invoice_name_parts, Receipt.open, Receipt.order_code, Receipt.order_email, Receipt.order_phone, Receipt.payment_data, Receipt.payment_type, Receipt.printed, Receipt.server_id, Receipt.started, Receipt.training
  |FROM Receipt
  |WHERE open = 1
  |ORDER BY id DESC
  |LIMIT 1
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1),
      cursor.getBoolean(2),
      cursor.getString(3),
      cursor.getLong(4),
      cursor.getString(5),
      cursor.getString(6),
      cursor.getLong(7),
      cursor.getString(8)!!,
      cursor.getLong(9)?.let { ReceiptAdapter.datetime_closedAdapter.decode(it) },
      cursor.getLong(10)?.let { ReceiptAdapter.datetime_openedAdapter.decode(it) },
      cursor.getString(11),
      cursor.getString(12)!!,
      cursor.getString(13),
      cursor.getString(14),
      cursor.getString(15),
      cursor.getString(16),
      cursor.getBoolean(17)!!,
      cursor.getString(18),
      cursor.getString(19),
      cursor.getString(20),
      cursor.getString(21),
      cursor.getString(22),
      cursor.getBoolean(23),
      cursor.getLong(24),
      cursor.getBoolean(25),
      cursor.getBoolean(26)
    )
  }

  public fun selectLastOpenReceipt(): Query<Receipt> = selectLastOpenReceipt(::Receipt)

  /**
   * last_insert_rowid() reports the rowid of the most recent successful INSERT on the same SQLite
   * connection, or 0 if that connection has inserted nothing. It is an ExecutableQuery with no
   * table listeners, so it never re-runs by itself and should be executed right after the insert,
   * on the same connection.
   */
  public fun getLastInsertedId(): ExecutableQuery<Long> = Query(-2055960156, driver, "PosReceipt.sq", "getLastInsertedId", "SELECT last_insert_rowid()") { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Finds the lowest-id closed receipt in the given closing, with the option of skipping one id.
   * For example, closing = 7 and last_null_id = 12 returns the first closed receipt of closing 7
   * whose id is not 12. With last_null_id null the skip does nothing.
   */
  public fun <T : Any> selectFirstForClosing(
    closing: Long?,
    last_null_id: Long?,
    mapper: (
      id: Long,
      additional_text: String?,
      canceled: Boolean?,
      cashier_name: String?,
      cashier_numericid: Long?,
      cashier_userid: String?,
      chosen_cart_id: String?,
      closing: Long?,
      currency: String,
      datetime_closed: Date?,
      datetime_opened: Date?,
      email_to: String?,
      event_slug: String,
      fiscalisation_data: String?,
      fiscalisation_qr: String?,
      fiscalisation_text: String?,
      invoice_name_parts: String?,
      open: Boolean,
      order_code: String?,
      order_email: String?,
      order_phone: String?,
      payment_data: String?,
      payment_type: String?,
      printed: Boolean?,
      server_id: Long?,
      started: Boolean?,
      training: Boolean?,
    ) -> T
  ): Query<T> = SelectFirstForClosingQuery(closing, last_null_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1),
      cursor.getBoolean(2),
      cursor.getString(3),
      cursor.getLong(4),
      cursor.getString(5),
      cursor.getString(6),
      cursor.getLong(7),
      cursor.getString(8)!!,
      cursor.getLong(9)?.let { ReceiptAdapter.datetime_closedAdapter.decode(it) },
      cursor.getLong(10)?.let { ReceiptAdapter.datetime_openedAdapter.decode(it) },
      cursor.getString(11),
      cursor.getString(12)!!,
      cursor.getString(13),
      cursor.getString(14),
      cursor.getString(15),
      cursor.getString(16),
      cursor.getBoolean(17)!!,
      cursor.getString(18),
      cursor.getString(19),
      cursor.getString(20),
      cursor.getString(21),
      cursor.getString(22),
      cursor.getBoolean(23),
      cursor.getLong(24),
      cursor.getBoolean(25),
      cursor.getBoolean(26)
    )
  }

  /**
   * Same query, mapped to Receipt.
   */
  public fun selectFirstForClosing(closing: Long?, last_null_id: Long?): Query<Receipt> = selectFirstForClosing(closing, last_null_id, ::Receipt)

  /**
   * MAX(id) yields one row even when nothing matches, and its value is NULL in that case. That is
   * why the mapper takes a Long? and index 0 is read without !!.
   */
  public fun <T : Any> selectLastIdForClosing(closing: Long?, mapper: (Long?) -> T):
      Query<T> = SelectLastIdForClosingQuery(closing) { cursor ->
    mapper(
      cursor.getLong(0)
    )
  }

  /**
   * Wraps the possibly null maximum id with the SelectLastIdForClosing constructor.
   */
  public fun selectLastIdForClosing(closing: Long?): Query<SelectLastIdForClosing> = selectLastIdForClosing(closing, ::SelectLastIdForClosing)

  /**
   * Returns the highest id among closed receipts whose canceled column equals 0. Rows where
   * canceled is NULL, or holds anything else that does not compare equal to 0, are left out. If
   * nothing matches, the single row carries NULL.
   */
  public fun <T : Any> selectLastClosedId(mapper: (Long?) -> T): Query<T> = Query(-698127628, arrayOf("Receipt"), driver, "PosReceipt.sq", "selectLastClosedId", """
  |SELECT MAX(id) AS max
  |FROM Receipt
  |WHERE open = 0 AND canceled = 0
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getLong(0)
    )
  }

  /**
   * Same query, mapped to SelectLastClosedId.
   */
  public fun selectLastClosedId(): Query<SelectLastClosedId> = selectLastClosedId(::SelectLastClosedId)

  /**
   * Lists closed receipts newest first, with optional id or order-code search and optional
   * exclusive id bounds. Passing the smallest id of the previous page as id_less_than gives the
   * next older page of at most limit rows.
   */
  public fun <T : Any> selectClosedWithFilterDesc(
    id_filter: Long?,
    code_filter: String?,
    id_greater_than: Long?,
    id_less_than: Long?,
    limit: Long,
    mapper: (
      id: Long,
      additional_text: String?,
      canceled: Boolean?,
      cashier_name: String?,
      cashier_numericid: Long?,
      cashier_userid: String?,
      chosen_cart_id: String?,
      closing: Long?,
      currency: String,
      datetime_closed: Date?,
      datetime_opened: Date?,
      email_to: String?,
      event_slug: String,
      fiscalisation_data: String?,
      fiscalisation_qr: String?,
      fiscalisation_text: String?,
      invoice_name_parts: String?,
      open: Boolean,
      order_code: String?,
      order_email: String?,
      order_phone: String?,
      payment_data: String?,
      payment_type: String?,
      printed: Boolean?,
      server_id: Long?,
      started: Boolean?,
      training: Boolean?,
    ) -> T
  ): Query<T> = SelectClosedWithFilterDescQuery(id_filter, code_filter, id_greater_than, id_less_than, limit) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1),
      cursor.getBoolean(2),
      cursor.getString(3),
      cursor.getLong(4),
      cursor.getString(5),
      cursor.getString(6),
      cursor.getLong(7),
      cursor.getString(8)!!,
      cursor.getLong(9)?.let { ReceiptAdapter.datetime_closedAdapter.decode(it) },
      cursor.getLong(10)?.let { ReceiptAdapter.datetime_openedAdapter.decode(it) },
      cursor.getString(11),
      cursor.getString(12)!!,
      cursor.getString(13),
      cursor.getString(14),
      cursor.getString(15),
      cursor.getString(16),
      cursor.getBoolean(17)!!,
      cursor.getString(18),
      cursor.getString(19),
      cursor.getString(20),
      cursor.getString(21),
      cursor.getString(22),
      cursor.getBoolean(23),
      cursor.getLong(24),
      cursor.getBoolean(25),
      cursor.getBoolean(26)
    )
  }

  /**
   * Same query, mapped to Receipt.
   */
  public fun selectClosedWithFilterDesc(
    id_filter: Long?,
    code_filter: String?,
    id_greater_than: Long?,
    id_less_than: Long?,
    limit: Long,
  ): Query<Receipt> = selectClosedWithFilterDesc(id_filter, code_filter, id_greater_than, id_less_than, limit, ::Receipt)

  /**
   * Same filters as selectClosedWithFilterDesc, but ordered oldest first. Passing the largest id
   * seen so far as id_greater_than pages forward.
   */
  public fun <T : Any> selectClosedWithFilterAsc(
    id_filter: Long?,
    code_filter: String?,
    id_greater_than: Long?,
    id_less_than: Long?,
    limit: Long,
    mapper: (
      id: Long,
      additional_text: String?,
      canceled: Boolean?,
      cashier_name: String?,
      cashier_numericid: Long?,
      cashier_userid: String?,
      chosen_cart_id: String?,
      closing: Long?,
      currency: String,
      datetime_closed: Date?,
      datetime_opened: Date?,
      email_to: String?,
      event_slug: String,
      fiscalisation_data: String?,
      fiscalisation_qr: String?,
      fiscalisation_text: String?,
      invoice_name_parts: String?,
      open: Boolean,
      order_code: String?,
      order_email: String?,
      order_phone: String?,
      payment_data: String?,
      payment_type: String?,
      printed: Boolean?,
      server_id: Long?,
      started: Boolean?,
      training: Boolean?,
    ) -> T
  ): Query<T> = SelectClosedWithFilterAscQuery(id_filter, code_filter, id_greater_than, id_less_than, limit) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1),
      cursor.getBoolean(2),
      cursor.getString(3),
      cursor.getLong(4),
      cursor.getString(5),
      cursor.getString(6),
      cursor.getLong(7),
      cursor.getString(8)!!,
      cursor.getLong(9)?.let { ReceiptAdapter.datetime_closedAdapter.decode(it) },
      cursor.getLong(10)?.let { ReceiptAdapter.datetime_openedAdapter.decode(it) },
      cursor.getString(11),
      cursor.getString(12)!!,
      cursor.getString(13),
      cursor.getString(14),
      cursor.getString(15),
      cursor.getString(16),
      cursor.getBoolean(17)!!,
      cursor.getString(18),
      cursor.getString(19),
      cursor.getString(20),
      cursor.getString(21),
      cursor.getString(22),
      cursor.getBoolean(23),
      cursor.getLong(24),
      cursor.getBoolean(25),
      cursor.getBoolean(26)
    )
  }

  /**
   * Same query, mapped to Receipt.
   */
  public fun selectClosedWithFilterAsc(
    id_filter: Long?,
    code_filter: String?,
    id_greater_than: Long?,
    id_less_than: Long?,
    limit: Long,
  ): Query<Receipt> = selectClosedWithFilterAsc(id_filter, code_filter, id_greater_than, id_less_than, limit, ::Receipt)

  /**
   * Counts closed receipts that have no server id yet. Both NULL and 0 count as unsynced, so a
   * write that stores 0 still leaves the receipt in this count. Open receipts are never counted,
   * whatever their server_id.
   */
  public fun selectNotSyncedCount(): Query<Long> = Query(1505631417, arrayOf("Receipt"), driver, "PosReceipt.sq", "selectNotSyncedCount", """
  |SELECT COUNT(*)
  |FROM Receipt
  |WHERE
  |    open = 0
  |    AND (server_id IS NULL OR server_id = 0)
  """.trimMargin()) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Returns every receipt in the given closing, with no filter on open and in no declared order. A
   * null closing_id returns the receipts that have no closing.
   */
  public fun <T : Any> selectByClosing(closing_id: Long?, mapper: (
    id: Long,
    additional_text: String?,
    canceled: Boolean?,
    cashier_name: String?,
    cashier_numericid: Long?,
    cashier_userid: String?,
    chosen_cart_id: String?,
    closing: Long?,
    currency: String,
    datetime_closed: Date?,
    datetime_opened: Date?,
    email_to: String?,
    event_slug: String,
    fiscalisation_data: String?,
    fiscalisation_qr: String?,
    fiscalisation_text: String?,
    invoice_name_parts: String?,
    open: Boolean,
    order_code: String?,
    order_email: String?,
    order_phone: String?,
    payment_data: String?,
    payment_type: String?,
    printed: Boolean?,
    server_id: Long?,
    started: Boolean?,
    training: Boolean?,
  ) -> T): Query<T> = SelectByClosingQuery(closing_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1),
      cursor.getBoolean(2),
      cursor.getString(3),
      cursor.getLong(4),
      cursor.getString(5),
      cursor.getString(6),
      cursor.getLong(7),
      cursor.getString(8)!!,
      cursor.getLong(9)?.let { ReceiptAdapter.datetime_closedAdapter.decode(it) },
      cursor.getLong(10)?.let { ReceiptAdapter.datetime_openedAdapter.decode(it) },
      cursor.getString(11),
      cursor.getString(12)!!,
      cursor.getString(13),
      cursor.getString(14),
      cursor.getString(15),
      cursor.getString(16),
      cursor.getBoolean(17)!!,
      cursor.getString(18),
      cursor.getString(19),
      cursor.getString(20),
      cursor.getString(21),
      cursor.getString(22),
      cursor.getBoolean(23),
      cursor.getLong(24),
      cursor.getBoolean(25),
      cursor.getBoolean(26)
    )
  }

  public fun selectByClosing(closing_id: Long?): Query<Receipt> = selectByClosing(closing_id, ::Receipt)

  /**
   * Overwrites currency and event_slug of one receipt by id. If no row has that id, nothing
   * changes and nothing fails.
   */
  public fun updateCurrencyAndEventSlug(
    currency: String,
    event_slug: String?,
    id: Long,
  ) {
    driver.execute(-2076824093, """
        |UPDATE Receipt
        |SET
        |    currency = ?,
        |    event_slug = ?
        |WHERE id = ?
        """.trimMargin(), 3) {
          // Bind indices are zero-based and follow the order of the ? marks in the SQL text; the
          // count 3 above must match them.
          bindString(0, currency)
          bindString(1, event_slug)
          bindLong(2, id)
        }
    // Emitting the table name "Receipt" reaches every query registered with
    // driver.addListener("Receipt"), so any open Query on receipts re-runs after this write.
    notifyQueries(-2076824093, { emit -> emit("Receipt") })
  }

  /**
   * Marks one receipt as started (started = 1) and records when it was opened, who the cashier is,
   * the chosen cart and the fiscalisation text. A null argument stores NULL in its column.
   */
  public fun startReceiptWithFiscalisation(
    datetime_opened: Date?,
    cashier_numericid: Long?,
    cashier_userid: String?,
    cashier_name: String?,
    chosen_cart_id: String?,
    fiscalisation_text: String?,
    id: Long,
  ) {
    driver.execute(-531366346, """
        |UPDATE Receipt
        |SET
        |    datetime_opened = ?,
        |    cashier_numericid = ?,
        |    cashier_userid = ?,
        |    cashier_name = ?,
        |    started = 1,
        |    chosen_cart_id = ?,
        |    fiscalisation_text = ?
        |WHERE id = ?
        """.trimMargin(), 7) {
          // The Date is encoded to a Long only when present; a null date binds NULL instead of
          // going through the adapter.
          bindLong(0, datetime_opened?.let { ReceiptAdapter.datetime_openedAdapter.encode(it) })
          bindLong(1, cashier_numericid)
          bindString(2, cashier_userid)
          bindString(3, cashier_name)
          bindString(4, chosen_cart_id)
          bindString(5, fiscalisation_text)
          bindLong(6, id)
        }
    notifyQueries(-531366346, { emit -> emit("Receipt") })
  }

  /**
   * Same update as startReceiptWithFiscalisation but leaves fiscalisation_text untouched. For that
   * reason it has six bound values instead of seven.
   */
  public fun startReceiptWithoutFiscalisation(
    datetime_opened: Date?,
    cashier_numericid: Long?,
    cashier_userid: String?,
    cashier_name: String?,
    chosen_cart_id: String?,
    id: Long,
  ) {
    driver.execute(-328935050, """
        |UPDATE Receipt
        |SET
        |    datetime_opened = ?,
        |    cashier_numericid = ?,
        |    cashier_userid = ?,
        |    cashier_name = ?,
        |    started = 1,
        |    chosen_cart_id = ?
        |WHERE id = ?
        """.trimMargin(), 6) {
          bindLong(0, datetime_opened?.let { ReceiptAdapter.datetime_openedAdapter.encode(it) })
          bindLong(1, cashier_numericid)
          bindString(2, cashier_userid)
          bindString(3, cashier_name)
          bindString(4, chosen_cart_id)
          bindLong(5, id)
        }
    notifyQueries(-328935050, { emit -> emit("Receipt") })
  }

  /**
   * Sets the email_to column of one receipt; null clears it.
   */
  public fun updateEmailTo(email_to: String?, id: Long) {
    driver.execute(-2101363245, """
        |UPDATE Receipt
        |SET
        |    email_to = ?
        |WHERE id = ?
        """.trimMargin(), 2) {
          bindString(0, email_to)
          bindLong(1, id)
        }
    notifyQueries(-2101363245, { emit -> emit("Receipt") })
  }

  /**
   * Sets the order_email column of one receipt; null clears it.
   */
  public fun updateOrderEmail(order_email: String?, id: Long) {
    driver.execute(1154777298, """
        |UPDATE Receipt
        |SET
        |    order_email = ?
        |WHERE id = ?
        """.trimMargin(), 2) {
          bindString(0, order_email)
          bindLong(1, id)
        }
    notifyQueries(1154777298, { emit -> emit("Receipt") })
  }

  /**
   * Sets the order_phone column of one receipt; null clears it.
   */
  public fun updateOrderPhone(order_phone: String?, id: Long) {
    driver.execute(1164800676, """
        |UPDATE Receipt
        |SET
        |    order_phone = ?
        |WHERE id = ?
        """.trimMargin(), 2) {
          bindString(0, order_phone)
          bindLong(1, id)
        }
    notifyQueries(1164800676, { emit -> emit("Receipt") })
  }

  /**
   * Stores invoice_name_parts as an opaque string on one receipt; this code does not read or parse
   * its contents.
   */
  public fun updateInvoiceNameParts(invoice_name_parts: String?, id: Long) {
    driver.execute(-1960280244, """
        |UPDATE Receipt
        |SET
        |    invoice_name_parts = ?
        |WHERE id = ?
        """.trimMargin(), 2) {
          bindString(0, invoice_name_parts)
          bindLong(1, id)
        }
    notifyQueries(-1960280244, { emit -> emit("Receipt") })
  }

  /**
   * Closes one receipt by setting open to 0. From then on it drops out of selectLastOpenReceipt
   * and becomes visible to the closed-receipt queries. printed is reset to 0 in the same
   * statement, so the receipt counts as not yet printed until setPrinted runs. The cashier fields
   * are overwritten here as well as in the start methods.
   */
  public fun close(
    closing: Long?,
    datetime_closed: Date?,
    canceled: Boolean,
    cashier_numericid: Long?,
    cashier_userid: String?,
    cashier_name: String?,
    training: Boolean,
    additional_text: String?,
    id: Long,
  ) {
    driver.execute(-1420912995, """
        |UPDATE Receipt
        |SET
        |    open = 0,
        |    printed = 0,
        |    closing = ?,
        |    datetime_closed = ?,
        |    canceled = ?,
        |    cashier_numericid = ?,
        |    cashier_userid = ?,
        |    cashier_name = ?,
        |    training = ?,
        |    additional_text = ?
        |WHERE id = ?
        """.trimMargin(), 9) {
          bindLong(0, closing)
          bindLong(1, datetime_closed?.let { ReceiptAdapter.datetime_closedAdapter.encode(it) })
          // canceled and training are non-null Booleans here, so a closed receipt always gets a
          // definite value. That matters for canceled = 0 in selectLastClosedId.
          bindBoolean(2, canceled)
          bindLong(3, cashier_numericid)
          bindString(4, cashier_userid)
          bindString(5, cashier_name)
          bindBoolean(6, training)
          bindString(7, additional_text)
          bindLong(8, id)
        }
    notifyQueries(-1420912995, { emit -> emit("Receipt") })
  }

  /**
   * Replaces all three fiscalisation columns of one receipt at once; a null argument clears its
   * column.
   */
  public fun updateFiscalisationInfo(
    fiscalisation_text: String?,
    fiscalisation_data: String?,
    fiscalisation_qr: String?,
    id: Long,
  ) {
    driver.execute(800809591, """
        |UPDATE Receipt
        |SET
        |    fiscalisation_text = ?,
        |    fiscalisation_data = ?,
        |    fiscalisation_qr = ?
        |WHERE id = ?
        """.trimMargin(), 4) {
          bindString(0, fiscalisation_text)
          bindString(1, fiscalisation_data)
          bindString(2, fiscalisation_qr)
          bindLong(3, id)
        }
    notifyQueries(800809591, { emit -> emit("Receipt") })
  }

  /**
   * Sets the chosen cart id of one receipt; null clears it.
   */
  public fun updateChosenCartId(chosen_cart_id: String?, id: Long) {
    driver.execute(-1172065967, """
        |UPDATE Receipt
        |SET
        |    chosen_cart_id = ?
        |WHERE id = ?
        """.trimMargin(), 2) {
          bindString(0, chosen_cart_id)
          bindLong(1, id)
        }
    notifyQueries(-1172065967, { emit -> emit("Receipt") })
  }

  /**
   * Sets the order code of one receipt. That column is what code_filter searches with LIKE in the
   * closed-receipt filter queries.
   */
  public fun updateOrderCode(order_code: String?, id: Long) {
    driver.execute(1007024631, """
        |UPDATE Receipt
        |SET
        |    order_code = ?
        |WHERE id = ?
        """.trimMargin(), 2) {
          bindString(0, order_code)
          bindLong(1, id)
        }
    notifyQueries(1007024631, { emit -> emit("Receipt") })
  }

  /**
   * Writes payment_type and payment_data together in one statement, so the two cannot be seen
   * half-updated.
   */
  public fun updatePaymentTypeAndData(
    payment_type: String?,
    payment_data: String?,
    id: Long,
  ) {
    driver.execute(-472470651, """
        |UPDATE Receipt
        |SET
        |    payment_type = ?,
        |    payment_data = ?
        |WHERE id = ?
        """.trimMargin(), 3) {
          bindString(0, payment_type)
          bindString(1, payment_data)
          bindLong(2, id)
        }
    notifyQueries(-472470651, { emit -> emit("Receipt") })
  }

  /**
   * Writes payment_type and order_code together in one statement.
   */
  public fun updatePaymentTypeAndOrderCode(
    payment_type: String?,
    order_code: String?,
    id: Long,
  ) {
    driver.execute(-984889504, """
        |UPDATE Receipt
        |SET
        |    payment_type = ?,
        |    order_code = ?
        |WHERE id = ?
        """.trimMargin(), 3) {
          bindString(0, payment_type)
          bindString(1, order_code)
          bindLong(2, id)
        }
    notifyQueries(-984889504, { emit -> emit("Receipt") })
  }

  /**
   * Rewrites rows whose canceled column holds the text 'false' to the integer 0, so that
   * comparisons such as canceled = 0 in selectLastClosedId match them. Running it again changes
   * nothing, because no row still holds 'false'.
   */
  public fun fixBrokenCanceled() {
    driver.execute(774681640, """
        |UPDATE Receipt
        |SET canceled = 0
        |WHERE canceled = 'false'
        """.trimMargin(), 0)
    notifyQueries(774681640, { emit -> emit("Receipt") })
  }

  /**
   * Assigns one receipt to a closing; null detaches it, which makes it match the "closing IS NULL"
   * branch of the closing queries.
   */
  public fun setClosing(closing_id: Long?, id: Long) {
    driver.execute(-1652634514, """
        |UPDATE Receipt
        |SET
        |    closing = ?
        |WHERE id = ?
        """.trimMargin(), 2) {
          bindLong(0, closing_id)
          bindLong(1, id)
        }
    notifyQueries(-1652634514, { emit -> emit("Receipt") })
  }

  /**
   * Sets the printed flag of one receipt; close resets this flag to 0.
   */
  public fun setPrinted(printed: Boolean, id: Long) {
    driver.execute(1461073861, """
        |UPDATE Receipt
        |SET
        |    printed = ?
        |WHERE id = ?
        """.trimMargin(), 2) {
          bindBoolean(0, printed)
          bindLong(1, id)
        }
    notifyQueries(1461073861, { emit -> emit("Receipt") })
  }

  /**
   * Replaces only the opening time of one receipt, encoded through the same adapter that the reads
   * decode with.
   */
  public fun updateDateTimeOpened(datetime_opened: Date?, id: Long) {
    driver.execute(-1565901368, """
        |UPDATE Receipt
        |SET
        |    datetime_opened = ?
        |WHERE id = ?
        """.trimMargin(), 2) {
          bindLong(0, datetime_opened?.let { ReceiptAdapter.datetime_openedAdapter.encode(it) })
          bindLong(1, id)
        }
    notifyQueries(-1565901368, { emit -> emit("Receipt") })
  }

  /**
   * Keeps the closing argument so that each execution, including re-runs after a table
   * notification, builds the SQL from the same value.
   */
  private inner class CountClosedForClosingQuery<out T : Any>(
    public val closing: Long?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Registers under the table key "Receipt", the same key every write in this class emits, which
     * is how writes reach this query.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("Receipt", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("Receipt", listener = listener)
    }

    /**
     * The operator is chosen per execution. With closing = 5 the text is "closing = ?" bound to 5.
     * With null it is "closing IS ?" bound to NULL, which matches rows without a closing, whereas
     * "= NULL" would match no row. The SQL text depends on the argument, so a null identifier is
     * passed instead of a fixed one.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(null, """
    |SELECT COUNT(*)
    |FROM Receipt
    |WHERE open = 0 AND closing ${ if (closing == null) "IS" else "=" } ?
    """.trimMargin(), mapper, 1) {
      bindLong(0, closing)
    }

    override fun toString(): String = "PosReceipt.sq:countClosedForClosing"
  }

  /**
   * Keeps closing_id for SelectByClosing's SQL, which is rebuilt on every execution.
   */
  private inner class SelectByClosingQuery<out T : Any>(
    public val closing_id: Long?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("Receipt", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("Receipt", listener = listener)
    }

    /**
     * Uses the same IS/= switch as countClosedForClosing, so a null closing_id selects rows whose
     * closing is NULL.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(null, """
    |SELECT Receipt.id, Receipt.additional_text, Receipt.canceled, Receipt.cashier_name, Receipt.cashier_numericid, Receipt.cashier_userid, Receipt.chosen_cart_id, Receipt.closing, Receipt.currency, Receipt.datetime_closed, Receipt.datetime_opened, Receipt.email_to, Receipt.event_slug, Receipt.fiscalisation_data, Receipt.fiscalisation_qr, Receipt.fiscalisation_text, Receipt.invoice_name_parts, Receipt.open, Receipt.order_code, Receipt.order_email, Receipt.order_phone, Receipt.payment_data, Receipt.payment_type, Receipt.printed, Receipt.server_id, Receipt.started, Receipt.training
    |FROM Receipt
    |WHERE closing ${ if (closing_id == null) "IS" else "=" } ?
    """.trimMargin(), mapper, 1) {
      bindLong(0, closing_id)
    }

    override fun toString(): String = "PosReceipt.sq:selectByClosing"
  }

  /**
   * Keeps all five filter arguments so that re-runs after a notification filter the same way.
   */
  private inner class SelectClosedWithFilterAscQuery<out T : Any>(
    public val id_filter: Long?,
    public val code_filter: String?,
    public val id_greater_than: Long?,
    public val id_less_than: Long?,
    public val limit: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("Receipt", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("Receipt", listener = listener)
    }

    /**
     * Each optional filter is a CASE that falls back to 1 (true) when its argument is NULL. With
     * id_filter = 42 and code_filter = "AB", it keeps id 42 or any order_code containing AB. With
     * id_filter null and code_filter "AB", it uses only the LIKE. With id_filter set and
     * code_filter null, neither search branch applies. SQLite LIKE ignores ASCII case, and % or _
     * inside code_filter act as wildcards.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(null, """
    |SELECT Receipt.id, Receipt.additional_text, Receipt.canceled, Receipt.cashier_name, Receipt.cashier_numericid, Receipt.cashier_userid, Receipt.chosen_cart_id, Receipt.closing, Receipt.currency, Receipt.datetime_closed, Receipt.datetime_opened, Receipt.email_to, Receipt.event_slug, Receipt.fiscalisation_data, Receipt.fiscalisation_qr, Receipt.fiscalisation_text, Receipt.invoice_name_parts, Receipt.open, Receipt.order_code, Receipt.order_email, Receipt.order_phone, Receipt.payment_data, Receipt.payment_type, Receipt.printed, Receipt.server_id, Receipt.started, Receipt.training
    |FROM Receipt
    |WHERE
    |    open = 0
    |    AND CASE WHEN (? IS NOT NULL AND ? IS NOT NULL) THEN (id ${ if (id_filter == null) "IS" else "=" } ? OR order_code LIKE ?) ELSE 1 END
    |    AND CASE WHEN (? IS NULL AND ? IS NOT NULL) THEN (order_code LIKE ?) ELSE 1 END
    |    AND CASE WHEN (? IS NOT NULL) THEN (id > ?) ELSE 1 END
    |    AND CASE WHEN (? IS NOT NULL) THEN (id < ?) ELSE 1 END
    |ORDER BY id ASC
    |LIMIT ?
    """.trimMargin(), mapper, 12) {
      // The twelve bindings follow the ? marks in order: id_filter three times, code_filter twice
      // as given and twice wrapped in %, and each bound twice. The wrapped string becomes "%null%"
      // when code_filter is null, but it is read only in branches that require code_filter to be
      // non-null.
      bindLong(0, id_filter)
      bindString(1, code_filter)
      bindLong(2, id_filter)
      bindString(3, "%${code_filter}%")
      bindLong(4, id_filter)
      bindString(5, code_filter)
      bindString(6, "%${code_filter}%")
      bindLong(7, id_greater_than)
      bindLong(8, id_greater_than)
      bindLong(9, id_less_than)
      bindLong(10, id_less_than)
      bindLong(11, limit)
    }

    /**
     * Names the query in the form file:label, used when the query is printed.
     */
    override fun toString(): String = "PosReceipt.sq:selectClosedWithFilterAsc"
  }

  /**
   * Same as SelectClosedWithFilterAscQuery except that the SQL ends with ORDER BY id DESC.
   */
  private inner class SelectClosedWithFilterDescQuery<out T : Any>(
    public val id_filter: Long?,
    public val code_filter: String?,
    public val id_greater_than: Long?,
    public val id_less_than: Long?,
    public val limit: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("Receipt", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("Receipt", listener = listener)
    }

    /**
     * Filter logic and bind order are identical to the ascending variant, so a change to one
     * should be mirrored in the other to keep the two orders consistent.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(null, """
    |SELECT Receipt.id, Receipt.additional_text, Receipt.canceled, Receipt.cashier_name, Receipt.cashier_numericid, Receipt.cashier_userid, Receipt.chosen_cart_id, Receipt.closing, Receipt.currency, Receipt.datetime_closed, Receipt.datetime_opened, Receipt.email_to, Receipt.event_slug, Receipt.fiscalisation_data, Receipt.fiscalisation_qr, Receipt.fiscalisation_text, Receipt.invoice_name_parts, Receipt.open, Receipt.order_code, Receipt.order_email, Receipt.order_phone, Receipt.payment_data, Receipt.payment_type, Receipt.printed, Receipt.server_id, Receipt.started, Receipt.training
    |FROM Receipt
    |WHERE
    |    open = 0
    |    AND CASE WHEN (? IS NOT NULL AND ? IS NOT NULL) THEN (id ${ if (id_filter == null) "IS" else "=" } ? OR order_code LIKE ?) ELSE 1 END
    |    AND CASE WHEN (? IS NULL AND ? IS NOT NULL) THEN (order_code LIKE ?) ELSE 1 END
    |    AND CASE WHEN (? IS NOT NULL) THEN (id > ?) ELSE 1 END
    |    AND CASE WHEN (? IS NOT NULL) THEN (id < ?) ELSE 1 END
    |ORDER BY id DESC
    |LIMIT ?
    """.trimMargin(), mapper, 12) {
      bindLong(0, id_filter)
      bindString(1, code_filter)
      bindLong(2, id_filter)
      bindString(3, "%${code_filter}%")
      bindLong(4, id_filter)
      bindString(5, code_filter)
      bindString(6, "%${code_filter}%")
      bindLong(7, id_greater_than)
      bindLong(8, id_greater_than)
      bindLong(9, id_less_than)
      bindLong(10, id_less_than)
      bindLong(11, limit)
    }

    override fun toString(): String = "PosReceipt.sq:selectClosedWithFilterDesc"
  }

  /**
   * Keeps closing and last_null_id for SelectFirstForClosing's per-execution SQL.
   */
  private inner class SelectFirstForClosingQuery<out T : Any>(
    public val closing: Long?,
    public val last_null_id: Long?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("Receipt", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("Receipt", listener = listener)
    }

    /**
     * The first two ? marks both receive last_null_id. When it is NULL, the CASE guard is false
     * and the "id IS NOT ?" text is never evaluated as a filter. With last_null_id = 12 the text
     * is "id != ?" bound to 12. ORDER BY id ASC with LIMIT 1 yields the oldest match.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(null, """
    |SELECT Receipt.id, Receipt.additional_text, Receipt.canceled, Receipt.cashier_name, Receipt.cashier_numericid, Receipt.cashier_userid, Receipt.chosen_cart_id, Receipt.closing, Receipt.currency, Receipt.datetime_closed, Receipt.datetime_opened, Receipt.email_to, Receipt.event_slug, Receipt.fiscalisation_data, Receipt.fiscalisation_qr, Receipt.fiscalisation_text, Receipt.invoice_name_parts, Receipt.open, Receipt.order_code, Receipt.order_email, Receipt.order_phone, Receipt.payment_data, Receipt.payment_type, Receipt.printed, Receipt.server_id, Receipt.started, Receipt.training
    |FROM Receipt
    |WHERE
    |    closing ${ if (closing == null) "IS" else "=" } ?
    |    AND CASE WHEN (? IS NOT NULL) THEN id ${ if (last_null_id == null) "IS NOT" else "!=" } ? ELSE 1 END
    |    AND open = 0
    |ORDER BY id ASC
    |LIMIT 1
    """.trimMargin(), mapper, 3) {
      bindLong(0, closing)
      bindLong(1, last_null_id)
      bindLong(2, last_null_id)
    }

    override fun toString(): String = "PosReceipt.sq:selectFirstForClosing"
  }

  /**
   * Keeps the closing argument for SelectLastIdForClosing's SQL, rebuilt on each execution.
   */
  private inner class SelectLastIdForClosingQuery<out T : Any>(
    public val closing: Long?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("Receipt", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("Receipt", listener = listener)
    }

    /**
     * Returns one row holding the highest id of closed receipts in this closing. The value is NULL
     * when there are none, and a null closing means receipts with no closing.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(null, """
    |SELECT MAX(id) AS max
    |FROM Receipt
    |WHERE closing ${ if (closing == null) "IS" else "=" } ? AND open = 0
    """.trimMargin(), mapper, 1) {
      bindLong(0, closing)
    }

    override fun toString(): String = "PosReceipt.sq:selectLastIdForClosing"
  }
}
