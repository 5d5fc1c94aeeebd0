/*
 * Provides the SQLDelight queries for cleaning up stored orders and their order positions. The
 * read queries count or list orders by event slug that have no deletion time set, find order ids
 * whose deletion time has passed, list event slugs outside a keep list, and read the subevent ids
 * of an order. The write calls set an order's deletion time and delete orders by id. Each read is
 * an inner Query subclass that builds its SQL on execute and listens on the tables it reads. Each
 * write calls notifyQueries with the tables it touches so that listening queries re-run.
 */
package eu.dalmedex.libpretixsync.sqldelight

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlPreparedStatement

public class OrderCleanupQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Counts orders for the slug whose deleteAfterTimestamp is NULL or below 1, meaning no deletion
   * time is set. COUNT(*) always returns one non-null row, so the !! cannot fail here.
   */
  public fun countOrders(event_slug: String?): Query<Long> = CountOrdersQuery(event_slug) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Returns at most 100 ids under the same filter as countOrders, so a caller works through a
   * large event in batches by calling it repeatedly.
   */
  public fun selectOrderIds(event_slug: String?): Query<Long> = SelectOrderIdsQuery(event_slug) {
      cursor ->
    cursor.getLong(0)!!
  }

  /**
   * The mapper receives a nullable Long because getLong returns null when the subevent_id column
   * is NULL.
   */
  public fun <T : Any> selectSubEventIdsForOrder(order_id: Long?, mapper: (Long?) -> T): Query<T> =
      SelectSubEventIdsForOrderQuery(order_id) { cursor ->
    mapper(
      cursor.getLong(0)
    )
  }

  /**
   * Wraps each row in SelectSubEventIdsForOrder through the generic overload.
   */
  public fun selectSubEventIdsForOrder(order_id: Long?): Query<SelectSubEventIdsForOrder> =
      selectSubEventIdsForOrder(order_id) { subevent_id ->
    SelectSubEventIdsForOrder(
      subevent_id
    )
  }

  /**
   * Selects up to 200 orders whose deletion time lies strictly between 1 and current_timestamp and
   * that have no position for sub_event_id. With current_timestamp 1000, values 500 and 999
   * qualify, while 1 and 1000 do not.
   */
  public fun selectOrderIdsToDelete(current_timestamp: Long?, sub_event_id: Long?): Query<Long> =
      SelectOrderIdsToDeleteQuery(current_timestamp, sub_event_id) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Counts the rows that exist for an explicit id list, with one bound placeholder per element.
   */
  public fun countOrdersByIdList(ids: Collection<Long>): Query<Long> = CountOrdersByIdListQuery(ids)
      { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Returns each distinct event slug not in keep_slugs, sorted, and passes it to the mapper as a
   * nullable String.
   */
  public fun <T : Any> selectOldEventSlugs(keep_slugs: Collection<String>, mapper: (String?) -> T):
      Query<T> = SelectOldEventSlugsQuery(keep_slugs) { cursor ->
    mapper(
      cursor.getString(0)
    )
  }

  public fun selectOldEventSlugs(keep_slugs: Collection<String>): Query<SelectOldEventSlugs> =
      selectOldEventSlugs(keep_slugs) { event_slug ->
    SelectOldEventSlugs(
      event_slug
    )
  }

  /**
   * Unlike selectOrderIds, applies no deleteAfterTimestamp filter, so it returns up to 200 ids of
   * the slug whether or not a deletion time is set.
   */
  public fun selectOrderIdsForOldEvent(event_slug: String?): Query<Long> =
      SelectOrderIdsForOldEventQuery(event_slug) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Sets the deletion time of one order. Passing null clears it, which makes the order count again
   * for countOrders and selectOrderIds.
   */
  public fun updateDeleteAfterTimestamp(delete_after_timestamp: Long?, id: Long): QueryResult<Long>
      {
    val result = driver.execute(-318400953, """
        |UPDATE orders
        |SET
        |    deleteAfterTimestamp = ?
        |WHERE id = ?
        """.trimMargin(), 2) {
          // The two binds match the two placeholders in order: the value to set, then the row id.
          this.bindLong(0, delete_after_timestamp)
          this.bindLong(1, id)
        }
    // Only listeners on "orders" are told to re-run, since OrderPosition is not touched.
    notifyQueries(-318400953) { emit ->
      emit("orders")
    }
    return result
  }

  public fun deleteOrders(ids: Collection<Long>): QueryResult<Long> {
    // Pairs each id with its zero-based bind index, so [7, 9] becomes (0, 7), (1, 9) to fill the
    // placeholder list "(?, ?)" built by createArguments.
    val ids_Index = ids.mapIndexed { index, id -> index to id }
    val ids_ = createArguments(ids.size)
    // The identifier is null because the SQL text changes with the list length, so no single
    // cached statement fits every call.
    val result = driver.execute(null, """
        |DELETE FROM orders
        |WHERE id IN $ids_
        """.trimMargin() ,
    ids_Index.size) {
      ids_Index.forEach { (index, id) -> bindLong(index, id) }
    }
    // Listeners on both OrderPosition and orders are notified, so queries reading either table,
    // such as selectOrderIdsToDelete, re-run after a delete.
    notifyQueries(-1057180951) { emit ->
      emit("OrderPosition")
      emit("orders")
    }
    return result
  }

  /**
   * Binds each id in the list at its own index, as deleteOrders does.
   */
  private inner class CountOrdersByIdListQuery<out T : Any>(
    public val ids: Collection<Long>,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      // Listens only on orders, the one table this count reads.
      driver.addListener("orders", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("orders", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
    val ids_Index = ids.mapIndexed { index, id -> index to id }
    val ids_ = createArguments(ids.size)
      return driver.executeQuery(null, """
      |SELECT COUNT(*)
      |FROM orders
      |WHERE id IN $ids_
      """.trimMargin() ,
          mapper,
          ids_Index.size) {
        ids_Index.forEach { (index, id) -> bindLong(index, id) }
      }
    }

    override fun toString(): String = "OrderCleanup.sq:countOrdersByIdList"
  }

  private inner class CountOrdersQuery<out T : Any>(
    public val event_slug: String?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("orders", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("orders", listener = listener)
    }

    /**
     * Uses "IS ?" when the slug is null, because "= NULL" never matches in SQL. A null argument
     * therefore matches rows whose event_slug is NULL.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT COUNT(*)
    |FROM orders
    |WHERE
    |    event_slug ${ if (event_slug == null) "IS" else "=" } ?
    |    AND (deleteAfterTimestamp IS NULL OR deleteAfterTimestamp < 1)
    """.trimMargin(), mapper, 1) {
      // Binds the slug, or NULL, to the single placeholder whichever operator was chosen.
      bindString(0, event_slug)
    }

    override fun toString(): String = "OrderCleanup.sq:countOrders"
  }

  private inner class SelectOldEventSlugsQuery<out T : Any>(
    public val keep_slugs: Collection<String>,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("orders", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("orders", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
    // Builds one placeholder per slug to keep, bound in list order.
    val keep_slugs_Index = keep_slugs.mapIndexed { index, keep_slugs -> index to keep_slugs }
    val keep_slugs_ = createArguments(keep_slugs.size)
      // GROUP BY reduces the result to one row per slug, and ORDER BY makes the output sorted.
      return driver.executeQuery(null, """
      |SELECT event_slug
      |FROM orders
      |WHERE event_slug NOT IN $keep_slugs_
      |GROUP BY orders.event_slug
      |ORDER BY orders.event_slug
      """.trimMargin() ,
          mapper,
          keep_slugs_Index.size) {
        keep_slugs_Index.forEach { (index, slug) -> bindString(index, slug) }
      }
    }

    override fun toString(): String = "OrderCleanup.sq:selectOldEventSlugs"
  }

  private inner class SelectOrderIdsForOldEventQuery<out T : Any>(
    public val event_slug: String?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("orders", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("orders", listener = listener)
    }

    /**
     * The same null-aware slug comparison as countOrders, with a 200-row cap for batched
     * processing.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT id
    |FROM orders
    |WHERE event_slug ${ if (event_slug == null) "IS" else "=" } ?
    |LIMIT 200
    """.trimMargin(), mapper, 1) {
      bindString(0, event_slug)
    }

    override fun toString(): String = "OrderCleanup.sq:selectOrderIdsForOldEvent"
  }

  private inner class SelectOrderIdsQuery<out T : Any>(
    public val event_slug: String?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("orders", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("orders", listener = listener)
    }

    /**
     * The LIMIT of 100 bounds each batch. A caller that marks the returned orders removes them
     * from the next result, because marked orders fail the deleteAfterTimestamp filter.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT id
    |FROM orders
    |WHERE
    |    event_slug ${ if (event_slug == null) "IS" else "=" } ?
    |    AND (deleteAfterTimestamp IS NULL OR deleteAfterTimestamp < 1)
    |LIMIT 100
    """.trimMargin(), mapper, 1) {
      bindString(0, event_slug)
    }

    override fun toString(): String = "OrderCleanup.sq:selectOrderIds"
  }

  private inner class SelectOrderIdsToDeleteQuery<out T : Any>(
    public val current_timestamp: Long?,
    public val sub_event_id: Long?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      // Listens on both tables because the query reads orders and filters through a subquery on
      // OrderPosition.
      driver.addListener("orders", "OrderPosition", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("orders", "OrderPosition", listener = listener)
    }

    /**
     * "IS ?" when sub_event_id is null excludes orders that have a position with a NULL
     * subevent_id.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT orders.id
    |FROM orders
    |WHERE
    |    (deleteAfterTimestamp < ? AND deleteAfterTimestamp > 1)
    |    AND (orders.id NOT IN (
    |        SELECT order_ref
    |        FROM OrderPosition
    |        WHERE OrderPosition.subevent_id ${ if (sub_event_id == null) "IS" else "=" } ?
    |    ))
    |LIMIT 200
    """.trimMargin(), mapper, 2) {
      // Index 0 fills the timestamp bound and index 1 the subevent comparison inside the subquery,
      // matching their order in the text.
      bindLong(0, current_timestamp)
      bindLong(1, sub_event_id)
    }

    override fun toString(): String = "OrderCleanup.sq:selectOrderIdsToDelete"
  }

  private inner class SelectSubEventIdsForOrderQuery<out T : Any>(
    public val order_id: Long?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      // Listens only on OrderPosition, the one table this query reads.
      driver.addListener("OrderPosition", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("OrderPosition", listener = listener)
    }

    /**
     * A null order_id switches to "IS ?", so it matches positions whose order_ref is NULL.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT subevent_id
    |FROM OrderPosition
    |WHERE order_ref ${ if (order_id == null) "IS" else "=" } ?
    """.trimMargin(), mapper, 1) {
      bindLong(0, order_id)
    }

    override fun toString(): String = "OrderCleanup.sq:selectSubEventIdsForOrder"
  }
}
