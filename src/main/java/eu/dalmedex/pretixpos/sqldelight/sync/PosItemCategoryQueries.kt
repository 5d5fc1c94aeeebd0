/*
 * Loads ItemCategory rows whose server_id is in a given collection, either through a
 * caller-supplied mapper or straight into ItemCategory objects. The typed overload forwards to the
 * generic one, which wraps a cursor-reading lambda in a private query object. That object builds
 * its IN list when it is executed and registers listeners on the ItemCategory table, so observers
 * are told to re-run when that table changes.
 */
package eu.dalmedex.pretixpos.sqldelight.sync

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

import eu.dalmedex.libpretixsync.sqldelight.ItemCategory

class PosItemCategoryQueries(driver: SqlDriver) : TransacterImpl(driver) {
  /**
   * Cursor columns are read in SELECT order; id and is_addon are forced non-null with !!, so a
   * NULL in either column throws.
   */
  fun <T : Any> selectByServerIdList(server_id: Collection<Long>, mapper:
      (
    id: Long,
    event_slug: String?,
    is_addon: Boolean,
    json_data: String?,
    position: Long?,
    server_id: Long?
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

  fun selectByServerIdList(server_id: Collection<Long>): Query<ItemCategory> =
      selectByServerIdList(server_id) { id, event_slug, is_addon, json_data, position, server_id ->
    ItemCategory(
      id,
      event_slug,
      is_addon,
      json_data,
      position,
      server_id
    )
  }

  private inner class SelectByServerIdListQuery<out T : Any>(public val server_id: Collection<Long>,
      mapper: (SqlCursor) -> T) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("ItemCategory", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("ItemCategory", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      // One placeholder per element: [5, 9] gives a parenthesised list of two placeholders, then
      // the loop binds 5 at index 0 and 9 at index 1.
      val server_idIndexes = createArguments(count = server_id.size)
      return driver.executeQuery(null, """
          |SELECT ItemCategory.id, ItemCategory.event_slug, ItemCategory.is_addon, ItemCategory.json_data, ItemCategory.position, ItemCategory.server_id
          |FROM ItemCategory
          |WHERE server_id IN $server_idIndexes
          """.trimMargin(), mapper, server_id.size) {
            server_id.forEachIndexed { index, server_id_item ->
              bindLong(index, server_id_item)
            }
          }
    }

    override fun toString(): String = "PosItemCategory.sq:selectByServerIdList"
  }
}
