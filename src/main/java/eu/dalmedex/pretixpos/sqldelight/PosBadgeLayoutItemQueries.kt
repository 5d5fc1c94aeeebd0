/*
 * Looks up badge layout items whose item column matches any of a given collection of ids, using
 * SqlDelight. The generic overload passes each cursor row to a caller's lambda, and the plain
 * overload uses it to build BadgeLayoutItem objects. Both return a Query whose inner class binds
 * the ids into an IN list and registers listeners on the BadgeLayoutItem table, so observers are
 * notified when that table changes.
 */
package eu.dalmedex.pretixpos.sqldelight

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

import eu.dalmedex.libpretixsync.sqldelight.BadgeLayoutItem

class PosBadgeLayoutItemQueries(driver: SqlDriver) : TransacterImpl(driver) {
  /**
   * Columns are read in SELECT order; only id is asserted non-null.
   */
  fun <T : Any> selectByItemIdList(item: Collection<Long>, mapper: (id: Long, item: Long?, json_data: String?, layout: Long?, server_id: Long?) -> T): Query<T> = SelectByItemIdListQuery(item) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1),
      cursor.getString(2),
      cursor.getLong(3),
      cursor.getLong(4)
    )
  }

  fun selectByItemIdList(item: Collection<Long>): Query<BadgeLayoutItem> = selectByItemIdList(item) { id, item_, json_data, layout, server_id ->
    BadgeLayoutItem(
      id,
      item_,
      json_data,
      layout,
      server_id
    )
  }

  private inner class SelectByItemIdListQuery<out T : Any>(
    public val item: Collection<Long>,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("BadgeLayoutItem", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("BadgeLayoutItem", listener = listener)
    }

    /**
     * createArguments emits one placeholder per id, for example (?, ?, ?) for three ids, and
     * parameters must match that count.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(
      identifier = null,
      sql = """
          |SELECT BadgeLayoutItem.id, BadgeLayoutItem.item, BadgeLayoutItem.json_data, BadgeLayoutItem.layout, BadgeLayoutItem.server_id
          |FROM BadgeLayoutItem
          |WHERE item IN ${createArguments(count = item.size)}
          """.trimMargin(),
      mapper = mapper,
      parameters = item.size
    ) {
      item.forEachIndexed { index, item ->
          bindLong(index, item)
      }
    }

    override fun toString(): String = "PosBadgeLayoutItem.sq:selectByItemIdList"
  }
}
