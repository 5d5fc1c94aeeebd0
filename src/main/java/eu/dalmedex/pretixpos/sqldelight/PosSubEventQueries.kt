/*
 * Reads SubEvent rows that match a server id and an event slug, and maps each row either to a type
 * the caller chooses or to SubEvent. The generic method builds a query object. That object's
 * cursor lambda reads the columns by position and decodes the two date strings through the
 * adapter. The second overload only passes the SubEvent constructor as the mapper. The query
 * object registers listeners under the "SubEvent" key and runs its SQL again on every execution.
 */
package eu.dalmedex.pretixpos.sqldelight

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import eu.dalmedex.libpretixsync.sqldelight.SubEvent
import java.util.Date

class PosSubEventQueries(
  driver: SqlDriver,
  private val SubEventAdapter: SubEvent.Adapter
) : TransacterImpl(driver) {
  /**
   * Columns 0 and 1 are read with non-null assertions, so a null id or active value throws while
   * mapping.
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

  public fun selectByServerIdAndSlug(server_id: Long?, event_slug: String?): Query<SubEvent> =
      selectByServerIdAndSlug(server_id, event_slug) { id, active, date_from, date_to, event_slug_, json_data, server_id_ ->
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
   * The parameters are stored on the query so that each execute call binds the current values.
   */
  private inner class SelectByServerIdAndSlugQuery<out T : Any>(
    public val server_id: Long?,
    public val event_slug: String?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("SubEvent", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("SubEvent", listener = listener)
    }

    /**
     * The operator becomes IS when an argument is null, because "= NULL" matches nothing in SQL.
     * For example, with server_id null the clause is "server_id IS ?" bound to NULL, which selects
     * rows whose server_id is null.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT SubEvent.id, SubEvent.active, SubEvent.date_from, SubEvent.date_to, SubEvent.event_slug, SubEvent.json_data, SubEvent.server_id
    |FROM SubEvent
    |WHERE server_id ${ if (server_id == null) "IS" else "=" } ? AND event_slug ${ if (event_slug == null) "IS" else "=" } ?
    """.trimMargin(), mapper, 2) {
      // Indices 0 and 1 follow the order of the placeholders. The 2 passed above is the parameter
      // count.
      bindLong(0, server_id)
      bindString(1, event_slug)
    }

    override fun toString(): String = "PosSubEvent.sq:selectByServerIdAndSlug"
  }
}
