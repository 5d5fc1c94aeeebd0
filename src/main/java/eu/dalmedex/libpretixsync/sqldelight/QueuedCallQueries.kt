/*
 * Exposes SQL statements on the QueuedCall table as typed Kotlin calls over one shared SqlDriver.
 * Reads return Query objects that feed each cursor row to a mapper in column order id, body,
 * idempotency_key, url, and the overloads without a mapper build QueuedCall values. Each write
 * runs its statement first, then notifies listeners on the QueuedCall table so queries watching it
 * can re-run.
 */
package eu.dalmedex.libpretixsync.sqldelight

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

class QueuedCallQueries(
  driver: SqlDriver
) : TransacterImpl(driver) {
  /**
   * Cursor indexes 0 to 3 follow the SELECT list; id is asserted non-null while the three text
   * columns may be null.
   */
  public fun <T : Any> selectAll(mapper: (
    id: Long,
    body: String?,
    idempotency_key: String?,
    url: String?
  ) -> T): Query<T> = Query(-110829871, arrayOf("QueuedCall"), driver, "QueuedCall.sq",
      "selectAll",
      """
  |SELECT QueuedCall.id, QueuedCall.body, QueuedCall.idempotency_key, QueuedCall.url
  |FROM QueuedCall
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1),
      cursor.getString(2),
      cursor.getString(3)
    )
  }

  public fun selectAll(): Query<QueuedCall> = selectAll { id, body, idempotency_key, url ->
    QueuedCall(
      id,
      body,
      idempotency_key,
      url
    )
  }

  /**
   * Uses SelectByIdQuery because this statement needs its id bound on each execution, unlike
   * selectAll.
   */
  public fun <T : Any> selectById(id: Long, mapper: (
    id: Long,
    body: String?,
    idempotency_key: String?,
    url: String?
  ) -> T): Query<T> = SelectByIdQuery(id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1),
      cursor.getString(2),
      cursor.getString(3)
    )
  }

  public fun selectById(id: Long): Query<QueuedCall> = selectById(id) { id_, body, idempotency_key,
      url ->
    QueuedCall(
      id_,
      body,
      idempotency_key,
      url
    )
  }

  /**
   * COUNT(*) returns exactly one row, so the non-null assertion on column 0 holds, and an empty
   * table yields 0.
   */
  public fun count(): Query<Long> = Query(-123331877, arrayOf("QueuedCall"), driver, "QueuedCall.sq",
      "count", """
  |SELECT COUNT(*)
  |FROM QueuedCall
  """.trimMargin()) { cursor ->
    cursor.getLong(0)!!
  }

  public fun delete(id: Long): QueryResult<Long> {
    val result = driver.execute(490796383, """
    |DELETE FROM QueuedCall
    |WHERE id = ?
    """.trimMargin(), 1) {
      bindLong(0, id)
    }
    // Notification comes after the write so listeners re-read a table that already reflects the
    // deletion.
    notifyQueries(490796383, { emit ->
      emit("QueuedCall")
    })
    return result
  }

  /**
   * id is left out of the column list so the database assigns it; bind indexes 0 to 2 match the
   * placeholders in order.
   */
  public fun insert(
    body: String?,
    idempotency_key: String?,
    url: String?
  ): QueryResult<Long> {
    val result = driver.execute(642462317, """
    |INSERT INTO QueuedCall (
    |    body,
    |    idempotency_key,
    |    url
    |)
    |VALUES (
    |    ?,
    |    ?,
    |    ?
    |)
    """.trimMargin(), 3) {
      bindString(0, body)
      bindString(1, idempotency_key)
      bindString(2, url)
    }
    notifyQueries(642462317, { emit ->
      emit("QueuedCall")
    })
    return result
  }

  /**
   * Arguments bind key first, then id, matching placeholder order; a null key clears the column
   * and an unknown id changes no row.
   */
  public fun updateIdempotencyKey(idempotency_key: String?, id: Long): QueryResult<Long> {
    val result = driver.execute(-249129941, """
    |UPDATE QueuedCall
    |SET
    |    idempotency_key = ?
    |WHERE id = ?
    """.trimMargin(), 2) {
      bindString(0, idempotency_key)
      bindLong(1, id)
    }
    notifyQueries(-249129941, { emit ->
      emit("QueuedCall")
    })
    return result
  }

  /**
   * Registers listeners on the QueuedCall table, so any write in this class that notifies that
   * table invalidates selectById results.
   */
  private inner class SelectByIdQuery<out T : Any>(
    public val id: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("QueuedCall", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("QueuedCall", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(859282594, """
    |SELECT QueuedCall.id, QueuedCall.body, QueuedCall.idempotency_key, QueuedCall.url
    |FROM QueuedCall
    |WHERE id = ?
    """.trimMargin(), mapper, 1) {
      bindLong(0, id)
    }

    override fun toString(): String = "QueuedCall.sq:selectById"
  }
}
