/*
 * Reads and writes rows of the orders table through a SqlDriver, with lookups by id, by code or by
 * a list of codes, two counts, and insert, update and delete statements. Each select returns a
 * lazy Query whose private inner class holds the bound argument, builds the SQL when executed and
 * registers listeners on the "orders" table. Each write goes through driver.execute and then calls
 * notifyQueries, so queries listening on the touched tables are told of the change and can re-run.
 * Generic select overloads take a ten-argument mapper fed from cursor columns 0 to 9, and the
 * plain overloads pass a mapper that builds Orders.
 */
package eu.dalmedex.libpretixsync.sqldelight

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

public class OrderQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Builds a query for rows whose id equals the argument. The cursor lambda reads columns in
   * SELECT order, and only id and checkin_attention are force-unwrapped, so a NULL in either of
   * them throws a NullPointerException while the other eight may be null.
   */
  public fun <T : Any> selectById(id: Long, mapper: (
    id: Long,
    checkin_attention: Boolean,
    checkin_text: String?,
    code: String?,
    deleteAfterTimestamp: Long?,
    email: String?,
    event_slug: String?,
    json_data: String?,
    status: String?,
    valid_if_pending: Boolean?,
  ) -> T): Query<T> = SelectByIdQuery(id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getBoolean(1)!!,
      cursor.getString(2),
      cursor.getString(3),
      cursor.getLong(4),
      cursor.getString(5),
      cursor.getString(6),
      cursor.getString(7),
      cursor.getString(8),
      cursor.getBoolean(9)
    )
  }

  /**
   * Passes each column straight into the Orders constructor in the same order. id_ keeps the
   * lambda parameter distinct from the id argument.
   */
  public fun selectById(id: Long): Query<Orders> = selectById(id) { id_, checkin_attention,
    checkin_text, code, deleteAfterTimestamp, email, event_slug, json_data, status,
    valid_if_pending ->
    Orders(
      id_,
      checkin_attention,
      checkin_text,
      code,
      deleteAfterTimestamp,
      email,
      event_slug,
      json_data,
      status,
      valid_if_pending
    )
  }

  /**
   * A null code selects rows whose code is NULL, because SelectByCodeQuery switches the comparison
   * to IS.
   */
  public fun <T : Any> selectByCode(code: String?, mapper: (
    id: Long,
    checkin_attention: Boolean,
    checkin_text: String?,
    code: String?,
    deleteAfterTimestamp: Long?,
    email: String?,
    event_slug: String?,
    json_data: String?,
    status: String?,
    valid_if_pending: Boolean?,
  ) -> T): Query<T> = SelectByCodeQuery(code) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getBoolean(1)!!,
      cursor.getString(2),
      cursor.getString(3),
      cursor.getLong(4),
      cursor.getString(5),
      cursor.getString(6),
      cursor.getString(7),
      cursor.getString(8),
      cursor.getBoolean(9)
    )
  }

  /**
   * Same mapping to Orders as the id overload. code_ keeps the lambda parameter distinct from the
   * code argument.
   */
  public fun selectByCode(code: String?): Query<Orders> = selectByCode(code) { id, checkin_attention,
      checkin_text, code_, deleteAfterTimestamp, email, event_slug, json_data, status,
      valid_if_pending ->
    Orders(
      id,
      checkin_attention,
      checkin_text,
      code_,
      deleteAfterTimestamp,
      email,
      event_slug,
      json_data,
      status,
      valid_if_pending
    )
  }

  /**
   * Returns rows whose code is any of the given strings. The placeholder list is built inside
   * execute, so the collection's size is read again on each execution.
   */
  public fun <T : Any> selectByCodeList(code: Collection<String>, mapper: (
    id: Long,
    checkin_attention: Boolean,
    checkin_text: String?,
    code: String?,
    deleteAfterTimestamp: Long?,
    email: String?,
    event_slug: String?,
    json_data: String?,
    status: String?,
    valid_if_pending: Boolean?,
  ) -> T): Query<T> = SelectByCodeListQuery(code) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getBoolean(1)!!,
      cursor.getString(2),
      cursor.getString(3),
      cursor.getLong(4),
      cursor.getString(5),
      cursor.getString(6),
      cursor.getString(7),
      cursor.getString(8),
      cursor.getBoolean(9)
    )
  }

  public fun selectByCodeList(code: Collection<String>): Query<Orders> =
      selectByCodeList(code) { id, checkin_attention, checkin_text, code_, deleteAfterTimestamp,
      email, event_slug, json_data, status, valid_if_pending ->
    Orders(
      id,
      checkin_attention,
      checkin_text,
      code_,
      deleteAfterTimestamp,
      email,
      event_slug,
      json_data,
      status,
      valid_if_pending
    )
  }

  /**
   * Counts every row in orders. The fixed identifier lets the driver reuse the statement, and
   * listing "orders" ties this query's listeners to writes on that table.
   */
  public fun count(): Query<Long> = Query(-1384664664, arrayOf("orders"), driver, "Order.sq",
      "count", "SELECT COUNT(*)\nFROM orders") { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Counts rows for one event slug, and a null slug counts rows whose event_slug is NULL. COUNT(*)
   * always yields one non-null value, so the unwrap holds.
   */
  public fun countForEventSlug(event_slug: String?): Query<Long> = CountForEventSlugQuery(event_slug) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Deletes every row whose code matches, or whose code is NULL when code is null. The identifier
   * is null because the SQL text differs between those two cases, so no single cached statement
   * could serve both.
   */
  public fun deleteByCode(code: String?): QueryResult<Long> {
    val result = driver.execute(null, """
        |DELETE FROM orders
        |WHERE code ${ if (code == null) "IS" else "=" } ?
        """.trimMargin(), 1) {
          bindString(0, code)
        }
    // Runs only after the delete has executed, so listeners on both OrderPosition and orders
    // re-query against the changed data.
    notifyQueries(712565174) { emit ->
      emit("OrderPosition")
      emit("orders")
    }
    return result
  }

  public fun insert(
    checkin_attention: Boolean,
    checkin_text: String?,
    code: String?,
    deleteAfterTimestamp: Long?,
    email: String?,
    event_slug: String?,
    json_data: String?,
    status: String?,
    valid_if_pending: Boolean?,
  ): QueryResult<Long> {
    // The nine bind calls must follow the column list order, from index 0 for checkin_attention to
    // index 8 for valid_if_pending. id is not set by this statement.
    val result = driver.execute(195851584, """
        |INSERT INTO orders (
        |    checkin_attention,
        |    checkin_text,
        |    code,
        |    deleteAfterTimestamp,
        |    email,
        |    event_slug,
        |    json_data,
        |    status,
        |    valid_if_pending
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
        |    ?
        |)
        """.trimMargin(), 9) {
          bindBoolean(0, checkin_attention)
          bindString(1, checkin_text)
          bindString(2, code)
          bindLong(3, deleteAfterTimestamp)
          bindString(4, email)
          bindString(5, event_slug)
          bindString(6, json_data)
          bindString(7, status)
          bindBoolean(8, valid_if_pending)
        }
    // Only orders listeners are notified here, whereas deleteByCode also notifies OrderPosition.
    notifyQueries(195851584) { emit ->
      emit("orders")
    }
    return result
  }

  /**
   * Overwrites every non-id column of the row with the given id. A null argument stores NULL
   * rather than keeping the old value.
   */
  public fun updateFromJson(
    checkin_attention: Boolean,
    checkin_text: String?,
    code: String?,
    deleteAfterTimestamp: Long?,
    email: String?,
    event_slug: String?,
    json_data: String?,
    status: String?,
    valid_if_pending: Boolean?,
    id: Long,
  ): QueryResult<Long> {
    val result = driver.execute(-1775660254, """
        |UPDATE orders
        |SET
        |    checkin_attention = ?,
        |    checkin_text = ?,
        |    code = ?,
        |    deleteAfterTimestamp = ?,
        |    email = ?,
        |    event_slug = ?,
        |    json_data = ?,
        |    status = ?,
        |    valid_if_pending = ?
        |WHERE id = ?
        """.trimMargin(), 10) {
          bindBoolean(0, checkin_attention)
          bindString(1, checkin_text)
          bindString(2, code)
          bindLong(3, deleteAfterTimestamp)
          bindString(4, email)
          bindString(5, event_slug)
          bindString(6, json_data)
          bindString(7, status)
          bindBoolean(8, valid_if_pending)
          // id binds last, at index 9, because its placeholder sits in the WHERE clause after the
          // nine SET placeholders.
          bindLong(9, id)
        }
    notifyQueries(-1775660254) { emit ->
      emit("orders")
    }
    return result
  }

  /**
   * Holds the id for one lookup. The SQL runs only when execute is called, so each execution reads
   * current data.
   */
  private inner class SelectByIdQuery<out T : Any>(
    public val id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Listeners are keyed by table name, so any notifyQueries call that emits "orders" reaches
     * this query.
     */
    override fun addListener(listener: Listener) {
      driver.addListener("orders", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("orders", listener = listener)
    }

    /**
     * The SQL text never changes here, which is why a fixed identifier fits. The single
     * placeholder takes id at index 0.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(767901173,
        """
        |SELECT orders.id, orders.checkin_attention, orders.checkin_text, orders.code, orders.deleteAfterTimestamp, orders.email, orders.event_slug, orders.json_data, orders.status, orders.valid_if_pending
        |FROM orders
        |WHERE id = ?
        """.trimMargin(), mapper, 1) {
      bindLong(0, id)
    }

    override fun toString(): String = "Order.sq:selectById"
  }

  private inner class SelectByCodeQuery<out T : Any>(
    public val code: String?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("orders", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("orders", listener = listener)
    }

    /**
     * The text is rebuilt on every execution, using IS for null and = otherwise, since code = NULL
     * matches no row in SQL. The null identifier keeps the driver from caching either form.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT orders.id, orders.checkin_attention, orders.checkin_text, orders.code, orders.deleteAfterTimestamp, orders.email, orders.event_slug, orders.json_data, orders.status, orders.valid_if_pending
    |FROM orders
    |WHERE code ${ if (code == null) "IS" else "=" } ?
    """.trimMargin(), mapper, 1) {
      bindString(0, code)
    }

    override fun toString(): String = "Order.sq:selectByCode"
  }

  /**
   * Keeps a reference to the caller's collection rather than a snapshot of it, and reads that
   * reference when execute runs.
   */
  private inner class SelectByCodeListQuery<out T : Any>(
    public val code: Collection<String>,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("orders", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("orders", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      // createArguments yields one placeholder per element inside parentheses, so three codes give
      // three question marks. The bind count passed below is code.size so the two agree.
      val codeIndexes = createArguments(count = code.size)
      return driver.executeQuery(null, """
          |SELECT orders.id, orders.checkin_attention, orders.checkin_text, orders.code, orders.deleteAfterTimestamp, orders.email, orders.event_slug, orders.json_data, orders.status, orders.valid_if_pending
          |FROM orders
          |WHERE code IN $codeIndexes
          """.trimMargin(), mapper, code.size) {
            // Binds elements in iteration order at indexes 0 through size minus 1, matching the
            // placeholders from left to right.
            code.forEachIndexed { index, code_ ->
              bindString(index, code_)
            }
          }
    }

    override fun toString(): String = "Order.sq:selectByCodeList"
  }

  /**
   * Uses the same null-aware comparison as SelectByCodeQuery, applied to event_slug, and maps the
   * single COUNT(*) column.
   */
  private inner class CountForEventSlugQuery<out T : Any>(
    public val event_slug: String?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("orders", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("orders", listener = listener)
    }

    /**
     * A null event_slug produces "IS ?" bound to NULL, which counts rows with no slug instead of
     * returning zero as "= NULL" would.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT COUNT(*)
    |FROM orders
    |WHERE event_slug ${ if (event_slug == null) "IS" else "=" } ?
    """.trimMargin(), mapper, 1) {
      bindString(0, event_slug)
    }

    override fun toString(): String = "Order.sq:countForEventSlug"
  }
}
