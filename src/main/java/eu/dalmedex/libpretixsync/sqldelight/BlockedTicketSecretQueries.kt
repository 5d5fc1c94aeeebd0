/*
 * Reads and writes the BlockedTicketSecret table through a SqlDriver. Each select returns a lazy
 * Query whose inner class builds the SQL and binds arguments only when executed. Each write runs
 * its statement at once, then calls notifyQueries with the table name. Every inner query registers
 * its listeners under that same table name, so any insert, update or delete here tells all live
 * selects to refresh. Nullable filter arguments switch the SQL between IS and =, so a null
 * argument matches rows whose column is null instead of matching nothing.
 */
package eu.dalmedex.libpretixsync.sqldelight

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

import eu.dalmedex.libpretixsync.sqldelight.blockedTicketSecret.SelectServerIdsByEventSlug

public class BlockedTicketSecretQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Maps each row by position: indexes 0 to 6 follow the SELECT column order in
   * SelectByServerIdQuery. The !! on id and blocked assumes those columns never come back null.
   */
  public fun <T : Any> selectByServerId(server_id: Long?, mapper: (
    id: Long,
    blocked: Boolean,
    event_slug: String?,
    json_data: String?,
    secret: String?,
    server_id: Long?,
    updated: String?,
  ) -> T): Query<T> = SelectByServerIdQuery(server_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getBoolean(1)!!,
      cursor.getString(2),
      cursor.getString(3),
      cursor.getString(4),
      cursor.getLong(5),
      cursor.getString(6)
    )
  }

  /**
   * server_id_ is the value read from the row, kept apart from the server_id argument that serves
   * as the filter.
   */
  public fun selectByServerId(server_id: Long?): Query<BlockedTicketSecret> =
      selectByServerId(server_id) { id, blocked, event_slug, json_data, secret, server_id_, updated
    ->
    BlockedTicketSecret(
      id,
      blocked,
      event_slug,
      json_data,
      secret,
      server_id_,
      updated
    )
  }

  /**
   * Returns rows whose server_id is in the collection and whose event_slug matches; a null
   * event_slug matches rows that have no slug.
   */
  public fun <T : Any> selectByServerIdListAndEventSlug(
    server_id: Collection<Long?>,
    event_slug: String?,
    mapper: (
      id: Long,
      blocked: Boolean,
      event_slug: String?,
      json_data: String?,
      secret: String?,
      server_id: Long?,
      updated: String?,
    ) -> T,
  ): Query<T> = SelectByServerIdListAndEventSlugQuery(server_id, event_slug) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getBoolean(1)!!,
      cursor.getString(2),
      cursor.getString(3),
      cursor.getString(4),
      cursor.getLong(5),
      cursor.getString(6)
    )
  }

  public fun selectByServerIdListAndEventSlug(server_id: Collection<Long?>, event_slug: String?):
      Query<BlockedTicketSecret> = selectByServerIdListAndEventSlug(server_id, event_slug) { id,
      blocked, event_slug_, json_data, secret, server_id_, updated ->
    BlockedTicketSecret(
      id,
      blocked,
      event_slug_,
      json_data,
      secret,
      server_id_,
      updated
    )
  }

  /**
   * Reads only the server_id column, which may be null, so the cursor value is passed on without
   * !!.
   */
  public fun <T : Any> selectServerIdsByEventSlug(event_slug: String?,
      mapper: (server_id: Long?) -> T): Query<T> = SelectServerIdsByEventSlugQuery(event_slug) {
      cursor ->
    mapper(
      cursor.getLong(0)
    )
  }

  public fun selectServerIdsByEventSlug(event_slug: String?): Query<SelectServerIdsByEventSlug> =
      selectServerIdsByEventSlug(event_slug) { server_id ->
    SelectServerIdsByEventSlug(
      server_id
    )
  }

  /**
   * COUNT(*) always yields exactly one row, so the !! holds; the value is 0 when no blocked row
   * carries the secret.
   */
  public fun countBlockedForSecret(secret: String?): Query<Long> = CountBlockedForSecretQuery(
      secret) { cursor ->
    cursor.getLong(0)!!
  }

  public fun deleteByServerId(server_id: Long?): QueryResult<Long> {
    // The identifier is null because the SQL text differs with server_id being null or not, so one
    // cached statement cannot serve both forms. With null, the clause becomes server_id IS ? and
    // removes rows that have no server id.
    val result = driver.execute(null, """
        |DELETE FROM BlockedTicketSecret
        |WHERE server_id ${ if (server_id == null) "IS" else "=" } ?
        """.trimMargin(), 1) {
          bindLong(0, server_id)
        }
    // Notifies after the delete, so listeners on BlockedTicketSecret re-run their queries against
    // the changed table.
    notifyQueries(1434641505) { emit ->
      emit("BlockedTicketSecret")
    }
    return result
  }

  public fun deleteNotBlocked(): QueryResult<Long> {
    // Leaves only rows with blocked true; the CAST compares the stored boolean as an integer,
    // where false is 0.
    val result = driver.execute(473158341, """
        |DELETE FROM BlockedTicketSecret
        |WHERE CAST(blocked AS INTEGER) = 0
        """.trimMargin(), 0)
    notifyQueries(473158341) { emit ->
      emit("BlockedTicketSecret")
    }
    return result
  }

  public fun insert(
    blocked: Boolean,
    event_slug: String?,
    json_data: String?,
    secret: String?,
    server_id: Long?,
    updated: String?,
  ): QueryResult<Long> {
    // id is left out of the column list, so the database supplies it; the returned result carries
    // the driver's affected-row count.
    val result = driver.execute(-1855731942, """
        |INSERT INTO BlockedTicketSecret(
        |    blocked,
        |    event_slug,
        |    json_data,
        |    secret,
        |    server_id,
        |    updated
        |) VALUES(
        |    ?,
        |    ?,
        |    ?,
        |    ?,
        |    ?,
        |    ?
        |)
        """.trimMargin(), 6) {
          bindBoolean(0, blocked)
          bindString(1, event_slug)
          bindString(2, json_data)
          bindString(3, secret)
          bindLong(4, server_id)
          bindString(5, updated)
        }
    notifyQueries(-1855731942) { emit ->
      emit("BlockedTicketSecret")
    }
    return result
  }

  public fun updateFromJson(
    blocked: Boolean,
    event_slug: String?,
    json_data: String?,
    secret: String?,
    updated: String?,
    id: Long,
  ): QueryResult<Long> {
    // Rewrites every column except id and server_id on the row with the given id, so the row keeps
    // its server id; an id that matches no row changes nothing.
    val result = driver.execute(1581673212, """
        |UPDATE BlockedTicketSecret
        |SET
        |    blocked = ?,
        |    event_slug = ?,
        |    json_data = ?,
        |    secret = ?,
        |    updated = ?
        |WHERE id = ?
        """.trimMargin(), 6) {
          bindBoolean(0, blocked)
          bindString(1, event_slug)
          bindString(2, json_data)
          bindString(3, secret)
          bindString(4, updated)
          // id is bound last, at index 5, because its placeholder sits in the WHERE clause after
          // the five SET values.
          bindLong(5, id)
        }
    notifyQueries(1581673212) { emit ->
      emit("BlockedTicketSecret")
    }
    return result
  }

  /**
   * Keeps the filter so each execute rebuilds the IS or = form; a table notification re-runs it
   * through the listener registered below.
   */
  private inner class SelectByServerIdQuery<out T : Any>(
    public val server_id: Long?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    public override fun addListener(listener: Query.Listener) {
      driver.addListener("BlockedTicketSecret", listener = listener)
    }

    public override fun removeListener(listener: Query.Listener) {
      driver.removeListener("BlockedTicketSecret", listener = listener)
    }

    /**
     * Passes a null identifier because the statement text depends on whether server_id is null.
     */
    public override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT BlockedTicketSecret.id, BlockedTicketSecret.blocked, BlockedTicketSecret.event_slug, BlockedTicketSecret.json_data, BlockedTicketSecret.secret, BlockedTicketSecret.server_id, BlockedTicketSecret.updated
    |FROM BlockedTicketSecret
    |WHERE server_id ${ if (server_id == null) "IS" else "=" } ?
    """.trimMargin(), mapper, 1) {
      bindLong(0, server_id)
    }

    public override fun toString(): String = "BlockedTicketSecret.sq:selectByServerId"
  }

  private inner class SelectByServerIdListAndEventSlugQuery<out T : Any>(
    public val server_id: Collection<Long?>,
    public val event_slug: String?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    public override fun addListener(listener: Query.Listener) {
      driver.addListener("BlockedTicketSecret", listener = listener)
    }

    public override fun removeListener(listener: Query.Listener) {
      driver.removeListener("BlockedTicketSecret", listener = listener)
    }

    public override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      // createArguments yields one placeholder per id, so two ids give (?, ?). The statement then
      // has server_id.size + 1 parameters, with event_slug bound last.
      val server_idIndexes = createArguments(count = server_id.size)
      return driver.executeQuery(null, """
          |SELECT BlockedTicketSecret.id, BlockedTicketSecret.blocked, BlockedTicketSecret.event_slug, BlockedTicketSecret.json_data, BlockedTicketSecret.secret, BlockedTicketSecret.server_id, BlockedTicketSecret.updated
          |FROM BlockedTicketSecret
          |WHERE server_id IN $server_idIndexes AND event_slug ${ if (event_slug == null) "IS" else
          "=" } ?
          """.trimMargin(), mapper, server_id.size + 1) {
            // Example: ids [5, 7] bind 5 at index 0 and 7 at index 1, leaving CurrentIndex at 2
            // for event_slug. A null element never matches, since IN compares by equality.
            var CurrentIndex = 0
            server_id.forEach {
              bindLong(CurrentIndex, it)
              CurrentIndex++
            }
            bindString(CurrentIndex, event_slug)
        }
    }

    public override fun toString(): String = "BlockedTicketSecret.sq:selectByServerIdListAndEventSlug"
  }

  /**
   * Can return null entries and repeated ids, because the select has no null filter and no
   * DISTINCT.
   */
  private inner class SelectServerIdsByEventSlugQuery<out T : Any>(
    public val event_slug: String?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    public override fun addListener(listener: Query.Listener) {
      driver.addListener("BlockedTicketSecret", listener = listener)
    }

    public override fun removeListener(listener: Query.Listener) {
      driver.removeListener("BlockedTicketSecret", listener = listener)
    }

    public override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT server_id
    |FROM BlockedTicketSecret
    |WHERE event_slug ${ if (event_slug == null) "IS" else "=" } ?
    """.trimMargin(), mapper, 1) {
      bindString(0, event_slug)
    }

    public override fun toString(): String = "BlockedTicketSecret.sq:selectServerIdsByEventSlug"
  }

  private inner class CountBlockedForSecretQuery<out T : Any>(
    public val secret: String?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Registering under the table name means every insert, update or delete in this class re-runs
     * this count for its listeners.
     */
    public override fun addListener(listener: Query.Listener) {
      driver.addListener("BlockedTicketSecret", listener = listener)
    }

    public override fun removeListener(listener: Query.Listener) {
      driver.removeListener("BlockedTicketSecret", listener = listener)
    }

    /**
     * Counts only rows whose blocked value is stored as 1; rows kept with blocked false are
     * ignored even when the secret matches.
     */
    public override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT COUNT(*)
    |FROM BlockedTicketSecret
    |WHERE CAST(blocked AS INTEGER) = 1 AND secret ${ if (secret == null) "IS" else "=" } ?
    """.trimMargin(), mapper, 1) {
      bindString(0, secret)
    }

    public override fun toString(): String = "BlockedTicketSecret.sq:countBlockedForSecret"
  }
}
