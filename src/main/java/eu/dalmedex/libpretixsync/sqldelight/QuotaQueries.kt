/*
 * Provides SQL access to the Quota table and the Quota_Item link table through one SqlDriver. Each
 * select comes as a pair of overloads. The generic one reads cursor columns by position into a
 * caller-supplied mapper, and the other builds a row object from those values. Private Query
 * subclasses hold the bound arguments and run their SQL again each time they are executed. Writes
 * go straight to driver.execute and then notify table names, which reaches query listeners
 * registered on those names so observers re-query. Nullable filter arguments switch the SQL
 * between IS and =, so null values can match.
 */
package eu.dalmedex.libpretixsync.sqldelight

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import eu.dalmedex.libpretixsync.sqldelight.quota.SelectServerIdsByEventSlug

/**
 * Inherits transaction support and notifyQueries from TransacterImpl. Every statement uses the one
 * driver passed in, and the class keeps no other state.
 */
public class QuotaQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Cursor indexes 0 to 7 follow the SELECT column order in SelectByIdQuery. The id is the only
   * column read with !!, so a null id would throw, while every other column may come back null.
   */
  public fun <T : Any> selectById(id: Long, mapper: (
    id: Long,
    available: Boolean?,
    available_number: Long?,
    event_slug: String?,
    json_data: String?,
    server_id: Long?,
    size: Long?,
    subevent_id: Long?,
  ) -> T): Query<T> = SelectByIdQuery(id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getBoolean(1),
      cursor.getLong(2),
      cursor.getString(3),
      cursor.getString(4),
      cursor.getLong(5),
      cursor.getLong(6),
      cursor.getLong(7)
    )
  }

  /**
   * Maps each row to Quota in the same column order. The lambda calls the first value id_ only so
   * that it does not shadow the id parameter.
   */
  public fun selectById(id: Long): Query<Quota> = selectById(id) { id_, available,
      available_number, event_slug, json_data, server_id, size, subevent_id ->
    Quota(
      id_,
      available,
      available_number,
      event_slug,
      json_data,
      server_id,
      size,
      subevent_id
    )
  }

  /**
   * Uses the same column mapping as selectById. A null server_id is matched with IS, so passing
   * null returns rows whose server_id is null rather than no rows.
   */
  public fun <T : Any> selectByServerId(server_id: Long?, mapper: (
    id: Long,
    available: Boolean?,
    available_number: Long?,
    event_slug: String?,
    json_data: String?,
    server_id: Long?,
    size: Long?,
    subevent_id: Long?,
  ) -> T): Query<T> = SelectByServerIdQuery(server_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getBoolean(1),
      cursor.getLong(2),
      cursor.getString(3),
      cursor.getString(4),
      cursor.getLong(5),
      cursor.getLong(6),
      cursor.getLong(7)
    )
  }

  public fun selectByServerId(server_id: Long?): Query<Quota> = selectByServerId(server_id) { id, available,
      available_number, event_slug, json_data, server_id_, size, subevent_id ->
    Quota(
      id,
      available,
      available_number,
      event_slug,
      json_data,
      server_id_,
      size,
      subevent_id
    )
  }

  /**
   * Matches rows whose server_id is in the collection and whose event_slug equals the given slug,
   * or is null when the slug is null.
   */
  public fun <T : Any> selectByServerIdListAndEventSlug(
    server_id: Collection<Long>,
    event_slug: String?,
    mapper: (
      id: Long,
      available: Boolean?,
      available_number: Long?,
      event_slug: String?,
      json_data: String?,
      server_id: Long?,
      size: Long?,
      subevent_id: Long?,
    ) -> T,
  ): Query<T> = SelectByServerIdListAndEventSlugQuery(server_id, event_slug) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getBoolean(1),
      cursor.getLong(2),
      cursor.getString(3),
      cursor.getString(4),
      cursor.getLong(5),
      cursor.getLong(6),
      cursor.getLong(7)
    )
  }

  public fun selectByServerIdListAndEventSlug(server_id: Collection<Long>, event_slug: String?):
      Query<Quota> = selectByServerIdListAndEventSlug(server_id, event_slug) { id, available,
      available_number, event_slug_, json_data, server_id_, size, subevent_id ->
    Quota(
      id,
      available,
      available_number,
      event_slug_,
      json_data,
      server_id_,
      size,
      subevent_id
    )
  }

  /**
   * Returns only the server_id column, read at index 0 as a nullable Long.
   */
  public fun <T : Any> selectServerIdsByEventSlug(event_slug: String?, mapper: (server_id: Long?) ->
      T): Query<T> = SelectServerIdsByEventSlugQuery(event_slug) { cursor ->
    mapper(
      cursor.getLong(0)
    )
  }

  public fun selectServerIdsByEventSlug(event_slug: String?): Query<SelectServerIdsByEventSlug> =
      selectServerIdsByEventSlug(event_slug) { server_id ->
    SelectServerIdsByEventSlug(
      server_id
    )
  }

  /**
   * The two filters switch between IS and = independently. For example, slug "a" with a null
   * subevent gives event_slug = ? AND subevent_id IS ?.
   */
  public fun <T : Any> selectServerIdsByEventSlugAndSubEvent(
    event_slug: String?,
    subevent_id: Long?,
    mapper: (server_id: Long?) -> T,
  ): Query<T> = SelectServerIdsByEventSlugAndSubEventQuery(event_slug, subevent_id) { cursor ->
    mapper(
      cursor.getLong(0)
    )
  }

  public fun selectServerIdsByEventSlugAndSubEvent(event_slug: String?, subevent_id: Long?):
      Query<SelectServerIdsByEventSlugAndSubEvent> = selectServerIdsByEventSlugAndSubEvent(event_slug,
      subevent_id) { server_id ->
    SelectServerIdsByEventSlugAndSubEvent(
      server_id
    )
  }

  /**
   * The mapper receives QuotaId then ItemId, which is the SELECT column order and the reverse of
   * the argument order of insertItemRelation.
   */
  public fun <T : Any> selectRelationsForQuota(quota_id: Long?, mapper: (QuotaId: Long?, ItemId: Long?)
      -> T): Query<T> = SelectRelationsForQuotaQuery(quota_id) { cursor ->
    mapper(
      cursor.getLong(0),
      cursor.getLong(1)
    )
  }

  public fun selectRelationsForQuota(quota_id: Long?): Query<Quota_Item> =
      selectRelationsForQuota(quota_id) { QuotaId, ItemId ->
    Quota_Item(
      QuotaId,
      ItemId
    )
  }

  public fun deleteByServerId(server_id: Long?): QueryResult<Long> {
    // Passes no statement identifier because the SQL text differs for null and non-null server_id,
    // so one cached statement could not serve both forms. For example, 42 gives WHERE server_id =
    // ? bound to 42, while null gives WHERE server_id IS ? and deletes the rows that have no
    // server id.
    val result = driver.execute(null, """
        |DELETE FROM Quota
        |WHERE server_id ${if (server_id == null) "IS" else "="} ?
        """.trimMargin(), 1) {
          bindLong(0, server_id)
        }
    notifyQueries(1500584241) { emit ->
      emit("Quota")
      // Quota_Item listeners are notified as well, so relation queries run again after this delete
      // even though the statement names only Quota.
      emit("Quota_Item")
    }
    return result
  }

  public fun insert(
    available: Boolean?,
    available_number: Long?,
    event_slug: String?,
    json_data: String?,
    server_id: Long?,
    size: Long?,
    subevent_id: Long?,
  ): QueryResult<Long> {
    // The SQL text here is fixed, so a constant identifier is given, and the same value is used
    // for the notification below. The id column is not in the column list and is not bound here.
    val result = driver.execute(886489066, """
        |INSERT INTO Quota(
        |    available,
        |    available_number,
        |    event_slug,
        |    json_data,
        |    server_id,
        |    size,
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
          // Bind indexes start at 0 and must follow the placeholder order of the column list
          // above.
          bindBoolean(0, available)
          bindLong(1, available_number)
          bindString(2, event_slug)
          bindString(3, json_data)
          bindLong(4, server_id)
          bindLong(5, size)
          bindLong(6, subevent_id)
        }
    notifyQueries(886489066) { emit ->
      emit("Quota")
    }
    return result
  }

  public fun updateFromJson(
    available: Boolean?,
    available_number: Long?,
    event_slug: String?,
    json_data: String?,
    size: Long?,
    subevent_id: Long?,
    id: Long,
  ): QueryResult<Long> {
    // server_id is not in the SET list, so this update keeps the row's existing server id. The id
    // is bound last because its placeholder comes after the six SET values.
    val result = driver.execute(853251020, """
        |UPDATE Quota
        |SET
        |    available = ?,
        |    available_number = ?,
        |    event_slug = ?,
        |    json_data = ?,
        |    size = ?,
        |    subevent_id = ?
        |WHERE id = ?
        """.trimMargin(), 7) {
          bindBoolean(0, available)
          bindLong(1, available_number)
          bindString(2, event_slug)
          bindString(3, json_data)
          bindLong(4, size)
          bindLong(5, subevent_id)
          bindLong(6, id)
        }
    notifyQueries(853251020) { emit ->
      emit("Quota")
    }
    return result
  }

  public fun insertItemRelation(item_id: Long?, quota_id: Long?): QueryResult<Long> {
    // Binds item_id to ItemId and quota_id to QuotaId. This method does not check for a duplicate
    // pair and hands it to the database as given.
    val result = driver.execute(2007538489, """
        |INSERT INTO Quota_Item(
        |    ItemId,
        |    QuotaId
        |) VALUES(
        |    ?,
        |    ?
        |)
        """.trimMargin(), 2) {
          bindLong(0, item_id)
          bindLong(1, quota_id)
        }
    notifyQueries(2007538489) { emit ->
      emit("Quota_Item")
    }
    return result
  }

  public fun deleteItemRelation(item_id: Long?, quota_id: Long?): QueryResult<Long> {
    // Each argument picks IS or = on its own, so four SQL shapes are possible. For example, item 5
    // with a null quota gives ItemId = ? AND QuotaId IS ?.
    val result = driver.execute(null, """
        |DELETE FROM Quota_Item
        |WHERE ItemId ${if (item_id == null) "IS" else "="} ? AND QuotaId ${if (quota_id == null) "IS" else "="} ?
        """.trimMargin(), 2) {
          bindLong(0, item_id)
          bindLong(1, quota_id)
        }
    // Only Quota_Item listeners are notified, so queries that listen on Quota are not refreshed by
    // this delete.
    notifyQueries(1776780075) { emit ->
      emit("Quota_Item")
    }
    return result
  }

  public fun deleteItemRelationsForQuota(quota_id: Long?): QueryResult<Long> {
    // Removes every relation row of one quota. With null, it removes the rows whose QuotaId is
    // null.
    val result = driver.execute(null, """
        |DELETE FROM Quota_Item
        |WHERE QuotaId ${if (quota_id == null) "IS" else "="} ?
        """.trimMargin(), 1) {
          bindLong(0, quota_id)
        }
    notifyQueries(545945079) { emit ->
      emit("Quota_Item")
    }
    return result
  }

  /**
   * Keeps the id argument so the query can run again. It listens on Quota, so any write that
   * notifies that table triggers a refresh.
   */
  private inner class SelectByIdQuery<out T : Any>(
    public val id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("Quota", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("Quota", listener = listener)
    }

    /**
     * The filter is a plain = on a non-null id, so the SQL never varies and a constant identifier
     * can be passed, unlike the nullable filters below that pass null.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-837409889, """
    |SELECT Quota.id, Quota.available, Quota.available_number, Quota.event_slug, Quota.json_data, Quota.server_id, Quota.size, Quota.subevent_id
    |FROM Quota
    |WHERE id = ?
    """.trimMargin(), mapper, 1) {
      bindLong(0, id)
    }

    /**
     * Label for debugging output that names the source query.
     */
    override fun toString(): String = "Quota.sq:selectById"
  }

  private inner class SelectByServerIdListAndEventSlugQuery<out T : Any>(
    public val server_id: Collection<Long>,
    public val event_slug: String?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("Quota", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("Quota", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      // createArguments builds one placeholder per collection element, so three ids give a list of
      // three question marks.
      val serverIdIndexes = createArguments(count = server_id.size)
      // No identifier is passed, since the SQL text changes with the collection size and with the
      // slug's nullness.
      return driver.executeQuery(null, """
          |SELECT Quota.id, Quota.available, Quota.available_number, Quota.event_slug, Quota.json_data, Quota.server_id, Quota.size, Quota.subevent_id
          |FROM Quota
          |WHERE server_id IN $serverIdIndexes AND event_slug ${if (event_slug == null) "IS" else "="} ?
          """.trimMargin(), mapper, server_id.size + 1) {
            // Ids take indexes 0 to size-1 and the slug takes index size. For example, ids [10,
            // 20, 30] with slug "x" bind 10, 20 and 30 at 0 to 2 and "x" at 3, which matches the
            // declared count of size + 1 = 4. An empty collection binds only the slug, at 0.
            server_id.forEachIndexed { index, server_id_ ->
              bindLong(index, server_id_)
            }
            bindString(server_id.size, event_slug)
          }
    }

    override fun toString(): String = "Quota.sq:selectByServerIdListAndEventSlug"
  }

  private inner class SelectByServerIdQuery<out T : Any>(
    public val server_id: Long?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("Quota", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("Quota", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT Quota.id, Quota.available, Quota.available_number, Quota.event_slug, Quota.json_data, Quota.server_id, Quota.size, Quota.subevent_id
    |FROM Quota
    |WHERE server_id ${if (server_id == null) "IS" else "="} ?
    """.trimMargin(), mapper, 1) {
      bindLong(0, server_id)
    }

    override fun toString(): String = "Quota.sq:selectByServerId"
  }

  /**
   * Listens only on Quota_Item, so writes that notify only Quota do not refresh this query.
   */
  private inner class SelectRelationsForQuotaQuery<out T : Any>(
    public val quota_id: Long?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("Quota_Item", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("Quota_Item", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT Quota_Item.QuotaId, Quota_Item.ItemId
    |FROM Quota_Item
    |WHERE QuotaId ${if (quota_id == null) "IS" else "="} ?
    """.trimMargin(), mapper, 1) {
      bindLong(0, quota_id)
    }

    override fun toString(): String = "Quota.sq:selectRelationsForQuota"
  }

  private inner class SelectServerIdsByEventSlugAndSubEventQuery<out T : Any>(
    public val event_slug: String?,
    public val subevent_id: Long?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("Quota", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("Quota", listener = listener)
    }

    /**
     * Both null checks run while the SQL string is built, so the text always matches the values
     * bound at indexes 0 and 1.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT server_id
    |FROM Quota
    |WHERE event_slug ${if (event_slug == null) "IS" else "="} ? AND subevent_id ${if (subevent_id == null) "IS" else "="} ?
    """.trimMargin(), mapper, 2) {
      bindString(0, event_slug)
      bindLong(1, subevent_id)
    }

    override fun toString(): String = "Quota.sq:selectServerIdsByEventSlugAndSubEvent"
  }

  private inner class SelectServerIdsByEventSlugQuery<out T : Any>(
    public val event_slug: String?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("Quota", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("Quota", listener = listener)
    }

    /**
     * Selects a single column, so the mapper in selectServerIdsByEventSlug reads only index 0.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT server_id
    |FROM Quota
    |WHERE event_slug ${if (event_slug == null) "IS" else "="} ?
    """.trimMargin(), mapper, 1) {
      bindString(0, event_slug)
    }

    override fun toString(): String = "Quota.sq:selectServerIdsByEventSlug"
  }
}
