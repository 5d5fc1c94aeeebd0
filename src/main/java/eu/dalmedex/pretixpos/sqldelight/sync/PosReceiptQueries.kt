/*
 * Reads and changes rows of the Receipt table through one SqlDriver. Read methods return Query
 * objects that turn each cursor row into either a caller-supplied result or a Receipt. Update
 * methods run one UPDATE and then notify listeners on "Receipt", so observed queries run again.
 * Queries with fixed SQL use the library Query factory with a numeric statement identifier.
 * Queries whose WHERE text depends on whether an argument is null use private inner Query
 * subclasses that rebuild their SQL on each execution. Date columns are stored as text and pass
 * through the two adapters on ReceiptAdapter in both directions.
 */
package eu.dalmedex.pretixpos.sqldelight.sync

import app.cash.sqldelight.ExecutableQuery
import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

import eu.dalmedex.libpretixsync.sqldelight.Receipt
import eu.dalmedex.pretixpos.sqldelight.sync.posReceipt.SelectLastClosedId

import java.util.Date

/**
 * All methods share the driver passed here and the TransacterImpl base, whose notifyQueries call
 * tells registered listeners that Receipt rows changed. ReceiptAdapter supplies the encode and
 * decode steps for datetime_closed and datetime_opened. Those steps run on every stored date, so
 * stored text must stay decodable by them.
 */
