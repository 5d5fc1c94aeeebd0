/*
 * Reads BadgeLayoutItem rows whose item column matches any id in a given collection, using a
 * SQLDelight driver. The generic selectByItemIdList maps each cursor row through a caller lambda,
 * and its overload passes the BadgeLayoutItem constructor as that lambda. The inner query class
 * builds the IN clause when it runs and listens on the BadgeLayoutItem table, so observers re-run
 * after that table changes.
 */
package eu.dalmedex.pretixpos.sqldelight.sync

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import eu.dalmedex.libpretixsync.sqldelight.BadgeLayoutItem

public class PosBadgeLayoutItemQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Column 0 (id) is read with !! as non-null, while the other four columns stay nullable.
   */
  public fun <T : Any> selectByItemIdList(item: Collection<Long?>, mapper: (
      id: Long,
      item: Long?,
      json_data: String?,
      layout: Long?,
      server_id: Long?,
    ) -> T): Query<T> = SelectByItemIdListQuery(item) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1),
      cursor.getString(2),
      cursor.getLong(3),
      cursor.getLong(4)
    )
  }

  public fun selectByItemIdList(item: Collection<Long?>): Query<BadgeLayoutItem> =
      selectByItemIdList(item) { id, item_, json_data, layout, server_id ->
    BadgeLayoutItem(
      id,
      item_,
      json_data,
      layout,
      server_id
    )
  }

  private inner class SelectByItemIdListQuery<out T : Any>(
    public val item: Collection<Long?>,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("BadgeLayoutItem", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("BadgeLayoutItem", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      // With three ids this gives (?, ?, ?), so the SQL text changes with the collection size.
      val itemIndexes = createArguments(count = item.size)
      // A null identifier keeps the driver from caching this statement, because its text differs
      // for each id count.
      return driver.executeQuery(null, """
          |SELECT BadgeLayoutItem.id, BadgeLayoutItem.item, BadgeLayoutItem.json_data, BadgeLayoutItem.layout, BadgeLayoutItem.server_id
          |FROM BadgeLayoutItem
          |WHERE item IN $itemIndexes
          """.trimMargin(), mapper, item.size) {
        // One placeholder per item, bound in collection order
        item.forEachIndexed { index, parameter ->
          bindLong(index, parameter)
        }
      }
    }

    override fun toString(): String = "PosBadgeLayoutItem.sq:selectByItemIdList"
  }
}
