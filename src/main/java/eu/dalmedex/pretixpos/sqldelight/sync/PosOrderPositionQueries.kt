/*
 * Reads OrderPosition rows by order reference or by secret, and counts the positions of an order.
 * Each select has a generic overload taking a mapper over the eleven selected columns and a typed
 * overload that forwards to it to build OrderPosition objects, while countForOrder maps the single
 * COUNT(*) column to a Long. The three private query classes hold the filter value and run their
 * SQL in execute. All of them listen on the OrderPosition table, so every returned query is told
 * to refresh when that table changes.
 */
package eu.dalmedex.pretixpos.sqldelight.sync

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

import eu.dalmedex.libpretixsync.sqldelight.OrderPosition

class PosOrderPositionQueries(driver: SqlDriver) : TransacterImpl(driver) {
  /**
   * The lambda reads columns by index in the same order as the SELECT list; only id is forced with
   * !!, so a NULL id throws while every other field may be null.
   */
  fun <T : Any> selectForOrder(order_ref: Long?, mapper: (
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
    variation_id: Long?
  ) -> T): Query<T> = SelectForOrderQuery(order_ref) { cursor ->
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
   * order_ref_ carries a trailing underscore so the row value does not shadow the function's
   * order_ref parameter.
   */
  fun selectForOrder(order_ref: Long?): Query<OrderPosition> = selectForOrder(order_ref) { id,
      attendee_email, attendee_name, item, json_data, order_ref_, positionid, secret, server_id,
      subevent_id, variation_id ->
    OrderPosition(
      id,
      attendee_email,
      attendee_name,
      item,
      json_data,
      order_ref_,
      positionid,
      secret,
      server_id,
      subevent_id,
      variation_id
    )
  }

  /**
   * Uses the same column mapping as selectForOrder; only the WHERE clause and the bound value
   * differ.
   */
  fun <T : Any> selectBySecret(secret: String?, mapper: (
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
    variation_id: Long?
  ) -> T): Query<T> = SelectBySecretQuery(secret) { cursor ->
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
   * secret_ avoids shadowing the secret parameter, in the same way as order_ref_ in
   * selectForOrder.
   */
  fun selectBySecret(secret: String?): Query<OrderPosition> = selectBySecret(secret) { id,
      attendee_email, attendee_name, item, json_data, order_ref, positionid, secret_, server_id,
      subevent_id, variation_id ->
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
   * COUNT(*) yields exactly one row even when nothing matches, so the !! on column 0 holds; an
   * order_ref with no positions gives 0.
   */
  fun countForOrder(order_ref: Long?): Query<Long> = CountForOrderQuery(order_ref) { cursor ->
    cursor.getLong(0)!!
  }

  private inner class SelectForOrderQuery<out T : Any>(public val order_ref: Long?,
      mapper: (SqlCursor) -> T) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("OrderPosition", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("OrderPosition", listener = listener)
    }

    /**
     * A null order_ref switches the operator to IS so that positions with no order match; with =,
     * a comparison against NULL would match nothing.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT OrderPosition.id, OrderPosition.attendee_email, OrderPosition.attendee_name, OrderPosition.item, OrderPosition.json_data, OrderPosition.order_ref, OrderPosition.positionid, OrderPosition.secret, OrderPosition.server_id, OrderPosition.subevent_id, OrderPosition.variation_id
    |FROM OrderPosition
    |WHERE order_ref ${ if (order_ref == null) "IS" else "=" } ?
    """.trimMargin(), mapper, 1) {
          bindLong(0, order_ref)
        }

    override fun toString(): String = "PosOrderPosition.sq:selectForOrder"
  }

  private inner class SelectBySecretQuery<out T : Any>(public val secret: String?,
      mapper: (SqlCursor) -> T) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("OrderPosition", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("OrderPosition", listener = listener)
    }

    /**
     * Secrets are matched exactly; a null secret uses IS and returns the positions whose secret is
     * NULL.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT OrderPosition.id, OrderPosition.attendee_email, OrderPosition.attendee_name, OrderPosition.item, OrderPosition.json_data, OrderPosition.order_ref, OrderPosition.positionid, OrderPosition.secret, OrderPosition.server_id, OrderPosition.subevent_id, OrderPosition.variation_id
    |FROM OrderPosition
    |WHERE secret ${ if (secret == null) "IS" else "=" } ?
    """.trimMargin(), mapper, 1) {
          bindString(0, secret)
        }

    override fun toString(): String = "PosOrderPosition.sq:selectBySecret"
  }

  private inner class CountForOrderQuery<out T : Any>(public val order_ref: Long?,
      mapper: (SqlCursor) -> T) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("OrderPosition", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("OrderPosition", listener = listener)
    }

    /**
     * Applies the same order_ref filter as selectForOrder, so the count equals the number of rows
     * that query returns for the same value and data.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT COUNT(*)
    |FROM OrderPosition
    |WHERE order_ref ${ if (order_ref == null) "IS" else "=" } ?
    """.trimMargin(), mapper, 1) {
          bindLong(0, order_ref)
        }

    override fun toString(): String = "PosOrderPosition.sq:countForOrder"
  }
}
