/*
 * Fetches orders rows by their code as a SQLDelight Query, either through a caller-supplied mapper
 * over the ten columns or directly into Orders objects. Both routes pass a positional cursor
 * reader to the inner query class. That class builds the SQL, binds the single code argument and
 * listens on the orders table so observers hear of changes.
 */
package eu.dalmedex.pretixpos.sqldelight

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import eu.dalmedex.libpretixsync.sqldelight.Orders

public class PosOrderQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * id and checkin_attention are asserted non-null, so a NULL in either throws; valid_if_pending
   * is read as a nullable Boolean.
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

  public fun selectByCode(code: String?): Query<Orders> = selectByCode(code) { id,
      checkin_attention, checkin_text, code_, deleteAfterTimestamp, email, event_slug, json_data,
      status, valid_if_pending ->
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

  private inner class SelectByCodeQuery<out T : Any>(
    public val code: String?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    public override fun addListener(listener: Listener) {
      driver.addListener("orders", listener = listener)
    }

    public override fun removeListener(listener: Listener) {
      driver.removeListener("orders", listener = listener)
    }

    /**
     * The operator depends on code. With null the clause becomes code IS ?, which matches rows
     * whose code is NULL, because code = NULL would match nothing. With "ABC12" it becomes code =
     * ? and matches that exact code.
     */
    public override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(
      identifier = null,
      sql =
          """
      |SELECT orders.id, orders.checkin_attention, orders.checkin_text, orders.code, orders.deleteAfterTimestamp, orders.email, orders.event_slug, orders.json_data, orders.status, orders.valid_if_pending
      |FROM orders
      |WHERE code ${ if (code == null) "IS" else "=" } ?
      """.trimMargin(),
      mapper = mapper,
      parameters = 1
    ) {
      // There is always exactly one parameter at index 0, and it is bound even when code is null.
      bindString(0, code)
    }

    public override fun toString(): String = "PosOrder.sq:selectByCode"
  }
}
