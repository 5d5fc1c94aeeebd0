/*
 * Runs the SQL for the CachedPdfImage table through a SqlDriver: it selects rows by order
 * position, optionally with a key, counts rows per etag, and updates, inserts and deletes rows.
 * Each select returns a Query object whose execute builds its SQL each time it runs. Its listeners
 * are registered under the table name "CachedPdfImage". Every write calls notifyQueries with that
 * same table name after its statement runs, so live Query listeners re-run. Nullable filters
 * switch the SQL operator between IS and =, so a null argument matches NULL columns.
 */
package eu.dalmedex.libpretixsync.sqldelight

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

public class CachedPdfImageQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Reads each row by column position 0 to 3 in the SELECT order; only id is forced non-null with
   * !!, so a NULL id would throw.
   */
  public fun <T : Any> selectForOrderPosition(order_position_server_id: Long?,
      mapper: (
    id: Long,
    etag: String?,
    key: String?,
    orderposition_id: Long?,
  ) -> T,
  ): Query<T> = SelectForOrderPositionQuery(order_position_server_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1),
      cursor.getString(2),
      cursor.getLong(3)
    )
  }

  /**
   * Overload that builds CachedPdfImage objects by passing the data class constructor as the
   * mapper to the generic overload above.
   */
  public fun selectForOrderPosition(order_position_server_id: Long?): Query<CachedPdfImage> =
      selectForOrderPosition(order_position_server_id) { id, etag, key, orderposition_id ->
    CachedPdfImage(
      id,
      etag,
      key,
      orderposition_id
    )
  }

  public fun <T : Any> selectForOrderPositionAndKey(order_position_server_id: Long?, key: String?,
      mapper: (
    id: Long,
    etag: String?,
    key: String?,
    orderposition_id: Long?,
  ) -> T,
  ): Query<T> = SelectForOrderPositionAndKeyQuery(order_position_server_id, key) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1),
      cursor.getString(2),
      cursor.getLong(3)
    )
  }

  /**
   * The lambda names its third parameter key_ so that it does not shadow the outer key argument.
   */
  public fun selectForOrderPositionAndKey(order_position_server_id: Long?, key: String?):
      Query<CachedPdfImage> = selectForOrderPositionAndKey(order_position_server_id, key) { id,
      etag, key_, orderposition_id ->
    CachedPdfImage(
      id,
      etag,
      key_,
      orderposition_id
    )
  }

  /**
   * Counts rows whose etag equals the argument, or whose etag IS NULL when null is passed;
   * COUNT(*) always yields exactly one row, so the !! holds.
   */
  public fun countEtag(etag: String?): Query<Long> = CountEtagQuery(etag) { cursor ->
    cursor.getLong(0)!!
  }

  public fun updateEtag(etag: String?, id: Long): QueryResult<Long> {
      // The numeric id lets the driver cache this prepared statement; the same number is then
      // passed to notifyQueries.
      val result = driver.execute(-1273900148, """
          |UPDATE CachedPdfImage
          |SET
          |    etag = ?
          |WHERE id = ?
          """.trimMargin(), 2) {
            // Bind indexes are zero-based and follow the order of the ? placeholders: etag first,
            // then id.
            bindString(0, etag)
            bindLong(1, id)
          }
      // Listeners on CachedPdfImage queries are told to re-run only after the update has been
      // executed.
      notifyQueries(-1273900148) { emit ->
        emit("CachedPdfImage")
      }
      return result
    }

  public fun insert(
    etag: String?,
    key: String?,
    order_position_server_id: Long?,
  ): QueryResult<Long> {
      val result = driver.execute(1106248647, """
          |INSERT INTO CachedPdfImage(
          |    etag,
          |    key,
          |    orderposition_id
          |)
          |VALUES (
          |    ?,
          |    ?,
          |    ?
          |)
          """.trimMargin(), 3) {
            bindString(0, etag)
            bindString(1, key)
            // The order_position_server_id argument is stored in the orderposition_id column.
            bindLong(2, order_position_server_id)
          }
      notifyQueries(1106248647) { emit ->
        emit("CachedPdfImage")
      }
      return result
    }

  public fun deleteUnseen(order_position_server_id: Long?, seen_etags: Collection<String>):
      QueryResult<Long> {
    // createArguments builds the parenthesised placeholder list for the IN clause, one ? per etag;
    // for example, three etags give (?, ?, ?).
    val seen_etagsIndexes = createArguments(count = seen_etags.size)
    // The identifier is null because the SQL text changes with the null check and with the etag
    // count, so no single statement can be cached; the parameter total is 1 plus the etag count.
    val result = driver.execute(null, """
        |DELETE FROM CachedPdfImage
        |WHERE
        |    orderposition_id ${ if (order_position_server_id == null) "IS" else "=" } ?
        |    AND etag NOT IN $seen_etagsIndexes
        """.trimMargin(), 1 + seen_etags.size) {
      bindLong(0, order_position_server_id)
      var seen_etagsIndex = 1
      // Etags fill indexes 1 to n in the collection's iteration order; for example, position 7
      // with etags a and b binds 7 at 0, a at 1 and b at 2.
      for (seen_etag in seen_etags) {
        bindString(seen_etagsIndex++, seen_etag)
      }
    }
      notifyQueries(480898221) { emit ->
        emit("CachedPdfImage")
      }
      return result
  }

  public fun deleteOld(): QueryResult<Long> {
      // Deletes rows whose orderposition_id matches no OrderPosition server_id; under SQL NOT IN
      // rules, a row with a NULL orderposition_id is kept.
      val result = driver.execute(995215534, """
          |DELETE FROM CachedPdfImage
          |WHERE
          |    orderposition_id NOT IN (SELECT server_id FROM OrderPosition)
          """.trimMargin(), 0)
      notifyQueries(995215534) { emit ->
        emit("CachedPdfImage")
      }
      return result
    }

  /**
   * Listeners attach by table name, so any write that emits "CachedPdfImage" makes this query
   * re-run.
   */
  private inner class SelectForOrderPositionQuery<out T : Any>(
    public val order_position_server_id: Long?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("CachedPdfImage", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("CachedPdfImage", listener = listener)
    }

    /**
     * The operator depends on whether the filter is null, so the SQL is rebuilt on each execute
     * and is not cached.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT CachedPdfImage.id, CachedPdfImage.etag, CachedPdfImage.key, CachedPdfImage.orderposition_id
    |FROM CachedPdfImage
    |WHERE orderposition_id ${ if (order_position_server_id == null) "IS" else "=" } ?
    """.trimMargin(), mapper, 1) {
      bindLong(0, order_position_server_id)
    }

    override fun toString(): String = "CachedPdfImage.sq:selectForOrderPosition"
  }

  private inner class SelectForOrderPositionAndKeyQuery<out T : Any>(
    public val order_position_server_id: Long?,
    public val key: String?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("CachedPdfImage", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("CachedPdfImage", listener = listener)
    }

    /**
     * Each filter picks IS or = on its own; for example, position 5 with a null key gives
     * orderposition_id = 5 AND key IS NULL.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT CachedPdfImage.id, CachedPdfImage.etag, CachedPdfImage.key, CachedPdfImage.orderposition_id
    |FROM CachedPdfImage
    |WHERE
    |    orderposition_id ${ if (order_position_server_id == null) "IS" else "=" } ?
    |    AND key ${ if (key == null) "IS" else "=" } ?
    """.trimMargin(), mapper, 2) {
      bindLong(0, order_position_server_id)
      bindString(1, key)
    }

    override fun toString(): String = "CachedPdfImage.sq:selectForOrderPositionAndKey"
  }

  /**
   * Wraps the etag count; its mapper reads column 0 of the single COUNT row.
   */
  private inner class CountEtagQuery<out T : Any>(
    public val etag: String?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("CachedPdfImage", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("CachedPdfImage", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT COUNT(*)
    |FROM CachedPdfImage
    |WHERE etag ${ if (etag == null) "IS" else "=" } ?
    """.trimMargin(), mapper, 1) {
      bindString(0, etag)
    }

    override fun toString(): String = "CachedPdfImage.sq:countEtag"
  }
}
