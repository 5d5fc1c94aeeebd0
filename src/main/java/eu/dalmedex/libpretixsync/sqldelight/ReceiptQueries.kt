/*
 * Maps rows of the Receipt table to Kotlin values and back for reads, one insert and three
 * targeted updates. Each read builds a Query that returns column values in a fixed SELECT order,
 * from index 0 for id to index 27 for websecret, and hands them to a caller-supplied mapper. The
 * Receipt-returning overloads pass that mapper straight into the Receipt constructor. Every write
 * runs through the shared driver and then calls notifyQueries with the table name "Receipt", so
 * live queries listening on that table know to re-run. The two date columns are stored as strings
 * and converted only through the injected ReceiptAdapter.
 */
package eu.dalmedex.libpretixsync.sqldelight

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import java.util.Date

/**
 * ReceiptAdapter supplies the encode and decode pair for datetime_closed and datetime_opened, and
 * is used on every read and on insert. The driver is inherited from TransacterImpl and shared with
 * the inner query class.
 */
public class ReceiptQueries(
  driver: SqlDriver,
  private val ReceiptAdapter: Receipt.Adapter,
) : TransacterImpl(driver) {
  /**
   * Reading goes through SelectByIdQuery so the id is rebound each time the query runs. The cursor
   * index must match the SELECT column order in SelectByIdQuery.execute. Columns read with !!,
   * which are id, canceled, currency, printed and training, throw a NullPointerException if the
   * stored value is NULL. The other columns pass null through, and a NULL date string skips the
   * adapter.
   */
  public fun <T : Any> selectById(id: Long, mapper: (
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
  ) -> T): Query<T> = SelectByIdQuery(id) { cursor ->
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
   * Convenience overload whose mapper only forwards the 28 values, in order, to the Receipt
   * constructor, so argument order here must stay aligned with that constructor.
   */
  public fun selectById(id: Long): Query<Receipt> = selectById(id) { id_, additional_text,
      canceled, cashier_name, cashier_numericid, cashier_userid, chosen_cart_id, closing,
      currency, datetime_closed, datetime_opened, email_to, event_slug, fiscalisation_data,
      fiscalisation_qr, fiscalisation_text, invoice_name_parts, open, order_code, order_email,
      order_phone, payment_data, payment_type, printed, server_id, started, training, websecret ->
    Receipt(
      id_,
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
   * The query is registered on the "Receipt" table, so any write in this class that notifies that
   * table invalidates it. The filter keeps only rows whose open casts to 0. A row with open NULL
   * gives NULL = 0, which is not true, so it is excluded along with open receipts. A row that has
   * any server_id is excluded too. Cursor indices follow the same 28-column order as selectById.
   */
  public fun <T : Any> selectClosedWithoutServerId(mapper: (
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
  ) -> T): Query<T> = Query(756588653, arrayOf("Receipt"), driver, "Receipt.sq",
      "selectClosedWithoutServerId",
      """
      |SELECT Receipt.id, Receipt.additional_text, Receipt.canceled, Receipt.cashier_name, Receipt.cashier_numericid, Receipt.cashier_userid, Receipt.chosen_cart_id, Receipt.closing, Receipt.currency, Receipt.datetime_closed, Receipt.datetime_opened, Receipt.email_to, Receipt.event_slug, Receipt.fiscalisation_data, Receipt.fiscalisation_qr, Receipt.fiscalisation_text, Receipt.invoice_name_parts, Receipt.open, Receipt.order_code, Receipt.order_email, Receipt.order_phone, Receipt.payment_data, Receipt.payment_type, Receipt.printed, Receipt.server_id, Receipt.started, Receipt.training, Receipt.websecret
      |FROM Receipt
      |WHERE
      |    CAST(open AS INTEGER) = 0
      |    AND server_id IS NULL
      """.trimMargin()
  ) { cursor ->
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
   * Same forwarding into the Receipt constructor as the selectById overload, applied to every row
   * matched by the closed-and-unsynced filter.
   */
  public fun selectClosedWithoutServerId(): Query<Receipt> = selectClosedWithoutServerId { id, additional_text, canceled, cashier_name, cashier_numericid, cashier_userid, chosen_cart_id, closing, currency, datetime_closed, datetime_opened, email_to, event_slug, fiscalisation_data, fiscalisation_qr, fiscalisation_text, invoice_name_parts, open, order_code, order_email, order_phone, payment_data, payment_type, printed, server_id, started, training, websecret ->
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
   * Binds all 28 columns positionally, with index i in the bind block matching the i-th ? and the
   * i-th column name. Adding or reordering a column means changing the column list, the
   * placeholder count, the parameter count of 28 and the bind indices together.
   */
  public fun insert(
    id: Long?,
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
    `open`: Boolean?,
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
  ): QueryResult<Long> {
    // The 28 passed to execute is the number of ? placeholders and must equal the number of bind
    // calls below.
    val result = driver.execute(-1477686038,
        """
    |INSERT INTO Receipt (
    |    id,
    |    additional_text,
    |    canceled,
    |    cashier_name,
    |    cashier_numericid,
    |    cashier_userid,
    |    chosen_cart_id,
    |    closing,
    |    currency,
    |    datetime_closed,
    |    datetime_opened,
    |    email_to,
    |    event_slug,
    |    fiscalisation_data,
    |    fiscalisation_qr,
    |    fiscalisation_text,
    |    invoice_name_parts,
    |    open,
    |    order_code,
    |    order_email,
    |    order_phone,
    |    payment_data,
    |    payment_type,
    |    printed,
    |    server_id,
    |    started,
    |    training,
    |    websecret
    |)
    |VALUES (
    |    ?,
    |    ?,
    |    ?,
    |    ?,
    |    ?,
    |    ?,
    |    ?,
    |    ?,
    |    ?,
    |    ?,
    |    ?,
    |    ?,
    |    ?,
    |    ?,
    |    ?,
    |    ?,
    |    ?,
    |    ?,
    |    ?,
    |    ?,
    |    ?,
    |    ?,
    |    ?,
    |    ?,
    |    ?,
    |    ?,
    |    ?,
    |    ?
    |
    |)
  """.trimMargin(), 28) {
          bindLong(0, id)
          bindString(1, additional_text)
          bindBoolean(2, canceled)
          bindString(3, cashier_name)
          bindLong(4, cashier_numericid)
          bindString(5, cashier_userid)
          bindString(6, chosen_cart_id)
          bindLong(7, closing)
          bindString(8, currency)
          // Dates are encoded to strings before binding, and a null Date binds SQL NULL without
          // calling the adapter, mirroring the decode path on read.
          bindString(9, datetime_closed?.let { ReceiptAdapter.datetime_closedAdapter.encode(it) })
          bindString(10, datetime_opened?.let { ReceiptAdapter.datetime_openedAdapter.encode(it) })
          bindString(11, email_to)
          bindString(12, event_slug)
          bindString(13, fiscalisation_data)
          bindString(14, fiscalisation_qr)
          bindString(15, fiscalisation_text)
          bindString(16, invoice_name_parts)
          // open is a nullable Boolean. Binding null here stores NULL, and such a row is then
          // never returned by selectClosedWithoutServerId.
          bindBoolean(17, `open`)
          bindString(18, order_code)
          bindString(19, order_email)
          bindString(20, order_phone)
          bindString(21, payment_data)
          bindString(22, payment_type)
          bindBoolean(23, printed)
          bindLong(24, server_id)
          bindBoolean(25, started)
          bindBoolean(26, training)
          bindString(27, websecret)
        }
    // The notification follows the execute call, so listeners re-query after the row exists. It
    // emits "Receipt" even when the insert affects nothing.
    notifyQueries(-1477686038, { emit -> emit("Receipt") })
    return result
  }

  /**
   * Sets only order_code for the row with the given id. A null order_code clears it. An id with no
   * matching row updates nothing, but listeners are still notified.
   */
  public fun updateOrderCode(order_code: String?, id: Long): QueryResult<Long> {
    val result = driver.execute(-1251317631, """
        |UPDATE Receipt
        |SET
        |    order_code = ?
        |WHERE id = ?
    """.trimMargin(), 2) {
          bindString(0, order_code)
          bindLong(1, id)
        }
    notifyQueries(-1251317631, { emit -> emit("Receipt") })
    return result
  }

  /**
   * Sets only server_id for the given id. With a non-null value, a closed receipt drops out of
   * selectClosedWithoutServerId. Passing null makes a closed receipt, with open stored as false,
   * eligible for that query again.
   */
  public fun updateServerId(server_id: Long?, id: Long): QueryResult<Long> {
    val result = driver.execute(243007704, """
        |UPDATE Receipt
        |SET
        |    server_id = ?
        |WHERE id = ?
    """.trimMargin(), 2) {
          bindLong(0, server_id)
          bindLong(1, id)
        }
    notifyQueries(243007704, { emit -> emit("Receipt") })
    return result
  }

  /**
   * Nulls invoice_name_parts, order_email and order_phone for one row while leaving order_code and
   * every other column untouched.
   */
  public fun clearLocalOrderAnswerDataById(id: Long): QueryResult<Long> {
    val result = driver.execute(638847001,
        """
    |UPDATE Receipt
    |SET
    |    invoice_name_parts = NULL,
    |    order_email = NULL,
    |    order_phone = NULL
    |WHERE id = ?
  """.trimMargin(), 1) {
          bindLong(0, id)
        }
    notifyQueries(638847001, { emit -> emit("Receipt") })
    return result
  }

  /**
   * The id is kept as a property so each execute call binds the same value. The query registers
   * listeners on the driver under "Receipt", the same key that every write's notifyQueries emits,
   * so writes in this class reach it.
   */
  private inner class SelectByIdQuery<out T : Any>(
    public val id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Registration is by table name only, so a write to any Receipt row notifies this query, not
     * just writes to the row with this id.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("Receipt", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("Receipt", listener = listener)
    }

    /**
     * The 1 passed before the binder is the placeholder count for the single id parameter. The
     * column list must stay in the index order used by the mapper in the public selectById.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1906127007, """
    |SELECT Receipt.id, Receipt.additional_text, Receipt.canceled, Receipt.cashier_name, Receipt.cashier_numericid, Receipt.cashier_userid, Receipt.chosen_cart_id, Receipt.closing, Receipt.currency, Receipt.datetime_closed, Receipt.datetime_opened, Receipt.email_to, Receipt.event_slug, Receipt.fiscalisation_data, Receipt.fiscalisation_qr, Receipt.fiscalisation_text, Receipt.invoice_name_parts, Receipt.open, Receipt.order_code, Receipt.order_email, Receipt.order_phone, Receipt.payment_data, Receipt.payment_type, Receipt.printed, Receipt.server_id, Receipt.started, Receipt.training, Receipt.websecret
    |FROM Receipt
    |WHERE id = ?
  """.trimMargin(), mapper, 1) {
      bindLong(0, id)
    }

    /**
     * Returns a fixed label naming the source file and query, independent of the bound id.
     */
    override fun toString(): String = "Receipt.sq:selectById"
  }
}
