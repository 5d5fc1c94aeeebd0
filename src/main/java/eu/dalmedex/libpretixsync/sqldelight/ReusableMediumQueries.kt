/*
 * Reads and writes ReusableMedium rows and their links to order positions, which are kept in
 * ReusableMedium_OrderPosition. Each read returns a Query that runs when executed and maps cursor
 * columns 0 to 8 to a caller-supplied mapper, decoding expires through the adapter; overloads
 * without a mapper build ReusableMedium objects. Each write runs driver.execute with bound
 * parameters and then calls notifyQueries with the affected table names, so live queries listening
 * on those tables run again. Nullable filters switch between IS and = when the SQL is built,
 * because "= NULL" never matches in SQL.
 */
package eu.dalmedex.libpretixsync.sqldelight

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import eu.dalmedex.libpretixsync.sqldelight.reusableMedium.SelectServerIds
import java.util.Date

/**
 * The adapter's expiresAdapter converts expires between Date and the string stored in the column;
 * reads decode with it and insert and updateFromJson encode with it.
 */
class ReusableMediumQueries(
  driver: SqlDriver,
  private val ReusableMediumAdapter: ReusableMedium.Adapter,
) : TransacterImpl(driver) {
  /**
   * The mapper gets the columns in SELECT order. id and active are asserted non-null, so a NULL in
   * either throws a NullPointerException while mapping. expires is decoded only when the stored
   * string is non-null. A null server_id selects the rows whose server_id is NULL.
   */
  public fun <T : Any> selectByServerId(server_id: Long?, mapper: (
    id: Long,
    active: Boolean,
    customer_id: Long?,
    expires: Date?,
    identifier: String?,
    json_data: String?,
    linked_giftcard_id: Long?,
    server_id: Long?,
    type: String?,
  ) -> T): Query<T> = SelectByServerIdQuery(server_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getBoolean(1)!!,
      cursor.getLong(2),
      cursor.getString(3)?.let { ReusableMediumAdapter.expiresAdapter.decode(it) },
      cursor.getString(4),
      cursor.getString(5),
      cursor.getLong(6),
      cursor.getLong(7),
      cursor.getString(8)
    )
  }

  /**
   * Builds ReusableMedium from the mapped columns; the lambda names the column server_id_ so it
   * does not shadow the server_id parameter.
   */
  public fun selectByServerId(server_id: Long?): Query<ReusableMedium>
      = selectByServerId(server_id) { id, active, customer_id, expires, identifier, json_data, linked_giftcard_id, server_id_, type ->
    ReusableMedium(
      id,
      active,
      customer_id,
      expires,
      identifier,
      json_data,
      linked_giftcard_id,
      server_id_,
      type
    )
  }

  /**
   * The SQL text is fixed, so it has a numeric identifier that lets the driver reuse the prepared
   * statement. There is no WHERE clause, so it yields one value per row, including NULL
   * server_ids.
   */
  public fun <T : Any> selectServerIds(mapper: (server_id: Long?) -> T): Query<T> = Query(1497728502,
      arrayOf("ReusableMedium"), driver, "ReusableMedium.sq", "selectServerIds", """
  |SELECT server_id
  |FROM ReusableMedium
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getLong(0)
    )
  }

  /**
   * Wraps each server_id, which may be null, in a SelectServerIds row.
   */
  public fun selectServerIds(): Query<SelectServerIds> = selectServerIds { server_id ->
    SelectServerIds(
      server_id
    )
  }

  /**
   * Matches every row whose server_id is in the collection. The number of placeholders equals the
   * collection size, so the SQL text changes with the size and the statement is not cached.
   */
  public fun <T : Any> selectByServerIdList(server_id: Collection<Long>, mapper: (
    id: Long,
    active: Boolean,
    customer_id: Long?,
    expires: Date?,
    identifier: String?,
    json_data: String?,
    linked_giftcard_id: Long?,
    server_id: Long?,
    type: String?,
  ) -> T): Query<T> = SelectByServerIdListQuery(server_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getBoolean(1)!!,
      cursor.getLong(2),
      cursor.getString(3)?.let { ReusableMediumAdapter.expiresAdapter.decode(it) },
      cursor.getString(4),
      cursor.getString(5),
      cursor.getLong(6),
      cursor.getLong(7),
      cursor.getString(8)
    )
  }

  /**
   * Same mapping into ReusableMedium as the other overloads; server_id_ avoids shadowing the
   * collection parameter.
   */
  public fun selectByServerIdList(server_id: Collection<Long>): Query<ReusableMedium>
      = selectByServerIdList(server_id) { id, active, customer_id, expires, identifier, json_data, linked_giftcard_id, server_id_, type ->
    ReusableMedium(
      id,
      active,
      customer_id,
      expires,
      identifier,
      json_data,
      linked_giftcard_id,
      server_id_,
      type
    )
  }

  /**
   * Finds media with the given identifier and type that are linked through an order position to an
   * order whose event_slug is in event_slugs. The IN test on orders.event_slug drops rows where
   * the left joins found no order, so an unlinked medium never matches. DISTINCT collapses the
   * repeated rows that a medium linked to several matching positions would produce.
   */
  public fun <T : Any> selectForCheck(
    identifier: String?,
    type: String?,
    event_slugs: Collection<String>,
    mapper: (
      id: Long,
      active: Boolean,
      customer_id: Long?,
      expires: Date?,
      identifier: String?,
      json_data: String?,
      linked_giftcard_id: Long?,
      server_id: Long?,
      type: String?,
    ) -> T,
  ): Query<T> = SelectForCheckQuery(identifier, type, event_slugs) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getBoolean(1)!!,
      cursor.getLong(2),
      cursor.getString(3)?.let { ReusableMediumAdapter.expiresAdapter.decode(it) },
      cursor.getString(4),
      cursor.getString(5),
      cursor.getLong(6),
      cursor.getLong(7),
      cursor.getString(8)
    )
  }

  /**
   * The lambda names its columns identifier_ and type_ so they do not shadow the filter parameters
   * of the same names.
   */
  public fun selectForCheck(
    identifier: String?,
    type: String?,
    event_slugs: Collection<String>,
  ): Query<ReusableMedium> = selectForCheck(identifier, type, event_slugs) { id, active, customer_id, expires, identifier_, json_data, linked_giftcard_id, server_id_, type_ ->
    ReusableMedium(
      id,
      active,
      customer_id,
      expires,
      identifier_,
      json_data,
      linked_giftcard_id,
      server_id_,
      type_
    )
  }

  /**
   * The left join yields a NULL OrderPositionId for media with no link rows. Passing null
   * therefore returns unlinked media, and a medium linked to several positions appears once for
   * each matching link.
   */
  public fun <T : Any> selectByLinkedOrderPosition(order_position_id: Long?, mapper: (
    id: Long,
    active: Boolean,
    customer_id: Long?,
    expires: Date?,
    identifier: String?,
    json_data: String?,
    linked_giftcard_id: Long?,
    server_id: Long?,
    type: String?,
  ) -> T): Query<T> = SelectByLinkedOrderPositionQuery(order_position_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getBoolean(1)!!,
      cursor.getLong(2),
      cursor.getString(3)?.let { ReusableMediumAdapter.expiresAdapter.decode(it) },
      cursor.getString(4),
      cursor.getString(5),
      cursor.getLong(6),
      cursor.getLong(7),
      cursor.getString(8)
    )
  }

  public fun selectByLinkedOrderPosition(order_position_id: Long?): Query<ReusableMedium>
      = selectByLinkedOrderPosition(order_position_id) { id, active, customer_id, expires, identifier, json_data, linked_giftcard_id, server_id_, type ->
    ReusableMedium(
      id,
      active,
      customer_id,
      expires,
      identifier,
      json_data,
      linked_giftcard_id,
      server_id_,
      type
    )
  }

  /**
   * Returns the link rows of one medium. Both columns are asserted non-null when mapped.
   */
  public fun <T : Any> selectRelationsForReusableMedium(reusablemedium_id: Long, mapper: (ReusableMediumId: Long, OrderPositionId: Long) -> T): Query<T> =
      SelectRelationsForReusableMediumQuery(reusablemedium_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!
    )
  }

  public fun selectRelationsForReusableMedium(reusablemedium_id: Long): Query<ReusableMedium_OrderPosition>
      = selectRelationsForReusableMedium(reusablemedium_id) { ReusableMediumId, OrderPositionId ->
    ReusableMedium_OrderPosition(
      ReusableMediumId,
      OrderPositionId
    )
  }

  /**
   * Returns the driver's result for the DELETE. The identifier is null because the SQL text
   * depends on whether server_id is null.
   */
  public fun deleteByServerId(server_id: Long?): QueryResult<Long> {
    // A null server_id has to be compared with IS, since "= NULL" never matches
    val result = driver.execute(null, """
        |DELETE FROM ReusableMedium
        |WHERE server_id ${ if (server_id == null) "IS" else "=" } ?
        """.trimMargin(), 1) {
          // When server_id is null this binds SQL NULL, so the clause becomes "server_id IS NULL".
          bindLong(0, server_id)
        }
    // Listeners on the link table are notified too, so queries that join it, such as
    // selectForCheck and selectByLinkedOrderPosition, run again.
    notifyQueries(-1130181181) { emit ->
      emit("ReusableMedium")
      emit("ReusableMedium_OrderPosition")
    }
    return result
  }

  public fun insert(
    active: Boolean,
    customer_id: Long?,
    expires: Date?,
    identifier: String?,
    json_data: String?,
    linked_giftcard_id: Long?,
    server_id: Long?,
    type: String?,
  ): QueryResult<Long> {
    // id is not bound, so the caller gives every column except id. The eight placeholders are
    // bound at indexes 0 to 7, in the same order as the column list.
    val result = driver.execute(678667004, """
        |INSERT INTO ReusableMedium(
        |    active,
        |    customer_id,
        |    expires,
        |    identifier,
        |    json_data,
        |    linked_giftcard_id,
        |    server_id,
        |    type
        |) VALUES(
        |    ?,
        |    ?,
        |    ?,
        |    ?,
        |    ?,
        |    ?,
        |    ?,
        |    ?
        |)
        """.trimMargin(), 8) {
          bindBoolean(0, active)
          bindLong(1, customer_id)
          // A null expires stays NULL; otherwise the adapter encodes it into the string form that
          // the reads decode.
          bindString(2, expires?.let { ReusableMediumAdapter.expiresAdapter.encode(it) })
          bindString(3, identifier)
          bindString(4, json_data)
          bindLong(5, linked_giftcard_id)
          bindLong(6, server_id)
          bindString(7, type)
        }
    // Only ReusableMedium listeners are told; queries registered only on the link table, such as
    // selectRelationsForReusableMedium, are not re-run.
    notifyQueries(678667004) { emit ->
      emit("ReusableMedium")
    }
    return result
  }

  /**
   * Overwrites every column except id and server_id on the row with the given local id. A missing
   * id updates nothing.
   */
  public fun updateFromJson(
    active: Boolean,
    customer_id: Long?,
    expires: Date?,
    identifier: String?,
    json_data: String?,
    linked_giftcard_id: Long?,
    type: String?,
    id: Long,
  ): QueryResult<Long> {
    val result = driver.execute(-441105186, """
        |UPDATE ReusableMedium
        |SET
        |    active = ?,
        |    customer_id = ?,
        |    expires = ?,
        |    identifier = ?,
        |    json_data = ?,
        |    linked_giftcard_id = ?,
        |    type = ?
        |WHERE id = ?
        """.trimMargin(), 8) {
          bindBoolean(0, active)
          bindLong(1, customer_id)
          bindString(2, expires?.let { ReusableMediumAdapter.expiresAdapter.encode(it) })
          bindString(3, identifier)
          bindString(4, json_data)
          bindLong(5, linked_giftcard_id)
          bindString(6, type)
          // id fills the final placeholder in WHERE, after the seven SET values at indexes 0 to 6.
          bindLong(7, id)
        }
    notifyQueries(-441105186) { emit ->
      emit("ReusableMedium")
    }
    return result
  }

  /**
   * Adds one link between a medium and an order position. Only queries listening on the link table
   * are notified.
   */
  public fun insertOrderPositionRelation(reusablemedium_id: Long, orderposition_id: Long):
      QueryResult<Long> {
    val result = driver.execute(1654771735, """
        |INSERT INTO ReusableMedium_OrderPosition(
        |    ReusableMediumId,
        |    OrderPositionId
        |) VALUES(
        |    ?,
        |    ?
        |)
        """.trimMargin(), 2) {
          bindLong(0, reusablemedium_id)
          bindLong(1, orderposition_id)
        }
    notifyQueries(1654771735) { emit ->
      emit("ReusableMedium_OrderPosition")
    }
    return result
  }

  /**
   * Removes the link rows that match both ids.
   */
  public fun deleteOrderPositionRelation(reusablemedium_id: Long, orderposition_id: Long):
      QueryResult<Long> {
    val result = driver.execute(1218689125, """
        |DELETE FROM ReusableMedium_OrderPosition
        |WHERE ReusableMediumId = ? AND OrderPositionId = ?
        """.trimMargin(), 2) {
          bindLong(0, reusablemedium_id)
          bindLong(1, orderposition_id)
        }
    notifyQueries(1218689125) { emit ->
      emit("ReusableMedium_OrderPosition")
    }
    return result
  }

  /**
   * Removes every link of one medium, for example before its links are written again; the medium
   * row itself is kept.
   */
  public fun deleteOrderPositionRelationsForReusableMedium(reusablemedium_id: Long):
      QueryResult<Long> {
    val result = driver.execute(-1258995109,
        """
        |DELETE FROM ReusableMedium_OrderPosition
        |WHERE ReusableMediumId = ?
        """.trimMargin(), 1) {
          bindLong(0, reusablemedium_id)
        }
    notifyQueries(-1258995109) { emit ->
      emit("ReusableMedium_OrderPosition")
    }
    return result
  }

  /**
   * Keeps the filter value with the query so each execution binds it again. It registers listeners
   * on ReusableMedium only, so only writes that notify that table cause it to run again.
   */
  private inner class SelectByServerIdQuery<out T : Any>(
    public val server_id: Long?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("ReusableMedium", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("ReusableMedium", listener = listener)
    }

    /**
     * The SQL is built on each execution because the comparison operator depends on whether
     * server_id is null, so no statement identifier is passed.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT ReusableMedium.id, ReusableMedium.active, ReusableMedium.customer_id, ReusableMedium.expires, ReusableMedium.identifier, ReusableMedium.json_data, ReusableMedium.linked_giftcard_id, ReusableMedium.server_id, ReusableMedium.type
    |FROM ReusableMedium
    |WHERE server_id ${ if (server_id == null) "IS" else "=" } ?
    """.trimMargin(), mapper, 1) {
      bindLong(0, server_id)
    }

    override fun toString(): String = "ReusableMedium.sq:selectByServerId"
  }

  private inner class SelectByServerIdListQuery<out T : Any>(
    public val server_id: Collection<Long>,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("ReusableMedium", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("ReusableMedium", listener = listener)
    }

    /**
     * Rebuilt on each execution because the number of placeholders follows server_id.size.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
          |SELECT ReusableMedium.id, ReusableMedium.active, ReusableMedium.customer_id, ReusableMedium.expires, ReusableMedium.identifier, ReusableMedium.json_data, ReusableMedium.linked_giftcard_id, ReusableMedium.server_id, ReusableMedium.type
          |FROM ReusableMedium
          |WHERE server_id IN ${createArguments(count = server_id.size)}
          """.trimMargin(), mapper, server_id.size) {
            // Binds in iteration order, so the first element fills index 0, the second index 1,
            // and so on.
            server_id.forEachIndexed { index, server_id_ ->
              bindLong(index, server_id_)
            }
          }

    override fun toString(): String = "ReusableMedium.sq:selectByServerIdList"
  }

  private inner class SelectForCheckQuery<out T : Any>(
    public val identifier: String?,
    public val type: String?,
    public val event_slugs: Collection<String>,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Listens on all four joined tables, since a change to links, positions or orders can change
     * which media match.
     */
    override fun addListener(listener: Listener) {
      driver.addListener("ReusableMedium", "ReusableMedium_OrderPosition", "OrderPosition", "orders",
          listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("ReusableMedium", "ReusableMedium_OrderPosition", "OrderPosition",
          "orders", listener = listener)
    }

    /**
     * Takes 2 + event_slugs.size parameters. For example, with three slugs it binds identifier at
     * 0, type at 1 and the slugs at 2, 3 and 4.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
          |SELECT DISTINCT ReusableMedium.id, ReusableMedium.active, ReusableMedium.customer_id, ReusableMedium.expires, ReusableMedium.identifier, ReusableMedium.json_data, ReusableMedium.linked_giftcard_id, ReusableMedium.server_id, ReusableMedium.type
          |FROM ReusableMedium
          |LEFT JOIN ReusableMedium_OrderPosition ON ReusableMedium_OrderPosition.ReusableMediumId = ReusableMedium.id
          |LEFT JOIN OrderPosition ON ReusableMedium_OrderPosition.OrderPositionId = OrderPosition.id
          |LEFT JOIN orders ON OrderPosition.order_ref = orders.id
          |WHERE ReusableMedium.identifier ${ if (identifier == null) "IS" else "=" } ?
          |AND ReusableMedium.type ${ if (type == null) "IS" else "=" } ?
          |AND orders.event_slug IN ${createArguments(count = event_slugs.size)}
          """.trimMargin(), mapper, 2 + event_slugs.size) {
            // identifier and type take the first two slots, the event slugs follow
            var parameterIndex = 0
            bindString(parameterIndex++, identifier)
            bindString(parameterIndex++, type)
            event_slugs.forEach { event_slug ->
              bindString(parameterIndex++, event_slug)
            }
          }

    override fun toString(): String = "ReusableMedium.sq:selectForCheck"
  }

  private inner class SelectByLinkedOrderPositionQuery<out T : Any>(
    public val order_position_id: Long?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Listens on both tables, because the result depends on the medium rows and their links.
     */
    override fun addListener(listener: Listener) {
      driver.addListener("ReusableMedium", "ReusableMedium_OrderPosition", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("ReusableMedium", "ReusableMedium_OrderPosition", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT ReusableMedium.id, ReusableMedium.active, ReusableMedium.customer_id, ReusableMedium.expires, ReusableMedium.identifier, ReusableMedium.json_data, ReusableMedium.linked_giftcard_id, ReusableMedium.server_id, ReusableMedium.type
    |FROM ReusableMedium
    |LEFT JOIN ReusableMedium_OrderPosition ON ReusableMedium_OrderPosition.ReusableMediumId = ReusableMedium.id
    |WHERE OrderPositionId ${ if (order_position_id == null) "IS" else "=" } ?
    """.trimMargin(), mapper, 1) {
      // A null order_position_id binds NULL against "IS ?", which matches the NULL produced by the
      // left join when a medium has no link.
      bindLong(0, order_position_id)
    }

    override fun toString(): String = "ReusableMedium.sq:selectByLinkedOrderPosition"
  }

  private inner class SelectRelationsForReusableMediumQuery<out T : Any>(
    public val reusablemedium_id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("ReusableMedium_OrderPosition", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("ReusableMedium_OrderPosition", listener = listener)
    }

    /**
     * The SQL text never changes, so it carries a fixed identifier that lets the driver cache the
     * statement.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1975419695,
        """
    |SELECT ReusableMedium_OrderPosition.ReusableMediumId, ReusableMedium_OrderPosition.OrderPositionId
    |FROM ReusableMedium_OrderPosition
    |WHERE ReusableMediumId = ?
    """.trimMargin(), mapper, 1) {
      bindLong(0, reusablemedium_id)
    }

    override fun toString(): String = "ReusableMedium.sq:selectRelationsForReusableMedium"
  }
}