public class PosReceiptQueries(
  driver: SqlDriver,
  private val ReceiptAdapter: Receipt.Adapter,
) : TransacterImpl(driver) {
  /**
   * Counts receipts with open = 0 for one closing. The SQL switches to "closing IS ?" when closing
   * is null, so a null argument counts closed receipts that have no closing; with three such rows
   * it returns 3. COUNT yields exactly one row, which is why the value is read with !!.
   */
  public fun countClosedForClosing(closing: Long?): Query<Long> =
      CountClosedForClosingQuery(closing) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Returns the closed receipt with the highest id, or no row if no receipt has open = 0; canceled
   * receipts are included. The SELECT column order must match cursor indexes 0 to 27 below. id,
   * canceled, currency, printed and training are read with !!, so a NULL in any of them fails the
   * mapping. The two date columns are decoded from text only when present.
   */
  public fun <T : Any> selectLastReceipt(mapper: (
    id: Long,
    additional_text: String?,
    canceled: Boolean,
    cashier_name: String?,
    cashier_numericid: Long?,
    cashier_userid: String?,
    chosen_cart_id: String?,
    closing: Long?,
    currency: String,
    datetime_closed: Date?,
    datetime_opened: Date?,
    email_to: String?,
    event_slug: String?,
    fiscalisation_data: String?,
    fiscalisation_qr: String?,
    fiscalisation_text: String?,
    invoice_name_parts: String?,
    open: Boolean?,
    order_code: String?,
    order_email: String?,
    order_phone: String?,
    payment_data: String?,
    payment_type: String?,
    printed: Boolean,
    server_id: Long?,
    started: Boolean?,
    training: Boolean,
    websecret: String?,
  ) -> T): Query<T> = Query(1_194_630_866, arrayOf("Receipt"), driver, "PosReceipt.sq",
      "selectLastReceipt",
      """
  |SELECT Receipt.id, Receipt.additional_text, Receipt.canceled, Receipt.cashier_name, Receipt.cashier_numericid, Receipt.cashier_userid, Receipt.chosen_cart_id, Receipt.closing, Receipt.currency, Receipt.datetime_closed, Receipt.datetime_opened, Receipt.email_to, Receipt.event_slug, Receipt.fiscalisation_data, Receipt.fiscalisation_qr, Receipt.fiscalisation_text, Receipt.invoice_name_parts, Receipt.open, Receipt.order_code, Receipt.order_email, Receipt.order_phone, Receipt.payment_data, Receipt.payment_type, Receipt.printed, Receipt.server_id, Receipt.started, Receipt.training, Receipt.websecret
  |FROM Receipt
  |WHERE open = 0
  |ORDER BY id DESC
  |LIMIT 1
  """.trimMargin(), { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1),
      cursor.getBoolean(2)!!,
      cursor.getString(3),
      cursor.getLong(4),
      cursor.getString(5),
      cursor.getString(6),
      cursor.getLong(7),
      cursor.getString(8)!!,
      cursor.getString(9)?.let { ReceiptAdapter.datetime_closedAdapter.decode(it) },
      cursor.getString(10)?.let { ReceiptAdapter.datetime_openedAdapter.decode(it) },
      cursor.getString(11),
      cursor.getString(12),
      cursor.getString(13),
      cursor.getString(14),
      cursor.getString(15),
      cursor.getString(16),
      cursor.getBoolean(17),
      cursor.getString(18),
      cursor.getString(19),
      cursor.getString(20),
      cursor.getString(21),
      cursor.getString(22),
      cursor.getBoolean(23)!!,
      cursor.getLong(24),
      cursor.getBoolean(25),
      cursor.getBoolean(26)!!,
      cursor.getString(27)
    )
  }
  )

  /**
   * Feeds the 28 columns straight into the Receipt constructor in the same order. A column added
   * to the SELECT must be added both to the mapper signature and to this call.
   */
  public fun selectLastReceipt(): Query<Receipt> = selectLastReceipt { id, additional_text,
      canceled, cashier_name, cashier_numericid, cashier_userid, chosen_cart_id, closing,
      currency, datetime_closed, datetime_opened, email_to, event_slug, fiscalisation_data,
      fiscalisation_qr, fiscalisation_text, invoice_name_parts, open, order_code, order_email,
      order_phone, payment_data, payment_type, printed, server_id, started, training, websecret ->
    Receipt(
      id,
      additional_text,
      canceled,
      cashier_name,
      cashier_numericid,
      cashier_userid,
      chosen_cart_id,
      closing,
      currency,
      datetime_closed,
      datetime_opened,
      email_to,
      event_slug,
      fiscalisation_data,
      fiscalisation_qr,
      fiscalisation_text,
      invoice_name_parts,
      open,
      order_code,
      order_email,
      order_phone,
      payment_data,
      payment_type,
      printed,
      server_id,
      started,
      training,
      websecret
    )
  }

  /**
   * Same column mapping as selectLastReceipt, but picks the highest-id receipt with open = 1. A
   * row whose open is NULL matches neither this query nor selectLastReceipt, because NULL = 1 and
   * NULL = 0 are both not true.
   */
  public fun <T : Any> selectLastOpenReceipt(mapper: (
    id: Long,
    additional_text: String?,
    canceled: Boolean,
    cashier_name: String?,
    cashier_numericid: Long?,
    cashier_userid: String?,
    chosen_cart_id: String?,
    closing: Long?,
    currency: String,
    datetime_closed: Date?,
    datetime_opened: Date?,
    email_to: String?,
    event_slug: String?,
    fiscalisation_data: String?,
    fiscalisation_qr: String?,
    fiscalisation_text: String?,
    invoice_name_parts: String?,
    open: Boolean?,
    order_code: String?,
    order_email: String?,
    order_phone: String?,
    payment_data: String?,
    payment_type: String?,
    printed: Boolean,
    server_id: Long?,
    started: Boolean?,
    training: Boolean,
    websecret: String?,
  ) -> T): Query<T> = Query(117_271_592, arrayOf("Receipt"), driver, "PosReceipt.sq",
      "selectLastOpenReceipt",
      """
  |SELECT Receipt.id, Receipt.additional_text, Receipt.canceled, Receipt.cashier_name, Receipt.cashier_numericid, Receipt.cashier_userid, Receipt.chosen_cart_id, Receipt.closing, Receipt.currency, Receipt.datetime_closed, Receipt.datetime_opened, Receipt.email_to, Receipt.event_slug, Receipt.fiscalisation_data, Receipt.fiscalisation_qr, Receipt.fiscalisation_text, Receipt.invoice_name_parts, Receipt.open, Receipt.order_code, Receipt.order_email, Receipt.order_phone, Receipt.payment_data, Receipt.payment_type, Receipt.printed, Receipt.server_id, Receipt.started, Receipt.training, Receipt.websecret
  |FROM Receipt
  |WHERE open = 1
  |ORDER BY id DESC
  |LIMIT 1
  """.trimMargin(), { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1),
      cursor.getBoolean(2)!!,
      cursor.getString(3),
      cursor.getLong(4),
      cursor.getString(5),
      cursor.getString(6),
      cursor.getLong(7),
      cursor.getString(8)!!,
      cursor.getString(9)?.let { ReceiptAdapter.datetime_closedAdapter.decode(it) },
      cursor.getString(10)?.let { ReceiptAdapter.datetime_openedAdapter.decode(it) },
      cursor.getString(11),
      cursor.getString(12),
      cursor.getString(13),
      cursor.getString(14),
      cursor.getString(15),
      cursor.getString(16),
      cursor.getBoolean(17),
      cursor.getString(18),
      cursor.getString(19),
      cursor.getString(20),
      cursor.getString(21),
      cursor.getString(22),
      cursor.getBoolean(23)!!,
      cursor.getLong(24),
      cursor.getBoolean(25),
      cursor.getBoolean(26)!!,
      cursor.getString(27)
    )
  }
  )

  /**
   * Wraps the selectLastOpenReceipt row into a Receipt; an empty result means no receipt has open
   * = 1.
   */
  public fun selectLastOpenReceipt(): Query<Receipt> = selectLastOpenReceipt { id, additional_text,
      canceled, cashier_name, cashier_numericid, cashier_userid, chosen_cart_id, closing,
      currency, datetime_closed, datetime_opened, email_to, event_slug, fiscalisation_data,
      fiscalisation_qr, fiscalisation_text, invoice_name_parts, open, order_code, order_email,
      order_phone, payment_data, payment_type, printed, server_id, started, training, websecret ->
    Receipt(
      id,
      additional_text,
      canceled,
      cashier_name,
      cashier_numericid,
      cashier_userid,
      chosen_cart_id,
      closing,
      currency,
      datetime_closed,
      datetime_opened,
      email_to,
      event_slug,
      fiscalisation_data,
      fiscalisation_qr,
      fiscalisation_text,
      invoice_name_parts,
      open,
      order_code,
      order_email,
      order_phone,
      payment_data,
      payment_type,
      printed,
      server_id,
      started,
      training,
      websecret
    )
  }

  /**
   * Returns SQLite's last_insert_rowid(), which belongs to the connection, not to a table. It must
   * run on the same connection right after the INSERT whose id is wanted, with no other insert in
   * between, and SQLite returns 0 if that connection has inserted nothing. It is built without a
   * table list, so it is an ExecutableQuery that cannot be observed.
   */
  public fun getLastInsertedId(): ExecutableQuery<Long> = Query(1_854_930_731,
      driver, "PosReceipt.sq", "getLastInsertedId", "SELECT last_insert_rowid()", { cursor ->
    cursor.getLong(0)!!
  }
  )

  /**
   * Finds the lowest-id closed receipt in a closing, optionally skipping one id. The SQL and its
   * bindings live in SelectFirstForClosingQuery; this overload only supplies the shared 28-column
   * row mapping.
   */
  public fun <T : Any> selectFirstForClosing(
    closing: Long?,
    last_null_id: Long?,
    mapper: (
      id: Long,
      additional_text: String?,
      canceled: Boolean,
      cashier_name: String?,
      cashier_numericid: Long?,
      cashier_userid: String?,
      chosen_cart_id: String?,
      closing: Long?,
      currency: String,
      datetime_closed: Date?,
      datetime_opened: Date?,
      email_to: String?,
      event_slug: String?,
      fiscalisation_data: String?,
      fiscalisation_qr: String?,
      fiscalisation_text: String?,
      invoice_name_parts: String?,
      open: Boolean?,
      order_code: String?,
      order_email: String?,
      order_phone: String?,
      payment_data: String?,
      payment_type: String?,
      printed: Boolean,
      server_id: Long?,
      started: Boolean?,
      training: Boolean,
      websecret: String?,
    ) -> T,
  ): Query<T> = SelectFirstForClosingQuery(closing, last_null_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1),
      cursor.getBoolean(2)!!,
      cursor.getString(3),
      cursor.getLong(4),
      cursor.getString(5),
      cursor.getString(6),
      cursor.getLong(7),
      cursor.getString(8)!!,
      cursor.getString(9)?.let { ReceiptAdapter.datetime_closedAdapter.decode(it) },
      cursor.getString(10)?.let { ReceiptAdapter.datetime_openedAdapter.decode(it) },
      cursor.getString(11),
      cursor.getString(12),
      cursor.getString(13),
      cursor.getString(14),
      cursor.getString(15),
      cursor.getString(16),
      cursor.getBoolean(17),
      cursor.getString(18),
      cursor.getString(19),
      cursor.getString(20),
      cursor.getString(21),
      cursor.getString(22),
      cursor.getBoolean(23)!!,
      cursor.getLong(24),
      cursor.getBoolean(25),
      cursor.getBoolean(26)!!,
      cursor.getString(27)
    )
  }

  /**
   * The lambda names the closing column closing_ because the method argument already uses the name
   * closing in this scope. The column value, not the argument, goes into the Receipt.
   */
  public fun selectFirstForClosing(closing: Long?, last_null_id: Long?): Query<Receipt> =
      selectFirstForClosing(closing, last_null_id) { id, additional_text, canceled, cashier_name,
      cashier_numericid, cashier_userid, chosen_cart_id, closing_, currency, datetime_closed,
      datetime_opened, email_to, event_slug, fiscalisation_data, fiscalisation_qr,
      fiscalisation_text, invoice_name_parts, open, order_code, order_email, order_phone,
      payment_data, payment_type, printed, server_id, started, training, websecret ->
    Receipt(
      id,
      additional_text,
      canceled,
      cashier_name,
      cashier_numericid,
      cashier_userid,
      chosen_cart_id,
      closing_,
      currency,
      datetime_closed,
      datetime_opened,
      email_to,
      event_slug,
      fiscalisation_data,
      fiscalisation_qr,
      fiscalisation_text,
      invoice_name_parts,
      open,
      order_code,
      order_email,
      order_phone,
      payment_data,
      payment_type,
      printed,
      server_id,
      started,
      training,
      websecret
    )
  }

  /**
   * Wraps MAX(id) of closed receipts in one closing. MAX over no rows still returns one row
   * holding NULL, so mapper receives null instead of the query coming back empty; that is why the
   * value is read without !!.
   */
  public fun <T : Any> selectLastIdForClosing(closing: Long?, mapper: (max: Long?) -> T):
      Query<T> = SelectLastIdForClosingQuery(closing) { cursor ->
    mapper(
      cursor.getLong(0)
    )
  }

  /**
   * Callers must handle max being null when the closing has no closed receipts.
   */
  public fun selectLastIdForClosing(closing: Long?): Query<SelectLastIdForClosing> =
      selectLastIdForClosing(closing) { max ->
    SelectLastIdForClosing(
      max
    )
  }

  /**
   * Highest id among receipts that are closed and not canceled. An empty match gives one row with
   * null, so a table that holds only canceled receipts yields max = null.
   */
  public fun <T : Any> selectLastClosedId(mapper: (max: Long?) -> T): Query<T> = Query(280_405_581,
      arrayOf("Receipt"), driver, "PosReceipt.sq", "selectLastClosedId",
      """
  |SELECT MAX(id) AS max
  |FROM Receipt
  |WHERE open = 0 AND canceled = 0
  """.trimMargin(), { cursor ->
    mapper(
      cursor.getLong(0)
    )
  }
  )

  public fun selectLastClosedId(): Query<SelectLastClosedId> = selectLastClosedId { max ->
    SelectLastClosedId(
      max
    )
  }

  /**
   * Lists closed receipts newest first, filtered by id or by order code and bounded by id for
   * paging. The filter SQL and its twelve bindings live in SelectClosedWithFilterDescQuery, and
   * limit caps the number of rows.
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
      canceled: Boolean,
      cashier_name: String?,
      cashier_numericid: Long?,
      cashier_userid: String?,
      chosen_cart_id: String?,
      closing: Long?,
      currency: String,
      datetime_closed: Date?,
      datetime_opened: Date?,
      email_to: String?,
      event_slug: String?,
      fiscalisation_data: String?,
      fiscalisation_qr: String?,
      fiscalisation_text: String?,
      invoice_name_parts: String?,
      open: Boolean?,
      order_code: String?,
      order_email: String?,
      order_phone: String?,
      payment_data: String?,
      payment_type: String?,
      printed: Boolean,
      server_id: Long?,
      started: Boolean?,
      training: Boolean,
      websecret: String?,
    ) -> T,
  ): Query<T> = SelectClosedWithFilterDescQuery(id_filter, code_filter, id_greater_than,
      id_less_than, limit) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1),
      cursor.getBoolean(2)!!,
      cursor.getString(3),
      cursor.getLong(4),
      cursor.getString(5),
      cursor.getString(6),
      cursor.getLong(7),
      cursor.getString(8)!!,
      cursor.getString(9)?.let { ReceiptAdapter.datetime_closedAdapter.decode(it) },
      cursor.getString(10)?.let { ReceiptAdapter.datetime_openedAdapter.decode(it) },
      cursor.getString(11),
      cursor.getString(12),
      cursor.getString(13),
      cursor.getString(14),
      cursor.getString(15),
      cursor.getString(16),
      cursor.getBoolean(17),
      cursor.getString(18),
      cursor.getString(19),
      cursor.getString(20),
      cursor.getString(21),
      cursor.getString(22),
      cursor.getBoolean(23)!!,
      cursor.getLong(24),
      cursor.getBoolean(25),
      cursor.getBoolean(26)!!,
      cursor.getString(27)
    )
  }

  /**
   * Receipt form of selectClosedWithFilterDesc. To page back through older receipts, pass the
   * smallest id of the previous page as id_less_than; a page ending at id 101 with limit 20 leads
   * to a next call that returns up to 20 ids below 101.
   */
  public fun selectClosedWithFilterDesc(
    id_filter: Long?,
    code_filter: String?,
    id_greater_than: Long?,
    id_less_than: Long?,
    limit: Long,
  ): Query<Receipt> = selectClosedWithFilterDesc(id_filter, code_filter, id_greater_than,
      id_less_than, limit) { id, additional_text, canceled, cashier_name, cashier_numericid,
      cashier_userid, chosen_cart_id, closing, currency, datetime_closed, datetime_opened,
      email_to, event_slug, fiscalisation_data, fiscalisation_qr, fiscalisation_text,
      invoice_name_parts, open, order_code, order_email, order_phone, payment_data, payment_type,
      printed, server_id, started, training, websecret ->
    Receipt(
      id,
      additional_text,
      canceled,
      cashier_name,
      cashier_numericid,
      cashier_userid,
      chosen_cart_id,
      closing,
      currency,
      datetime_closed,
      datetime_opened,
      email_to,
      event_slug,
      fiscalisation_data,
      fiscalisation_qr,
      fiscalisation_text,
      invoice_name_parts,
      open,
      order_code,
      order_email,
      order_phone,
      payment_data,
      payment_type,
      printed,
      server_id,
      started,
      training,
      websecret
    )
  }

  /**
   * Ascending counterpart of selectClosedWithFilterDesc with the same filters and bindings. Only
   * ORDER BY id ASC differs, so id_greater_than works as the cursor when paging forward.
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
      canceled: Boolean,
      cashier_name: String?,
      cashier_numericid: Long?,
      cashier_userid: String?,
      chosen_cart_id: String?,
      closing: Long?,
      currency: String,
      datetime_closed: Date?,
      datetime_opened: Date?,
      email_to: String?,
      event_slug: String?,
      fiscalisation_data: String?,
      fiscalisation_qr: String?,
      fiscalisation_text: String?,
      invoice_name_parts: String?,
      open: Boolean?,
      order_code: String?,
      order_email: String?,
      order_phone: String?,
      payment_data: String?,
      payment_type: String?,
      printed: Boolean,
      server_id: Long?,
      started: Boolean?,
      training: Boolean,
      websecret: String?,
    ) -> T,
  ): Query<T> = SelectClosedWithFilterAscQuery(id_filter, code_filter, id_greater_than,
      id_less_than, limit) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1),
      cursor.getBoolean(2)!!,
      cursor.getString(3),
      cursor.getLong(4),
      cursor.getString(5),
      cursor.getString(6),
      cursor.getLong(7),
      cursor.getString(8)!!,
      cursor.getString(9)?.let { ReceiptAdapter.datetime_closedAdapter.decode(it) },
      cursor.getString(10)?.let { ReceiptAdapter.datetime_openedAdapter.decode(it) },
      cursor.getString(11),
      cursor.getString(12),
      cursor.getString(13),
      cursor.getString(14),
      cursor.getString(15),
      cursor.getString(16),
      cursor.getBoolean(17),
      cursor.getString(18),
      cursor.getString(19),
      cursor.getString(20),
      cursor.getString(21),
      cursor.getString(22),
      cursor.getBoolean(23)!!,
      cursor.getLong(24),
      cursor.getBoolean(25),
      cursor.getBoolean(26)!!,
      cursor.getString(27)
    )
  }

  /**
   * Maps ascending filter results into Receipt objects. With id_greater_than = 50 and limit = 10
   * it returns the ten lowest closed ids above 50 that pass the filters.
   */
  public fun selectClosedWithFilterAsc(
    id_filter: Long?,
    code_filter: String?,
    id_greater_than: Long?,
    id_less_than: Long?,
    limit: Long,
  ): Query<Receipt> = selectClosedWithFilterAsc(id_filter, code_filter, id_greater_than,
      id_less_than, limit) { id, additional_text, canceled, cashier_name, cashier_numericid,
      cashier_userid, chosen_cart_id, closing, currency, datetime_closed, datetime_opened,
      email_to, event_slug, fiscalisation_data, fiscalisation_qr, fiscalisation_text,
      invoice_name_parts, open, order_code, order_email, order_phone, payment_data, payment_type,
      printed, server_id, started, training, websecret ->
    Receipt(
      id,
      additional_text,
      canceled,
      cashier_name,
      cashier_numericid,
      cashier_userid,
      chosen_cart_id,
      closing,
      currency,
      datetime_closed,
      datetime_opened,
      email_to,
      event_slug,
      fiscalisation_data,
      fiscalisation_qr,
      fiscalisation_text,
      invoice_name_parts,
      open,
      order_code,
      order_email,
      order_phone,
      payment_data,
      payment_type,
      printed,
      server_id,
      started,
      training,
      websecret
    )
  }

  /**
   * Counts closed receipts that have no server id yet, treating both NULL and 0 in server_id as
   * unset. Rows with open other than 0 never add to the count, so a receipt is counted only after
   * close has set open = 0.
   */
  public fun selectNotSyncedCount(): Query<Long> = Query(1_278_207_442, arrayOf("Receipt"), driver,
      "PosReceipt.sq", "selectNotSyncedCount",
      """
  |SELECT COUNT(*)
  |FROM Receipt
  |WHERE
  |    open = 0
  |    AND (server_id IS NULL OR server_id = 0)
  """.trimMargin(), { cursor ->
    cursor.getLong(0)!!
  }
  )

  /**
   * Returns every receipt attached to one closing, open or not. There is no ORDER BY, so row order
   * is whatever SQLite produces. A null closing_id selects receipts without a closing through the
   * IS form built in SelectByClosingQuery.
   */
  public fun <T : Any> selectByClosing(closing_id: Long?, mapper: (
    id: Long,
    additional_text: String?,
    canceled: Boolean,
    cashier_name: String?,
    cashier_numericid: Long?,
    cashier_userid: String?,
    chosen_cart_id: String?,
    closing: Long?,
    currency: String,
    datetime_closed: Date?,
    datetime_opened: Date?,
    email_to: String?,
    event_slug: String?,
    fiscalisation_data: String?,
    fiscalisation_qr: String?,
    fiscalisation_text: String?,
    invoice_name_parts: String?,
    open: Boolean?,
    order_code: String?,
    order_email: String?,
    order_phone: String?,
    payment_data: String?,
    payment_type: String?,
    printed: Boolean,
    server_id: Long?,
    started: Boolean?,
    training: Boolean,
    websecret: String?,
  ) -> T): Query<T> = SelectByClosingQuery(closing_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1),
      cursor.getBoolean(2)!!,
      cursor.getString(3),
      cursor.getLong(4),
      cursor.getString(5),
      cursor.getString(6),
      cursor.getLong(7),
      cursor.getString(8)!!,
      cursor.getString(9)?.let { ReceiptAdapter.datetime_closedAdapter.decode(it) },
      cursor.getString(10)?.let { ReceiptAdapter.datetime_openedAdapter.decode(it) },
      cursor.getString(11),
      cursor.getString(12),
      cursor.getString(13),
      cursor.getString(14),
      cursor.getString(15),
      cursor.getString(16),
      cursor.getBoolean(17),
      cursor.getString(18),
      cursor.getString(19),
      cursor.getString(20),
      cursor.getString(21),
      cursor.getString(22),
      cursor.getBoolean(23)!!,
      cursor.getLong(24),
      cursor.getBoolean(25),
      cursor.getBoolean(26)!!,
      cursor.getString(27)
    )
  }

  /**
   * Unlike countClosedForClosing, this query does not filter on open, so the row count here can
   * exceed that count for the same closing.
   */
  public fun selectByClosing(closing_id: Long?): Query<Receipt> = selectByClosing(closing_id) { id,
      additional_text, canceled, cashier_name, cashier_numericid, cashier_userid, chosen_cart_id,
      closing, currency, datetime_closed, datetime_opened, email_to, event_slug, fiscalisation_data,
      fiscalisation_qr, fiscalisation_text, invoice_name_parts, open, order_code, order_email,
      order_phone, payment_data, payment_type, printed, server_id, started, training, websecret ->
    Receipt(
      id,
      additional_text,
      canceled,
      cashier_name,
      cashier_numericid,
      cashier_userid,
      chosen_cart_id,
      closing,
      currency,
      datetime_closed,
      datetime_opened,
      email_to,
      event_slug,
      fiscalisation_data,
      fiscalisation_qr,
      fiscalisation_text,
      invoice_name_parts,
      open,
      order_code,
      order_email,
      order_phone,
      payment_data,
      payment_type,
      printed,
      server_id,
      started,
      training,
      websecret
    )
  }

  /**
   * Returns the latest datetime_closed and the highest id over closed, non-canceled receipts. The
   * two MAX calls are independent, so the date and the id can come from different rows. MAX
   * compares the stored text, so it yields the latest time only if the adapter's encoding sorts in
   * time order. The winning text is then decoded back into a Date.
   */
  public fun <T : Any> selectLastReceiptMaxInfo(mapper: (max_date: Date?, max_id: Long?) -> T):
      Query<T> = Query(-1_137_167_104, arrayOf("Receipt"), driver, "PosReceipt.sq",
      "selectLastReceiptMaxInfo",
      """
  |SELECT MAX(datetime_closed) AS max_date, MAX(id) AS max_id
  |FROM Receipt
  |WHERE open = 0 AND canceled = 0
  """.trimMargin(), { cursor ->
    mapper(
      cursor.getString(0)?.let { ReceiptAdapter.datetime_closedAdapter.decode(it) },
      cursor.getLong(1)
    )
  }
  )

  /**
   * Both fields are null when no closed, non-canceled receipt exists, because MAX over no rows
   * gives NULL.
   */
  public fun selectLastReceiptMaxInfo(): Query<SelectLastReceiptMaxInfo> =
      selectLastReceiptMaxInfo { max_date, max_id ->
    SelectLastReceiptMaxInfo(
      max_date,
      max_id
    )
  }

  /**
   * Same pair of maxima, but only over receipts that have at least one non-canceled ReceiptLine of
   * type 'NULL'; open is not checked. The join is LEFT, yet Receipt.canceled = 0 drops lines that
   * have no matching receipt, because their canceled is NULL. Both tables are listed, so a
   * listener is told when either one changes.
   */
  public fun <T : Any> selectLastNullReceiptMaxInfo(mapper: (max_date: Date?, max_id: Long?) -> T):
      Query<T> = Query(-1_475_769_497, arrayOf("Receipt", "ReceiptLine"), driver, "PosReceipt.sq",
      "selectLastNullReceiptMaxInfo",
      """
  |SELECT MAX(Receipt.datetime_closed) AS max_date, MAX(Receipt.id) AS max_id
  |FROM ReceiptLine
  |LEFT JOIN Receipt ON ReceiptLine.receipt = Receipt.id
  |WHERE
  |    ReceiptLine.type = 'NULL'
  |    AND ReceiptLine.canceled = 0
  |    AND Receipt.canceled = 0
  """.trimMargin(), { cursor ->
    mapper(
      cursor.getString(0)?.let { ReceiptAdapter.datetime_closedAdapter.decode(it) },
      cursor.getLong(1)
    )
  }
  )

  /**
   * Null fields mean no qualifying line exists. A receipt with several such lines still weighs
   * once in each MAX.
   */
  public fun selectLastNullReceiptMaxInfo(): Query<SelectLastNullReceiptMaxInfo> =
      selectLastNullReceiptMaxInfo { max_date, max_id ->
    SelectLastNullReceiptMaxInfo(
      max_date,
      max_id
    )
  }

  /**
   * Returns each currency used by receipts of a closing once, sorted by its text. currency is read
   * with !!, matching its non-null type in the row mapping. Open receipts in the closing are
   * included.
   */
  public fun selectCurrenciesForClosing(closing_id: Long?): Query<String> =
      SelectCurrenciesForClosingQuery(closing_id) { cursor ->
    cursor.getString(0)!!
  }

  /**
   * Sets currency and event_slug of one receipt by id. If the id matches no row, nothing is
   * updated, but listeners are still notified.
   */
  public fun updateCurrencyAndEventSlug(
    currency: String,
    event_slug: String?,
    id: Long,
  ): QueryResult<Long> {
    // The numeric first argument identifies this statement to the driver so it can reuse the
    // prepared statement. Each statement in this class has its own value. The 3 is the parameter
    // count and must equal the number of question marks.
    val result = driver.execute(216_596_540, """
        |UPDATE Receipt
        |SET
        |    currency = ?,
        |    event_slug = ?
        |WHERE id = ?
        """.trimMargin(), 3) {
          // Parameter indexes are zero-based and follow the order of the question marks in the SQL
          // text.
          bindString(0, currency)
          bindString(1, event_slug)
          bindLong(2, id)
        }
    // Runs after the UPDATE so that every Query registered on "Receipt", such as
    // selectLastOpenReceipt, runs again and sees the new values. Without it, observers would keep
    // showing old data.
    notifyQueries(216_596_540, { emit -> emit("Receipt") })
    // SqlDriver.execute reports the number of rows the UPDATE changed; that count is passed on
    // unchanged.
    return result
  }

  /**
   * Marks a receipt as started and records the open time, the cashier, the chosen cart and
   * fiscalisation_text. started is set to 1 by the SQL itself, not through a parameter. Cashier
   * fields passed as null overwrite the stored values with NULL.
   */
  public fun startReceiptWithFiscalisation(
    datetime_opened: Date?,
    cashier_numericid: Long?,
    cashier_userid: String?,
    cashier_name: String?,
    chosen_cart_id: String?,
    fiscalisation_text: String?,
    id: Long,
  ): QueryResult<Long> {
    // Seven parameters match the seven question marks; started = 1 is a literal and needs no
    // binding.
    val result = driver.execute(-1_577_033_411, """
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
          // datetime_openedAdapter turns the Date into text before binding; a null Date binds NULL
          // and clears datetime_opened.
          bindString(0, datetime_opened?.let { ReceiptAdapter.datetime_openedAdapter.encode(it) })
          bindLong(1, cashier_numericid)
          bindString(2, cashier_userid)
          bindString(3, cashier_name)
          bindString(4, chosen_cart_id)
          bindString(5, fiscalisation_text)
          bindLong(6, id)
        }
    notifyQueries(-1_577_033_411, { emit -> emit("Receipt") })
    return result
  }

  /**
   * Same as startReceiptWithFiscalisation except that fiscalisation_text is left untouched, so any
   * earlier value stays; hence six parameters instead of seven.
   */
  public fun startReceiptWithoutFiscalisation(
    datetime_opened: Date?,
    cashier_numericid: Long?,
    cashier_userid: String?,
    cashier_name: String?,
    chosen_cart_id: String?,
    id: Long,
  ): QueryResult<Long> {
    val result = driver.execute(-398_670_577, """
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
          bindString(0, datetime_opened?.let { ReceiptAdapter.datetime_openedAdapter.encode(it) })
          bindLong(1, cashier_numericid)
          bindString(2, cashier_userid)
          bindString(3, cashier_name)
          bindString(4, chosen_cart_id)
          bindLong(5, id)
        }
    notifyQueries(-398_670_577, { emit -> emit("Receipt") })
    return result
  }

  /**
   * Sets email_to for one receipt; passing null clears it.
   */
  public fun updateEmailTo(email_to: String?, id: Long): QueryResult<Long> {
    val result = driver.execute(42_536_666, """
        |UPDATE Receipt
        |SET
        |    email_to = ?
        |WHERE id = ?
        """.trimMargin(), 2) {
          bindString(0, email_to)
          bindLong(1, id)
        }
    notifyQueries(42_536_666, { emit -> emit("Receipt") })
    return result
  }

  /**
   * Sets only order_email. email_to and order_phone are separate columns with their own setters.
   */
  public fun updateOrderEmail(order_email: String?, id: Long): QueryResult<Long> {
    val result = driver.execute(-381_632_917, """
        |UPDATE Receipt
        |SET
        |    order_email = ?
        |WHERE id = ?
        """.trimMargin(), 2) {
          bindString(0, order_email)
          bindLong(1, id)
        }
    notifyQueries(-381_632_917, { emit -> emit("Receipt") })
    return result
  }

  /**
   * Sets order_phone for one receipt; null clears it.
   */
  public fun updateOrderPhone(order_phone: String?, id: Long): QueryResult<Long> {
    val result = driver.execute(-371_609_539, """
        |UPDATE Receipt
        |SET
        |    order_phone = ?
        |WHERE id = ?
        """.trimMargin(), 2) {
          bindString(0, order_phone)
          bindLong(1, id)
        }
    notifyQueries(-371_609_539, { emit -> emit("Receipt") })
    return result
  }

  /**
   * Stores invoice_name_parts exactly as the text given; nothing here checks its format.
   */
  public fun updateInvoiceNameParts(invoice_name_parts: String?, id: Long): QueryResult<Long> {
    val result = driver.execute(-1_471_388_123, """
        |UPDATE Receipt
        |SET
        |    invoice_name_parts = ?
        |WHERE id = ?
        """.trimMargin(), 2) {
          bindString(0, invoice_name_parts)
          bindLong(1, id)
        }
    notifyQueries(-1_471_388_123, { emit -> emit("Receipt") })
    return result
  }

  /**
   * Closes a receipt in one statement. open becomes 0 and printed is reset to 0 whatever the
   * arguments are. The closing, close time, canceled flag, cashier fields, training flag and
   * additional_text are all overwritten from the arguments. After this the row matches every query
   * that filters on open = 0, such as selectLastReceipt and selectNotSyncedCount.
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
  ): QueryResult<Long> {
    val result = driver.execute(-1_342_120_284, """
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
          // A null closing stores NULL, so the receipt is then counted by
          // countClosedForClosing(null) until setClosing assigns one.
          bindLong(0, closing)
          // The close time is encoded with datetime_closedAdapter, the same adapter that decodes
          // datetime_closed and the MAX(datetime_closed) results.
          bindString(1, datetime_closed?.let { ReceiptAdapter.datetime_closedAdapter.encode(it) })
          bindBoolean(2, canceled)
          bindLong(3, cashier_numericid)
          bindString(4, cashier_userid)
          bindString(5, cashier_name)
          bindBoolean(6, training)
          bindString(7, additional_text)
          bindLong(8, id)
        }
    notifyQueries(-1_342_120_284, { emit -> emit("Receipt") })
    return result
  }

  /**
   * Overwrites all three fiscalisation columns together; a null for any of them clears that
   * column.
   */
  public fun updateFiscalisationInfo(
    fiscalisation_text: String?,
    fiscalisation_data: String?,
    fiscalisation_qr: String?,
    id: Long,
  ): QueryResult<Long> {
    val result = driver.execute(-1_223_403_842, """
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
    notifyQueries(-1_223_403_842, { emit -> emit("Receipt") })
    return result
  }

  /**
   * Sets only chosen_cart_id, without touching started or datetime_opened the way the start
   * methods do.
   */
  public fun updateChosenCartId(chosen_cart_id: String?, id: Long): QueryResult<Long> {
    val result = driver.execute(-193_532_758, """
        |UPDATE Receipt
        |SET
        |    chosen_cart_id = ?
        |WHERE id = ?
        """.trimMargin(), 2) {
          bindString(0, chosen_cart_id)
          bindLong(1, id)
        }
    notifyQueries(-193_532_758, { emit -> emit("Receipt") })
    return result
  }

  /**
   * Sets order_code, the column that the closed-receipt filters match with LIKE.
   */
  public fun updateOrderCode(order_code: String?, id: Long): QueryResult<Long> {
    val result = driver.execute(-289_462_978, """
        |UPDATE Receipt
        |SET
        |    order_code = ?
        |WHERE id = ?
        """.trimMargin(), 2) {
          bindString(0, order_code)
          bindLong(1, id)
        }
    notifyQueries(-289_462_978, { emit -> emit("Receipt") })
    return result
  }

  /**
   * Writes payment_type and payment_data in a single UPDATE, so no reader sees one changed without
   * the other.
   */
  public fun updatePaymentTypeAndData(
    payment_type: String?,
    payment_data: String?,
    id: Long,
  ): QueryResult<Long> {
    val result = driver.execute(1_201_422_366, """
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
    notifyQueries(1_201_422_366, { emit -> emit("Receipt") })
    return result
  }

  /**
   * Sets payment_type together with order_code; payment_data keeps its previous value.
   */
  public fun updatePaymentTypeAndOrderCode(
    payment_type: String?,
    order_code: String?,
    id: Long,
  ): QueryResult<Long> {
    val result = driver.execute(-2_030_556_569, """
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
    notifyQueries(-2_030_556_569, { emit -> emit("Receipt") })
    return result
  }

  /**
   * Rewrites rows whose canceled holds the text 'false' to the integer 0. Such a row does not
   * satisfy canceled = 0, so it would otherwise be missed by selectLastClosedId,
   * selectLastReceiptMaxInfo and selectLastNullReceiptMaxInfo. There are no parameters, hence the
   * count of 0 and no binder.
   */
  public fun fixBrokenCanceled(): QueryResult<Long> {
    val result = driver.execute(390_605_231,
        """
    |UPDATE Receipt
    |SET canceled = 0
    |WHERE canceled = 'false'
    """.trimMargin(), 0)
    // Listeners are notified however many rows changed, including none.
    notifyQueries(390_605_231, { emit -> emit("Receipt") })
    return result
  }

  /**
   * Assigns or clears the closing of one receipt. With null, the receipt matches the IS NULL form
   * of the closing queries.
   */
  public fun setClosing(closing_id: Long?, id: Long): QueryResult<Long> {
    val result = driver.execute(-1_595_182_905, """
        |UPDATE Receipt
        |SET
        |    closing = ?
        |WHERE id = ?
        """.trimMargin(), 2) {
          bindLong(0, closing_id)
          bindLong(1, id)
        }
    notifyQueries(-1_595_182_905, { emit -> emit("Receipt") })
    return result
  }

  /**
   * Sets printed explicitly. close resets printed to 0, so a value set before close is lost when
   * close runs.
   */
  public fun setPrinted(printed: Boolean, id: Long): QueryResult<Long> {
    val result = driver.execute(1_518_525_470, """
        |UPDATE Receipt
        |SET
        |    printed = ?
        |WHERE id = ?
        """.trimMargin(), 2) {
          bindBoolean(0, printed)
          bindLong(1, id)
        }
    notifyQueries(1_518_525_470, { emit -> emit("Receipt") })
    return result
  }

  /**
   * Replaces only datetime_opened, encoded as in the start methods, without setting started.
   */
  public fun updateDateTimeOpened(datetime_opened: Date?, id: Long): QueryResult<Long> {
    val result = driver.execute(-1_793_325_343, """
        |UPDATE Receipt
        |SET
        |    datetime_opened = ?
        |WHERE id = ?
        """.trimMargin(), 2) {
          bindString(0, datetime_opened?.let { ReceiptAdapter.datetime_openedAdapter.encode(it) })
          bindLong(1, id)
        }
    notifyQueries(-1_793_325_343, { emit -> emit("Receipt") })
    return result
  }

  /**
   * Keeps the arguments of selectFirstForClosing so that execute can choose the SQL text and bind
   * the values on each run.
   */
  private inner class SelectFirstForClosingQuery<out T : Any>(
    public val closing: Long?,
    public val last_null_id: Long?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Registers with the driver for the Receipt table, so every notifyQueries on "Receipt" from
     * the update methods makes this query run again for its observers.
     */
    override fun addListener(listener: Listener) {
      driver.addListener("Receipt", listener = listener)
    }

    /**
     * Must receive the same listener that was given to addListener, or notifications continue.
     */
    override fun removeListener(listener: Listener) {
      driver.removeListener("Receipt", listener = listener)
    }

    /**
     * The SQL is built on each execution. "closing = ?" never matches NULL, so a null closing
     * switches the text to "closing IS ?". When last_null_id is null, the CASE falls to ELSE 1 and
     * no id is excluded. For example, closing = 4 and last_null_id = 17 returns the lowest-id
     * closed receipt of closing 4 other than 17. The identifier is null because the SQL text
     * varies.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT Receipt.id, Receipt.additional_text, Receipt.canceled, Receipt.cashier_name, Receipt.cashier_numericid, Receipt.cashier_userid, Receipt.chosen_cart_id, Receipt.closing, Receipt.currency, Receipt.datetime_closed, Receipt.datetime_opened, Receipt.email_to, Receipt.event_slug, Receipt.fiscalisation_data, Receipt.fiscalisation_qr, Receipt.fiscalisation_text, Receipt.invoice_name_parts, Receipt.open, Receipt.order_code, Receipt.order_email, Receipt.order_phone, Receipt.payment_data, Receipt.payment_type, Receipt.printed, Receipt.server_id, Receipt.started, Receipt.training, Receipt.websecret
    |FROM Receipt
    |WHERE
    |    closing ${if (closing == null) "IS" else "="} ?
    |    AND CASE WHEN (? IS NOT NULL) THEN id ${if (last_null_id == null) "IS NOT" else "!="} ? ELSE 1 END
    |    AND open = 0
    |ORDER BY id ASC
    |LIMIT 1
    """.trimMargin(), mapper, 3) {
      // The bind order follows the three question marks: closing, then last_null_id for the IS NOT
      // NULL test, then last_null_id again for the id comparison.
      bindLong(0, closing)
      bindLong(1, last_null_id)
      bindLong(2, last_null_id)
    }

    /**
     * Label used when the query is printed, naming the source file and the query.
     */
    override fun toString(): String = "PosReceipt.sq:selectFirstForClosing"
  }

  /**
   * Keeps the closing argument of selectLastIdForClosing for execute.
   */
  private inner class SelectLastIdForClosingQuery<out T : Any>(
    public val closing: Long?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("Receipt", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("Receipt", listener = listener)
    }

    /**
     * Returns MAX(id) of closed receipts in the closing, using IS for a null argument; closing =
     * null finds the newest closed receipt that has no closing.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT MAX(id) AS max
    |FROM Receipt
    |WHERE closing ${if (closing == null) "IS" else "="} ? AND open = 0
    """.trimMargin(), mapper, 1) {
      bindLong(0, closing)
    }

    override fun toString(): String = "PosReceipt.sq:selectLastIdForClosing"
  }

  /**
   * Keeps the five arguments of selectClosedWithFilterDesc; they choose the filters and are bound
   * into twelve placeholders.
   */
  private inner class SelectClosedWithFilterDescQuery<out T : Any>(
    public val id_filter: Long?,
    public val code_filter: String?,
    public val id_greater_than: Long?,
    public val id_less_than: Long?,
    public val limit: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("Receipt", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("Receipt", listener = listener)
    }

    /**
     * Each CASE turns its filter off when its argument is null. With both id_filter and
     * code_filter set, a row matches by exact id or by order_code LIKE code_filter; with only
     * code_filter set, only the LIKE applies. code_filter is bound unchanged, so any % or _
     * wildcards must be part of it. For example, id_filter = 42 with code_filter = 'AB%' returns
     * receipt 42 plus receipts whose order code starts with AB.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT Receipt.id, Receipt.additional_text, Receipt.canceled, Receipt.cashier_name, Receipt.cashier_numericid, Receipt.cashier_userid, Receipt.chosen_cart_id, Receipt.closing, Receipt.currency, Receipt.datetime_closed, Receipt.datetime_opened, Receipt.email_to, Receipt.event_slug, Receipt.fiscalisation_data, Receipt.fiscalisation_qr, Receipt.fiscalisation_text, Receipt.invoice_name_parts, Receipt.open, Receipt.order_code, Receipt.order_email, Receipt.order_phone, Receipt.payment_data, Receipt.payment_type, Receipt.printed, Receipt.server_id, Receipt.started, Receipt.training, Receipt.websecret
    |FROM Receipt
    |WHERE
    |    open = 0
    |    AND CASE WHEN (? IS NOT NULL AND ? IS NOT NULL) THEN (id ${if (id_filter == null) "IS" else "="} ? OR order_code LIKE ?) ELSE 1 END
    |    AND CASE WHEN (? IS NULL AND ? IS NOT NULL) THEN (order_code LIKE ?) ELSE 1 END
    |    AND CASE WHEN (? IS NOT NULL) THEN (id > ?) ELSE 1 END
    |    AND CASE WHEN (? IS NOT NULL) THEN (id < ?) ELSE 1 END
    |ORDER BY id DESC
    |LIMIT ?
    """.trimMargin(), mapper, 12) {
      // Indexes 0 and 1 feed the two null tests of the first CASE; indexes 2 and 3 feed its id and
      // LIKE comparisons.
      bindLong(0, id_filter)
      bindString(1, code_filter)
      bindLong(2, id_filter)
      bindString(3, code_filter)
      // Indexes 4 to 6 serve the code-only CASE: id_filter for its IS NULL test, then code_filter
      // for its null test and for the LIKE.
      bindLong(4, id_filter)
      bindString(5, code_filter)
      bindString(6, code_filter)
      // Each range bound is bound twice, once for its null test and once for the comparison. This
      // order must match the placeholder order exactly, or the filters compare the wrong values.
      bindLong(7, id_greater_than)
      bindLong(8, id_greater_than)
      bindLong(9, id_less_than)
      bindLong(10, id_less_than)
      // limit is non-null, so a row cap always applies; SQLite treats a negative LIMIT as no upper
      // bound.
      bindLong(11, limit)
    }

    override fun toString(): String = "PosReceipt.sq:selectClosedWithFilterDesc"
  }

  /**
   * Same as the descending class except for the ORDER BY direction, so any change to the filter
   * must be made in both classes.
   */
  private inner class SelectClosedWithFilterAscQuery<out T : Any>(
    public val id_filter: Long?,
    public val code_filter: String?,
    public val id_greater_than: Long?,
    public val id_less_than: Long?,
    public val limit: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("Receipt", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("Receipt", listener = listener)
    }

    /**
     * Same WHERE clause as the descending query, sorted by ascending id, so LIMIT keeps the lowest
     * matching ids.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT Receipt.id, Receipt.additional_text, Receipt.canceled, Receipt.cashier_name, Receipt.cashier_numericid, Receipt.cashier_userid, Receipt.chosen_cart_id, Receipt.closing, Receipt.currency, Receipt.datetime_closed, Receipt.datetime_opened, Receipt.email_to, Receipt.event_slug, Receipt.fiscalisation_data, Receipt.fiscalisation_qr, Receipt.fiscalisation_text, Receipt.invoice_name_parts, Receipt.open, Receipt.order_code, Receipt.order_email, Receipt.order_phone, Receipt.payment_data, Receipt.payment_type, Receipt.printed, Receipt.server_id, Receipt.started, Receipt.training, Receipt.websecret
    |FROM Receipt
    |WHERE
    |    open = 0
    |    AND CASE WHEN (? IS NOT NULL AND ? IS NOT NULL) THEN (id ${if (id_filter == null) "IS" else "="} ? OR order_code LIKE ?) ELSE 1 END
    |    AND CASE WHEN (? IS NULL AND ? IS NOT NULL) THEN (order_code LIKE ?) ELSE 1 END
    |    AND CASE WHEN (? IS NOT NULL) THEN (id > ?) ELSE 1 END
    |    AND CASE WHEN (? IS NOT NULL) THEN (id < ?) ELSE 1 END
    |ORDER BY id ASC
    |LIMIT ?
    """.trimMargin(), mapper, 12) {
      // The same twelve bindings, in the same order as in the descending class.
      bindLong(0, id_filter)
      bindString(1, code_filter)
      bindLong(2, id_filter)
      bindString(3, code_filter)
      bindLong(4, id_filter)
      bindString(5, code_filter)
      bindString(6, code_filter)
      bindLong(7, id_greater_than)
      bindLong(8, id_greater_than)
      bindLong(9, id_less_than)
      bindLong(10, id_less_than)
      bindLong(11, limit)
    }

    override fun toString(): String = "PosReceipt.sq:selectClosedWithFilterAsc"
  }

  /**
   * Keeps the closing_id argument of selectByClosing for execute.
   */
  private inner class SelectByClosingQuery<out T : Any>(
    public val closing_id: Long?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("Receipt", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("Receipt", listener = listener)
    }

    /**
     * Selects all columns of rows in the given closing, with no open filter and no ordering; a
     * null argument uses closing IS NULL.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT Receipt.id, Receipt.additional_text, Receipt.canceled, Receipt.cashier_name, Receipt.cashier_numericid, Receipt.cashier_userid, Receipt.chosen_cart_id, Receipt.closing, Receipt.currency, Receipt.datetime_closed, Receipt.datetime_opened, Receipt.email_to, Receipt.event_slug, Receipt.fiscalisation_data, Receipt.fiscalisation_qr, Receipt.fiscalisation_text, Receipt.invoice_name_parts, Receipt.open, Receipt.order_code, Receipt.order_email, Receipt.order_phone, Receipt.payment_data, Receipt.payment_type, Receipt.printed, Receipt.server_id, Receipt.started, Receipt.training, Receipt.websecret
    |FROM Receipt
    |WHERE closing ${if (closing_id == null) "IS" else "="} ?
    """.trimMargin(), mapper, 1) {
      bindLong(0, closing_id)
    }

    override fun toString(): String = "PosReceipt.sq:selectByClosing"
  }

  /**
   * Keeps the closing argument of countClosedForClosing for execute.
   */
  private inner class CountClosedForClosingQuery<out T : Any>(
    public val closing: Long?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("Receipt", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("Receipt", listener = listener)
    }

    /**
     * Counts rows with open = 0 in the closing. Switching to IS for a null argument lets null
     * count the closed receipts that have no closing; with "= NULL" the count would always be 0.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT COUNT(*)
    |FROM Receipt
    |WHERE open = 0 AND closing ${if (closing == null) "IS" else "="} ?
    """.trimMargin(), mapper, 1) {
      bindLong(0, closing)
    }

    override fun toString(): String = "PosReceipt.sq:countClosedForClosing"
  }

  /**
   * Keeps the closing_id argument of selectCurrenciesForClosing for execute.
   */
  private inner class SelectCurrenciesForClosingQuery<out T : Any>(
    public val closing_id: Long?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("Receipt", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("Receipt", listener = listener)
    }

    /**
     * DISTINCT with ORDER BY returns each currency once, in text order; stored values EUR, CHF,
     * EUR give CHF, then EUR.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT DISTINCT currency
    |FROM Receipt
    |WHERE closing ${if (closing_id == null) "IS" else "="} ?
    |ORDER BY currency
    """.trimMargin(), mapper, 1) {
      // A null closing_id binds NULL against "closing IS ?", which lists the currencies of
      // receipts without a closing.
      bindLong(0, closing_id)
    }

    override fun toString(): String = "PosReceipt.sq:selectCurrenciesForClosing"
  }
}
