/*
 * Looks up orders rows by code and returns a Query that either applies a caller-supplied mapper or
 * builds Orders objects. The typed selectByCode forwards to the generic one, whose lambda reads
 * the ten selected columns by position into the mapper. The private query class runs the SQL in
 * execute and listens on the orders table, so subscribers are notified when that table changes.
 */
package eu.dalmedex.pretixpos.sqldelight.sync

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

import eu.dalmedex.libpretixsync.sqldelight.Orders

class PosOrderQueries(driver: SqlDriver) : TransacterImpl(driver) {
  /**
   * id and checkin_attention are read with !!, so a NULL in either column throws; valid_if_pending
   * stays nullable.
   */
  fun <T : Any> selectByCode(code: String?, mapper: (
    id: Long,
    checkin_attention: Boolean,
    checkin_text: String?,
    code: String?,
    deleteAfterTimestamp: Long?,
    email: String?,
    event_slug: String?,
    json_data: String?,
    status: String?,
    valid_if_pending: Boolean?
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
   * The lambda parameter is named code_ so it does not shadow the function parameter code.
   */
  fun selectByCode(code: String?): Query<Orders> = selectByCode(code) { id, checkin_attention,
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

  private inner class SelectByCodeQuery<out T : Any>(public val code: String?,
      mapper: (SqlCursor) -> T) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("orders", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("orders", listener = listener)
    }

    /**
     * A null code compares with IS so that rows with a NULL code match; otherwise = is used.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT orders.id, orders.checkin_attention, orders.checkin_text, orders.code, orders.deleteAfterTimestamp, orders.email, orders.event_slug, orders.json_data, orders.status, orders.valid_if_pending
    |FROM orders
    |WHERE code ${ if (code == null) "IS" else "=" } ?
    """.trimMargin(), mapper, 1) {
          bindString(0, code)
        }

    override fun toString(): String = "PosOrder.sq:selectByCode"
  }
}
