/*
 * Reads and writes check-in lists and their links to items through a SqlDriver. Each read returns
 * a lazy Query whose nested class holds the bound arguments and only runs its SQL when executed.
 * Reads register listeners on the tables they touch. Each write calls notifyQueries for the tables
 * it changes, so those listeners can re-run their queries. Nullable arguments switch the SQL
 * between "IS" and "=", because "= NULL" never matches in SQL while "IS NULL" does. A statement
 * whose text changes that way is executed with a null identifier instead of a fixed number.
 */
package eu.dalmedex.libpretixsync.sqldelight

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

import eu.dalmedex.libpretixsync.sqldelight.checkInList.SelectServerIdsByEventSlug

/**
 * Extends TransacterImpl, so callers can group several of these calls in one transaction. The
 * driver it inherits is the one every method and nested query class uses.
 */
public class CheckInListQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * The mapper gets the eight columns by position, in the order of the SELECT list in
   * SelectByServerIdQuery. Columns 0, 1 and 3 use !!, so a NULL in id, all_items or
   * include_pending throws a NullPointerException while mapping. Passing null for server_id
   * selects the rows whose server_id is NULL.
   */
  public fun <T : Any> selectByServerId(server_id: Long?, mapper: (
    id: Long,
    all_items: Boolean,
    event_slug: String?,
    include_pending: Boolean,
    json_data: String?,
    name: String?,
    server_id: Long?,
    subevent_id: Long?,
  ) -> T): Query<T> = SelectByServerIdQuery(server_id) { cursor ->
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

  /**
   * Builds a CheckInList from each row. The lambda names its parameter server_id_ so that it does
   * not shadow the method parameter server_id.
   */
  public fun selectByServerId(server_id: Long?): Query<CheckInList> = selectByServerId(server_id) { id, all_items, event_slug, include_pending, json_data, name, server_id_, subevent_id ->
    CheckInList(
      id,
      all_items,
      event_slug,
      include_pending,
      json_data,
      name,
      server_id_,
      subevent_id
    )
  }

  /**
   * A null event_slug turns the condition into "event_slug IS ?" bound to NULL, so it returns the
   * lists that have no slug rather than an empty result.
   */
  public fun <T : Any> selectByEventSlug(event_slug: String?, mapper: (
    id: Long,
    all_items: Boolean,
    event_slug: String?,
    include_pending: Boolean,
    json_data: String?,
    name: String?,
    server_id: Long?,
    subevent_id: Long?,
  ) -> T): Query<T> = SelectByEventSlugQuery(event_slug) { cursor ->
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

  public fun selectByEventSlug(event_slug: String?): Query<CheckInList> = selectByEventSlug(event_slug) { id, all_items, event_slug_, include_pending, json_data, name, server_id, subevent_id ->
    CheckInList(
      id,
      all_items,
      event_slug_,
      include_pending,
      json_data,
      name,
      server_id,
      subevent_id
    )
  }

  /**
   * Both conditions are joined with AND. Each one switches between IS and = on its own, so either
   * argument may be null.
   */
  public fun <T : Any> selectByServerIdAndEventSlug(
    server_id: Long?,
    event_slug: String?,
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
  ): Query<T> = SelectByServerIdAndEventSlugQuery(server_id, event_slug) { cursor ->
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

  public fun selectByServerIdAndEventSlug(server_id: Long?, event_slug: String?): Query<CheckInList> = selectByServerIdAndEventSlug(server_id, event_slug) { id, all_items, event_slug_, include_pending, json_data, name, server_id_, subevent_id ->
    CheckInList(
      id,
      all_items,
      event_slug_,
      include_pending,
      json_data,
      name,
      server_id_,
      subevent_id
    )
  }

  /**
   * Matches any server id in the collection, limited to one event slug. A null entry in the
   * collection never matches a row, because "x IN (NULL)" is not true in SQL.
   */
  public fun <T : Any> selectByServerIdListAndEventSlug(
    server_id: Collection<Long?>,
    event_slug: String?,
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
  ): Query<T> = SelectByServerIdListAndEventSlugQuery(server_id, event_slug) { cursor ->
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

  public fun selectByServerIdListAndEventSlug(server_id: Collection<Long?>,
      event_slug: String?): Query<CheckInList> = selectByServerIdListAndEventSlug(server_id, event_slug) { id, all_items, event_slug_, include_pending, json_data, name, server_id_, subevent_id ->
    CheckInList(
      id,
      all_items,
      event_slug_,
      include_pending,
      json_data,
      name,
      server_id_,
      subevent_id
    )
  }

  /**
   * Reads only the server_id column. Its value is nullable, so the mapper gets a Long? with no !!
   * check.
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
   * The mapper gets the link-table columns ItemId and CheckInListId as they are stored, both
   * nullable.
   */
  public fun <T : Any> selectRelationsForList(checkin_list_id: Long?, mapper: (ItemId: Long?,
      CheckInListId: Long?) -> T): Query<T> = SelectRelationsForListQuery(checkin_list_id) { cursor ->
    mapper(
      cursor.getLong(0),
      cursor.getLong(1)
    )
  }

  public fun selectRelationsForList(checkin_list_id: Long?): Query<CheckInList_Item> = selectRelationsForList(checkin_list_id) { ItemId, CheckInListId ->
    CheckInList_Item(
      ItemId,
      CheckInListId
    )
  }

  /**
   * Gets the same two columns as selectRelationsForList. Here the SQL aliases ItemId to id, and
   * the mapper parameter is named to match.
   */
  public fun <T : Any> selectItemIdsForList(checkin_list_id: Long?, mapper: (id: Long?,
      CheckInListId: Long?) -> T): Query<T> = SelectItemIdsForListQuery(checkin_list_id) { cursor ->
    mapper(
      cursor.getLong(0),
      cursor.getLong(1)
    )
  }

  public fun selectItemIdsForList(checkin_list_id: Long?): Query<SelectItemIdsForList> = selectItemIdsForList(checkin_list_id) { id, CheckInListId ->
    SelectItemIdsForList(
      id,
      CheckInListId
    )
  }

  /**
   * SELECT COUNT(*) with no GROUP BY always yields exactly one row, so the !! on column 0 cannot
   * fail. A value above zero means at least one matching link exists.
   */
  public fun checkIfItemIsInListByServerId(checkin_list_id: Long?, item_server_id: Long?): Query<Long> = CheckIfItemIsInListByServerIdQuery(checkin_list_id, item_server_id) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Removes the lists with this server_id. A null argument deletes the rows whose server_id is
   * NULL.
   */
  public fun deleteByServerId(server_id: Long?): QueryResult<Long> {
    // The identifier is null because the SQL text depends on whether server_id is null, so there
    // is no single statement text to cache.
    val result = driver.execute(null, """
        |DELETE FROM CheckInList
        |WHERE server_id ${ if (server_id == null) "IS" else "=" } ?
        """.trimMargin(), 1) {
          bindLong(0, server_id)
        }
    // Notifies listeners on both tables, so queries over CheckInList_Item re-run as well after a
    // list is removed.
    notifyQueries(1_804_898_692) { emit ->
      emit("CheckInList")
      emit("CheckInList_Item")
    }
    return result
  }

  /**
   * Adds one list row. id is not in the column list, so the caller does not supply it. The result
   * is the driver's row count for the statement, not the new row's id.
   */
  public fun insert(
    all_items: Boolean,
    event_slug: String?,
    include_pending: Boolean,
    json_data: String?,
    name: String?,
    server_id: Long?,
    subevent_id: Long?,
  ): QueryResult<Long> {
    // This statement's text never changes, so it is given a fixed identifier and the driver can
    // reuse the prepared statement.
    val result = driver.execute(192_017_405,
        """
    |INSERT INTO CheckInList(
    |    all_items,
    |    event_slug,
    |    include_pending,
    |    json_data,
    |    name,
    |    server_id,
    |    subevent_id
    |) VALUES(
    |    ?,
    |    ?,
    |    ?,
    |    ?,
    |    ?,
    |    ?,
    |    ?
    |)
    """.trimMargin(), 7) {
          // The bind indexes start at 0 and follow the column order of the INSERT. Reordering
          // either one without the other would store values in the wrong columns.
          bindBoolean(0, all_items)
          bindString(1, event_slug)
          bindBoolean(2, include_pending)
          bindString(3, json_data)
          bindString(4, name)
          bindLong(5, server_id)
          bindLong(6, subevent_id)
        }
    // Only CheckInList listeners are notified. The link table is not touched by this insert.
    notifyQueries(192_017_405) { emit ->
      emit("CheckInList")
    }
    return result
  }

  /**
   * Rewrites the fields taken from JSON for the row with this local id. server_id is not in the
   * SET list, so it keeps its stored value. id is non-null, so a plain "=" is enough.
   */
  public fun updateFromJson(
    all_items: Boolean,
    event_slug: String?,
    include_pending: Boolean,
    json_data: String?,
    name: String?,
    subevent_id: Long?,
    id: Long,
  ): QueryResult<Long> {
    val result = driver.execute(639_042_783,
        """
    |UPDATE CheckInList
    |SET
    |    all_items = ?,
    |    event_slug = ?,
    |    include_pending = ?,
    |    json_data = ?,
    |    name = ?,
    |    subevent_id = ?
    |WHERE id = ?
    """.trimMargin(), 7) {
          // Indexes 0 to 5 fill the SET values in order, and index 6 fills the WHERE id
          // placeholder.
          bindBoolean(0, all_items)
          bindString(1, event_slug)
          bindBoolean(2, include_pending)
          bindString(3, json_data)
          bindString(4, name)
          bindLong(5, subevent_id)
          bindLong(6, id)
        }
    notifyQueries(639_042_783) { emit ->
      emit("CheckInList")
    }
    return result
  }

  /**
   * Adds one link between an item id and a check-in list id. It notifies only the CheckInList_Item
   * listeners, which includes checkIfItemIsInListByServerId.
   */
  public fun insertItemRelation(item_id: Long?, checkin_list_id: Long?): QueryResult<Long> {
    val result = driver.execute(-1_899_017_524,
        """
    |INSERT INTO CheckInList_Item(
    |    ItemId,
    |    CheckInListId
    |) VALUES(
    |    ?,
    |    ?
    |)
    """.trimMargin(), 2) {
          bindLong(0, item_id)
          bindLong(1, checkin_list_id)
        }
    notifyQueries(-1_899_017_524) { emit ->
      emit("CheckInList_Item")
    }
    return result
  }

  /**
   * Deletes the links that match both ids. Each id switches to IS when null, so a null argument
   * removes only links whose stored column is NULL.
   */
  public fun deleteItemRelation(item_id: Long?, checkin_list_id: Long?): QueryResult<Long> {
    val result = driver.execute(null, """
        |DELETE FROM CheckInList_Item
        |WHERE ItemId ${ if (item_id == null) "IS" else "=" } ? AND CheckInListId ${ if (checkin_list_id ==
        null) "IS" else "=" } ?
        """.trimMargin(), 2) {
          bindLong(0, item_id)
          bindLong(1, checkin_list_id)
        }
    notifyQueries(-2_129_775_938) { emit ->
      emit("CheckInList_Item")
    }
    return result
  }

  /**
   * Clears every item link of one list, which leaves the CheckInList row in place. A caller can
   * pair it with insertItemRelation to replace a list's item set.
   */
  public fun deleteItemRelationsForList(checkin_list_id: Long?): QueryResult<Long> {
    val result = driver.execute(null, """
        |DELETE FROM CheckInList_Item
        |WHERE CheckInListId ${ if (checkin_list_id == null) "IS" else "=" } ?
        """.trimMargin(), 1) {
          bindLong(0, checkin_list_id)
        }
    notifyQueries(-529_106_478) { emit ->
      emit("CheckInList_Item")
    }
    return result
  }

  /**
   * Overwrites only json_data for the row with the given id. The other columns are left as stored.
   */
  public fun testUpdateJsonData(json_data: String?, id: Long): QueryResult<Long> {
    val result = driver.execute(990_213_393,
        """
    |UPDATE CheckInList
    |SET
    |    json_data = ?
    |WHERE id = ?
    """.trimMargin(), 2) {
          bindString(0, json_data)
          bindLong(1, id)
        }
    notifyQueries(990_213_393) { emit ->
      emit("CheckInList")
    }
    return result
  }

  /**
   * Carries the two arguments so that execute can build the SQL text and bind the values each time
   * the query runs.
   */
  private inner class CheckIfItemIsInListByServerIdQuery<out T : Any>(
    public val checkin_list_id: Long?,
    public val item_server_id: Long?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      // Listens on both CheckInList_Item and Item, because the count depends on the joined
      // Item.server_id. A change to either table re-runs the count.
      driver.addListener("CheckInList_Item", "Item", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("CheckInList_Item", "Item", listener = listener)
    }

    /**
     * The LEFT JOIN keeps links whose item row is missing, giving them a NULL Item.server_id. So a
     * null item_server_id also counts links to missing items, while a non-null value counts only
     * joined items with that server id.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(null, """
    |SELECT COUNT(*)
    |FROM CheckInList_Item
    |LEFT JOIN Item ON CheckInList_Item.ItemId = Item.id
    |WHERE CheckInListId ${ if (checkin_list_id == null) "IS" else "=" } ? AND Item.server_id ${ if
        (item_server_id == null) "IS" else "=" } ?
    """.trimMargin(), mapper, 2) {
      bindLong(0, checkin_list_id)
      bindLong(1, item_server_id)
    }

    override fun toString(): String = "CheckInList.sq:checkIfItemIsInListByServerId"
  }

  /**
   * The query for selectByEventSlug. It listens only on CheckInList, since it reads only that
   * table.
   */
  private inner class SelectByEventSlugQuery<out T : Any>(
    public val event_slug: String?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("CheckInList", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("CheckInList", listener = listener)
    }

    /**
     * The columns are named explicitly in a fixed order, which the cursor indexes 0 to 7 in the
     * public mappers depend on.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(null, """
    |SELECT CheckInList.id, CheckInList.all_items, CheckInList.event_slug, CheckInList.include_pending, CheckInList.json_data, CheckInList.name, CheckInList.server_id, CheckInList.subevent_id
    |FROM CheckInList
    |WHERE event_slug ${ if (event_slug == null) "IS" else "=" } ?
    """.trimMargin(), mapper, 1) {
      bindString(0, event_slug)
    }

    override fun toString(): String = "CheckInList.sq:selectByEventSlug"
  }

  private inner class SelectByServerIdAndEventSlugQuery<out T : Any>(
    public val server_id: Long?,
    public val event_slug: String?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("CheckInList", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("CheckInList", listener = listener)
    }

    /**
     * Binds server_id at index 0 and event_slug at index 1, in the order the placeholders appear
     * in the WHERE clause.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(null, """
    |SELECT CheckInList.id, CheckInList.all_items, CheckInList.event_slug, CheckInList.include_pending, CheckInList.json_data, CheckInList.name, CheckInList.server_id, CheckInList.subevent_id
    |FROM CheckInList
    |WHERE server_id ${ if (server_id == null) "IS" else "=" } ? AND event_slug ${ if (event_slug ==
        null) "IS" else "=" } ?
    """.trimMargin(), mapper, 2) {
      bindLong(0, server_id)
      bindString(1, event_slug)
    }

    override fun toString(): String = "CheckInList.sq:selectByServerIdAndEventSlug"
  }

  private inner class SelectByServerIdListAndEventSlugQuery<out T : Any>(
    public val server_id: Collection<Long?>,
    public val event_slug: String?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("CheckInList", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("CheckInList", listener = listener)
    }

    /**
     * The SQL is built each time execute runs, because the number of placeholders depends on the
     * size of the collection at that moment.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      // createArguments supplies the parenthesised placeholder list for the IN clause, with one
      // placeholder per element of server_id.
      val serverIdIndexes = createArguments(count = server_id.size)
      return driver.executeQuery(null, """
          |SELECT CheckInList.id, CheckInList.all_items, CheckInList.event_slug, CheckInList.include_pending, CheckInList.json_data, CheckInList.name, CheckInList.server_id, CheckInList.subevent_id
          |FROM CheckInList
          |WHERE server_id IN $serverIdIndexes AND event_slug ${ if (event_slug == null) "IS" else "=" } ?
          """.trimMargin(), mapper, server_id.size + 1) {
            // The server ids fill indexes 0 to size-1 in the collection's iteration order. For
            // three ids, indexes 0, 1 and 2 are used.
            server_id.forEachIndexed { index, server_id_ ->
              bindLong(index, server_id_)
            }
            // The slug takes the next index, equal to the collection size. For three ids that is
            // index 3, giving the four parameters passed as server_id.size + 1.
            bindString(server_id.size, event_slug)
          }
    }

    override fun toString(): String = "CheckInList.sq:selectByServerIdListAndEventSlug"
  }

  private inner class SelectByServerIdQuery<out T : Any>(
    public val server_id: Long?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("CheckInList", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("CheckInList", listener = listener)
    }

    /**
     * The same column list as the other CheckInList selects, filtered on server_id alone.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(null, """
    |SELECT CheckInList.id, CheckInList.all_items, CheckInList.event_slug, CheckInList.include_pending, CheckInList.json_data, CheckInList.name, CheckInList.server_id, CheckInList.subevent_id
    |FROM CheckInList
    |WHERE server_id ${ if (server_id == null) "IS" else "=" } ?
    """.trimMargin(), mapper, 1) {
      bindLong(0, server_id)
    }

    override fun toString(): String = "CheckInList.sq:selectByServerId"
  }

  private inner class SelectItemIdsForListQuery<out T : Any>(
    public val checkin_list_id: Long?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("CheckInList_Item", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("CheckInList_Item", listener = listener)
    }

    /**
     * Aliasing ItemId to id changes only the result column name. The rows are the same as
     * selectRelationsForList returns.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(null, """
    |SELECT ItemId AS id, CheckInListId
    |FROM CheckInList_Item
    |WHERE CheckInListId ${ if (checkin_list_id == null) "IS" else "=" } ?
    """.trimMargin(), mapper, 1) {
      bindLong(0, checkin_list_id)
    }

    override fun toString(): String = "CheckInList.sq:selectItemIdsForList"
  }

  private inner class SelectRelationsForListQuery<out T : Any>(
    public val checkin_list_id: Long?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("CheckInList_Item", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("CheckInList_Item", listener = listener)
    }

    /**
     * Reads from the link table only, so it listens only on CheckInList_Item and ignores changes
     * to CheckInList.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(null, """
    |SELECT CheckInList_Item.ItemId, CheckInList_Item.CheckInListId
    |FROM CheckInList_Item
    |WHERE CheckInListId ${ if (checkin_list_id == null) "IS" else "=" } ?
    """.trimMargin(), mapper, 1) {
      bindLong(0, checkin_list_id)
    }

    override fun toString(): String = "CheckInList.sq:selectRelationsForList"
  }

  private inner class SelectServerIdsByEventSlugQuery<out T : Any>(
    public val event_slug: String?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("CheckInList", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("CheckInList", listener = listener)
    }

    /**
     * Returns one row per matching list, and a row's server_id may be NULL. Nothing in the SQL
     * removes duplicate server ids.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(null, """
    |SELECT server_id
    |FROM CheckInList
    |WHERE event_slug ${ if (event_slug == null) "IS" else "=" } ?
    """.trimMargin(), mapper, 1) {
      bindString(0, event_slug)
    }

    /**
     * The returned label names the .sq file and the query, which identifies this query when it is
     * printed.
     */
    override fun toString(): String = "CheckInList.sq:selectServerIdsByEventSlug"
  }
}
