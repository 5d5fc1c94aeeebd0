/*
 * Reads and writes BadgeLayoutItem rows through a SqlDriver, and returns reads as SQLDelight Query
 * objects that can be re-run when their tables change. Each select comes in two forms: a generic
 * one that passes the cursor columns to a caller mapper, and one that builds BadgeLayoutItem or
 * SelectServerIdsByEventSlug from that mapper. The private inner Query classes hold the SQL, bind
 * the parameters and register listeners on the tables they read. Every write runs its statement
 * and then calls notifyQueries with "BadgeLayoutItem", so listening queries are told to refresh. A
 * null parameter turns the comparison into IS, so null matches NULL columns.
 */
package eu.dalmedex.libpretixsync.sqldelight

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlPreparedStatement

import eu.dalmedex.libpretixsync.sqldelight.badgeLayoutItem.SelectServerIdsByEventSlug

public class BadgeLayoutItemQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Cursor indexes follow the SELECT list order: id, item, json_data, layout, server_id. Only id
   * is forced non-null with !!, so a NULL id would throw.
   */
  public fun <T : Any> selectByItemId(item_id: Long?, mapper: (
    id: Long,
    item: Long?,
    json_data: String?,
    layout: Long?,
    server_id: Long?,
  ) -> T): Query<T> = SelectByItemIdQuery(item_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1),
      cursor.getString(2),
      cursor.getLong(3),
      cursor.getLong(4)
    )
  }

  public fun selectByItemId(item_id: Long?): Query<BadgeLayoutItem> = selectByItemId(item_id) { id, item, json_data, layout, server_id ->
    BadgeLayoutItem(
      id,
      item,
      json_data,
      layout,
      server_id
    )
  }

  public fun <T : Any> selectByEventSlug(event_slug: String?, mapper: (
    id: Long,
    item: Long?,
    json_data: String?,
    layout: Long?,
    server_id: Long?,
  ) -> T): Query<T> = SelectByEventSlugQuery(event_slug) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1),
      cursor.getString(2),
      cursor.getLong(3),
      cursor.getLong(4)
    )
  }

  public fun selectByEventSlug(event_slug: String?): Query<BadgeLayoutItem> = selectByEventSlug(event_slug) { id, item, json_data, layout, server_id ->
    BadgeLayoutItem(
      id,
      item,
      json_data,
      layout,
      server_id
    )
  }

  /**
   * server_id stays nullable here, so the mapper also receives rows whose server_id is NULL.
   */
  public fun <T : Any> selectServerIdsByEventSlug(event_slug: String?, mapper: (server_id: Long?) -> T): Query<T> = SelectServerIdsByEventSlugQuery(event_slug) { cursor ->
    mapper(
      cursor.getLong(0)
    )
  }

  public fun selectServerIdsByEventSlug(event_slug: String?): Query<SelectServerIdsByEventSlug> = selectServerIdsByEventSlug(event_slug) { server_id ->
    SelectServerIdsByEventSlug(
      server_id
    )
  }

  /**
   * Rows must match the event slug and one of the given server ids. A null entry in the collection
   * never matches, because IN compares with =.
   */
  public fun <T : Any> selectByServerIdListAndEventSlug(
    event_slug: String?,
    server_id: Collection<Long?>,
    mapper: (
      id: Long,
      item: Long?,
      json_data: String?,
      layout: Long?,
      server_id: Long?,
    ) -> T,
  ): Query<T> = SelectByServerIdListAndEventSlugQuery(event_slug, server_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1),
      cursor.getString(2),
      cursor.getLong(3),
      cursor.getLong(4)
    )
  }

  /**
   * The lambda parameter is named server_id_ so that it does not shadow the collection parameter
   * server_id.
   */
  public fun selectByServerIdListAndEventSlug(event_slug: String?, server_id: Collection<Long?>):
      Query<BadgeLayoutItem> = selectByServerIdListAndEventSlug(event_slug, server_id) { id, item, json_data, layout, server_id_ ->
    BadgeLayoutItem(
      id,
      item,
      json_data,
      layout,
      server_id_
    )
  }

  /**
   * No statement identifier is passed because the SQL text changes with null. For example,
   * server_id = null gives "server_id IS ?" bound to NULL, which deletes the rows without a server
   * id.
   */
  public fun deleteByServerId(server_id: Long?): QueryResult<Long> {
    val result = driver.execute(null, """
        |DELETE FROM BadgeLayoutItem
        |WHERE server_id ${ if (server_id == null) "IS" else "=" } ?
        """.trimMargin(), 1) {
          bindLong(0, server_id)
        }
    // Notification comes after execution, so listening queries re-run against the changed table.
    notifyQueries(2044224089) { emit ->
          emit("BadgeLayoutItem")
        }
    return result
  }

  public fun insert(
    json_data: String?,
    server_id: Long?,
    item: Long?,
    layout: Long?,
  ): QueryResult<Long> {
    // The SQL text is fixed, so an identifier is passed and the driver may reuse the prepared
    // statement.
    val result = driver.execute(-739779822,
        """
    |INSERT INTO BadgeLayoutItem(
    |    json_data,
    |    server_id,
    |    item,
    |    layout
    |) VALUES(
    |    ?,
    |    ?,
    |    ?,
    |    ?
    |)
    """.trimMargin(),
        4) {
          // Bind positions follow the column list json_data, server_id, item, layout, not the
          // order of the method parameters.
          bindString(0, json_data)
          bindLong(1, server_id)
          bindLong(2, item)
          bindLong(3, layout)
        }
    notifyQueries(-739779822) { emit ->
          emit("BadgeLayoutItem")
        }
    return result
  }

  public fun updateFromJson(
    json_data: String?,
    item: Long?,
    layout: Long?,
    id: Long,
  ): QueryResult<Long> {
    // server_id is left unchanged here. The row is chosen by its non-null id, so the comparison is
    // always =.
    val result = driver.execute(-1823275276,
        """
    |UPDATE BadgeLayoutItem
    |SET
    |    json_data = ?,
    |    item = ?,
    |    layout = ?
    |WHERE id = ?
    """.trimMargin(),
        4) {
          bindString(0, json_data)
          bindLong(1, item)
          bindLong(2, layout)
          bindLong(3, id)
        }
    notifyQueries(-1823275276) { emit ->
          emit("BadgeLayoutItem")
        }
    return result
  }

  /**
   * This query also listens on Item because its filter reads Item.event_slug through
   * the join.
   */
  private inner class SelectByEventSlugQuery<out T : Any>(
    public val event_slug: String?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * The query listens on both tables because changes to either one can alter the joined result.
     */
    override fun addListener(listener: Listener) {
      driver.addListener("BadgeLayoutItem", "Item", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("BadgeLayoutItem", "Item", listener = listener)
    }

    /**
     * With a LEFT JOIN, a row whose item has no Item row gets a NULL event_slug. Such
     * rows are returned only when event_slug is null.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(null,
        """
    |SELECT BadgeLayoutItem.id, BadgeLayoutItem.item, BadgeLayoutItem.json_data, BadgeLayoutItem.layout, BadgeLayoutItem.server_id
    |FROM BadgeLayoutItem
    |LEFT JOIN Item ON BadgeLayoutItem.item = Item.id
    |WHERE Item.event_slug ${ if (event_slug == null) "IS" else "=" } ?
    """.trimMargin(), mapper, 1) {
      bindString(0, event_slug)
    }

    /**
     * This name identifies the query when it is printed or logged.
     */
    override fun toString(): String = "BadgeLayoutItem.sq:selectByEventSlug"
  }

  /**
   * This query reads only BadgeLayoutItem, so it listens on that table alone.
   */
  private inner class SelectByItemIdQuery<out T : Any>(
    public val item_id: Long?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("BadgeLayoutItem", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("BadgeLayoutItem", listener = listener)
    }

    /**
     * With item_id = null the filter becomes "item IS NULL" and returns the rows that have no
     * item.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(null,
        """
    |SELECT BadgeLayoutItem.id, BadgeLayoutItem.item, BadgeLayoutItem.json_data, BadgeLayoutItem.layout, BadgeLayoutItem.server_id
    |FROM BadgeLayoutItem
    |WHERE item ${ if (item_id == null) "IS" else "=" } ?
    """.trimMargin(), mapper, 1) {
      bindLong(0, item_id)
    }

    override fun toString(): String = "BadgeLayoutItem.sq:selectByItemId"
  }

  private inner class SelectByServerIdListAndEventSlugQuery<out T : Any>(
    public val event_slug: String?,
    public val server_id: Collection<Long?>,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("BadgeLayoutItem", "Item", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("BadgeLayoutItem", "Item", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      // createArguments makes one placeholder per id. For example, 3 ids give "(?, ?, ?)".
      val server_idIndexes = createArguments(count = server_id.size)
      // The parameter count adds 1 for event_slug to the number of ids. For example, 3 ids give 4
      // parameters: index 0 for the slug and indexes 1 to 3 for the ids.
      return driver.executeQuery(null,
          """
          |SELECT BadgeLayoutItem.id, BadgeLayoutItem.item, BadgeLayoutItem.json_data, BadgeLayoutItem.layout, BadgeLayoutItem.server_id
          |FROM BadgeLayoutItem
          |LEFT JOIN Item ON BadgeLayoutItem.item = Item.id
          |WHERE Item.event_slug ${ if (event_slug == null) "IS" else "=" } ? AND BadgeLayoutItem.server_id IN $server_idIndexes
          """.trimMargin(), mapper, 1 + server_id.size) {
            bindString(0, event_slug)
            // The offset of 1 keeps index 0 for event_slug, which was bound just before.
            server_id.forEachIndexed { index, long ->
              bindLong(index + 1, long)
            }
          }
    }

    override fun toString(): String = "BadgeLayoutItem.sq:selectByServerIdListAndEventSlug"
  }

  private inner class SelectServerIdsByEventSlugQuery<out T : Any>(
    public val event_slug: String?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("BadgeLayoutItem", "Item", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("BadgeLayoutItem", "Item", listener = listener)
    }

    /**
     * The result can contain NULL server ids, and it can repeat values, since there is no
     * DISTINCT.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(null,
        """
    |SELECT BadgeLayoutItem.server_id
    |FROM BadgeLayoutItem
    |LEFT JOIN Item ON BadgeLayoutItem.item = Item.id
    |WHERE Item.event_slug ${ if (event_slug == null) "IS" else "=" } ?
    """.trimMargin(), mapper, 1) {
      bindString(0, event_slug)
    }

    override fun toString(): String = "BadgeLayoutItem.sq:selectServerIdsByEventSlug"
  }
}
