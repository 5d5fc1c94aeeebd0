/*
 * Reads and writes rows of the Closing table through a SQLDelight driver. A row is created open,
 * later filled in and flagged closed, and closed rows are then paged through, counted and marked
 * as uploaded. The row selects all map the same fifteen columns by position, into either a
 * caller's mapper or a Closing value, decoding money columns from doubles and the datetime from
 * text via ClosingAdapter. Each write runs its statement and then notifies listeners of the
 * "Closing" table, which every observable select here registers on, so active queries re-run after
 * any change. The filtered and ranged selects are inner Query classes that keep their arguments
 * and rebind them on every execution.
 */
package eu.dalmedex.pretixpos.sqldelight.sync

import app.cash.sqldelight.ExecutableQuery
import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

import eu.dalmedex.libpretixsync.sqldelight.Closing
import eu.dalmedex.pretixpos.sqldelight.sync.posClosing.SelectLastClosedId

import java.math.BigDecimal
import java.util.Date

/**
 * ClosingAdapter supplies the column adapters used both to decode on read and to encode on write.
 * Its encode and decode must mirror each other, or a BigDecimal or Date written by close would not
 * read back as the same value.
 */
public class PosClosingQueries(
  driver: SqlDriver,
  private val ClosingAdapter: Closing.Adapter,
) : TransacterImpl(driver) {
  /**
   * Yields at most one row: the open row with the highest id, or nothing when no row is open. The
   * cursor reads columns 0 to 14 in SELECT order, so the mapper's parameter order must match that
   * list. Only id and open are forced non-null with !!. Money columns arrive as doubles and the
   * datetime as a string, and each is decoded through ClosingAdapter only when present.
   */
  public fun <T : Any> selectCurrent(mapper: (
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
    server_id: Long?,
  ) -> T): Query<T> = Query(-691461972, arrayOf("Closing"), driver, "PosClosing.sq", "selectCurrent",
      """
  |SELECT Closing.id, Closing.cash_counted, Closing.cashier_name, Closing.cashier_numericid, Closing.cashier_userid, Closing.datetime, Closing.dsfinvk_uploaded, Closing.first_receipt, Closing.invoice_settings, Closing.json_data, Closing.last_receipt, Closing.open, Closing.payment_sum, Closing.payment_sum_cash, Closing.server_id
  |FROM Closing
  |WHERE open = 1
  |ORDER BY id DESC
  |LIMIT 1
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getDouble(1)?.let { ClosingAdapter.cash_countedAdapter.decode(it) },
      cursor.getString(2),
      cursor.getLong(3),
      cursor.getString(4),
      cursor.getString(5)?.let { ClosingAdapter.datetimeAdapter.decode(it) },
      cursor.getBoolean(6),
      cursor.getLong(7),
      cursor.getString(8),
      cursor.getString(9),
      cursor.getLong(10),
      cursor.getBoolean(11)!!,
      cursor.getDouble(12)?.let { ClosingAdapter.payment_sumAdapter.decode(it) },
      cursor.getDouble(13)?.let { ClosingAdapter.payment_sum_cashAdapter.decode(it) },
      cursor.getLong(14)
    )
  }

  /**
   * Builds a Closing from the mapped columns, passing them in the same positional order the
   * generic overload produces.
   */
  public fun selectCurrent(): Query<Closing> = selectCurrent { id, cash_counted, cashier_name,
      cashier_numericid, cashier_userid, datetime, dsfinvk_uploaded, first_receipt, invoice_settings,
      json_data, last_receipt, open, payment_sum, payment_sum_cash, server_id ->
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
   * last_insert_rowid() is per SQLite connection and names no table, so this is a plain
   * ExecutableQuery with no listeners. It is meaningful only right after insertNew on the same
   * connection, where it gives the new open row's id.
   */
  public fun getLastInsertedId(): ExecutableQuery<Long> = Query(-886147890, driver, "PosClosing.sq", "getLastInsertedId", "SELECT last_insert_rowid()") { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Closed rows only, oldest id first. Each of the three filters is skipped when passed null, and
   * limit caps the count. For example, id_greater_than 5, id_less_than 10 and limit 3 give closed
   * ids between 6 and 9, and return at most the first three, such as 6, 7 and 8.
   */
  public fun <T : Any> selectClosedWithFilterAsc(
    id_filter: Long?,
    id_greater_than: Long?,
    id_less_than: Long?,
    limit: Long,
    mapper: (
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
      server_id: Long?,
    ) -> T,
  ): Query<T> = SelectClosedWithFilterAscQuery(id_filter, id_greater_than, id_less_than, limit) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getDouble(1)?.let { ClosingAdapter.cash_countedAdapter.decode(it) },
      cursor.getString(2),
      cursor.getLong(3),
      cursor.getString(4),
      cursor.getString(5)?.let { ClosingAdapter.datetimeAdapter.decode(it) },
      cursor.getBoolean(6),
      cursor.getLong(7),
      cursor.getString(8),
      cursor.getString(9),
      cursor.getLong(10),
      cursor.getBoolean(11)!!,
      cursor.getDouble(12)?.let { ClosingAdapter.payment_sumAdapter.decode(it) },
      cursor.getDouble(13)?.let { ClosingAdapter.payment_sum_cashAdapter.decode(it) },
      cursor.getLong(14)
    )
  }

  /**
   * Same filtering as the generic overload, with each row built into a Closing.
   */
  public fun selectClosedWithFilterAsc(
    id_filter: Long?,
    id_greater_than: Long?,
    id_less_than: Long?,
    limit: Long,
  ): Query<Closing> = selectClosedWithFilterAsc(id_filter, id_greater_than, id_less_than, limit) {
      id, cash_counted, cashier_name, cashier_numericid, cashier_userid, datetime,
      dsfinvk_uploaded, first_receipt, invoice_settings, json_data, last_receipt, open,
      payment_sum, payment_sum_cash, server_id ->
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
   * Identical filtering to selectClosedWithFilterAsc, but newest id first. For example,
   * id_less_than 10 and limit 2 return the two highest closed ids below 10, such as 9 and then 8.
   */
  public fun <T : Any> selectClosedWithFilterDesc(
    id_filter: Long?,
    id_greater_than: Long?,
    id_less_than: Long?,
    limit: Long,
    mapper: (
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
      server_id: Long?,
    ) -> T,
  ): Query<T> = SelectClosedWithFilterDescQuery(id_filter, id_greater_than, id_less_than, limit) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getDouble(1)?.let { ClosingAdapter.cash_countedAdapter.decode(it) },
      cursor.getString(2),
      cursor.getLong(3),
      cursor.getString(4),
      cursor.getString(5)?.let { ClosingAdapter.datetimeAdapter.decode(it) },
      cursor.getBoolean(6),
      cursor.getLong(7),
      cursor.getString(8),
      cursor.getString(9),
      cursor.getLong(10),
      cursor.getBoolean(11)!!,
      cursor.getDouble(12)?.let { ClosingAdapter.payment_sumAdapter.decode(it) },
      cursor.getDouble(13)?.let { ClosingAdapter.payment_sum_cashAdapter.decode(it) },
      cursor.getLong(14)
    )
  }

  public fun selectClosedWithFilterDesc(
    id_filter: Long?,
    id_greater_than: Long?,
    id_less_than: Long?,
    limit: Long,
  ): Query<Closing> = selectClosedWithFilterDesc(id_filter, id_greater_than, id_less_than, limit) {
      id, cash_counted, cashier_name, cashier_numericid, cashier_userid, datetime,
      dsfinvk_uploaded, first_receipt, invoice_settings, json_data, last_receipt, open,
      payment_sum, payment_sum_cash, server_id ->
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
   * Both bounds are inclusive. A lower bound above the upper one yields no rows. The SQL has no
   * ORDER BY, so callers must not rely on row order.
   */
  public fun <T : Any> selectClosedWithIdRange(
    id_greater_equals: Long,
    id_less_equals: Long,
    mapper: (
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
      server_id: Long?,
    ) -> T,
  ): Query<T> = SelectClosedWithIdRangeQuery(id_greater_equals, id_less_equals) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getDouble(1)?.let { ClosingAdapter.cash_countedAdapter.decode(it) },
      cursor.getString(2),
      cursor.getLong(3),
      cursor.getString(4),
      cursor.getString(5)?.let { ClosingAdapter.datetimeAdapter.decode(it) },
      cursor.getBoolean(6),
      cursor.getLong(7),
      cursor.getString(8),
      cursor.getString(9),
      cursor.getLong(10),
      cursor.getBoolean(11)!!,
      cursor.getDouble(12)?.let { ClosingAdapter.payment_sumAdapter.decode(it) },
      cursor.getDouble(13)?.let { ClosingAdapter.payment_sum_cashAdapter.decode(it) },
      cursor.getLong(14)
    )
  }

  /**
   * Wraps the ranged select so that each row becomes a Closing.
   */
  public fun selectClosedWithIdRange(id_greater_equals: Long, id_less_equals: Long): Query<Closing>
      = selectClosedWithIdRange(id_greater_equals, id_less_equals) { id, cash_counted, cashier_name,
      cashier_numericid, cashier_userid, datetime, dsfinvk_uploaded, first_receipt, invoice_settings,
      json_data, last_receipt, open, payment_sum, payment_sum_cash, server_id ->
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
   * MAX over an empty set still returns one row with NULL, so max is null when no row has been
   * closed yet, rather than the query returning no row.
   */
  public fun <T : Any> selectLastClosedId(mapper: (max: Long?) -> T): Query<T> = Query(1206314250, arrayOf("Closing"), driver, "PosClosing.sq", "selectLastClosedId", """
  |SELECT MAX(id) AS max
  |FROM Closing
  |WHERE open = 0
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getLong(0)
    )
  }

  /**
   * Wraps the nullable maximum in a SelectLastClosedId value.
   */
  public fun selectLastClosedId(): Query<SelectLastClosedId> = selectLastClosedId { max ->
    SelectLastClosedId(
      max
    )
  }

  /**
   * Closed rows whose dsfinvk_uploaded is NULL or 0, capped at limit. With no ORDER BY, which rows
   * fill the limit is up to SQLite.
   */
  public fun <T : Any> selectClosedNotDsfinvkUploaded(limit: Long,
      mapper: (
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
    server_id: Long?,
  ) -> T): Query<T> = SelectClosedNotDsfinvkUploadedQuery(limit) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getDouble(1)?.let { ClosingAdapter.cash_countedAdapter.decode(it) },
      cursor.getString(2),
      cursor.getLong(3),
      cursor.getString(4),
      cursor.getString(5)?.let { ClosingAdapter.datetimeAdapter.decode(it) },
      cursor.getBoolean(6),
      cursor.getLong(7),
      cursor.getString(8),
      cursor.getString(9),
      cursor.getLong(10),
      cursor.getBoolean(11)!!,
      cursor.getDouble(12)?.let { ClosingAdapter.payment_sumAdapter.decode(it) },
      cursor.getDouble(13)?.let { ClosingAdapter.payment_sum_cashAdapter.decode(it) },
      cursor.getLong(14)
    )
  }

  public fun selectClosedNotDsfinvkUploaded(limit: Long): Query<Closing> =
      selectClosedNotDsfinvkUploaded(limit) { id, cash_counted, cashier_name, cashier_numericid,
      cashier_userid, datetime, dsfinvk_uploaded, first_receipt, invoice_settings, json_data,
      last_receipt, open, payment_sum, payment_sum_cash, server_id ->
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
   * Counts each closed row once if it lacks the upload flag, or has a server_id that is NULL or 0,
   * or both. Its result is therefore never below countClosedWithoutServerId.
   */
  public fun countClosedNotDsfinvkUploadedOrWithoutServerId(): Query<Long> = Query(-582702693,
      arrayOf("Closing"), driver, "PosClosing.sq", "countClosedNotDsfinvkUploadedOrWithoutServerId",
      """
  |SELECT COUNT(*)
  |FROM Closing
  |WHERE
  |    open = 0
  |    AND (
  |        (dsfinvk_uploaded IS NULL OR dsfinvk_uploaded = 0)
  |        OR server_id IS NULL
  |        OR server_id = 0
  |    )
  """.trimMargin()) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Counts closed rows that have no server id, treating 0 the same as NULL.
   */
  public fun countClosedWithoutServerId(): Query<Long> = Query(-215612324, arrayOf("Closing"),
      driver, "PosClosing.sq", "countClosedWithoutServerId", """
  |SELECT COUNT(*)
  |FROM Closing
  |WHERE
  |    open = 0
  |    AND (
  |        server_id IS NULL
  |        OR server_id = 0
  |    )
  """.trimMargin()) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * The WHERE matches on id only. An unknown id changes nothing, yet listeners are still notified
   * because notifyQueries runs regardless of the outcome.
   */
  public fun updateInvoiceSettings(invoice_settings: String?, id: Long): QueryResult<Long> {
    val result = driver.execute(-373575882, """
    |UPDATE Closing
    |SET
    |    invoice_settings = ?
    |WHERE id = ?
    """.trimMargin(), 2) {
          bindString(0, invoice_settings)
          bindLong(1, id)
        }
    notifyQueries(-373575882) { emit ->
      emit("Closing")
    }
    return result
  }

  /**
   * Writes the final figures and sets open = 0 in one UPDATE, which moves the row out of
   * selectCurrent and into the closed-row selects. Only id is matched, so calling this on an
   * already closed row overwrites its stored figures.
   */
  public fun close(
    datetime: Date?,
    first_receipt: Long?,
    last_receipt: Long?,
    payment_sum: BigDecimal?,
    payment_sum_cash: BigDecimal?,
    cash_counted: BigDecimal?,
    json_data: String?,
    cashier_numericid: Long?,
    cashier_userid: String?,
    cashier_name: String?,
    id: Long,
  ): QueryResult<Long> {
    // Eleven placeholders: ten SET values in the order listed, then the id for WHERE.
    val result = driver.execute(-41914169, """
    |UPDATE Closing
    |SET
    |    datetime = ?,
    |    first_receipt = ?,
    |    last_receipt = ?,
    |    payment_sum = ?,
    |    payment_sum_cash = ?,
    |    cash_counted = ?,
    |    json_data = ?,
    |    cashier_numericid = ?,
    |    cashier_userid = ?,
    |    cashier_name = ?,
    |    open = 0
    |WHERE id = ?
    """.trimMargin(), 11) {
          // Bind indexes are zero-based and follow the placeholder order in the SQL. Reordering
          // the SET list without renumbering these would store values in the wrong columns. Null
          // arguments bind as SQL NULL instead of going through the adapter.
          bindString(0, datetime?.let { ClosingAdapter.datetimeAdapter.encode(it) })
          bindLong(1, first_receipt)
          bindLong(2, last_receipt)
          bindDouble(3, payment_sum?.let { ClosingAdapter.payment_sumAdapter.encode(it) })
          bindDouble(4, payment_sum_cash?.let { ClosingAdapter.payment_sum_cashAdapter.encode(it) })
          bindDouble(5, cash_counted?.let { ClosingAdapter.cash_countedAdapter.encode(it) })
          bindString(6, json_data)
          bindLong(7, cashier_numericid)
          bindString(8, cashier_userid)
          bindString(9, cashier_name)
          bindLong(10, id)
        }
    notifyQueries(-41914169) { emit ->
      emit("Closing")
    }
    return result
  }

  /**
   * Inserts a row with only open = 1, leaving every other column to the table's defaults. Reading
   * getLastInsertedId on the same connection afterwards gives the new id.
   */
  public fun insertNew(): QueryResult<Long> {
    val result = driver.execute(2025577334, """
    |INSERT INTO Closing (
    |    open
    |) VALUES (
    |    1
    |)
    """.trimMargin(), 0)
    notifyQueries(2025577334) { emit ->
      emit("Closing")
    }
    return result
  }

  /**
   * Nullable flag: both null and false make the row match selectClosedNotDsfinvkUploaded and the
   * count queries again.
   */
  public fun setDsfinvkUploaded(dsfinvk_uploaded: Boolean?, id: Long): QueryResult<Long> {
    val result = driver.execute(52820768, """
    |UPDATE Closing
    |SET
    |    dsfinvk_uploaded = ?
    |WHERE id = ?
    """.trimMargin(), 2) {
          // The Boolean goes through the driver's bindBoolean, and a null flag is bound as SQL
          // NULL.
          bindBoolean(0, dsfinvk_uploaded)
          bindLong(1, id)
        }
    notifyQueries(52820768) { emit ->
      emit("Closing")
    }
    return result
  }

  /**
   * Holds limit so that every re-execution after a "Closing" notification binds the same value. It
   * is an inner class so it can use the enclosing driver.
   */
  private inner class SelectClosedNotDsfinvkUploadedQuery<out T : Any>(
    public val limit: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("Closing", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("Closing", listener = listener)
    }

    /**
     * Single placeholder, the LIMIT. In SQLite a negative limit means no upper bound.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(203434679,
        """
    |SELECT Closing.id, Closing.cash_counted, Closing.cashier_name, Closing.cashier_numericid, Closing.cashier_userid, Closing.datetime, Closing.dsfinvk_uploaded, Closing.first_receipt, Closing.invoice_settings, Closing.json_data, Closing.last_receipt, Closing.open, Closing.payment_sum, Closing.payment_sum_cash, Closing.server_id
    |FROM Closing
    |WHERE
    |    open = 0
    |    AND (dsfinvk_uploaded IS NULL OR dsfinvk_uploaded = 0)
    |LIMIT ?
    """.trimMargin(), mapper, 1) {
      bindLong(0, limit)
    }

    override fun toString(): String = "PosClosing.sq:selectClosedNotDsfinvkUploaded"
  }

  /**
   * Keeps the three optional filters and the limit, and rebinds all seven parameters each time a
   * notification re-runs it.
   */
  private inner class SelectClosedWithFilterAscQuery<out T : Any>(
    public val id_filter: Long?,
    public val id_greater_than: Long?,
    public val id_less_than: Long?,
    public val limit: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("Closing", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("Closing", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      // The comparison operator is spliced into the SQL text. IS is chosen for a null filter, but
      // that branch is then unused because the CASE test on the same value is false.
      val id_filterOperator = if (id_filter == null) "IS" else "="
      // The identifier is null because the SQL text depends on id_filterOperator, so the driver
      // must prepare a fresh statement rather than reuse a cached one.
      return driver.executeQuery(null, """
      |SELECT Closing.id, Closing.cash_counted, Closing.cashier_name, Closing.cashier_numericid, Closing.cashier_userid, Closing.datetime, Closing.dsfinvk_uploaded, Closing.first_receipt, Closing.invoice_settings, Closing.json_data, Closing.last_receipt, Closing.open, Closing.payment_sum, Closing.payment_sum_cash, Closing.server_id
      |FROM Closing
      |WHERE
      |    open = 0
      |    AND CASE WHEN (? IS NOT NULL) THEN (id $id_filterOperator ?) ELSE 1 END
      |    AND CASE WHEN (? IS NOT NULL) THEN (id > ?) ELSE 1 END
      |    AND CASE WHEN (? IS NOT NULL) THEN (id < ?) ELSE 1 END
      |ORDER BY id ASC
      |LIMIT ?
      """.trimMargin(), mapper, 7) {
        // Each nullable filter is bound twice, once for the IS NOT NULL test and once for the
        // comparison. That is why seven values are bound for three filters and the limit.
        bindLong(0, id_filter)
        bindLong(1, id_filter)
        bindLong(2, id_greater_than)
        bindLong(3, id_greater_than)
        bindLong(4, id_less_than)
        bindLong(5, id_less_than)
        bindLong(6, limit)
      }
    }

    override fun toString(): String = "PosClosing.sq:selectClosedWithFilterAsc"
  }

  /**
   * Mirrors the ascending query class. Only ORDER BY differs, so changes to the filtering should
   * be made in both classes.
   */
  private inner class SelectClosedWithFilterDescQuery<out T : Any>(
    public val id_filter: Long?,
    public val id_greater_than: Long?,
    public val id_less_than: Long?,
    public val limit: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("Closing", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("Closing", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      // The operator is chosen the same way as in the ascending query, which is also why the
      // statement below is passed no identifier.
      val id_filterOperator = if (id_filter == null) "IS" else "="
      return driver.executeQuery(null, """
      |SELECT Closing.id, Closing.cash_counted, Closing.cashier_name, Closing.cashier_numericid, Closing.cashier_userid, Closing.datetime, Closing.dsfinvk_uploaded, Closing.first_receipt, Closing.invoice_settings, Closing.json_data, Closing.last_receipt, Closing.open, Closing.payment_sum, Closing.payment_sum_cash, Closing.server_id
      |FROM Closing
      |WHERE
      |    open = 0
      |    AND CASE WHEN (? IS NOT NULL) THEN (id $id_filterOperator ?) ELSE 1 END
      |    AND CASE WHEN (? IS NOT NULL) THEN (id > ?) ELSE 1 END
      |    AND CASE WHEN (? IS NOT NULL) THEN (id < ?) ELSE 1 END
      |ORDER BY id DESC
      |LIMIT ?
      """.trimMargin(), mapper, 7) {
        bindLong(0, id_filter)
        bindLong(1, id_filter)
        bindLong(2, id_greater_than)
        bindLong(3, id_greater_than)
        bindLong(4, id_less_than)
        bindLong(5, id_less_than)
        bindLong(6, limit)
      }
    }

    override fun toString(): String = "PosClosing.sq:selectClosedWithFilterDesc"
  }

  /**
   * Keeps both inclusive bounds and rebinds them on every execution. It is registered on "Closing"
   * like the other query classes.
   */
  private inner class SelectClosedWithIdRangeQuery<out T : Any>(
    public val id_greater_equals: Long,
    public val id_less_equals: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("Closing", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("Closing", listener = listener)
    }

    /**
     * The placeholders take the lower bound first and then the upper bound, matching the order of
     * the id >= and id <= comparisons.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(1685322659,
        """
    |SELECT Closing.id, Closing.cash_counted, Closing.cashier_name, Closing.cashier_numericid, Closing.cashier_userid, Closing.datetime, Closing.dsfinvk_uploaded, Closing.first_receipt, Closing.invoice_settings, Closing.json_data, Closing.last_receipt, Closing.open, Closing.payment_sum, Closing.payment_sum_cash, Closing.server_id
    |FROM Closing
    |WHERE
    |    open = 0
    |    AND id >= ?
    |    AND id <= ?
    """.trimMargin(), mapper, 2) {
      bindLong(0, id_greater_equals)
      bindLong(1, id_less_equals)
    }

    override fun toString(): String = "PosClosing.sq:selectClosedWithIdRange"
  }
}
