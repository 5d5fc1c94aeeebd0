/*
 * Wraps SQL access to the MediumKeySet table on a SqlDriver. Each select method builds a Query
 * that reads cursor columns in a fixed order and passes them to a caller's mapper, and each
 * overload without a mapper turns those values into MediumKeySet rows. The insert, update and
 * delete methods run their statement and then notify listeners of the "MediumKeySet" table, so any
 * live Query registered on that table through the driver is told to re-run. Queries that take
 * arguments are private inner classes that rebuild their SQL on every execute.
 */
package eu.dalmedex.libpretixsync.sqldelight

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

class MediumKeySetQueries(driver: SqlDriver) : TransacterImpl(driver) {
  /**
   * Cursor positions 0 to 7 follow the SELECT column order. id and active are unwrapped with !!
   * because the mapper takes them as non-null, while the other columns may come back null.
   */
  fun <T : Any> selectAll(mapper: (
    id: Long,
    active: Boolean,
    diversification_key: String?,
    json_data: String?,
    media_type: String?,
    organizer: String?,
    public_id: Long?,
    uid_key: String?,
  ) -> T): Query<T> = Query(1677326474, arrayOf("MediumKeySet"), driver, "MediumKeySet.sq", "selectAll", """
  |SELECT MediumKeySet.id, MediumKeySet.active, MediumKeySet.diversification_key, MediumKeySet.json_data, MediumKeySet.media_type, MediumKeySet.organizer, MediumKeySet.public_id, MediumKeySet.uid_key
  |FROM MediumKeySet
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getBoolean(1)!!,
      cursor.getString(2),
      cursor.getString(3),
      cursor.getString(4),
      cursor.getString(5),
      cursor.getLong(6),
      cursor.getString(7)
    )
  }

  fun selectAll(): Query<MediumKeySet> = selectAll { id, active, diversification_key, json_data, media_type, organizer, public_id, uid_key ->
    MediumKeySet(
      id,
      active,
      diversification_key,
      json_data,
      media_type,
      organizer,
      public_id,
      uid_key
    )
  }

  /**
   * A null public_id matches rows whose public_id is null, because SelectByPublicIdQuery switches
   * the comparison to IS for that case.
   */
  fun <T : Any> selectByPublicId(public_id: Long?, mapper: (
    id: Long,
    active: Boolean,
    diversification_key: String?,
    json_data: String?,
    media_type: String?,
    organizer: String?,
    public_id: Long?,
    uid_key: String?,
  ) -> T): Query<T> = SelectByPublicIdQuery(public_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getBoolean(1)!!,
      cursor.getString(2),
      cursor.getString(3),
      cursor.getString(4),
      cursor.getString(5),
      cursor.getLong(6),
      cursor.getString(7)
    )
  }

  /**
   * The lambda names its seventh value public_id_ so it does not shadow the method's public_id
   * parameter.
   */
  fun selectByPublicId(public_id: Long?): Query<MediumKeySet> = selectByPublicId(public_id) { id, active, diversification_key, json_data, media_type, organizer, public_id_, uid_key ->
    MediumKeySet(
      id,
      active,
      diversification_key,
      json_data,
      media_type,
      organizer,
      public_id_,
      uid_key
    )
  }

  /**
   * The query has no WHERE and no DISTINCT, so it yields one value per table row, including
   * repeats and nulls.
   */
  fun <T : Any> selectPublicIds(mapper: (public_id: Long?) -> T): Query<T> = Query(1458295736, arrayOf("MediumKeySet"), driver, "MediumKeySet.sq", "selectPublicIds", """
  |SELECT public_id
  |FROM MediumKeySet
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getLong(0)
    )
  }

  fun selectPublicIds(): Query<SelectPublicIds> = selectPublicIds { public_id -> SelectPublicIds(public_id) }

  /**
   * A null entry in the collection never matches anything, because IN compares with =, so rows
   * whose public_id is null are not returned here. selectByPublicId(null) reaches those rows.
   */
  fun <T : Any> selectByPublicIdList(public_id: Collection<Long?>, mapper: (
    id: Long,
    active: Boolean,
    diversification_key: String?,
    json_data: String?,
    media_type: String?,
    organizer: String?,
    public_id: Long?,
    uid_key: String?,
  ) -> T): Query<T> = SelectByPublicIdListQuery(public_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getBoolean(1)!!,
      cursor.getString(2),
      cursor.getString(3),
      cursor.getString(4),
      cursor.getString(5),
      cursor.getLong(6),
      cursor.getString(7)
    )
  }

  fun selectByPublicIdList(public_id: Collection<Long?>): Query<MediumKeySet> = selectByPublicIdList(public_id) { id, active, diversification_key, json_data, media_type, organizer, public_id_, uid_key ->
    MediumKeySet(
      id,
      active,
      diversification_key,
      json_data,
      media_type,
      organizer,
      public_id_,
      uid_key
    )
  }

  /**
   * With public_id = null the statement reads "WHERE public_id IS ?", since "= NULL" is never true
   * in SQL. The SQL text therefore changes with the argument, and no fixed identifier is passed to
   * the driver.
   */
  fun deleteByPublicId(public_id: Long?): QueryResult<Long> {
    val result = driver.execute(null,  """
    |DELETE FROM MediumKeySet
    |WHERE public_id ${if (public_id == null) "IS" else "="} ?
    """.trimMargin(), 1) {
      bindLong(0, public_id)
    }
    // Notifying after the statement has run lets queries listening on the table re-read the rows
    // they have already returned.
    notifyQueries(-1873540671, { emit ->
      emit("MediumKeySet")
    })
    return result
  }

  fun insert(
    active: Boolean,
    diversification_key: String?,
    json_data: String?,
    media_type: String?,
    organizer: String?,
    public_id: Long?,
    uid_key: String?,
  ): QueryResult<Long> {
    // id is left out of the column list, so its value comes from the table's own rule for that
    // column.
    val result = driver.execute(-782886060, """
        |INSERT INTO MediumKeySet(
        |    active,
        |    diversification_key,
        |    json_data,
        |    media_type,
        |    organizer,
        |    public_id,
        |    uid_key
        |) VALUES (
        |    ?,
        |    ?,
        |    ?,
        |    ?,
        |    ?,
        |    ?,
        |    ?
        |)
    """.trimMargin(), 7) {
      // Bind indexes start at 0 and follow the placeholder order. If an index is shifted, a value
      // is written into the wrong column.
      bindBoolean(0, active)
      bindString(1, diversification_key)
      bindString(2, json_data)
      bindString(3, media_type)
      bindString(4, organizer)
      bindLong(5, public_id)
      bindString(6, uid_key)
    }
    notifyQueries(-782886060, { emit ->
      emit("MediumKeySet")
    })
    return result
  }

  /**
   * Overwrites every column except id on the row whose id matches. An id that matches no row
   * changes nothing.
   */
  fun updateFromJson(
    active: Boolean,
    diversification_key: String?,
    json_data: String?,
    media_type: String?,
    organizer: String?,
    public_id: Long?,
    uid_key: String?,
    id: Long,
  ): QueryResult<Long> {
    val result = driver.execute(-1742346954, """
        |UPDATE MediumKeySet
        |SET
        |    active = ?,
        |    diversification_key = ?,
        |    json_data = ?,
        |    media_type = ?,
        |    organizer = ?,
        |    public_id = ?,
        |    uid_key = ?
        |WHERE id = ?
    """.trimMargin(), 8) {
      bindBoolean(0, active)
      bindString(1, diversification_key)
      bindString(2, json_data)
      bindString(3, media_type)
      bindString(4, organizer)
      bindLong(5, public_id)
      bindString(6, uid_key)
      // id binds to the eighth placeholder, the one in WHERE, so it must stay last.
      bindLong(7, id)
    }
    notifyQueries(-1742346954, { emit ->
      emit("MediumKeySet")
    })
    return result
  }

  /**
   * Keeps public_id so that each execute can choose between IS and =. Write methods in this class
   * notify the table, which makes listeners re-run this query.
   */
  private inner class SelectByPublicIdQuery<out T : Any>(
    val public_id: Long?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("MediumKeySet", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("MediumKeySet", listener = listener)
    }

    /**
     * The SQL is built on each run because its text depends on whether public_id is null. As in
     * deleteByPublicId, no fixed identifier is passed.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(null, """
    |SELECT MediumKeySet.id, MediumKeySet.active, MediumKeySet.diversification_key, MediumKeySet.json_data, MediumKeySet.media_type, MediumKeySet.organizer, MediumKeySet.public_id, MediumKeySet.uid_key
    |FROM MediumKeySet
    |WHERE public_id ${if (public_id == null) "IS" else "="} ?
    """.trimMargin(), mapper, 1) {
      bindLong(0, public_id)
    }

    /**
     * The label names the .sq file and the query, for logs and debugging.
     */
    override fun toString(): String = "MediumKeySet.sq:selectByPublicId"
  }

  private inner class SelectByPublicIdListQuery<out T : Any>(
    public val public_id: Collection<Long?>,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("MediumKeySet", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("MediumKeySet", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      // createArguments(count = 3) gives "(?, ?, ?)", so the number of placeholders matches the
      // parameter count passed below. The collection is read on every execute, so its size at that
      // moment decides the SQL.
      val publicIdIndexes = createArguments(count = public_id.size)
      return driver.executeQuery(null, """
      |SELECT MediumKeySet.id, MediumKeySet.active, MediumKeySet.diversification_key, MediumKeySet.json_data, MediumKeySet.media_type, MediumKeySet.organizer, MediumKeySet.public_id, MediumKeySet.uid_key
      |FROM MediumKeySet
      |WHERE public_id IN $publicIdIndexes
      """.trimMargin(), mapper, public_id.size) {
          // Each element binds at its own position in the collection. The lambda's public_id
          // shadows the collection field inside this block.
          public_id.forEachIndexed { index, public_id -> 
            bindLong(index + 0, public_id)
        }
        
      }
    }

    /**
     * Label used when the query is printed, naming the .sq file and this query.
     */
    override fun toString(): String = "MediumKeySet.sq:selectByPublicIdList"
  }
}
