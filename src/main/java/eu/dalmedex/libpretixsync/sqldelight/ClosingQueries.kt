/*
 * Gives typed access to the Closing table through SQLDelight: three read queries and two writes.
 * Each select comes in two forms. The generic form takes a fifteen-argument mapper that reads
 * cursor columns 0 to 14 in SELECT order and decodes the REAL and TEXT columns through
 * Closing.Adapter. The other form simply builds a Closing from those values. Writes execute
 * through the driver and then call notifyQueries for "Closing", so any query listening on that
 * table is told to re-run. The SQL column order, the cursor indexes and the bind indexes must stay
 * aligned, or values land in the wrong fields.
 */
package eu.dalmedex.libpretixsync.sqldelight

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import java.math.BigDecimal
import java.util.Date

/**
 * The adapter converts between stored values and Kotlin types: BigDecimal is stored as a double
 * and Date as a string. TransacterImpl supplies the driver and notifyQueries used by the writes.
 */
public class ClosingQueries(
  driver: SqlDriver,
  private val closingAdapter: Closing.Adapter
) : TransacterImpl(driver) {
  /**
   * The mapper runs once per result row. Only id (column 0) and open (column 11) are asserted
   * non-null with !!, so a NULL in either column throws. The other columns pass through as
   * nullable, and the adapters are skipped when the value is null.
   */
  public fun <T : Any> selectById(id: Long, mapper: (
    id: Long,
    cash_counted: BigDecimal?,
    cashier_name: String?,
    cashier_numericid: Long?,
    cashier_userid: String?,
    datetime: Date?,
    dsfinvk_uploaded: Boolean?,
    first_receipt: Long?,
    invoice_settings: String?,
    json_data: String?,
    last_receipt: Long?,
    open: Boolean,
    payment_sum: BigDecimal?,
    payment_sum_cash: BigDecimal?,
    server_id: Long?
  ) -> T): Query<T> = SelectByIdQuery(id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getDouble(1)?.let { closingAdapter.cash_countedAdapter.decode(it) },
      cursor.getString(2),
      cursor.getLong(3),
      cursor.getString(4),
      cursor.getString(5)?.let { closingAdapter.datetimeAdapter.decode(it) },
      cursor.getBoolean(6),
      cursor.getLong(7),
      cursor.getString(8),
      cursor.getString(9),
      cursor.getLong(10),
      cursor.getBoolean(11)!!,
      cursor.getDouble(12)?.let { closingAdapter.payment_sumAdapter.decode(it) },
      cursor.getDouble(13)?.let { closingAdapter.payment_sum_cashAdapter.decode(it) },
      cursor.getLong(14)
    )
  }

  /**
   * The lambda parameter is named id_ so it does not shadow the id argument of this function.
   */
  public fun selectById(id: Long): Query<Closing> = selectById(id) { id_, cash_counted,
      cashier_name, cashier_numericid, cashier_userid, datetime, dsfinvk_uploaded, first_receipt,
      invoice_settings, json_data, last_receipt, open, payment_sum, payment_sum_cash, server_id ->
    Closing(
      id_,
      cash_counted,
      cashier_name,
      cashier_numericid,
      cashier_userid,
      datetime,
      dsfinvk_uploaded,
      first_receipt,
      invoice_settings,
      json_data,
      last_receipt,
      open,
      payment_sum,
      payment_sum_cash,
      server_id
    )
  }

  /**
   * The server_id argument may be null. In that case the query matches rows whose server_id IS
   * NULL rather than comparing with =.
   */
  public fun <T : Any> selectByServerId(server_id: Long?, mapper: (
    id: Long,
    cash_counted: BigDecimal?,
    cashier_name: String?,
    cashier_numericid: Long?,
    cashier_userid: String?,
    datetime: Date?,
    dsfinvk_uploaded: Boolean?,
    first_receipt: Long?,
    invoice_settings: String?,
    json_data: String?,
    last_receipt: Long?,
    open: Boolean,
    payment_sum: BigDecimal?,
    payment_sum_cash: BigDecimal?,
    server_id: Long?
  ) -> T): Query<T> = SelectByServerIdQuery(server_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getDouble(1)?.let { closingAdapter.cash_countedAdapter.decode(it) },
      cursor.getString(2),
      cursor.getLong(3),
      cursor.getString(4),
      cursor.getString(5)?.let { closingAdapter.datetimeAdapter.decode(it) },
      cursor.getBoolean(6),
      cursor.getLong(7),
      cursor.getString(8),
      cursor.getString(9),
      cursor.getLong(10),
      cursor.getBoolean(11)!!,
      cursor.getDouble(12)?.let { closingAdapter.payment_sumAdapter.decode(it) },
      cursor.getDouble(13)?.let { closingAdapter.payment_sum_cashAdapter.decode(it) },
      cursor.getLong(14)
    )
  }

  /**
   * The last lambda parameter is named server_id_ so it does not shadow the server_id argument.
   */
  public fun selectByServerId(server_id: Long?): Query<Closing> = selectByServerId(server_id) { id,
      cash_counted, cashier_name, cashier_numericid, cashier_userid, datetime, dsfinvk_uploaded,
      first_receipt, invoice_settings, json_data, last_receipt, open, payment_sum, payment_sum_cash,
      server_id_ ->
    Closing(
      id,
      cash_counted,
      cashier_name,
      cashier_numericid,
      cashier_userid,
      datetime,
      dsfinvk_uploaded,
      first_receipt,
      invoice_settings,
      json_data,
      last_receipt,
      open,
      payment_sum,
      payment_sum_cash,
      server_id_
    )
  }

  /**
   * This builds the Query inline. The number is the statement identifier the driver caches under,
   * the array lists the tables to listen on, and the strings label the query. The WHERE clause
   * keeps rows whose boolean open column, stored as 0 or 1, is 0 and that have no server_id yet.
   * Such rows no longer appear here once updateServerId sets one.
   */
  public fun <T : Any> selectClosedWithoutServerId(mapper: (
    id: Long,
    cash_counted: BigDecimal?,
    cashier_name: String?,
    cashier_numericid: Long?,
    cashier_userid: String?,
    datetime: Date?,
    dsfinvk_uploaded: Boolean?,
    first_receipt: Long?,
    invoice_settings: String?,
    json_data: String?,
    last_receipt: Long?,
    open: Boolean,
    payment_sum: BigDecimal?,
    payment_sum_cash: BigDecimal?,
    server_id: Long?
  ) -> T): Query<T> = Query(797353552, arrayOf("Closing"), driver, "Closing.sq",
      "selectClosedWithoutServerId",
      """
  |SELECT Closing.id, Closing.cash_counted, Closing.cashier_name, Closing.cashier_numericid, Closing.cashier_userid, Closing.datetime, Closing.dsfinvk_uploaded, Closing.first_receipt, Closing.invoice_settings, Closing.json_data, Closing.last_receipt, Closing.open, Closing.payment_sum, Closing.payment_sum_cash, Closing.server_id
  |FROM Closing
  |WHERE
  |    CAST(open AS INTEGER) = 0
  |    AND server_id IS NULL
  """.trimMargin(), mapper = { cursor ->
        mapper(
          cursor.getLong(0)!!,
          cursor.getDouble(1)?.let { closingAdapter.cash_countedAdapter.decode(it) },
          cursor.getString(2),
          cursor.getLong(3),
          cursor.getString(4),
          cursor.getString(5)?.let { closingAdapter.datetimeAdapter.decode(it) },
          cursor.getBoolean(6),
          cursor.getLong(7),
          cursor.getString(8),
          cursor.getString(9),
          cursor.getLong(10),
          cursor.getBoolean(11)!!,
          cursor.getDouble(12)?.let { closingAdapter.payment_sumAdapter.decode(it) },
          cursor.getDouble(13)?.let { closingAdapter.payment_sum_cashAdapter.decode(it) },
          cursor.getLong(14)
        )
      }
      )

  /**
   * Same rows as the generic form, mapped straight into Closing.
   */
  public fun selectClosedWithoutServerId(): Query<Closing> = selectClosedWithoutServerId { id,
      cash_counted, cashier_name, cashier_numericid, cashier_userid, datetime, dsfinvk_uploaded,
      first_receipt, invoice_settings, json_data, last_receipt, open, payment_sum, payment_sum_cash,
      server_id ->
    Closing(
      id,
      cash_counted,
      cashier_name,
      cashier_numericid,
      cashier_userid,
      datetime,
      dsfinvk_uploaded,
      first_receipt,
      invoice_settings,
      json_data,
      last_receipt,
      open,
      payment_sum,
      payment_sum_cash,
      server_id
    )
  }

  /**
   * Inserts one row without an id column, so the database assigns the id. The parameter is called
   * open_, and the result is whatever count the driver reports for the execute.
   */
  public fun insert(
    cash_counted: BigDecimal?,
    cashier_name: String?,
    cashier_numericid: Long?,
    cashier_userid: String?,
    datetime: Date?,
    dsfinvk_uploaded: Boolean?,
    first_receipt: Long?,
    invoice_settings: String?,
    json_data: String?,
    last_receipt: Long?,
    open_: Boolean,
    payment_sum: BigDecimal?,
    payment_sum_cash: BigDecimal?,
    server_id: Long?
  ): QueryResult<Long> {
    // The trailing 14 is the number of bound parameters. It must match the fourteen placeholders
    // and the bind calls below.
    val result = driver.execute(173997863, """
    |INSERT INTO Closing (
    |    cash_counted,
    |    cashier_name,
    |    cashier_numericid,
    |    cashier_userid,
    |    datetime,
    |    dsfinvk_uploaded,
    |    first_receipt,
    |    invoice_settings,
    |    json_data,
    |    last_receipt,
    |    open,
    |    payment_sum,
    |    payment_sum_cash,
    |    server_id
    |) VALUES (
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
    |)
    """.trimMargin(), 14) {
      // Bind indexes 0 to 13 follow the column list above. Each BigDecimal goes through its
      // adapter to a double, and a null argument binds SQL NULL.
      bindDouble(0, cash_counted?.let { closingAdapter.cash_countedAdapter.encode(it) })
      bindString(1, cashier_name)
      bindLong(2, cashier_numericid)
      bindString(3, cashier_userid)
      // The date is encoded to a string by the adapter. That is why the select forms read column 5
      // with getString and decode it back.
      bindString(4, datetime?.let { closingAdapter.datetimeAdapter.encode(it) })
      bindBoolean(5, dsfinvk_uploaded)
      bindLong(6, first_receipt)
      bindString(7, invoice_settings)
      bindString(8, json_data)
      bindLong(9, last_receipt)
      bindBoolean(10, open_)
      bindDouble(11, payment_sum?.let { closingAdapter.payment_sumAdapter.encode(it) })
      bindDouble(12, payment_sum_cash?.let { closingAdapter.payment_sum_cashAdapter.encode(it) })
      bindLong(13, server_id)
    }
    // Notification runs only after the execute returns, so listeners re-query a table that already
    // holds the new row.
    notifyQueries(173997863, { emit -> emit("Closing")})
    return result
  }

  /**
   * Sets or clears server_id for the row with the given id. Passing null clears it, which puts a
   * closed row back into selectClosedWithoutServerId.
   */
  public fun updateServerId(server_id: Long?, id: Long): QueryResult<Long> {
    val result = driver.execute(-932501995, """
    |UPDATE Closing
    |SET
    |    server_id = ?
    |WHERE id = ?
    """.trimMargin(), 2) {
      bindLong(0, server_id)
      bindLong(1, id)
    }
    // Uses the same table key as insert, so all three select queries registered on "Closing" are
    // notified.
    notifyQueries(-932501995, { emit -> emit("Closing")})
    return result
  }

  /**
   * The query keeps its id so execute can bind it each time it runs. Listeners attach to the whole
   * "Closing" table, so any write to the table triggers a re-run, not just writes to this row.
   */
  private inner class SelectByIdQuery<out T : Any>(
    public val id: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("Closing", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("Closing", listener = listener)
    }

    /**
     * There is one parameter, and the fixed SQL text allows a stable identifier for statement
     * caching.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(448953436, """
    |SELECT Closing.id, Closing.cash_counted, Closing.cashier_name, Closing.cashier_numericid, Closing.cashier_userid, Closing.datetime, Closing.dsfinvk_uploaded, Closing.first_receipt, Closing.invoice_settings, Closing.json_data, Closing.last_receipt, Closing.open, Closing.payment_sum, Closing.payment_sum_cash, Closing.server_id
    |FROM Closing
    |WHERE id = ?
    """.trimMargin(), mapper, 1) {
      bindLong(0, id)
    }

    /**
     * This label identifies the query, for example when it is printed or logged.
     */
    override fun toString(): String = "Closing.sq:selectById"
  }

  /**
   * Same structure as SelectByIdQuery, but the SQL text depends on whether server_id is null.
   */
  private inner class SelectByServerIdQuery<out T : Any>(
    public val server_id: Long?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("Closing", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("Closing", listener = listener)
    }

    // The comparison operator depends on null, since "= NULL" never matches in SQL
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT Closing.id, Closing.cash_counted, Closing.cashier_name, Closing.cashier_numericid, Closing.cashier_userid, Closing.datetime, Closing.dsfinvk_uploaded, Closing.first_receipt, Closing.invoice_settings, Closing.json_data, Closing.last_receipt, Closing.open, Closing.payment_sum, Closing.payment_sum_cash, Closing.server_id
    |FROM Closing
    |WHERE server_id ${if (server_id == null) "IS" else "="} ?
    """.trimMargin(), mapper, 1) {
      // Binding null yields SQL NULL, which pairs with the IS form. The identifier above is null
      // because the text differs between the IS and = forms, so no single cached statement fits
      // both.
      bindLong(0, server_id)
    }

    /**
     * This label identifies the query, in the same way as the one in SelectByIdQuery.
     */
    override fun toString(): String = "Closing.sq:selectByServerId"
  }
}
