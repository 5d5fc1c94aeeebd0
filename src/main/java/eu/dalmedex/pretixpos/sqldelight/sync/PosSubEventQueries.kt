/*
 * Looks up SubEvent rows by server id and event slug and maps them into caller-chosen values or
 * SubEvent objects. The public methods wrap an inner Query subclass. That subclass builds the SQL
 * when it executes, choosing IS or = per parameter, and registers listeners on the SubEvent table
 * so results refresh after writes to it. Date columns are stored as strings and decoded by the
 * adapter passed to the constructor.
 */
package eu.dalmedex.pretixpos.sqldelight.sync

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import eu.dalmedex.libpretixsync.sqldelight.SubEvent
import java.util.Date

@Suppress("MemberVisibilityCanBePrivate", "FunctionName", "PropertyName", "LocalVariableName",
    "ClassName", "FunctionName")
class PosSubEventQueries(
  driver: SqlDriver,
  private val SubEventAdapter: SubEvent.Adapter
) : TransacterImpl(driver){
  /**
   * id and active are read with !!, so NULL in either throws. A NULL date column stays null and
   * never reaches the adapter.
   */
  public fun <T : Any> selectByServerIdAndSlug(
    server_id: Long?,
    event_slug: String?,
    mapper: (
      id: Long,
      active: Boolean,
      date_from: Date?,
      date_to: Date?,
      event_slug: String?,
      json_data: String?,
      server_id: Long?
    ) -> T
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

  /**
   * event_slug_ and server_id_ avoid shadowing the method parameters of the same names.
   */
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
   * Both filter values are vals, so the operators chosen in execute stay the same for the life of
   * this query object.
   */
  private inner class SelectByServerIdAndSlugQuery<out T : Any>(
    public val server_id: Long?,
    public val event_slug: String?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("SubEvent", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("SubEvent", listener = listener)
    }

    /**
     * For example, server_id 5 with event_slug null yields "server_id = ? AND event_slug IS ?".
     * Index 0 is bound with 5 and index 1 with NULL, which matches sub-events whose slug is NULL.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT SubEvent.id, SubEvent.active, SubEvent.date_from, SubEvent.date_to, SubEvent.event_slug, SubEvent.json_data, SubEvent.server_id
    |FROM SubEvent
    |WHERE server_id ${ if (server_id == null) "IS" else "=" } ? AND event_slug ${
            if (event_slug == null) "IS" else "=" } ?
    """.trimMargin(), mapper, 2) {
      bindLong(0, server_id)
      bindString(1, event_slug)
    }

    override fun toString(): String = "PosSubEvent.sq:selectByServerIdAndSlug"
  }
}
