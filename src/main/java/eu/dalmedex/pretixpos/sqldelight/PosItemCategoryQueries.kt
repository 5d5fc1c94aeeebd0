/*
 * Looks up ItemCategory rows whose server_id is in a given collection and returns them as an
 * observable SQLDelight Query. The two public overloads differ only in how a row becomes a result:
 * one takes a caller lambda over the six columns, and the other builds ItemCategory objects. Both
 * hand a cursor-reading lambda to the inner query class. That class expands one placeholder per
 * id, binds the ids in order, and subscribes listeners to the ItemCategory table so observers
 * learn of writes to it.
 */
package eu.dalmedex.pretixpos.sqldelight

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import eu.dalmedex.libpretixsync.sqldelight.ItemCategory

public class PosItemCategoryQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Columns are read by position in SELECT order; id and is_addon are asserted non-null, so a NULL
   * in either throws while mapping.
   */
  public fun <T : Any> selectByServerIdList(server_id: Collection<Long?>, mapper: (
    id: Long,
    event_slug: String?,
    is_addon: Boolean,
    json_data: String?,
    position: Long?,
    server_id: Long?,
  ) -> T): Query<T> = SelectByServerIdListQuery(server_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1),
      cursor.getBoolean(2)!!,
      cursor.getString(3),
      cursor.getLong(4),
      cursor.getLong(5)
    )
  }

  public fun selectByServerIdList(server_id: Collection<Long?>): Query<ItemCategory> =
      selectByServerIdList(server_id) { id, event_slug, is_addon, json_data, position, server_id_ ->
    ItemCategory(
      id,
      event_slug,
      is_addon,
      json_data,
      position,
      server_id_
    )
  }

  private inner class SelectByServerIdListQuery<out T : Any>(
    public val server_id: Collection<Long?>,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    public override fun addListener(listener: Listener) {
      driver.addListener("ItemCategory", listener = listener)
    }

    public override fun removeListener(listener: Listener) {
      driver.removeListener("ItemCategory", listener = listener)
    }

    public override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      // For three ids this yields a parenthesised list of three placeholders, matching the
      // parameters count passed below.
      val serverIdIndexes = createArguments(count = server_id.size)
      return driver.executeQuery(
        identifier = null,
        sql =
            """
          |SELECT ItemCategory.id, ItemCategory.event_slug, ItemCategory.is_addon, ItemCategory.json_data, ItemCategory.position, ItemCategory.server_id
          |FROM ItemCategory
          |WHERE server_id IN $serverIdIndexes
          """.trimMargin(),
        mapper = mapper,
        parameters = server_id.size
      ) {
        // Bind indexes follow the collection's iteration order, the same count used for the
        // placeholders; a null entry binds NULL, which SQL IN never matches.
        server_id.forEachIndexed { index, serverId ->
            bindLong(index, serverId)
          }
      }
    }

    public override fun toString(): String = "PosItemCategory.sq:selectByServerIdList"
  }
}
