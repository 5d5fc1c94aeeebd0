/*
 * Reads and writes rows of the SubEvent table through a SqlDriver and hands results back as Query
 * objects or as row counts. Each select has a generic form that maps cursor columns onto a
 * caller-supplied function, plus a form that builds SubEvent or SelectServerIds directly. The two
 * Date columns are stored as strings and go through the Adapter's date_fromAdapter and
 * date_toAdapter on every write and read. Writes end with notifyQueries on the "SubEvent" table,
 * and every query registers its listeners on that same table, so live queries re-run after any
 * insert, update or delete made here.
 */
package eu.dalmedex.libpretixsync.sqldelight

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

import eu.dalmedex.libpretixsync.sqldelight.subEvent.SelectServerIds

import java.util.Date

/**
 * The SubEvent.Adapter supplies the encode/decode pair for the date columns; every method that
 * reads or writes a date goes through it.
 */
public class SubEventQueries(
  driver: SqlDriver,
  private val SubEventAdapter: SubEvent.Adapter,
) : TransacterImpl(driver) {
  /**
   * Reads columns by position in the select's order, id through server_id. id and active are
   * forced non-null with !!, so a NULL in either would throw; the other columns map NULL to null,
   * and dates decode only when present.
   */
  public fun <T : Any> selectById(id: Long, mapper: (
    `id`: Long,
    active: Boolean,
    date_from: Date?,
    date_to: Date?,
    event_slug: String?,
    json_data: String?,
    server_id: Long?,
  ) -> T): Query<T> = SelectByIdQuery(id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getBoolean(1)!!,
      cursor.getString(2)?.let { SubEventAdapter.date_fromAdapter.decode(it) },
      cursor.getString(3)?.let { SubEventAdapter.date_toAdapter.decode(it) },
      cursor.getString(4),
      cursor.getString(5),
      cursor.getLong(6)
    )
  }

  /**
   * Reuses the generic form with a mapper that passes each column straight into a SubEvent.
   */
  public fun selectById(id: Long): Query<SubEvent> = selectById(id) { id_, active, date_from,
      date_to, event_slug, json_data, server_id ->
    SubEvent(
      id_,
      active,
      date_from,
      date_to,
      event_slug,
      json_data,
      server_id
    )
  }

  /**
   * Registers under the "SubEvent" table through the Query factory, so results refresh when
   * notifyQueries emits that table; server_id is read as nullable.
   */
  public fun <T : Any> selectServerIds(mapper: (server_id: Long?) -> T): Query<T> = Query(-798480388,
      arrayOf("SubEvent"), driver, "SubEvent.sq", "selectServerIds",
      "SELECT server_id\nFROM SubEvent") { cursor ->
    mapper(
      cursor.getLong(0)
    )
  }

  public fun selectServerIds(): Query<SelectServerIds> = selectServerIds { server_id ->
    SelectServerIds(
      server_id
    )
  }

  /**
   * server_id may be null; SelectByServerIdQuery then matches rows whose server_id IS NULL rather
   * than comparing with "=".
   */
  public fun <T : Any> selectByServerId(server_id: Long?, mapper: (
    `id`: Long,
    active: Boolean,
    date_from: Date?,
    date_to: Date?,
    event_slug: String?,
    json_data: String?,
    server_id: Long?,
  ) -> T): Query<T> = SelectByServerIdQuery(server_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getBoolean(1)!!,
      cursor.getString(2)?.let { SubEventAdapter.date_fromAdapter.decode(it) },
      cursor.getString(3)?.let { SubEventAdapter.date_toAdapter.decode(it) },
      cursor.getString(4),
      cursor.getString(5),
      cursor.getLong(6)
    )
  }

  public fun selectByServerId(server_id: Long?): Query<SubEvent> = selectByServerId(server_id) {
      id, active, date_from, date_to, event_slug, json_data, server_id_ ->
    SubEvent(
      id,
      active,
      date_from,
      date_to,
      event_slug,
      json_data,
      server_id_
    )
  }

  /**
   * Matches any server_id in the collection; a server id that occurs in several rows yields each
   * of those rows.
   */
  public fun <T : Any> selectByServerIdList(server_id: Collection<Long>, mapper: (
    `id`: Long,
    active: Boolean,
    date_from: Date?,
    date_to: Date?,
    event_slug: String?,
    json_data: String?,
    server_id: Long?,
  ) -> T): Query<T> = SelectByServerIdListQuery(server_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getBoolean(1)!!,
      cursor.getString(2)?.let { SubEventAdapter.date_fromAdapter.decode(it) },
      cursor.getString(3)?.let { SubEventAdapter.date_toAdapter.decode(it) },
      cursor.getString(4),
      cursor.getString(5),
      cursor.getLong(6)
    )
  }

  public fun selectByServerIdList(server_id: Collection<Long>): Query<SubEvent> =
      selectByServerIdList(server_id) { id, active, date_from, date_to, event_slug, json_data,
      server_id_ ->
    SubEvent(
      id,
      active,
      date_from,
      date_to,
      event_slug,
      json_data,
      server_id_
    )
  }

  /**
   * Both filters can be null, and each null turns its own comparison into IS, so (null, "x") finds
   * rows with no server_id and slug "x".
   */
  public fun <T : Any> selectByServerIdAndSlug(
    server_id: Long?,
    event_slug: String?,
    mapper: (
      `id`: Long,
      active: Boolean,
      date_from: Date?,
      date_to: Date?,
      event_slug: String?,
      json_data: String?,
      server_id: Long?,
    ) -> T,
  ): Query<T> = SelectByServerIdAndSlugQuery(server_id, event_slug) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getBoolean(1)!!,
      cursor.getString(2)?.let { SubEventAdapter.date_fromAdapter.decode(it) },
      cursor.getString(3)?.let { SubEventAdapter.date_toAdapter.decode(it) },
      cursor.getString(4),
      cursor.getString(5),
      cursor.getLong(6)
    )
  }

  public fun selectByServerIdAndSlug(server_id: Long?, event_slug: String?): Query<SubEvent> =
      selectByServerIdAndSlug(server_id, event_slug) { id, active, date_from, date_to, event_slug_,
      json_data, server_id_ ->
    SubEvent(
      id,
      active,
      date_from,
      date_to,
      event_slug_,
      json_data,
      server_id_
    )
  }

  /**
   * Returns the driver's QueryResult, which carries the affected row count.
   */
  public fun deleteByServerId(server_id: Long?): QueryResult<Long> {
    // The null identifier is needed because the SQL text differs by whether server_id is null, so
    // one cache key cannot cover both forms.
    val result = driver.execute(null, """
        |DELETE FROM SubEvent
        |WHERE server_id ${ if (server_id == null) "IS" else "=" } ?
        """.trimMargin(), 1) {
          bindLong(0, server_id)
        }
    // Listeners on "SubEvent" are told to re-run; without this, open queries would keep showing
    // deleted rows.
    notifyQueries(701787261) { emit ->
      emit("SubEvent")
    }
    return result
  }

  /**
   * id is not bound, so the database assigns it; the returned result carries the row count, not
   * the new id.
   */
  public fun insert(
    active: Boolean,
    date_from: Date?,
    date_to: Date?,
    event_slug: String?,
    json_data: String?,
    server_id: Long?,
  ): QueryResult<Long> {
    val result = driver.execute(-1411415498, """
        |INSERT INTO SubEvent (
        |    active,
        |    date_from,
        |    date_to,
        |    event_slug,
        |    json_data,
        |    server_id
        |) VALUES (
        |    ?,
        |    ?,
        |    ?,
        |    ?,
        |    ?,
        |    ?
        |)
        """.trimMargin(), 6) {
          bindBoolean(0, active)
          // Dates are encoded to strings only when non-null; a null Date binds SQL NULL.
          bindString(1, date_from?.let { SubEventAdapter.date_fromAdapter.encode(it) })
          bindString(2, date_to?.let { SubEventAdapter.date_toAdapter.encode(it) })
          bindString(3, event_slug)
          bindString(4, json_data)
          bindLong(5, server_id)
        }
    notifyQueries(-1411415498) { emit ->
      emit("SubEvent")
    }
    return result
  }

  /**
   * Overwrites every column except server_id, matched by the row's local id; an id with no row
   * changes nothing and reports zero rows.
   */
  public fun updateFromJson(
    active: Boolean,
    date_from: Date?,
    date_to: Date?,
    event_slug: String?,
    json_data: String?,
    id: Long,
  ): QueryResult<Long> {
    // This UPDATE has fixed text, so it gets a constant identifier, unlike the null-dependent
    // statements.
    val result = driver.execute(39012888, """
        |UPDATE SubEvent
        |SET
        |    active = ?,
        |    date_from = ?,
        |    date_to = ?,
        |    event_slug = ?,
        |    json_data = ?
        |WHERE id = ?
        """.trimMargin(), 6) {
          bindBoolean(0, active)
          bindString(1, date_from?.let { SubEventAdapter.date_fromAdapter.encode(it) })
          bindString(2, date_to?.let { SubEventAdapter.date_toAdapter.encode(it) })
          bindString(3, event_slug)
          bindString(4, json_data)
          bindLong(5, id)
        }
    notifyQueries(39012888) { emit ->
      emit("SubEvent")
    }
    return result
  }

  /**
   * Holds the id to bind and re-runs its SELECT each time the Query is executed.
   */
  private inner class SelectByIdQuery<out T : Any>(
    public val id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Listening on the whole table means any write to SubEvent wakes this query, not only changes
     * to the row with this id.
     */
    override fun addListener(listener: Listener) {
      driver.addListener("SubEvent", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("SubEvent", listener = listener)
    }

    /**
     * The mapper given here is supplied by the Query base class and wraps the row mapper passed to
     * the constructor.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(857530347, """
    |SELECT SubEvent.id, SubEvent.active, SubEvent.date_from, SubEvent.date_to, SubEvent.event_slug, SubEvent.json_data, SubEvent.server_id
    |FROM SubEvent
    |WHERE id = ?
    """.trimMargin(), mapper, 1) {
      bindLong(0, id)
    }

    override fun toString(): String = "SubEvent.sq:selectById"
  }

  /**
   * Keeps both filter values so that execute can rebuild the SQL text when it runs.
   */
  private inner class SelectByServerIdAndSlugQuery<out T : Any>(
    public val server_id: Long?,
    public val event_slug: String?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("SubEvent", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("SubEvent", listener = listener)
    }

    /**
     * Chooses IS or "=" separately for each filter; e.g. server_id 5 with slug null gives
     * "server_id = ? AND event_slug IS ?", binding 5 and NULL.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT SubEvent.id, SubEvent.active, SubEvent.date_from, SubEvent.date_to, SubEvent.event_slug, SubEvent.json_data, SubEvent.server_id
    |FROM SubEvent
    |WHERE server_id ${ if (server_id == null) "IS" else "=" } ? AND event_slug ${ if (event_slug
        == null) "IS" else "=" } ?
    """.trimMargin(), mapper, 2) {
      bindLong(0, server_id)
      bindString(1, event_slug)
    }

    override fun toString(): String = "SubEvent.sq:selectByServerIdAndSlug"
  }

  /**
   * The SQL depends on the collection's size, so it is built fresh on every execution.
   */
  private inner class SelectByServerIdListQuery<out T : Any>(
    public val server_id: Collection<Long>,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("SubEvent", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("SubEvent", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      // Builds a parenthesised placeholder list sized to the collection, e.g. three ids give three
      // placeholders for the IN clause.
      val server_idIndexes = createArguments(count = server_id.size)
      return driver.executeQuery(null, """
          |SELECT SubEvent.id, SubEvent.active, SubEvent.date_from, SubEvent.date_to, SubEvent.event_slug, SubEvent.json_data, SubEvent.server_id
          |FROM SubEvent
          |WHERE server_id IN $server_idIndexes
          """.trimMargin(), mapper, server_id.size) {
            // Binds ids in iteration order to indexes 0..size-1, matching the placeholders one for
            // one.
            server_id.forEachIndexed { index, server_id_ ->
              bindLong(index, server_id_)
            }
          }
    }

    override fun toString(): String = "SubEvent.sq:selectByServerIdList"
  }

  /**
   * The same null-to-IS rule as deleteByServerId, applied to a single server_id.
   */
  private inner class SelectByServerIdQuery<out T : Any>(
    public val server_id: Long?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("SubEvent", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("SubEvent", listener = listener)
    }

    /**
     * Without the IS branch, "= NULL" would match no rows, so a null server_id could never find
     * its rows.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT SubEvent.id, SubEvent.active, SubEvent.date_from, SubEvent.date_to, SubEvent.event_slug, SubEvent.json_data, SubEvent.server_id
    |FROM SubEvent
    |WHERE server_id ${ if (server_id == null) "IS" else "=" } ?
    """.trimMargin(), mapper, 1) {
      bindLong(0, server_id)
    }

    override fun toString(): String = "SubEvent.sq:selectByServerId"
  }
}
