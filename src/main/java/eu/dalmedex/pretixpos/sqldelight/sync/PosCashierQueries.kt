/*
 * Reads cashier rows from the Cashier table through a SqlDriver. It offers three lookups: active
 * cashiers by server id, all active cashiers, and any cashier by user id. Each lookup has a
 * generic form, which reads the eight columns from the cursor by position and hands them to a
 * caller's mapper, and a form that builds a Cashier from them. The lookups with parameters use
 * inner Query classes that build their SQL and bindings each time they run. They register
 * listeners on the Cashier table, so observers re-run when that table is reported changed.
 */
package eu.dalmedex.pretixpos.sqldelight.sync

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
   * Columns 0 and 1 (id and active) are read with !! and so must be non-null; the other six are
   * passed on as nullable.
   */
  public fun <T : Any> selectActiveByServerId(server_id: Long?, mapper: (
    id: Long,
    active: Boolean,
    json_data: String?,
    name: String?,
    pin: String?,
    nfc_uid: String?,
    server_id: Long?,
    userid: String?,
  ) -> T): Query<T> = SelectActiveByServerIdQuery(server_id) { cursor ->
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
   * The row's server id is named server_id_ so it does not shadow the method parameter; the value
   * from the row is the one that goes into the Cashier.
   */
  public fun selectActiveByServerId(server_id: Long?): Query<Cashier> =
      selectActiveByServerId(server_id) { id, active, json_data, name, pin, nfc_uid,
      server_id_, userid -> 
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
   * Only active rows come back, sorted by userid and then by name, so cashiers that share a userid
   * are ordered by name.
   */
  public fun <T : Any> selectActiveCashiers(mapper: (
    id: Long,
    active: Boolean,
    json_data: String?,
    name: String?,
    pin: String?,
    nfc_uid: String?,
    server_id: Long?,
    userid: String?,
  ) -> T): Query<T> = Query(-1200628559, arrayOf("Cashier"), driver, "PosCashier.sq",
      "selectActiveCashiers",
      """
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
      cursor.getLong(6),
      cursor.getString(7)
    )
  }

  public fun selectActiveCashiers(): Query<Cashier> = selectActiveCashiers { id, active,
      json_data, name, pin, nfc_uid, server_id, userid -> 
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

  /**
   * Unlike the other lookups this one does not filter on active, so inactive cashiers are returned
   * too.
   */
  public fun <T : Any> selectByUserId(userid: String?, mapper: (
    id: Long,
    active: Boolean,
    json_data: String?,
    name: String?,
    pin: String?,
    nfc_uid: String?,
    server_id: Long?,
    userid: String?,
  ) -> T): Query<T> = SelectByUserIdQuery(userid) { cursor ->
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

  public fun selectByUserId(userid: String?): Query<Cashier> = selectByUserId(userid) { id, active,
      json_data, name, pin, nfc_uid, server_id, userid_ -> 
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
   * server_id is kept on the instance so that execute can pick the SQL operator and bind the value
   * on every run.
   */
  private inner class SelectActiveByServerIdQuery<out T : Any>(
    public val server_id: Long?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Ties the listener to the Cashier table, so a notification for that table makes observers
     * execute again.
     */
    override fun addListener(listener: Listener) {
      driver.addListener("Cashier", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("Cashier", listener = listener)
    }

    /**
     * A null server_id switches the comparison to IS, because "= NULL" matches nothing in SQL.
     * With null, NULL is bound and the query finds active cashiers whose server_id is NULL; with
     * 7, the SQL reads "server_id = ?" with 7 bound.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT Cashier.id, Cashier.active, Cashier.json_data, Cashier.name, Cashier.pin, Cashier.nfc_uid, Cashier.server_id, Cashier.userid
    |FROM Cashier
    |WHERE active = 1 AND server_id ${ if (server_id == null) "IS" else "=" } ?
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
     * Uses the same null handling as the server id lookup: a null userid gives "userid IS ?" with
     * NULL bound, which matches cashiers that have no userid.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT Cashier.id, Cashier.active, Cashier.json_data, Cashier.name, Cashier.pin, Cashier.nfc_uid, Cashier.server_id, Cashier.userid
    |FROM Cashier
    |WHERE userid ${ if (userid == null) "IS" else "=" } ?
    """.trimMargin(), mapper, 1) {
      bindString(0, userid)
    }

    override fun toString(): String = "PosCashier.sq:selectByUserId"
  }
}
