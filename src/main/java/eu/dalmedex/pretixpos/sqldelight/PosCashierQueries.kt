/*
 * Reads rows from the Cashier table through SQLDelight. There are three lookups: active cashiers
 * for one server_id, all active cashiers, and cashiers by userid. Each lookup takes a generic
 * mapper over the eight selected columns and has an overload that builds a Cashier. Cursor indexes
 * 0 to 7 follow the SELECT column order, so the SQL and the mappers must change together. The two
 * lookups with parameters use inner Query subclasses that keep their argument and bind it on every
 * execute. They listen on "Cashier", so observers re-run the query when the driver reports writes
 * to that table.
 */
package eu.dalmedex.pretixpos.sqldelight

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import eu.dalmedex.libpretixsync.sqldelight.Cashier

public class PosCashierQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * The id, active and server_id columns are read with non-null assertions, so a NULL stored in
   * any of them throws NullPointerException during mapping.
   */
  public fun <T : Any> selectActiveByServerId(server_id: Long, mapper: (
    id: Long,
    active: Boolean,
    json_data: String?,
    name: String?,
    pin: String?,
    nfc_uid: String?,
    server_id: Long,
    userid: String?,
  ) -> T): Query<T> = SelectActiveByServerIdQuery(server_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getBoolean(1)!!,
      cursor.getString(2),
      cursor.getString(3),
      cursor.getString(4),
      cursor.getString(5),
      cursor.getLong(6)!!,
      cursor.getString(7)
    )
  }

  /**
   * The lambda parameter is named server_id_ so it does not shadow the method's server_id
   * argument.
   */
  public fun selectActiveByServerId(server_id: Long): Query<Cashier> = selectActiveByServerId(server_id) { id, active, json_data, name, pin, nfc_uid, server_id_, userid ->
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
   * Rows come back ordered by userid, then by name. This query takes no arguments, so it uses the
   * Query factory rather than a custom subclass.
   */
  public fun <T : Any> selectActiveCashiers(mapper: (
    id: Long,
    active: Boolean,
    json_data: String?,
    name: String?,
    pin: String?,
    nfc_uid: String?,
    server_id: Long,
    userid: String?,
  ) -> T): Query<T> = Query(-973204584, arrayOf("Cashier"), driver, "PosCashier.sq",
      "selectActiveCashiers", """
  |SELECT Cashier.id, Cashier.active, Cashier.json_data, Cashier.name, Cashier.pin, Cashier.nfc_uid, Cashier.server_id, Cashier.userid
  |FROM Cashier
  |WHERE active = 1
  |ORDER BY userid, name ASC
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getBoolean(1)!!,
      cursor.getString(2),
      cursor.getString(3),
      cursor.getString(4),
      cursor.getString(5),
      cursor.getLong(6)!!,
      cursor.getString(7)
    )
  }

  public fun selectActiveCashiers(): Query<Cashier> = selectActiveCashiers { id, active, json_data, name, pin, nfc_uid, server_id, userid ->
    Cashier(
      id,
      active,
      json_data,
      name,
      pin,
      nfc_uid,
      server_id,
      userid
    )
  }

  public fun <T : Any> selectByUserId(userid: String?, mapper: (
    id: Long,
    active: Boolean,
    json_data: String?,
    name: String?,
    pin: String?,
    nfc_uid: String?,
    server_id: Long,
    userid: String?,
  ) -> T): Query<T> = SelectByUserIdQuery(userid) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getBoolean(1)!!,
      cursor.getString(2),
      cursor.getString(3),
      cursor.getString(4),
      cursor.getString(5),
      cursor.getLong(6)!!,
      cursor.getString(7)
    )
  }

  /**
   * The lambda names its last parameter userid_ so it does not shadow the userid argument.
   */
  public fun selectByUserId(userid: String?): Query<Cashier> = selectByUserId(userid) { id, active, json_data, name, pin, nfc_uid, server_id, userid_ ->
    Cashier(
      id,
      active,
      json_data,
      name,
      pin,
      nfc_uid,
      server_id,
      userid_
    )
  }

  /**
   * Keeping server_id as a property lets every re-execution triggered by a listener bind the same
   * value.
   */
  private inner class SelectActiveByServerIdQuery<out T : Any>(
    public val server_id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("Cashier", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("Cashier", listener = listener)
    }

    /**
     * The trailing 1 is the parameter count, which matches the single placeholder filled by
     * bindLong at index 0.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(-1504345923, """
    |SELECT Cashier.id, Cashier.active, Cashier.json_data, Cashier.name, Cashier.pin, Cashier.nfc_uid, Cashier.server_id, Cashier.userid
    |FROM Cashier
    |WHERE active = 1 AND server_id = ?
    """.trimMargin(), mapper, 1) {
      bindLong(0, server_id)
    }

    override fun toString(): String = "PosCashier.sq:selectActiveByServerId"
  }

  private inner class SelectByUserIdQuery<out T : Any>(
    public val userid: String?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("Cashier", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("Cashier", listener = listener)
    }

    /**
     * The SQL text depends on whether userid is null, so no cached statement identifier is passed.
     * A null userid gives "userid IS ?" bound to NULL, which matches rows with no userid. "= NULL"
     * would match nothing.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(null, """
    |SELECT Cashier.id, Cashier.active, Cashier.json_data, Cashier.name, Cashier.pin, Cashier.nfc_uid, Cashier.server_id, Cashier.userid
    |FROM Cashier
    |WHERE userid ${ if (userid == null) "IS" else "=" } ?
    """.trimMargin(), mapper, 1) {
      bindString(0, userid)
    }

    override fun toString(): String = "PosCashier.sq:selectByUserId"
  }
}
