/*
 * Reads and updates rows of the QueuedOrder table through an SQLDelight driver. The select and
 * count methods return Query objects that run only when executed, and they register listeners on
 * the QueuedOrder table. Each update method runs its statement and then calls notifyQueries for
 * that table, so those listeners are told to re-run. lock and unlock form a pair: lock takes only
 * a row whose locked is 0, and unlock or unlockAll release it.
 */
package eu.dalmedex.pretixpos.sqldelight.sync

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

import eu.dalmedex.libpretixsync.sqldelight.QueuedOrder

public class PosQueuedOrderQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * The mapper receives the columns in SELECT order; only id is asserted non-null, so a NULL id
   * would throw, while the other columns pass through as nullable.
   */
  public fun <T : Any> selectForReceipt(receipt_id: Long?, mapper: (
    id: Long,
    error: String?,
    event_slug: String?,
    idempotency_key: String?,
    locked: Boolean?,
    payload: String?,
    receipt: Long?,
  ) -> T): Query<T> = SelectForReceiptQuery(receipt_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1),
      cursor.getString(2),
      cursor.getString(3),
      cursor.getBoolean(4),
      cursor.getString(5),
      cursor.getLong(6)
    )
  }

  /**
   * Uses the generic overload with a mapper that builds one QueuedOrder per row.
   */
  public fun selectForReceipt(receipt_id: Long?):
      Query<QueuedOrder> = selectForReceipt(receipt_id) { id, error, event_slug,
      idempotency_key, locked, payload, receipt ->
    QueuedOrder(
      id,
      error,
      event_slug,
      idempotency_key,
      locked,
      payload,
      receipt
    )
  }

  /**
   * Rows with any error text are left out; for example, three rows where one has an error give 2.
   */
  public fun countWithoutError(): Query<Long> = Query(700861176, arrayOf("QueuedOrder"), driver,
      "PosQueuedOrder.sq", "countWithoutError", """
  |SELECT COUNT(*)
  |FROM QueuedOrder
  |WHERE error IS NULL
  """.trimMargin()) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Counts every row, whatever its error or locked value.
   */
  public fun testCountAll(): Query<Long> = Query(214777083, arrayOf("QueuedOrder"), driver,
      "PosQueuedOrder.sq", "testCountAll", """
  |SELECT COUNT(*)
  |FROM QueuedOrder
  """.trimMargin()) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * LIMIT 1 without ORDER BY leaves the chosen row up to SQLite, and an empty table yields no row.
   */
  public fun <T : Any> testSelectFirst(mapper: (
    id: Long,
    error: String?,
    event_slug: String?,
    idempotency_key: String?,
    locked: Boolean?,
    payload: String?,
    receipt: Long?,
  ) -> T): Query<T> = Query(2005646219, arrayOf("QueuedOrder"), driver, "PosQueuedOrder.sq",
      "testSelectFirst", """
  |SELECT QueuedOrder.id, QueuedOrder.error, QueuedOrder.event_slug, QueuedOrder.idempotency_key, QueuedOrder.locked, QueuedOrder.payload, QueuedOrder.receipt
  |FROM QueuedOrder
  |LIMIT 1
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1),
      cursor.getString(2),
      cursor.getString(3),
      cursor.getBoolean(4),
      cursor.getString(5),
      cursor.getLong(6)
    )
  }

  public fun testSelectFirst(): Query<QueuedOrder> = testSelectFirst { id, error, event_slug,
      idempotency_key, locked, payload, receipt ->
    QueuedOrder(
      id,
      error,
      event_slug,
      idempotency_key,
      locked,
      payload,
      receipt
    )
  }

  /**
   * Clears the lock whatever its prior value; the result is the number of rows changed, which is 0
   * for an unknown id.
   */
  public fun unlock(id: Long): QueryResult<Long> {
    val result = driver.execute(-1692436293, """
        |UPDATE QueuedOrder
        |SET
        |    locked = 0
        |WHERE id = ?
        """.trimMargin(), 1) {
          bindLong(0, id)
        }
    // The notify follows the write, so listeners re-run against the updated rows.
    notifyQueries(-1692436293) { emit ->
      emit("QueuedOrder")
    }
    return result
  }

  public fun unlockAll(): QueryResult<Long> {
    val result = driver.execute(-748451098, """
        |UPDATE QueuedOrder
        |SET
        |    locked = 0
        """.trimMargin(), 0)
    notifyQueries(-748451098) { emit ->
      emit("QueuedOrder")
    }
    return result
  }

  /**
   * The locked = 0 guard skips a row that is already locked or whose locked is NULL. A result of 1
   * means this call took the lock, and 0 means it did not.
   */
  public fun lock(id: Long): QueryResult<Long> {
    val result = driver.execute(-1298116510, """
        |UPDATE QueuedOrder
        |SET
        |    locked = 1
        |WHERE id = ? AND locked = 0
        """.trimMargin(), 1) {
          bindLong(0, id)
        }
    notifyQueries(-1298116510) { emit ->
      emit("QueuedOrder")
    }
    return result
  }

  public fun testLockAll(): QueryResult<Long> {
    val result = driver.execute(-1166422931, """
        |UPDATE QueuedOrder
        |SET locked = 1
        """.trimMargin(), 0)
    notifyQueries(-1166422931) { emit ->
      emit("QueuedOrder")
    }
    return result
  }

  /**
   * The WHERE operator depends on the argument, so this query builds its SQL text at each execute.
   */
  private inner class SelectForReceiptQuery<out T : Any>(
    public val receipt_id: Long?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("QueuedOrder", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("QueuedOrder", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      // A NULL receipt can only be matched with IS, not with =
      val s = if (receipt_id == null) "IS" else "="
      // The identifier is null because one call site can produce two different SQL texts.
      return driver.executeQuery(null, """
          |SELECT QueuedOrder.id, QueuedOrder.error, QueuedOrder.event_slug, QueuedOrder.idempotency_key, QueuedOrder.locked, QueuedOrder.payload, QueuedOrder.receipt
          |FROM QueuedOrder
          |WHERE receipt $s ?
          """.trimMargin(), mapper, 1) {
        // With a null receipt_id the NULL is bound to "receipt IS ?", which matches rows that have
        // no receipt.
        bindLong(0, receipt_id)
      }
    }

    override fun toString(): String = "PosQueuedOrder.sq:selectForReceipt"
  }
}
