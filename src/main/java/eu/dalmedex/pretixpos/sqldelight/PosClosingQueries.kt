/*
 * Reads and updates rows of the Closing table, which holds open rows (open = 1) and closed ones
 * (open = 0). A row starts with insertNew. It is found again through selectCurrent or
 * getLastInsertedId. It leaves the open set when close writes its totals and sets open to 0, after
 * which the selectClosed… and count methods see it. Each row-returning select reads the fifteen
 * columns by position, turns the REAL money columns into BigDecimal and the text datetime into
 * Date through ClosingAdapter, and hands them to a mapper; the overloads without a mapper build
 * Closing objects. Every write calls notifyQueries for "Closing", and every returned Query except
 * getLastInsertedId listens on that table, so live queries rerun after any change.
 */
package eu.dalmedex.pretixpos.sqldelight

import app.cash.sqldelight.ExecutableQuery
import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import eu.dalmedex.libpretixsync.sqldelight.Closing
import eu.dalmedex.pretixpos.sqldelight.posClosing.SelectLastClosedId
import java.math.BigDecimal
import java.util.Date

/**
 * Takes the driver used for every statement and ClosingAdapter, which converts the three
 * BigDecimal money columns and datetime to and from their stored REAL and TEXT values;
 * transactions come from TransacterImpl.
 */
