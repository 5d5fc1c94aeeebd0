/*
 * Wraps the SQL for the LogEntry table, which splits rows by whether uploaded is NULL: pending
 * rows are fetched and counted, markUploaded stamps a set of ids, and deleteOldUploaded purges
 * stamped rows older than a cutoff. Reads hand each cursor row to a caller-supplied mapper, with
 * overloads that build LogEntry objects. Timestamps cross the boundary as Long through the adapter
 * given at construction, and null skips the adapter both ways.
 */
package eu.dalmedex.pretixpos.sqldelight.log

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver

import java.time.OffsetDateTime

public class LogEntryQueries(
  driver: SqlDriver,
  private val LogEntryAdapter: LogEntry.Adapter,
) : TransacterImpl(driver) {
  /**
   * Returns at most 50 rows with uploaded NULL; with no ORDER BY, which rows make up the batch is
   * left to the database.
   */
  public fun <T : Any> select50NotUploaded(mapper: (
    id: Long,
    actionType: String?,
    created: OffsetDateTime?,
    `data`: String?,
    uploaded: OffsetDateTime?,
  ) -> T): Query<T> = Query(-531590867, arrayOf("LogEntry"), driver, "LogEntry.sq",
      "select50NotUploaded",
      """
      |SELECT LogEntry.id, LogEntry.actionType, LogEntry.created, LogEntry.data, LogEntry.uploaded
      |FROM LogEntry
      |WHERE uploaded IS NULL
      |LIMIT 50
      """.trimMargin()) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1),
      cursor.getLong(2)?.let { LogEntryAdapter.createdAdapter.decode(it) },
      cursor.getString(3),
      cursor.getLong(4)?.let { LogEntryAdapter.uploadedAdapter.decode(it) }
    )
  }

  public fun select50NotUploaded(): Query<LogEntry> = select50NotUploaded { id, actionType, created,
      data_, uploaded ->
    LogEntry(
      id,
      actionType,
      created,
      data_,
      uploaded
    )
  }

  /**
   * COUNT(*) always yields exactly one row, so the non-null assertion holds; an empty table gives
   * 0.
   */
  public fun countNotUploaded(): Query<Long> = Query(-67936397, arrayOf("LogEntry"), driver,
      "LogEntry.sq", "countNotUploaded", """
  |SELECT COUNT(*)
  |FROM LogEntry
  |WHERE uploaded IS NULL
  """.trimMargin()) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Returns the newest 200 rows by created, whether uploaded or not.
   */
  public fun <T : Any> selectLatest(mapper: (
    id: Long,
    actionType: String?,
    created: OffsetDateTime?,
    `data`: String?,
    uploaded: OffsetDateTime?,
  ) -> T): Query<T> = Query(-210042670, arrayOf("LogEntry"), driver, "LogEntry.sq", "selectLatest",
      """
      |SELECT LogEntry.id, LogEntry.actionType, LogEntry.created, LogEntry.data, LogEntry.uploaded
      |FROM LogEntry
      |ORDER BY created DESC
      |LIMIT 200
      """.trimMargin()) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1),
      cursor.getLong(2)?.let { LogEntryAdapter.createdAdapter.decode(it) },
      cursor.getString(3),
      cursor.getLong(4)?.let { LogEntryAdapter.uploadedAdapter.decode(it) }
    )
  }

  public fun selectLatest(): Query<LogEntry> = selectLatest { id, actionType, created, data_,
      uploaded ->
    LogEntry(
      id,
      actionType,
      created,
      data_,
      uploaded
    )
  }

  /**
   * A null cutoff binds NULL, and uploaded < NULL is never true, so nothing is deleted. The cutoff
   * is encoded with the column's own adapter, so the comparison is made on stored Long values.
   */
  public fun deleteOldUploaded(cutoff: OffsetDateTime?): QueryResult<Long> {
    val result = driver.execute(-427689171, """
        |DELETE FROM LogEntry
        |WHERE
        |    uploaded IS NOT NULL
        |    AND uploaded < ?
        """.trimMargin(), 1) {
          bindLong(0, cutoff?.let { LogEntryAdapter.uploadedAdapter.encode(it) })
    }
    // Re-runs any live query registered on LogEntry, such as the pending count.
    notifyQueries(-427689171) { emit ->
      emit("LogEntry")
    }
    return result
  }

  public fun markUploaded(uploaded: OffsetDateTime?, ids: Collection<Long>): QueryResult<Long> {
    // Builds one placeholder per id, so three ids give three ? marks inside the IN list.
    val idIndexes = createArguments(count = ids.size)
    // The SQL text varies with the id count, so no fixed statement identifier is used.
    val result = driver.execute(null, """
        |UPDATE LogEntry
        |SET
        |    uploaded = ?
        |WHERE id IN $idIndexes
        """.trimMargin(), 1 + ids.size) {
          bindLong(0, uploaded?.let { LogEntryAdapter.uploadedAdapter.encode(it) })
          // Index 0 holds the timestamp; ids fill indexes 1 to n in the collection's iteration
          // order.
          var parameterIndex = 1
          ids.forEach { bindLong(parameterIndex++, it) }
    }
    notifyQueries(1518332284) { emit ->
      emit("LogEntry")
    }
    return result
  }

  public fun insert(
    actionType: String?,
    created: OffsetDateTime?,
    data_: String?,
    uploaded: OffsetDateTime?,
  ): QueryResult<Long> {
    // id is left out of the column list, so the database assigns it.
    val result = driver.execute(618204968, """
        |INSERT INTO LogEntry (
        |    actionType,
        |    created,
        |    data,
        |    uploaded
        |) VALUES (
        |    ?,
        |    ?,
        |    ?,
        |    ?
        |)
        """.trimMargin(), 4) {
          bindString(0, actionType)
          bindLong(1, created?.let { LogEntryAdapter.createdAdapter.encode(it) })
          bindString(2, data_)
          bindLong(3, uploaded?.let { LogEntryAdapter.uploadedAdapter.encode(it) })
    }
    notifyQueries(618204968) { emit ->
      emit("LogEntry")
    }
    return result
  }
}
