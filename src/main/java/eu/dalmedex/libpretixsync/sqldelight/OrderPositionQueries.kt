/*
 * Gives typed access to the OrderPosition table: reads by row id, id list, server id, order,
 * secret, reusable medium and event slugs, plus a row count, an insert, a full-row update and a
 * delete by a list of server ids. Each read comes as a pair: a generic overload hands the eleven
 * selected columns to a caller's mapper, and a convenience overload builds an OrderPosition from
 * them. The generic overload wraps a private inner Query subclass that holds the parameters,
 * builds and binds its SQL when executed, and registers listeners on every table that SQL reads.
 * Writes go straight to the driver and then call notifyQueries with the tables they name, so
 * listening queries are told to re-run.
 */
package eu.dalmedex.libpretixsync.sqldelight

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlPreparedStatement

/**
 * Inherits notifyQueries, createArguments and transaction support from TransacterImpl; the driver
 * given here runs every statement and holds every listener in this class.
 */
public class OrderPositionQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Reads cursor positions 0 to 10 in the same order as the SELECT list in SelectByIdQuery, so
   * reordering either side alone would pass values to the wrong mapper parameters. Only column 0
   * is unwrapped with !!, because the mapper types id as non-null; a NULL id would throw a
   * NullPointerException.
   */
  public fun <T : Any> selectById(id: Long, mapper: (
    id: Long,
    attendee_email: String?,
    attendee_name: String?,
    item: Long?,
    json_data: String?,
    order_ref: Long?,
    positionid: Long?,
    secret: String?,
    server_id: Long?,
    subevent_id: Long?,
    variation_id: Long?,
  ) -> T): Query<T> = SelectByIdQuery(id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1),
      cursor.getString(2),
      cursor.getLong(3),
      cursor.getString(4),
      cursor.getLong(5),
      cursor.getLong(6),
      cursor.getString(7),
      cursor.getLong(8),
      cursor.getLong(9),
      cursor.getLong(10)
    )
  }

  /**
   * Passes the eleven columns straight into OrderPosition's constructor in select-list order; the
   * lambda's first parameter is id_ because id is already this function's argument.
   */
  public fun selectById(id: Long): Query<OrderPosition> = selectById(id) { id_, attendee_email,
      attendee_name, item, json_data, order_ref, positionid, secret, server_id, subevent_id,
      variation_id ->
    OrderPosition(
      id_,
      attendee_email,
      attendee_name,
      item,
      json_data,
      order_ref,
      positionid,
      secret,
      server_id,
      subevent_id,
      variation_id
    )
  }

  /**
   * Uses the same column positions as selectById; the SQL has no ORDER BY, so rows come back in
   * whatever order the database returns.
   */
  public fun <T : Any> selectByIdList(id: Collection<Long>, mapper: (
    id: Long,
    attendee_email: String?,
    attendee_name: String?,
    item: Long?,
    json_data: String?,
    order_ref: Long?,
    positionid: Long?,
    secret: String?,
    server_id: Long?,
    subevent_id: Long?,
    variation_id: Long?,
  ) -> T): Query<T> = SelectByIdListQuery(id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1),
      cursor.getString(2),
      cursor.getLong(3),
      cursor.getString(4),
      cursor.getLong(5),
      cursor.getLong(6),
      cursor.getString(7),
      cursor.getLong(8),
      cursor.getLong(9),
      cursor.getLong(10)
    )
  }

  /**
   * Returns an OrderPosition for each stored row whose id is in the collection; ids with no row
   * are simply missing from the result, and repeated ids do not repeat rows.
   */
  public fun selectByIdList(id: Collection<Long>): Query<OrderPosition> = selectByIdList(id) {
      id_, attendee_email, attendee_name, item, json_data, order_ref, positionid, secret, server_id,
      subevent_id, variation_id ->
    OrderPosition(
      id_,
      attendee_email,
      attendee_name,
      item,
      json_data,
      order_ref,
      positionid,
      secret,
      server_id,
      subevent_id,
      variation_id
    )
  }

  /**
   * server_id may be null, in which case the query returns rows whose server_id is NULL rather
   * than no rows; see SelectByServerIdQuery.
   */
  public fun <T : Any> selectByServerId(server_id: Long?, mapper: (
    id: Long,
    attendee_email: String?,
    attendee_name: String?,
    item: Long?,
    json_data: String?,
    order_ref: Long?,
    positionid: Long?,
    secret: String?,
    server_id: Long?,
    subevent_id: Long?,
    variation_id: Long?,
  ) -> T): Query<T> = SelectByServerIdQuery(server_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1),
      cursor.getString(2),
      cursor.getLong(3),
      cursor.getString(4),
      cursor.getLong(5),
      cursor.getLong(6),
      cursor.getString(7),
      cursor.getLong(8),
      cursor.getLong(9),
      cursor.getLong(10)
    )
  }

  /**
   * The row's server id is named server_id_ so it stays apart from the server_id argument.
   */
  public fun selectByServerId(server_id: Long?): Query<OrderPosition> = selectByServerId(server_id) {
      id_, attendee_email, attendee_name, item, json_data, order_ref, positionid, secret, server_id_,
      subevent_id, variation_id ->
    OrderPosition(
      id_,
      attendee_email,
      attendee_name,
      item,
      json_data,
      order_ref,
      positionid,
      secret,
      server_id_,
      subevent_id,
      variation_id
    )
  }

  /**
   * order_id is compared against the order_ref column, not against any orders table; null selects
   * positions whose order_ref is NULL.
   */
  public fun <T : Any> selectForOrder(order_id: Long?, mapper: (
    id: Long,
    attendee_email: String?,
    attendee_name: String?,
    item: Long?,
    json_data: String?,
    order_ref: Long?,
    positionid: Long?,
    secret: String?,
    server_id: Long?,
    subevent_id: Long?,
    variation_id: Long?,
  ) -> T): Query<T> = SelectForOrderQuery(order_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1),
      cursor.getString(2),
      cursor.getLong(3),
      cursor.getString(4),
      cursor.getLong(5),
      cursor.getLong(6),
      cursor.getString(7),
      cursor.getLong(8),
      cursor.getLong(9),
      cursor.getLong(10)
    )
  }

  /**
   * Convenience form returning every OrderPosition of one order_ref value.
   */
  public fun selectForOrder(order_id: Long?): Query<OrderPosition> = selectForOrder(order_id) {
      id_, attendee_email, attendee_name, item, json_data, order_ref, positionid, secret, server_id,
      subevent_id, variation_id ->
    OrderPosition(
      id_,
      attendee_email,
      attendee_name,
      item,
      json_data,
      order_ref,
      positionid,
      secret,
      server_id,
      subevent_id,
      variation_id
    )
  }

  /**
   * Matches positions by secret, restricted to those whose order has an event_slug in event_slugs;
   * the mapper sees only OrderPosition columns, never columns from orders.
   */
  public fun <T : Any> selectBySecretAndEventSlugs(
    secret: String?,
    event_slugs: Collection<String>,
    mapper: (
      id: Long,
      attendee_email: String?,
      attendee_name: String?,
      item: Long?,
      json_data: String?,
      order_ref: Long?,
      positionid: Long?,
      secret: String?,
      server_id: Long?,
      subevent_id: Long?,
      variation_id: Long?,
    ) -> T,
  ): Query<T> = SelectBySecretAndEventSlugsQuery(secret, event_slugs) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1),
      cursor.getString(2),
      cursor.getLong(3),
      cursor.getString(4),
      cursor.getLong(5),
      cursor.getLong(6),
      cursor.getString(7),
      cursor.getLong(8),
      cursor.getLong(9),
      cursor.getLong(10)
    )
  }

  /**
   * secret_ carries the row's secret so it is not confused with the secret argument used for
   * matching.
   */
  public fun selectBySecretAndEventSlugs(secret: String?, event_slugs: Collection<String>):
      Query<OrderPosition> = selectBySecretAndEventSlugs(secret, event_slugs) { id, attendee_email,
      attendee_name, item, json_data, order_ref, positionid, secret_, server_id, subevent_id,
      variation_id ->
    OrderPosition(
      id,
      attendee_email,
      attendee_name,
      item,
      json_data,
      order_ref,
      positionid,
      secret_,
      server_id,
      subevent_id,
      variation_id
    )
  }

  /**
   * Same join and slug filter as selectBySecretAndEventSlugs, but the position is matched on
   * server_id instead of secret.
   */
  public fun <T : Any> selectByServerIdAndEventSlugs(
    server_id: Long?,
    event_slugs: Collection<String>,
    mapper: (
      id: Long,
      attendee_email: String?,
      attendee_name: String?,
      item: Long?,
      json_data: String?,
      order_ref: Long?,
      positionid: Long?,
      secret: String?,
      server_id: Long?,
      subevent_id: Long?,
      variation_id: Long?,
    ) -> T,
  ): Query<T> = SelectByServerIdAndEventSlugsQuery(server_id, event_slugs) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1),
      cursor.getString(2),
      cursor.getLong(3),
      cursor.getString(4),
      cursor.getLong(5),
      cursor.getLong(6),
      cursor.getString(7),
      cursor.getLong(8),
      cursor.getLong(9),
      cursor.getLong(10)
    )
  }

  /**
   * server_id_ is the row's value; server_id is the search argument.
   */
  public fun selectByServerIdAndEventSlugs(server_id: Long?, event_slugs: Collection<String>):
      Query<OrderPosition> = selectByServerIdAndEventSlugs(server_id, event_slugs) { id,
      attendee_email, attendee_name, item, json_data, order_ref, positionid, secret, server_id_,
      subevent_id, variation_id ->
    OrderPosition(
      id,
      attendee_email,
      attendee_name,
      item,
      json_data,
      order_ref,
      positionid,
      secret,
      server_id_,
      subevent_id,
      variation_id
    )
  }

  /**
   * Finds positions through the ReusableMedium_OrderPosition link table by the medium id stored
   * there.
   */
  public fun <T : Any> selectByReusableMediumId(reusablemedium_id: Long?, mapper: (
    id: Long,
    attendee_email: String?,
    attendee_name: String?,
    item: Long?,
    json_data: String?,
    order_ref: Long?,
    positionid: Long?,
    secret: String?,
    server_id: Long?,
    subevent_id: Long?,
    variation_id: Long?,
  ) -> T): Query<T> = SelectByReusableMediumIdQuery(reusablemedium_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1),
      cursor.getString(2),
      cursor.getLong(3),
      cursor.getString(4),
      cursor.getLong(5),
      cursor.getLong(6),
      cursor.getString(7),
      cursor.getLong(8),
      cursor.getLong(9),
      cursor.getLong(10)
    )
  }

  /**
   * Convenience form mapping linked positions for one medium id to OrderPosition.
   */
  public fun selectByReusableMediumId(reusablemedium_id: Long?): Query<OrderPosition> =
      selectByReusableMediumId(reusablemedium_id) { id, attendee_email, attendee_name, item,
      json_data, order_ref, positionid, secret, server_id, subevent_id, variation_id ->
    OrderPosition(
      id,
      attendee_email,
      attendee_name,
      item,
      json_data,
      order_ref,
      positionid,
      secret,
      server_id,
      subevent_id,
      variation_id
    )
  }

  /**
   * Combines the medium-link lookup with the event slug filter over orders; the SQL joins three
   * tables.
   */
  public fun <T : Any> selectByReusableMediumIdAndEventSlugs(
    reusablemedium_id: Long?,
    event_slugs: Collection<String>,
    mapper: (
      id: Long,
      attendee_email: String?,
      attendee_name: String?,
      item: Long?,
      json_data: String?,
      order_ref: Long?,
      positionid: Long?,
      secret: String?,
      server_id: Long?,
      subevent_id: Long?,
      variation_id: Long?,
    ) -> T,
  ): Query<T> = SelectByReusableMediumIdAndEventSlugsQuery(reusablemedium_id, event_slugs) {
      cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1),
      cursor.getString(2),
      cursor.getLong(3),
      cursor.getString(4),
      cursor.getLong(5),
      cursor.getLong(6),
      cursor.getString(7),
      cursor.getLong(8),
      cursor.getLong(9),
      cursor.getLong(10)
    )
  }

  /**
   * Convenience form of the medium and event slug lookup, producing OrderPosition rows.
   */
  public fun selectByReusableMediumIdAndEventSlugs(
    reusablemedium_id: Long?,
    event_slugs: Collection<String>,
  ): Query<OrderPosition> = selectByReusableMediumIdAndEventSlugs(reusablemedium_id, event_slugs) {
      id, attendee_email, attendee_name, item, json_data, order_ref, positionid, secret, server_id,
      subevent_id, variation_id ->
    OrderPosition(
      id,
      attendee_email,
      attendee_name,
      item,
      json_data,
      order_ref,
      positionid,
      secret,
      server_id,
      subevent_id,
      variation_id
    )
  }

  /**
   * The table array registers this query only on OrderPosition, so it re-runs after any write here
   * that emits that table. COUNT(*) always yields one non-NULL row, which is why getLong(0) is
   * unwrapped with !!.
   */
  public fun count(): Query<Long> = Query(1_286_938_495, arrayOf("OrderPosition"), driver,
      "OrderPosition.sq", "count", """
      |SELECT COUNT(*)
      |FROM OrderPosition
      """.trimMargin()) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Removes every row whose server_id is in the list. The identifier is null, so the driver
   * prepares the statement fresh on each call, which fits SQL text whose length changes with the
   * list. A null entry is bound as NULL, and server_id IN (..., NULL) is never true for it, so
   * null entries delete nothing.
   */
  public fun deleteByServerIdList(server_id: Collection<Long?>): QueryResult<Long> {
    // createArguments turns a count into a parenthesised list of that many ? placeholders, e.g. 3
    // gives three; the list is pasted into the SQL text before it is prepared.
    val serverIdIndexes = createArguments(count = server_id.size)
    return driver.execute(null, """
    |DELETE FROM OrderPosition
    |WHERE server_id IN $serverIdIndexes
    """.trimMargin(), server_id.size) {
          // Bind indices start at 0 and follow the collection's iteration order, one per
          // placeholder.
          server_id.forEachIndexed { index, server_id_ ->
              bindLong(index, server_id_)
          }
      }.also {
      // Emits three tables, so queries listening on CheckIn or ReusableMedium_OrderPosition are
      // told to re-run as well as those on OrderPosition; queries listening only on orders are not
      // told.
      notifyQueries(-1743114866) { emit ->
        emit("CheckIn")
        emit("OrderPosition")
        emit("ReusableMedium_OrderPosition")
      }
    }
  }

  /**
   * Inserts one row with the ten data columns; id is absent from the column list, so its value
   * comes from the table's own definition.
   */
  public fun insert(
    attendee_email: String?,
    attendee_name: String?,
    item: Long?,
    json_data: String?,
    order_ref: Long?,
    positionid: Long?,
    secret: String?,
    server_id: Long?,
    subevent_id: Long?,
    variation_id: Long?,
  ): QueryResult<Long> = driver.execute(1_411_170_889, """
      |INSERT INTO OrderPosition (
      |    attendee_email,
      |    attendee_name,
      |    item,
      |    json_data,
      |    order_ref,
      |    positionid,
      |    secret,
      |    server_id,
      |    subevent_id,
      |    variation_id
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
      |    ?
      |)
      """.trimMargin(), 10) {
        // Indices 0 to 9 follow the INSERT column list; swapping two binds of the same type would
        // write values into the wrong columns without any error.
        bindString(0, attendee_email)
        bindString(1, attendee_name)
        bindLong(2, item)
        bindString(3, json_data)
        bindLong(4, order_ref)
        bindLong(5, positionid)
        bindString(6, secret)
        bindLong(7, server_id)
        bindLong(8, subevent_id)
        bindLong(9, variation_id)
      }.also {
      // Only OrderPosition is emitted; joined queries still re-run because each of them also
      // listens on OrderPosition.
      notifyQueries(1_411_170_889) { emit ->
        emit("OrderPosition")
      }
    }

  /**
   * Overwrites all ten data columns of the row with the given id, so a null argument clears that
   * column instead of keeping the old value; an id with no row changes nothing.
   */
  public fun updateFromJson(
    attendee_email: String?,
    attendee_name: String?,
    item: Long?,
    json_data: String?,
    order_ref: Long?,
    positionid: Long?,
    secret: String?,
    server_id: Long?,
    subevent_id: Long?,
    variation_id: Long?,
    id: Long,
  ): QueryResult<Long> = driver.execute(979_683_115, """
      |UPDATE OrderPosition
      |SET
      |    attendee_email = ?,
      |    attendee_name = ?,
      |    item = ?,
      |    json_data = ?,
      |    order_ref = ?,
      |    positionid = ?,
      |    secret = ?,
      |    server_id = ?,
      |    subevent_id = ?,
      |    variation_id = ?
      |WHERE id = ?
      """.trimMargin(), 11) {
        // Indices 0 to 9 follow the order of the SET clause.
        bindString(0, attendee_email)
        bindString(1, attendee_name)
        bindLong(2, item)
        bindString(3, json_data)
        bindLong(4, order_ref)
        bindLong(5, positionid)
        bindString(6, secret)
        bindLong(7, server_id)
        bindLong(8, subevent_id)
        bindLong(9, variation_id)
        // id is bound last, at index 10, because its placeholder in WHERE comes after the ten SET
        // placeholders; the statement declares 11 parameters to match.
        bindLong(10, id)
      }.also {
      // Listeners on OrderPosition re-run after the update, including the queries that join orders
      // or the medium link table.
      notifyQueries(979_683_115) { emit ->
        emit("OrderPosition")
      }
    }

  /**
   * Declared inner so it can use the enclosing class's driver; keeps the id so each execute binds
   * the same value.
   */
  private inner class SelectByIdQuery<out T : Any>(
    public val id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * OrderPosition is the only table this SQL reads, so notifications for that table are the only
     * ones this query needs.
     */
    override fun addListener(listener: Listener) {
      driver.addListener("OrderPosition", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("OrderPosition", listener = listener)
    }

    /**
     * The SQL text never changes, so this query passes a fixed identifier, unlike the queries
     * whose text depends on nulls or list sizes.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-70_918_530,
        """
        |SELECT OrderPosition.id, OrderPosition.attendee_email, OrderPosition.attendee_name, OrderPosition.item, OrderPosition.json_data, OrderPosition.order_ref, OrderPosition.positionid, OrderPosition.secret, OrderPosition.server_id, OrderPosition.subevent_id, OrderPosition.variation_id
        |FROM OrderPosition
        |WHERE id = ?
        """.trimMargin(), mapper, 1) {
      // The single placeholder takes the stored id at index 0.
      bindLong(0, id)
    }

    /**
     * Labels the query by its source file and query name.
     */
    override fun toString(): String = "OrderPosition.sq:selectById"
  }

  /**
   * Keeps the id collection; its size decides how many placeholders the SQL gets on each execute.
   */
  private inner class SelectByIdListQuery<out T : Any>(
    public val id: Collection<Long>,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("OrderPosition", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("OrderPosition", listener = listener)
    }

    /**
     * The placeholder list is rebuilt on every execute, so the SQL text differs by collection size
     * and the identifier is null. An empty collection binds zero parameters.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      val idIndexes = createArguments(count = id.size)
      return driver.executeQuery(null,
          """
      |SELECT OrderPosition.id, OrderPosition.attendee_email, OrderPosition.attendee_name, OrderPosition.item, OrderPosition.json_data, OrderPosition.order_ref, OrderPosition.positionid, OrderPosition.secret, OrderPosition.server_id, OrderPosition.subevent_id, OrderPosition.variation_id
      |FROM OrderPosition
      |WHERE id IN $idIndexes
      """.trimMargin(), mapper, id.size) {
      		// Binds each id at its position in iteration order, starting at index 0.
      		id.forEachIndexed { index, id_ ->
      			bindLong(index, id_)
      		}
      }
    }

    override fun toString(): String = "OrderPosition.sq:selectByIdList"
  }

  /**
   * Keeps a nullable server id; whether it is null decides the comparison operator used in the
   * SQL.
   */
  private inner class SelectByServerIdQuery<out T : Any>(
    public val server_id: Long?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("OrderPosition", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("OrderPosition", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      // In SQL a NULL never equals anything, so "= ?" with NULL bound would match no row, while IS
      // compares NULL to NULL as equal. Example: 42 gives "server_id = ?" with 42 bound; null
      // gives "server_id IS ?" with NULL bound, returning rows without a server id.
      val server_idCondition = if (server_id == null) "IS" else "="
      return driver.executeQuery(null,
          """
      |SELECT OrderPosition.id, OrderPosition.attendee_email, OrderPosition.attendee_name, OrderPosition.item, OrderPosition.json_data, OrderPosition.order_ref, OrderPosition.positionid, OrderPosition.secret, OrderPosition.server_id, OrderPosition.subevent_id, OrderPosition.variation_id
      |FROM OrderPosition
      |WHERE server_id $server_idCondition ?
      """.trimMargin(), mapper, 1) {
      		// A null server_id is bound as SQL NULL, which the IS operator chosen above requires.
      		bindLong(0, server_id)
      }
    }

    override fun toString(): String = "OrderPosition.sq:selectByServerId"
  }

  /**
   * Keeps the nullable order id that is matched against order_ref.
   */
  private inner class SelectForOrderQuery<out T : Any>(
    public val order_id: Long?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("OrderPosition", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("OrderPosition", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      // Same IS versus = choice as in SelectByServerIdQuery, applied to order_ref.
      val order_idCondition = if (order_id == null) "IS" else "="
      return driver.executeQuery(null,
          """
      |SELECT OrderPosition.id, OrderPosition.attendee_email, OrderPosition.attendee_name, OrderPosition.item, OrderPosition.json_data, OrderPosition.order_ref, OrderPosition.positionid, OrderPosition.secret, OrderPosition.server_id, OrderPosition.subevent_id, OrderPosition.variation_id
      |FROM OrderPosition
      |WHERE order_ref $order_idCondition ?
      """.trimMargin(), mapper, 1) {
      		bindLong(0, order_id)
      }
    }

    override fun toString(): String = "OrderPosition.sq:selectForOrder"
  }

  /**
   * Keeps the secret and the allowed event slugs; both are bound on every execute.
   */
  private inner class SelectBySecretAndEventSlugsQuery<out T : Any>(
    public val secret: String?,
    public val event_slugs: Collection<String>,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Also listens on orders, because the result depends on orders.event_slug through the join; a
     * change to an order's slug re-runs this query.
     */
    override fun addListener(listener: Listener) {
      driver.addListener("OrderPosition", "orders", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("OrderPosition", "orders", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      // One placeholder per slug, rebuilt on every execute.
      val event_slugsIndexes = createArguments(count = event_slugs.size)
      // A null secret switches to IS so positions with no secret can match.
      val secretCondition = if (secret == null) "IS" else "="
      // Although the join is LEFT, a position with no matching orders row gets a NULL event_slug,
      // which fails the IN test, so such positions are left out just as with an inner join.
      return driver.executeQuery(null,
          """
      |SELECT OrderPosition.id, OrderPosition.attendee_email, OrderPosition.attendee_name, OrderPosition.item, OrderPosition.json_data, OrderPosition.order_ref, OrderPosition.positionid, OrderPosition.secret, OrderPosition.server_id, OrderPosition.subevent_id, OrderPosition.variation_id
      |FROM OrderPosition
      |LEFT JOIN orders ON OrderPosition.order_ref = orders.id
      |WHERE OrderPosition.secret $secretCondition ?
      |AND orders.event_slug IN $event_slugsIndexes
      """.trimMargin(), mapper, event_slugs.size + 1) {
          // secret takes index 0 because its placeholder comes first in the WHERE clause; slugs
          // follow at 1 to n. Example: two slugs give 3 parameters, the secret at 0 and the slugs
          // at 1 and 2.
          bindString(0, secret)
          // The index + 1 shift leaves index 0 to the secret.
          event_slugs.forEachIndexed { index, event_slugs_ ->
              bindString(index + 1, event_slugs_)
          }
      }
    }

    override fun toString(): String = "OrderPosition.sq:selectBySecretAndEventSlugs"
  }

  /**
   * Keeps the nullable server id and the allowed event slugs.
   */
  private inner class SelectByServerIdAndEventSlugsQuery<out T : Any>(
    public val server_id: Long?,
    public val event_slugs: Collection<String>,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Listens on orders as well, since the slug filter reads that table.
     */
    override fun addListener(listener: Listener) {
      driver.addListener("OrderPosition", "orders", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("OrderPosition", "orders", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      val event_slugsIndexes = createArguments(count = event_slugs.size)
      // A null server_id switches to IS, as in SelectByServerIdQuery.
      val server_idCondition = if (server_id == null) "IS" else "="
      return driver.executeQuery(null,
          """
      |SELECT OrderPosition.id, OrderPosition.attendee_email, OrderPosition.attendee_name, OrderPosition.item, OrderPosition.json_data, OrderPosition.order_ref, OrderPosition.positionid, OrderPosition.secret, OrderPosition.server_id, OrderPosition.subevent_id, OrderPosition.variation_id
      |FROM OrderPosition
      |LEFT JOIN orders ON OrderPosition.order_ref = orders.id
      |WHERE OrderPosition.server_id $server_idCondition ?
      |AND orders.event_slug IN $event_slugsIndexes
      """.trimMargin(), mapper, event_slugs.size + 1) {
          // server_id is at index 0, ahead of the slugs, matching placeholder order; the total
          // count is event_slugs.size + 1.
          bindLong(0, server_id)
          event_slugs.forEachIndexed { index, event_slugs_ ->
              bindString(index + 1, event_slugs_)
          }
      }
    }

    override fun toString(): String = "OrderPosition.sq:selectByServerIdAndEventSlugs"
  }

  /**
   * Keeps the nullable medium id matched against the link table's ReusableMediumId column.
   */
  private inner class SelectByReusableMediumIdQuery<out T : Any>(
    public val reusablemedium_id: Long?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Listens on the link table too, so adding or removing a medium link re-runs this query.
     */
    override fun addListener(listener: Listener) {
      driver.addListener("OrderPosition", "ReusableMedium_OrderPosition",
          listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("OrderPosition", "ReusableMedium_OrderPosition",
          listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      // With a null id, IS NULL also matches positions that have no ReusableMedium_OrderPosition
      // row at all, because the LEFT JOIN fills the link columns with NULL for them.
      val reusablemedium_idCondition = if (reusablemedium_id == null) "IS" else "="
      return driver.executeQuery(null,
          """
      |SELECT OrderPosition.id, OrderPosition.attendee_email, OrderPosition.attendee_name, OrderPosition.item, OrderPosition.json_data, OrderPosition.order_ref, OrderPosition.positionid, OrderPosition.secret, OrderPosition.server_id, OrderPosition.subevent_id, OrderPosition.variation_id
      |FROM OrderPosition
      |LEFT JOIN ReusableMedium_OrderPosition ON ReusableMedium_OrderPosition.OrderPositionId = OrderPosition.id
      |WHERE ReusableMedium_OrderPosition.ReusableMediumId $reusablemedium_idCondition ?
      """.trimMargin(), mapper, 1) {
      		bindLong(0, reusablemedium_id)
      }
    }

    override fun toString(): String = "OrderPosition.sq:selectByReusableMediumId"
  }

  /**
   * Keeps the nullable medium id and the allowed event slugs for the three-table join.
   */
  private inner class SelectByReusableMediumIdAndEventSlugsQuery<out T : Any>(
    public val reusablemedium_id: Long?,
    public val event_slugs: Collection<String>,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Listens on all three tables the SQL reads, so a change to positions, medium links or orders
     * re-runs it.
     */
    override fun addListener(listener: Listener) {
      driver.addListener("OrderPosition", "ReusableMedium_OrderPosition",
          "orders", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("OrderPosition", "ReusableMedium_OrderPosition",
          "orders", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      // Placeholders for the slugs are counted on each execute, so the SQL text depends on the
      // collection size.
      val event_slugsIndexes = createArguments(count = event_slugs.size)
      val reusablemedium_idCondition = if (reusablemedium_id == null) "IS" else "="
      return driver.executeQuery(null,
          """
      |SELECT OrderPosition.id, OrderPosition.attendee_email, OrderPosition.attendee_name, OrderPosition.item, OrderPosition.json_data, OrderPosition.order_ref, OrderPosition.positionid, OrderPosition.secret, OrderPosition.server_id, OrderPosition.subevent_id, OrderPosition.variation_id
      |FROM OrderPosition
      |LEFT JOIN ReusableMedium_OrderPosition ON ReusableMedium_OrderPosition.OrderPositionId = OrderPosition.id
      |LEFT JOIN orders ON OrderPosition.order_ref = orders.id
      |WHERE ReusableMedium_OrderPosition.ReusableMediumId $reusablemedium_idCondition ?
      |AND orders.event_slug IN $event_slugsIndexes
      """.trimMargin(), mapper, event_slugs.size + 1) {
          // The medium id is bound at index 0 and the slugs from index 1, matching placeholder
          // order in the WHERE clause.
          bindLong(0, reusablemedium_id)
          event_slugs.forEachIndexed { index, event_slugs_ ->
              bindString(index + 1, event_slugs_)
          }
      }
    }

    /**
     * Labels the query by its source file and query name.
     */
    override fun toString(): String =
        "OrderPosition.sq:selectByReusableMediumIdAndEventSlugs"
  }
}
