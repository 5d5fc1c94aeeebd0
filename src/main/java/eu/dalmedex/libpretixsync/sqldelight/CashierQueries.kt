/*
 * Reads and writes rows of the Cashier table through an SqlDriver, turning each result row into a
 * caller-chosen value or a Cashier. Each select has a generic form that takes a mapper over the
 * eight columns and a short form that builds a Cashier from them. The generic form wraps a private
 * Query subclass whose execute binds the arguments and runs the SQL only when the query is
 * executed. Those Query subclasses and selectServerIds listen on the "Cashier" key, and insert,
 * updateFromJson and deleteByServerId emit that key after writing, so live queries rerun after any
 * write made here. Nullable lookups switch between IS and = so that a null argument matches rows
 * whose column is null.
 */
package eu.dalmedex.libpretixsync.sqldelight

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlPreparedStatement
import eu.dalmedex.libpretixsync.sqldelight.cashier.SelectServerIds

/**
 * Transaction support comes from TransacterImpl; the driver passed in is used for every statement
 * and every listener registration below.
 */
public class CashierQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Mapper parameters follow the SELECT column order in SelectByServerIdQuery, cursor index 0 to
   * 7; id and active are read with !!, so a row with null in either column throws instead of
   * reaching the mapper.
   */
  public fun <T : Any> selectByServerId(server_id: Long?, mapper: (
    id: Long,
    active: Boolean,
    json_data: String?,
    name: String?,
    pin: String?,
    nfc_uid: String?,
    server_id: Long?,
    userid: String?,
  ) -> T): Query<T> = SelectByServerIdQuery(server_id) { cursor ->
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
   * The lambda names its column server_id_ because server_id already names the method argument.
   */
  public fun selectByServerId(server_id: Long?): Query<Cashier> = selectByServerId(server_id) {
      id, active, json_data, name, pin, nfc_uid, server_id_, userid ->
    Cashier(
      id,
      active,
      json_data,
      name,
      pin,
      nfc_uid,
      server_id_,
      userid
    )
  }

  /**
   * Looks up by the local id column rather than server_id; the cursor indexes follow the same
   * column order as selectByServerId.
   */
  public fun <T : Any> selectById(id: Long, mapper: (
    id: Long,
    active: Boolean,
    json_data: String?,
    name: String?,
    pin: String?,
    nfc_uid: String?,
    server_id: Long?,
    userid: String?,
  ) -> T): Query<T> = SelectByIdQuery(id) { cursor ->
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

  public fun selectById(id: Long): Query<Cashier> = selectById(id) { id_, active, json_data, name,
      pin, nfc_uid, server_id, userid ->
    Cashier(
      id_,
      active,
      json_data,
      name,
      pin,
      nfc_uid,
      server_id,
      userid
    )
  }

  /**
   * Passing null finds cashiers with no nfc_uid, because SelectByNfcUidQuery switches to IS for
   * null.
   */
  public fun <T : Any> selectByNfcUid(nfc_uid: String?, mapper: (
    id: Long,
    active: Boolean,
    json_data: String?,
    name: String?,
    pin: String?,
    nfc_uid: String?,
    server_id: Long?,
    userid: String?,
  ) -> T): Query<T> = SelectByNfcUidQuery(nfc_uid) { cursor ->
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

  public fun selectByNfcUid(nfc_uid: String?): Query<Cashier> = selectByNfcUid(nfc_uid) { id,
      active, json_data, name, pin, nfc_uid_, server_id, userid ->
    Cashier(
      id,
      active,
      json_data,
      name,
      pin,
      nfc_uid_,
      server_id,
      userid
    )
  }

  /**
   * Each element of the collection becomes one bound placeholder of an IN list, so the SQL text
   * depends on the collection's size.
   */
  public fun <T : Any> selectByServerIdList(server_id: Collection<Long>, mapper: (
    id: Long,
    active: Boolean,
    json_data: String?,
    name: String?,
    pin: String?,
    nfc_uid: String?,
    server_id: Long?,
    userid: String?,
  ) -> T): Query<T> = SelectByServerIdListQuery(server_id) { cursor ->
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

  public fun selectByServerIdList(server_id: Collection<Long>): Query<Cashier> =
      selectByServerIdList(server_id) { id, active, json_data, name, pin, nfc_uid, server_id_,
      userid ->
    Cashier(
      id,
      active,
      json_data,
      name,
      pin,
      nfc_uid,
      server_id_,
      userid
    )
  }

  /**
   * Unlike the other selects, the SQL text here never changes, so it is built directly by the
   * Query factory with "Cashier" as its listener key; server_id may be null in any row.
   */
  public fun <T : Any> selectServerIds(mapper: (server_id: Long?) -> T): Query<T> =
      Query(1897698653, arrayOf("Cashier"), driver, "Cashier.sq", "selectServerIds", """
  |SELECT server_id
  |FROM Cashier
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getLong(0)
    )
  }

  /**
   * Returns one SelectServerIds per row, including rows whose server_id is null.
   */
  public fun selectServerIds(): Query<SelectServerIds> = selectServerIds { server_id ->
    SelectServerIds(
      server_id
    )
  }

  /**
   * Deletes every row whose server_id matches, with null deleting the rows that have no server_id;
   * e.g. deleteByServerId(null) runs "WHERE server_id IS ?" bound to null, since "= NULL" would
   * match nothing.
   */
  public fun deleteByServerId(server_id: Long?): QueryResult<Long> {
    // No fixed identifier is passed because the SQL text changes between the IS and = forms.
    val result = driver.execute(null, """
        |DELETE FROM Cashier
        |WHERE server_id ${ if (server_id == null) "IS" else "=" } ?
        """.trimMargin(), 1) {
          bindLong(0, server_id)
        }
    // Listeners on "Cashier" are told even when no row was deleted.
    notifyQueries(-1616008388) { emit ->
      emit("Cashier")
    }
    return result
  }

  /**
   * id is left out of the column list, so its value comes from the table definition; server_id is
   * set only here, as updateFromJson never changes it.
   */
  public fun insert(
    active: Boolean,
    json_data: String?,
    name: String?,
    pin: String?,
    nfc_uid: String?,
    server_id: Long?,
    userid: String?,
  ): QueryResult<Long> {
    val result = driver.execute(747983797, """
    |INSERT INTO Cashier
    |(
    |    active,
    |    json_data,
    |    name,
    |    pin,
    |    nfc_uid,
    |    server_id,
    |    userid
    |)
    |VALUES (
    |    ?,
    |    ?,
    |    ?,
    |    ?,
    |    ?,
    |    ?,
    |    ?
    |)
    """.trimMargin(), 7) {
      // Bind indexes are zero-based and must follow the column order of the INSERT list.
      bindBoolean(0, active)
      bindString(1, json_data)
      bindString(2, name)
      bindString(3, pin)
      bindString(4, nfc_uid)
      bindLong(5, server_id)
      bindString(6, userid)
    }
    notifyQueries(747983797) { emit ->
      emit("Cashier")
    }
    return result
  }

  /**
   * Updates the row with the given local id; server_id is not in the SET list, so a row keeps the
   * server_id it was inserted with.
   */
  public fun updateFromJson(
    active: Boolean,
    json_data: String?,
    name: String?,
    pin: String?,
    nfc_uid: String?,
    userid: String?,
    id: Long,
  ): QueryResult<Long> {
    val result = driver.execute(1788554391, """
    |UPDATE Cashier
    |SET
    |    active = ?,
    |    json_data = ?,
    |    name = ?,
    |    pin = ?,
    |    nfc_uid = ?,
    |    userid = ?
    |WHERE id = ?
    """.trimMargin(), 7) {
      bindBoolean(0, active)
      bindString(1, json_data)
      bindString(2, name)
      bindString(3, pin)
      bindString(4, nfc_uid)
      bindString(5, userid)
      // id is bound last because its placeholder is the last ? in the statement, after the six SET
      // values.
      bindLong(6, id)
    }
    // Listeners are told after the write even if the id matched no row.
    notifyQueries(1788554391) { emit ->
      emit("Cashier")
    }
    return result
  }

  /**
   * Keeps the id so that each execute binds it again; addListener and removeListener tie the query
   * to the "Cashier" key that the write methods emit.
   */
  private inner class SelectByIdQuery<out T : Any>(
    public val id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("Cashier", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("Cashier", listener = listener)
    }

    /**
     * The SQL runs here on each execute, not when the query object is created.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-645932566, """
    |SELECT Cashier.id, Cashier.active, Cashier.json_data, Cashier.name, Cashier.pin, Cashier.nfc_uid, Cashier.server_id, Cashier.userid
    |FROM Cashier
    |WHERE id = ?
    """.trimMargin(), mapper, 1) {
      bindLong(0, id)
    }

    override fun toString(): String = "Cashier.sq:selectById"
  }

  private inner class SelectByNfcUidQuery<out T : Any>(
    public val nfc_uid: String?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("Cashier", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("Cashier", listener = listener)
    }

    /**
     * The SQL text is built on each execution: a null nfc_uid gives "WHERE nfc_uid IS ?" and a
     * value gives "WHERE nfc_uid = ?", so no fixed identifier is passed.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT Cashier.id, Cashier.active, Cashier.json_data, Cashier.name, Cashier.pin, Cashier.nfc_uid, Cashier.server_id, Cashier.userid
    |FROM Cashier
    |WHERE nfc_uid ${ if (nfc_uid == null) "IS" else "=" } ?
    """.trimMargin(), mapper, 1) {
      bindString(0, nfc_uid)
    }

    override fun toString(): String = "Cashier.sq:selectByNfcUid"
  }

  private inner class SelectByServerIdQuery<out T : Any>(
    public val server_id: Long?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("Cashier", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("Cashier", listener = listener)
    }

    /**
     * Uses the same IS/= switch as deleteByServerId, so selecting and deleting with the same
     * argument reach the same rows.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT Cashier.id, Cashier.active, Cashier.json_data, Cashier.name, Cashier.pin, Cashier.nfc_uid, Cashier.server_id, Cashier.userid
    |FROM Cashier
    |WHERE server_id ${ if (server_id == null) "IS" else "=" } ?
    """.trimMargin(), mapper, 1) {
      bindLong(0, server_id)
    }

    override fun toString(): String = "Cashier.sq:selectByServerId"
  }

  private inner class SelectByServerIdListQuery<out T : Any>(
    public val server_id: Collection<Long>,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("Cashier", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("Cashier", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      // createArguments yields one placeholder per element; e.g. three ids give "(?, ?, ?)", and
      // the size is also passed as the parameter count.
      val server_idIndexes = createArguments(count = server_id.size)
      return driver.executeQuery(null, """
          |SELECT Cashier.id, Cashier.active, Cashier.json_data, Cashier.name, Cashier.pin, Cashier.nfc_uid, Cashier.server_id, Cashier.userid
          |FROM Cashier
          |WHERE server_id IN $server_idIndexes
          """.trimMargin(), mapper, server_id.size) {
            // Binds the elements in iteration order at indexes 0, 1, 2 and so on, matching the
            // placeholders; e.g. [5, 9] binds 5 at 0 and 9 at 1.
            server_id.forEachIndexed { index, server_id_ ->
              bindLong(index, server_id_)
            }
          }
    }

    /**
     * Like the other Query classes here, toString gives the source file and query name, joined by
     * a colon.
     */
    override fun toString(): String = "Cashier.sq:selectByServerIdList"
  }
}
