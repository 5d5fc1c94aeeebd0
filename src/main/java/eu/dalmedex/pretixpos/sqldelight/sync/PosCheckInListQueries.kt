/*
 * Looks up check-in lists for an event and subevent in the CheckInList table, returning either
 * caller-mapped values or CheckInList objects. The inner query class builds its SQL from the two
 * parameters on each execution. It listens on the CheckInList table so that observers refresh when
 * the table changes.
 */
package eu.dalmedex.pretixpos.sqldelight.sync

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import eu.dalmedex.libpretixsync.sqldelight.CheckInList

public class PosCheckInListQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * id, all_items and include_pending are read with !! and must be non-null; the remaining columns
   * may be null.
   */
  public fun <T : Any> selectForSubEvent(
    event_slug: String?,
    subevent_id: Long?,
    mapper: (
      id: Long,
      all_items: Boolean,
      event_slug: String?,
      include_pending: Boolean,
      json_data: String?,
      name: String?,
      server_id: Long?,
      subevent_id: Long?,
    ) -> T,
  ): Query<T> = SelectForSubEventQuery(event_slug, subevent_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getBoolean(1)!!,
      cursor.getString(2),
      cursor.getBoolean(3)!!,
      cursor.getString(4),
      cursor.getString(5),
      cursor.getLong(6),
      cursor.getLong(7)
    )
  }

  public fun selectForSubEvent(event_slug: String?, subevent_id: Long?): Query<CheckInList> =
      selectForSubEvent(event_slug, subevent_id) { id, all_items, event_slug_, include_pending,
      json_data, name, server_id, subevent_id_ -> 
    CheckInList(
      id,
      all_items,
      event_slug_,
      include_pending,
      json_data,
      name,
      server_id,
      subevent_id_
    )
  }

  private inner class SelectForSubEventQuery<out T : Any>(
    public val event_slug: String?,
    public val subevent_id: Long?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("CheckInList", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("CheckInList", listener = listener)
    }

    /**
     * Each parameter selects IS when it is null and = otherwise, so a null slug or subevent
     * matches rows that hold NULL. Rows with subevent_id 0 match any requested subevent: asking
     * for subevent 5 returns lists with subevent_id 5 or 0, and asking with null returns those
     * with NULL or 0.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT CheckInList.id, CheckInList.all_items, CheckInList.event_slug, CheckInList.include_pending, CheckInList.json_data, CheckInList.name, CheckInList.server_id, CheckInList.subevent_id
    |FROM CheckInList
    |WHERE event_slug ${ if (event_slug == null) "IS" else "=" } ? AND (subevent_id ${ if (subevent_id == null) "IS" else "=" } ? OR subevent_id = 0)
    """.trimMargin(), mapper, 2) {
      // Bindings follow the placeholder order: index 0 is the slug and index 1 is the subevent.
      bindString(0, event_slug)
      bindLong(1, subevent_id)
    }

    override fun toString(): String = "PosCheckInList.sq:selectForSubEvent"
  }
}
