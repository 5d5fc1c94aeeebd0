/*
 * Reads and writes rows of the QueuedOrder table through a SqlDriver. The two selects return Query
 * objects that map each cursor row either through a caller's mapper or into QueuedOrder. The four
 * writes each run one statement. Every write then calls notifyQueries with the table name
 * QueuedOrder, so listeners registered on that table, such as those added by SelectByIdQuery,
 * learn the data changed. Both selects list the same seven columns in the same order, so each
 * mapper reads them by index 0 to 6.
 */
package eu.dalmedex.libpretixsync.sqldelight

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

public class QueuedOrderQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Column 0 is id and is read with !! because the cursor returns it as nullable; the other six
   * columns pass through as nullable values. Rows are read only when the returned Query is
   * executed.
   */
  public fun <T : Any> selectById(id: Long, mapper: (
    id: Long,
    error: String?,
    event_slug: String?,
    idempotency_key: String?,
    locked: Boolean?,
    payload: String?,
    receipt: Long?,
  ) -> T): Query<T> = SelectByIdQuery(id) { cursor ->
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
   * The first lambda parameter is named id_ so it does not shadow the id argument being filtered
   * on.
   */
  public fun selectById(id: Long): Query<QueuedOrder> = selectById(id) { id_, error,
      event_slug, idempotency_key, locked, payload, receipt ->
    QueuedOrder(
      id_,
      error,
      event_slug,
      idempotency_key,
      locked,
      payload,
      receipt
    )
  }

  /**
   * CAST(locked AS INTEGER) = 0 matches rows stored with locked false. Rows whose locked is NULL
   * make the comparison NULL and are left out, as are rows with any error text. This Query is
   * built inline and listens on the QueuedOrder table through the array passed to it.
   */
  public fun <T : Any> selectUnlockedWithoutError(mapper: (
    id: Long,
    error: String?,
    event_slug: String?,
    idempotency_key: String?,
    locked: Boolean?,
    payload: String?,
    receipt: Long?,
  ) -> T): Query<T> = Query(1_638_930_963, arrayOf("QueuedOrder"), driver, "QueuedOrder.sq",
      "selectUnlockedWithoutError", """
  |SELECT QueuedOrder.id, QueuedOrder.error, QueuedOrder.event_slug, QueuedOrder.idempotency_key, QueuedOrder.locked, QueuedOrder.payload, QueuedOrder.receipt
  |FROM QueuedOrder
  |WHERE CAST(locked AS INTEGER) = 0 AND error IS NULL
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

  public fun selectUnlockedWithoutError(): Query<QueuedOrder> = selectUnlockedWithoutError { id,
      error, event_slug, idempotency_key, locked, payload, receipt ->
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
   * Deleting an id that does not exist removes nothing, but listeners are still notified.
   */
  public fun delete(id: Long): QueryResult<Long> = driver.execute(-1_779_393_025, """
      |DELETE FROM QueuedOrder
      |WHERE id = ?
      """.trimMargin(), 1) {
        bindLong(0, id)
      }.also {
        notifyQueries(-1_779_393_025) { emit ->
          emit("QueuedOrder")
        }
      }

  /**
   * id is not bound, so the database assigns it. The six values bind in the order of the column
   * list, and a null argument binds SQL NULL.
   */
  public fun insert(
    error: String?,
    event_slug: String?,
    idempotency_key: String?,
    locked: Boolean?,
    payload: String?,
    receipt: Long?,
  ): QueryResult<Long> = driver.execute(-1_627_727_091, """
      |INSERT INTO QueuedOrder
      |(
      |    error,
      |    event_slug,
      |    idempotency_key,
      |    locked,
      |    payload,
      |    receipt
      |)
      |VALUES(
      |    ?,
      |    ?,
      |    ?,
      |    ?,
      |    ?,
      |    ?
      |)
      """.trimMargin(), 6) {
        bindString(0, error)
        bindString(1, event_slug)
        bindString(2, idempotency_key)
        bindBoolean(3, locked)
        bindString(4, payload)
        bindLong(5, receipt)
      }.also {
        notifyQueries(-1_627_727_091) { emit ->
          emit("QueuedOrder")
        }
      }

  /**
   * Setting error back to null lets an unlocked row match selectUnlockedWithoutError again.
   */
  public fun updateError(error: String?, id: Long): QueryResult<Long> =
      driver.execute(1_623_112_427, """
      |UPDATE QueuedOrder
      |SET
      |    error = ?
      |WHERE id = ?
      """.trimMargin(), 2) {
        bindString(0, error)
        bindLong(1, id)
      }.also {
        notifyQueries(1_623_112_427) { emit ->
          emit("QueuedOrder")
        }
      }

  public fun updateIdempotencyKey(idempotency_key: String?, id: Long): QueryResult<Long> =
      driver.execute(846_374_091, """
      |UPDATE QueuedOrder
      |SET
      |    idempotency_key = ?
      |WHERE id = ?
      """.trimMargin(), 2) {
        bindString(0, idempotency_key)
        bindLong(1, id)
      }.also {
        notifyQueries(846_374_091) { emit ->
          emit("QueuedOrder")
        }
      }

  /**
   * Keeps the id so each execution binds it again. Listeners attach to the QueuedOrder table on
   * the driver, which every write notifies.
   */
  private inner class SelectByIdQuery<out T : Any>(
    public val id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("QueuedOrder", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("QueuedOrder", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(77_722_946, """
        |SELECT QueuedOrder.id, QueuedOrder.error, QueuedOrder.event_slug, QueuedOrder.idempotency_key, QueuedOrder.locked, QueuedOrder.payload, QueuedOrder.receipt
        |FROM QueuedOrder
        |WHERE id = ?
        """.trimMargin(), mapper, 1) {
          bindLong(0, id)
        }

    override fun toString(): String = "QueuedOrder.sq:selectById"
  }
}
