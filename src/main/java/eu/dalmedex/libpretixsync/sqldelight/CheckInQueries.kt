/*
 * Gives typed read and write access to the CheckIn table on top of a SqlDriver. Each read returns
 * a Query object that holds its parameters and only runs SQL when executed; it reads cursor
 * columns by position and passes them to a caller-supplied mapper, and a second overload of each
 * read maps straight to CheckIn. Each write runs one statement and then calls notifyQueries for
 * "CheckIn", so listening queries on that table are told to re-run. Date columns are stored as
 * strings and converted through CheckInAdapter on both bind and read. Nullable filter arguments
 * switch the SQL between IS and =, so a null argument matches NULL rows instead of nothing.
 */
package eu.dalmedex.libpretixsync.sqldelight

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import java.util.Date

/**
 * CheckInAdapter supplies the encode/decode pair for the datetime and local_annulled columns.
 * TransacterImpl provides driver, notifyQueries and createArguments, which the methods below rely
 * on.
 */
public class CheckInQueries(
  driver: SqlDriver,
  private val CheckInAdapter: CheckIn.Adapter,
) : TransacterImpl(driver) {
  /**
   * The cursor indexes 0 to 8 must stay in step with the SELECT list in SelectByIdQuery. Only
   * column 0 (id) is forced non-null with !!, and a date column is decoded only when its stored
   * string is non-null.
   */
  public fun <T : Any> selectById(id: Long, mapper: (
    id: Long,
    datetime: Date?,
    json_data: String?,
    listId: Long?,
    position: Long?,
    server_id: Long?,
    type: String?,
    local_nonce: String?,
    local_annulled: Date?,
  ) -> T): Query<T> = SelectByIdQuery(id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)?.let { CheckInAdapter.datetimeAdapter.decode(it) },
      cursor.getString(2),
      cursor.getLong(3),
      cursor.getLong(4),
      cursor.getLong(5),
      cursor.getString(6),
      cursor.getString(7),
      cursor.getString(8)?.let { CheckInAdapter.local_annulledAdapter.decode(it) }
    )
  }

  /**
   * Passes the nine columns to the CheckIn constructor in the same order the mapper receives them.
   */
  public fun selectById(id: Long): Query<CheckIn> = selectById(id) { id_, datetime, json_data,
      listId, position, server_id, type, local_nonce, local_annulled ->
    CheckIn(
      id_,
      datetime,
      json_data,
      listId,
      position,
      server_id,
      type,
      local_nonce,
      local_annulled
    )
  }

  /**
   * A null postion_id selects the check-ins whose position column is NULL, because
   * SelectByPositionIdQuery then emits "position IS ?".
   */
  public fun <T : Any> selectByPositionId(postion_id: Long?, mapper: (
    id: Long,
    datetime: Date?,
    json_data: String?,
    listId: Long?,
    position: Long?,
    server_id: Long?,
    type: String?,
    local_nonce: String?,
    local_annulled: Date?,
  ) -> T): Query<T> = SelectByPositionIdQuery(postion_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)?.let { CheckInAdapter.datetimeAdapter.decode(it) },
      cursor.getString(2),
      cursor.getLong(3),
      cursor.getLong(4),
      cursor.getLong(5),
      cursor.getString(6),
      cursor.getString(7),
      cursor.getString(8)?.let { CheckInAdapter.local_annulledAdapter.decode(it) }
    )
  }

  public fun selectByPositionId(postion_id: Long?): Query<CheckIn> = selectByPositionId(postion_id)
      { id, datetime, json_data, listId, position, server_id, type, local_nonce, local_annulled ->
    CheckIn(
      id,
      datetime,
      json_data,
      listId,
      position,
      server_id,
      type,
      local_nonce,
      local_annulled
    )
  }

  /**
   * The mapper gets a nullable Long because the position column may be NULL. Each matching row
   * yields one value, so duplicate positions come back repeated.
   */
  public fun <T : Any> selectPositionIdByListIdAndType(
    list_server_id: Long?,
    type: String?,
    mapper: (Long?) -> T,
  ): Query<T> = SelectPositionIdByListIdAndTypeQuery(list_server_id, type) { cursor ->
    mapper(
      cursor.getLong(0)
    )
  }

  /**
   * Wraps each position in a SelectPositionIdByListIdAndType holder.
   */
  public fun selectPositionIdByListIdAndType(list_server_id: Long?, type: String?):
      Query<SelectPositionIdByListIdAndType> = selectPositionIdByListIdAndType(list_server_id, type) {
      position ->
    SelectPositionIdByListIdAndType(
      position
    )
  }

  /**
   * COUNT(*) always yields exactly one row, so the !! on column 0 cannot fail. The query listens
   * only on "CheckIn".
   */
  public fun count(): Query<Long> = Query(-1_292_342_711, arrayOf("CheckIn"), driver, "CheckIn.sq",
      "count", "SELECT COUNT(*)${'\n'}FROM CheckIn") { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * The placeholder list is rebuilt on each execution to match order_codes.size, so the SQL text
   * depends on how many codes are passed.
   */
  public fun <T : Any> selectForOrders(order_codes: kotlin.collections.Collection<String>,
      mapper: (
    id: Long,
    datetime: Date?,
    json_data: String?,
    listId: Long?,
    position: Long?,
    server_id: Long?,
    type: String?,
    local_nonce: String?,
    local_annulled: Date?,
  ) -> T): Query<T> = SelectForOrdersQuery(order_codes) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)?.let { CheckInAdapter.datetimeAdapter.decode(it) },
      cursor.getString(2),
      cursor.getLong(3),
      cursor.getLong(4),
      cursor.getLong(5),
      cursor.getString(6),
      cursor.getString(7),
      cursor.getString(8)?.let { CheckInAdapter.local_annulledAdapter.decode(it) }
    )
  }

  public fun selectForOrders(order_codes: kotlin.collections.Collection<String>): Query<CheckIn> =
      selectForOrders(order_codes) { id, datetime, json_data, listId, position, server_id, type,
      local_nonce, local_annulled ->
    CheckIn(
      id,
      datetime,
      json_data,
      listId,
      position,
      server_id,
      type,
      local_nonce,
      local_annulled
    )
  }

  /**
   * The join is a LEFT JOIN. A null secret becomes "OrderPosition.secret IS NULL", which also
   * counts check-ins whose position has no OrderPosition row.
   */
  public fun testCountByOrderPositionSecret(secret: String?): Query<Long> =
      TestCountByOrderPositionSecretQuery(secret) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Runs the delete first and notifies "CheckIn" listeners afterwards. The driver's QueryResult is
   * returned unchanged.
   */
  public fun deleteById(id: Long): QueryResult<Long> {
    val result = driver.execute(1_922_376_483, """DELETE FROM CheckIn WHERE id = ?""", 1) {
      bindLong(0, id)
    }
    notifyQueries(1_922_376_483) { emit ->
      emit("CheckIn")
    }
    return result
  }

  /**
   * createArguments builds one placeholder per id, and the ids are bound in iteration order. For
   * example, ids [4, 9] give "IN (?,?)" with 4 bound at index 0 and 9 at index 1. The execute
   * identifier is null because the SQL text changes with the list size.
   */
  public fun deleteByIdList(id: kotlin.collections.Collection<Long>): QueryResult<Long> {
    val idIndexes = createArguments(count = id.size)
    val result = driver.execute(null, """DELETE FROM CheckIn WHERE id IN $idIndexes""", id.size) {
          id.forEachIndexed { index, id_ ->
              bindLong(index, id_)
          }
        }
    notifyQueries(257_752_673) { emit ->
      emit("CheckIn")
    }
    return result
  }

  /**
   * A null annulled value binds NULL, which clears local_annulled. A null nonce switches the
   * filter to "local_nonce IS ?", so it updates every row whose local_nonce is NULL. The
   * identifier is null because the SQL text has two forms.
   */
  public fun setAnnulledByNonce(annulled: Date?, nonce: String?): QueryResult<Long> {
    val result = driver.execute(null,
        """UPDATE CheckIn SET local_annulled = ? WHERE local_nonce ${ if (nonce == null) "IS" else "=" } ?""",
        2) {
      bindString(0, annulled?.let { CheckInAdapter.local_annulledAdapter.encode(it) })
      bindString(1, nonce)
    }
    notifyQueries(-1_322_890_295) { emit ->
      emit("CheckIn")
    }
    return result
  }

  /**
   * The parameter order puts local_annulled before local_nonce, while the select mappers read
   * local_nonce before local_annulled. Binding indexes 6 and 7 follow this insert order. id is not
   * bound, so the database assigns it.
   */
  public fun insert(
    datetime: Date?,
    json_data: String?,
    listId: Long?,
    position: Long?,
    server_id: Long?,
    type: String?,
    local_annulled: Date?,
    local_nonce: String?,
  ): QueryResult<Long> {
    val result = driver.execute(-1_237_135_169, """
    |INSERT INTO CheckIn (
    |    datetime,
    |    json_data,
    |    listId,
    |    position,
    |    server_id,
    |    type,
    |    local_annulled,
    |    local_nonce
    |)
    |VALUES (
    |    ?,
    |    ?,
    |    ?,
    |    ?,
    |    ?,
    |    ?,
    |    ?,
    |    ?
    |)
    """.trimMargin(), 8) {
      bindString(0, datetime?.let { CheckInAdapter.datetimeAdapter.encode(it) })
      bindString(1, json_data)
      bindLong(2, listId)
      bindLong(3, position)
      bindLong(4, server_id)
      bindString(5, type)
      bindString(6, local_annulled?.let { CheckInAdapter.local_annulledAdapter.encode(it) })
      bindString(7, local_nonce)
    }
    notifyQueries(-1_237_135_169) { emit ->
      emit("CheckIn")
    }
    return result
  }

  /**
   * Only datetime, json_data, listId, position and type are rewritten. server_id, local_nonce and
   * local_annulled keep their stored values, and the row is matched on id alone.
   */
  public fun updateFromJson(
    datetime: Date?,
    json_data: String?,
    listId: Long?,
    position: Long?,
    type: String?,
    id: Long,
  ): QueryResult<Long> {
    val result = driver.execute(740_818_849, """
    |UPDATE CheckIn
    |SET
    |    datetime = ?,
    |    json_data = ?,
    |    listId = ?,
    |    position = ?,
    |    type = ?
    |WHERE id = ?
    """.trimMargin(), 6) {
      bindString(0, datetime?.let { CheckInAdapter.datetimeAdapter.encode(it) })
      bindString(1, json_data)
      bindLong(2, listId)
      bindLong(3, position)
      bindString(4, type)
      bindLong(5, id)
    }
    notifyQueries(740_818_849) { emit ->
      emit("CheckIn")
    }
    return result
  }

  /**
   * Each instance keeps its id and re-runs the SELECT on every execute. Listeners are registered
   * under "CheckIn", which is the table name the write methods notify.
   */
  private inner class SelectByIdQuery<out T : Any>(
    public val id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("CheckIn", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("CheckIn", listener = listener)
    }

    /**
     * The fixed identifier lets the driver reuse one prepared statement, since this SQL text never
     * varies.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1_498_168_844, """
    |SELECT CheckIn.id, CheckIn.datetime, CheckIn.json_data, CheckIn.listId, CheckIn.position, CheckIn.server_id, CheckIn.type, CheckIn.local_nonce, CheckIn.local_annulled
    |FROM CheckIn
    |WHERE id = ?
    """.trimMargin(), mapper, 1) {
      bindLong(0, id)
    }

    override fun toString(): String = "CheckIn.sq:selectById"
  }

  private inner class SelectByPositionIdQuery<out T : Any>(
    public val postion_id: Long?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("CheckIn", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("CheckIn", listener = listener)
    }

    /**
     * The identifier is null because the WHERE operator is chosen per execution, which gives two
     * possible SQL texts.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT CheckIn.id, CheckIn.datetime, CheckIn.json_data, CheckIn.listId, CheckIn.position, CheckIn.server_id, CheckIn.type, CheckIn.local_nonce, CheckIn.local_annulled
    |FROM CheckIn
    |WHERE position ${ if (postion_id == null) "IS" else "=" } ?
    """.trimMargin(), mapper, 1) {
      // bindLong accepts null, which pairs with the IS operator chosen above.
      bindLong(0, postion_id)
    }

    override fun toString(): String = "CheckIn.sq:selectByPositionId"
  }

  private inner class SelectPositionIdByListIdAndTypeQuery<out T : Any>(
    public val list_server_id: Long?,
    public val type: String?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("CheckIn", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("CheckIn", listener = listener)
    }

    /**
     * listId and type are switched independently, which gives four possible SQL texts. For
     * example, list_server_id = 3 with type = null yields "listId = ? AND type IS ?", binding 3
     * and NULL.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT position
    |FROM CheckIn
    |WHERE listId ${ if (list_server_id == null) "IS" else "=" } ? AND type ${ if (type == null) "IS" else "=" } ?
    """.trimMargin(), mapper, 2) {
      bindLong(0, list_server_id)
      bindString(1, type)
    }

    override fun toString(): String = "CheckIn.sq:selectPositionIdByListIdAndType"
  }

  private inner class SelectForOrdersQuery<out T : Any>(
    public val order_codes: kotlin.collections.Collection<String>,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * The result depends on OrderPosition and orders as well as CheckIn, so the query listens on
     * all three tables.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("CheckIn", "OrderPosition", "orders", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("CheckIn", "OrderPosition", "orders", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      // This is computed inside execute, so a re-run always gets one placeholder per element of
      // order_codes.
      val orderCodesIndexes = createArguments(count = order_codes.size)
      return driver.executeQuery(null, """
      |SELECT CheckIn.id, CheckIn.datetime, CheckIn.json_data, CheckIn.listId, CheckIn.position, CheckIn.server_id, CheckIn.type, CheckIn.local_nonce, CheckIn.local_annulled
      |FROM CheckIn
      |LEFT JOIN OrderPosition ON CheckIn.position = OrderPosition.id
      |LEFT JOIN orders ON OrderPosition.order_ref = orders.id
      |-- Doing this WHERE IN even though we have a JOIN is entirely redundant.
      |-- But we know that ``ids`` is of small size and this will trick SQLite into a
      |-- more efficient query plan that avoids a full table scan :)
      |WHERE position IN (
      |    SELECT OrderPosition.id
      |    FROM OrderPosition
      |    WHERE OrderPosition.order_ref IN (
      |        SELECT orders.id
      |        FROM orders
      |        WHERE orders.code IN $orderCodesIndexes
      |    )
      |)
      """.trimMargin(), mapper, order_codes.size) {
        // The codes are bound from index 0 in the collection's iteration order, which fills the
        // placeholders of the innermost IN.
        order_codes.forEachIndexed { index, order_codes_ ->
          bindString(index, order_codes_)
        }
      }
    }

    override fun toString(): String = "CheckIn.sq:selectForOrders"
  }

  private inner class TestCountByOrderPositionSecretQuery<out T : Any>(
    public val secret: String?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * The count reads OrderPosition.secret, so a change notified for either table re-triggers it.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("CheckIn", "OrderPosition", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("CheckIn", "OrderPosition", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT COUNT(*)
    |FROM CheckIn
    |LEFT JOIN OrderPosition ON CheckIn.position = OrderPosition.id
    |WHERE OrderPosition.secret ${ if (secret == null) "IS" else "=" } ?
    """.trimMargin(), mapper, 1) {
      // bindString accepts null, which pairs with the IS form chosen above.
      bindString(0, secret)
    }

    override fun toString(): String = "CheckIn.sq:testCountByOrderPositionSecret"
  }
}