public class PosClosingQueries(
  driver: SqlDriver,
  private val ClosingAdapter: Closing.Adapter,
) : TransacterImpl(driver) {
  /**
   * Returns the open row with the highest id, or no row when none is open; if several rows are
   * open, ORDER BY id DESC LIMIT 1 means only the newest is seen.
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
  ) -> T): Query<T> = Query(1_459_605_413, arrayOf("Closing"), driver, "PosClosing.sq",
      "selectCurrent", """
      |SELECT Closing.id, Closing.cash_counted, Closing.cashier_name, Closing.cashier_numericid, Closing.cashier_userid, Closing.datetime, Closing.dsfinvk_uploaded, Closing.first_receipt, Closing.invoice_settings, Closing.json_data, Closing.last_receipt, Closing.open, Closing.payment_sum, Closing.payment_sum_cash, Closing.server_id
      |FROM Closing
      |WHERE open = 1
      |ORDER BY id DESC
      |LIMIT 1
      """.trimMargin()) { cursor ->
    val id = cursor.getLong(0)!!
    // Columns are read by index, so every index here must follow the SELECT list; a NULL REAL
    // stays null instead of reaching the adapter.
    val cash_counted = cursor.getDouble(1)?.let { ClosingAdapter.cash_countedAdapter.decode(it) }
    val cashier_name = cursor.getString(2)
    val cashier_numericid = cursor.getLong(3)
    val cashier_userid = cursor.getString(4)
    // datetime is stored as text and is only decoded when it is not NULL.
    val datetime = cursor.getString(5)?.let { ClosingAdapter.datetimeAdapter.decode(it) }
    val dsfinvk_uploaded = cursor.getBoolean(6)
    val first_receipt = cursor.getLong(7)
    val invoice_settings = cursor.getString(8)
    val json_data = cursor.getString(9)
    val last_receipt = cursor.getLong(10)
    // open is non-null in the mapper, so a NULL here throws instead of reaching the mapper; id at
    // index 0 is handled the same way.
    val open = cursor.getBoolean(11)!!
    val payment_sum = cursor.getDouble(12)?.let { ClosingAdapter.payment_sumAdapter.decode(it) }
    val payment_sum_cash = cursor.getDouble(13)?.let { ClosingAdapter.payment_sum_cashAdapter.decode(it) }
    // server_id, index 14, is read inline and may be null.
    mapper(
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
      cursor.getLong(14)
    )
  }

  /**
   * Same query, with each row turned into a Closing whose constructor arguments follow the mapper
   * parameter order.
   */
  public fun selectCurrent(): Query<Closing> = selectCurrent { id, cash_counted,
      cashier_name, cashier_numericid, cashier_userid, datetime, dsfinvk_uploaded, first_receipt,
      invoice_settings, json_data, last_receipt, open, payment_sum, payment_sum_cash, server_id ->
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
   * SQLite keeps last_insert_rowid() per connection, so this returns the id from insertNew only
   * when it runs on the same connection right after that insert, for example inside one
   * transaction; on a connection with no insert it returns 0. No table listener is registered, so
   * it never reruns on changes.
   */
  public fun getLastInsertedId(): ExecutableQuery<Long> = Query(-502_071_481, driver,
      "PosClosing.sq", "getLastInsertedId", "SELECT last_insert_rowid()") { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Returns closed rows in ascending id order, at most limit of them; each of the three nullable
   * filters is ignored when null. Example: ids 1 to 20 closed, id_greater_than = 5, the others
   * null, limit = 3 gives ids 6, 7 and 8.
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
  ): Query<T> = SelectClosedWithFilterAscQuery(id_filter, id_greater_than, id_less_than, limit) {
      cursor ->
    val id = cursor.getLong(0)!!
    val cash_counted = cursor.getDouble(1)?.let { ClosingAdapter.cash_countedAdapter.decode(it) }
    val cashier_name = cursor.getString(2)
    val cashier_numericid = cursor.getLong(3)
    val cashier_userid = cursor.getString(4)
    val datetime = cursor.getString(5)?.let { ClosingAdapter.datetimeAdapter.decode(it) }
    val dsfinvk_uploaded = cursor.getBoolean(6)
    val first_receipt = cursor.getLong(7)
    val invoice_settings = cursor.getString(8)
    val json_data = cursor.getString(9)
    val last_receipt = cursor.getLong(10)
    val open = cursor.getBoolean(11)!!
    val payment_sum = cursor.getDouble(12)?.let { ClosingAdapter.payment_sumAdapter.decode(it) }
    val payment_sum_cash = cursor.getDouble(13)?.let { ClosingAdapter.payment_sum_cashAdapter.decode(it) }
    mapper(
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
      cursor.getLong(14)
    )
  }

  /**
   * Closing-building overload; the filters and limit pass straight through to the mapper version.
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
   * Same filters as selectClosedWithFilterAsc but newest first, so the limit keeps the highest
   * matching ids. Example: ids 1 to 20 closed, id_less_than = 15, limit = 3 gives 14, 13 and 12;
   * with every filter null it gives 20, 19 and 18.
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
  ): Query<T> = SelectClosedWithFilterDescQuery(id_filter, id_greater_than, id_less_than, limit) {
      cursor ->
    val id = cursor.getLong(0)!!
    val cash_counted = cursor.getDouble(1)?.let { ClosingAdapter.cash_countedAdapter.decode(it) }
    val cashier_name = cursor.getString(2)
    val cashier_numericid = cursor.getLong(3)
    val cashier_userid = cursor.getString(4)
    val datetime = cursor.getString(5)?.let { ClosingAdapter.datetimeAdapter.decode(it) }
    val dsfinvk_uploaded = cursor.getBoolean(6)
    val first_receipt = cursor.getLong(7)
    val invoice_settings = cursor.getString(8)
    val json_data = cursor.getString(9)
    val last_receipt = cursor.getLong(10)
    val open = cursor.getBoolean(11)!!
    val payment_sum = cursor.getDouble(12)?.let { ClosingAdapter.payment_sumAdapter.decode(it) }
    val payment_sum_cash = cursor.getDouble(13)?.let { ClosingAdapter.payment_sum_cashAdapter.decode(it) }
    mapper(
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
      cursor.getLong(14)
    )
  }

  /**
   * Closing-building overload of the descending query.
   */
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
   * Returns closed rows whose id lies between the two bounds, both inclusive, and no row when
   * id_greater_equals is larger than id_less_equals. Example: bounds 3 and 5 give ids 3, 4 and 5
   * if those rows are closed. The SQL has no ORDER BY, so the row order is left to SQLite.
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
    val id = cursor.getLong(0)!!
    val cash_counted = cursor.getDouble(1)?.let { ClosingAdapter.cash_countedAdapter.decode(it) }
    val cashier_name = cursor.getString(2)
    val cashier_numericid = cursor.getLong(3)
    val cashier_userid = cursor.getString(4)
    val datetime = cursor.getString(5)?.let { ClosingAdapter.datetimeAdapter.decode(it) }
    val dsfinvk_uploaded = cursor.getBoolean(6)
    val first_receipt = cursor.getLong(7)
    val invoice_settings = cursor.getString(8)
    val json_data = cursor.getString(9)
    val last_receipt = cursor.getLong(10)
    val open = cursor.getBoolean(11)!!
    val payment_sum = cursor.getDouble(12)?.let { ClosingAdapter.payment_sumAdapter.decode(it) }
    val payment_sum_cash = cursor.getDouble(13)?.let { ClosingAdapter.payment_sum_cashAdapter.decode(it) }
    mapper(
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
      cursor.getLong(14)
    )
  }

  /**
   * Closing-building overload of the inclusive range query.
   */
  public fun selectClosedWithIdRange(id_greater_equals: Long, id_less_equals: Long):
      Query<Closing> = selectClosedWithIdRange(id_greater_equals, id_less_equals) { id,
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
   * MAX over no rows still yields one row holding NULL, so when nothing is closed the result is a
   * single null max, not an empty result; that is why index 0 is read without !!.
   */
  public fun <T : Any> selectLastClosedId(mapper: (max: Long?) -> T): Query<T> =
      Query(227_781_041, arrayOf("Closing"), driver, "PosClosing.sq", "selectLastClosedId", """
      |SELECT MAX(id) AS max
      |FROM Closing
      |WHERE open = 0
      """.trimMargin()) { cursor ->
    mapper(
      cursor.getLong(0)
    )
  }

  /**
   * Wraps the single nullable max in SelectLastClosedId.
   */
  public fun selectLastClosedId(): Query<SelectLastClosedId> = selectLastClosedId {
      max ->
    SelectLastClosedId(
      max
    )
  }

  /**
   * Returns up to limit closed rows whose dsfinvk_uploaded is NULL or 0, so a row never marked
   * counts the same as one marked false. There is no ORDER BY, so the SQL does not fix which rows
   * fill the limit.
   */
  public fun <T : Any> selectClosedNotDsfinvkUploaded(limit: Long, mapper: (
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
    val id = cursor.getLong(0)!!
    val cash_counted = cursor.getDouble(1)?.let { ClosingAdapter.cash_countedAdapter.decode(it) }
    val cashier_name = cursor.getString(2)
    val cashier_numericid = cursor.getLong(3)
    val cashier_userid = cursor.getString(4)
    val datetime = cursor.getString(5)?.let { ClosingAdapter.datetimeAdapter.decode(it) }
    val dsfinvk_uploaded = cursor.getBoolean(6)
    val first_receipt = cursor.getLong(7)
    val invoice_settings = cursor.getString(8)
    val json_data = cursor.getString(9)
    val last_receipt = cursor.getLong(10)
    val open = cursor.getBoolean(11)!!
    val payment_sum = cursor.getDouble(12)?.let { ClosingAdapter.payment_sumAdapter.decode(it) }
    val payment_sum_cash = cursor.getDouble(13)?.let { ClosingAdapter.payment_sum_cashAdapter.decode(it) }
    mapper(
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
      cursor.getLong(14)
    )
  }

  /**
   * Closing-building overload; limit passes straight through.
   */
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
   * Counts closed rows that still lack either step: not marked uploaded (NULL or 0), or without a
   * server_id, where 0 counts as missing just like NULL. A row matching both conditions is counted
   * once. COUNT(*) always returns exactly one row, hence the !!.
   */
  public fun countClosedNotDsfinvkUploadedOrWithoutServerId(): Query<Long> = Query(-956_203_582,
      arrayOf("Closing"), driver, "PosClosing.sq",
      "countClosedNotDsfinvkUploadedOrWithoutServerId", """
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
   * Counts only the server_id part of the previous count's condition, so its result can never
   * exceed that count.
   */
  public fun countClosedWithoutServerId(): Query<Long> = Query(1_785_934_339, arrayOf("Closing"),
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
   * A null invoice_settings clears the column. An id with no row changes nothing, yet listeners
   * are still notified.
   */
  public fun updateInvoiceSettings(invoice_settings: String?, id: Long) {
    driver.execute(-1_913_367_249, """
  |UPDATE Closing
  |SET
  |    invoice_settings = ?
  |WHERE id = ?
  """.trimMargin(), 2) {
      // Bind indices are zero-based and follow the placeholder order: the value first, then the
      // id.
      bindString(0, invoice_settings)
      bindLong(1, id)
    }
    // Marks every query listening on "Closing" as changed so live Query results reload; without
    // this they would keep showing the old data.
    notifyQueries(-1_913_367_249) { emit ->
      emit("Closing")
    }
  }

  /**
   * Writes the final totals and cashier fields and sets open = 0 in one statement, so the row
   * leaves selectCurrent and appears in the closed-row queries at the same moment.
   * invoice_settings, dsfinvk_uploaded and server_id are left as they were, and null arguments
   * store NULL.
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
  ) {
    driver.execute(-120_706_880, """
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
      // Each bind index must match its placeholder. The money values go through the adapters to
      // REAL and datetime goes to text, mirroring the decoding in the selects.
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
      // id fills the last placeholder, index 10, which matches the parameter count of 11 passed
      // above.
      bindLong(10, id)
    }
    notifyQueries(-120_706_880) { emit ->
      emit("Closing")
    }
  }

  /**
   * Inserts a row with only open = 1, so every other column takes its column default and SQLite
   * assigns the id. Read the id back with getLastInsertedId on the same connection, or through
   * selectCurrent. No parameters are bound, hence the count of 0.
   */
  public fun insertNew() {
    driver.execute(638_250_735, """INSERT INTO Closing (
        |    open
        |) VALUES (
        |    1
        |)""".trimMargin(), 0)
    notifyQueries(638_250_735) { emit ->
      emit("Closing")
    }
  }

  /**
   * A null argument is bound as NULL, which the not-uploaded queries and counts treat like false.
   */
  public fun setDsfinvkUploaded(dsfinvk_uploaded: Boolean?, id: Long) {
    driver.execute(-925_712_441, """
  |UPDATE Closing
  |SET
  |    dsfinvk_uploaded = ?
  |WHERE id = ?
  """.trimMargin(), 2) {
      bindBoolean(0, dsfinvk_uploaded)
      bindLong(1, id)
    }
    notifyQueries(-925_712_441) { emit ->
      emit("Closing")
    }
  }

  /**
   * Keeps limit in a field so that each rerun after a "Closing" notification binds the same value
   * again.
   */
  private inner class SelectClosedNotDsfinvkUploadedQuery<out T : Any>(
    public val limit: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Listeners are keyed by table name and must match the "Closing" name the write methods emit,
     * or this query would never rerun.
     */
    override fun addListener(listener: Listener) {
      driver.addListener("Closing", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("Closing", listener = listener)
    }

    /**
     * Uses the same upload condition as countClosedNotDsfinvkUploadedOrWithoutServerId, without
     * the server_id part.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1_740_624_674, """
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
   * Keeps all four arguments in fields so that reruns bind the same filters and limit.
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

    /**
     * No statement identifier is passed, and the SQL text differs with id_filter (IS versus =), so
     * one fixed prepared statement could not serve both forms. Each filter is bound twice: the
     * first copy feeds "? IS NOT NULL", and ELSE 1 switches the test off when it is null; the
     * second copy feeds the comparison. With id_filter null the IS branch is never taken, because
     * the CASE already yields 1.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(null, """
    |SELECT Closing.id, Closing.cash_counted, Closing.cashier_name, Closing.cashier_numericid, Closing.cashier_userid, Closing.datetime, Closing.dsfinvk_uploaded, Closing.first_receipt, Closing.invoice_settings, Closing.json_data, Closing.last_receipt, Closing.open, Closing.payment_sum, Closing.payment_sum_cash, Closing.server_id
    |FROM Closing
    |WHERE
    |    open = 0
    |    AND CASE WHEN (? IS NOT NULL) THEN (id ${if (id_filter == null) "IS" else "="} ?) ELSE 1 END
    |    AND CASE WHEN (? IS NOT NULL) THEN (id > ?) ELSE 1 END
    |    AND CASE WHEN (? IS NOT NULL) THEN (id < ?) ELSE 1 END
    |ORDER BY id ASC
    |LIMIT ?
    """.trimMargin(), mapper, 7) {
      // Seven placeholders in order: id_filter twice, id_greater_than twice, id_less_than twice,
      // then limit.
      bindLong(0, id_filter)
      bindLong(1, id_filter)
      bindLong(2, id_greater_than)
      bindLong(3, id_greater_than)
      bindLong(4, id_less_than)
      bindLong(5, id_less_than)
      bindLong(6, limit)
    }

    override fun toString(): String = "PosClosing.sq:selectClosedWithFilterAsc"
  }

  /**
   * Keeps its arguments in fields for reruns, like the ascending query class.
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

    /**
     * Identical to the ascending query apart from ORDER BY id DESC, so both statements and their
     * binding order must change together.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(null, """
    |SELECT Closing.id, Closing.cash_counted, Closing.cashier_name, Closing.cashier_numericid, Closing.cashier_userid, Closing.datetime, Closing.dsfinvk_uploaded, Closing.first_receipt, Closing.invoice_settings, Closing.json_data, Closing.last_receipt, Closing.open, Closing.payment_sum, Closing.payment_sum_cash, Closing.server_id
    |FROM Closing
    |WHERE
    |    open = 0
    |    AND CASE WHEN (? IS NOT NULL) THEN (id ${if (id_filter == null) "IS" else "="} ?) ELSE 1 END
    |    AND CASE WHEN (? IS NOT NULL) THEN (id > ?) ELSE 1 END
    |    AND CASE WHEN (? IS NOT NULL) THEN (id < ?) ELSE 1 END
    |ORDER BY id DESC
    |LIMIT ?
    """.trimMargin(), mapper, 7) {
      // Same seven bindings, in the same order as the ascending query.
      bindLong(0, id_filter)
      bindLong(1, id_filter)
      bindLong(2, id_greater_than)
      bindLong(3, id_greater_than)
      bindLong(4, id_less_than)
      bindLong(5, id_less_than)
      bindLong(6, limit)
    }

    override fun toString(): String = "PosClosing.sq:selectClosedWithFilterDesc"
  }

  /**
   * Holds both bounds for reruns; unlike the filter queries, neither bound may be null.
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
     * Both comparisons are inclusive, and the two placeholders are bound with the lower bound
     * first.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-585_431_204, """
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
