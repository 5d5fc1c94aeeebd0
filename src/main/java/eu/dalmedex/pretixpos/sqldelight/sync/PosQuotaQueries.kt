/*
 * Reads and updates quota rows for the point-of-sale side through a SQLite driver, returning
 * SQLDelight Query objects that run only when executed and re-run for listeners when their tables
 * change. Each select comes in two overloads: a generic one that hands the raw columns to a
 * caller-supplied mapper, and a convenience one that builds a Quota or a per-query row type from
 * them. Queries whose filters accept null build their WHERE text at execution time, choosing IS
 * for null and = otherwise. The single write, updateAvailableNumber, notifies the "Quota" table
 * key, and every query class below registers a listener on that key.
 */
package eu.dalmedex.pretixpos.sqldelight.sync

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

import eu.dalmedex.libpretixsync.sqldelight.Quota

/**
 * Extends TransacterImpl so the shared driver and notifyQueries are available; all query objects
 * are inner classes that reuse this driver.
 */
public class PosQuotaQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Reads columns by position 0 to 7, matching the fixed SELECT list in SelectForItemQuery. Only
   * id is forced non-null with !!, since it is the one column the mapper types as Long rather than
   * Long?.
   */
  public fun <T : Any> selectForItem(item_server_id: Long, mapper: (
    id: Long,
    available: Boolean?,
    available_number: Long?,
    event_slug: String?,
    json_data: String?,
    server_id: Long?,
    size: Long?,
    subevent_id: Long?,
  ) -> T): Query<T> = SelectForItemQuery(item_server_id) { cursor ->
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
   * Delegates to the generic overload, passing the columns straight into the Quota constructor in
   * the same order.
   */
  public fun selectForItem(item_server_id: Long): Query<Quota> = selectForItem(item_server_id) {
      id, available, available_number, event_slug, json_data, server_id, size, subevent_id ->
    Quota(
      id,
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
   * A null event_slug is passed through and, in execution, selects quotas whose slug is NULL
   * rather than matching nothing.
   */
  public fun <T : Any> selectByEventSlug(event_slug: String?, mapper: (
    id: Long,
    available: Boolean?,
    available_number: Long?,
    event_slug: String?,
    json_data: String?,
    server_id: Long?,
    size: Long?,
    subevent_id: Long?,
  ) -> T): Query<T> = SelectByEventSlugQuery(event_slug) { cursor ->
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

  public fun selectByEventSlug(event_slug: String?): Query<Quota> = selectByEventSlug(event_slug) {
      // The trailing underscore keeps this lambda parameter distinct from the method's own
      // event_slug parameter, which it would otherwise shadow.
      id, available, available_number, event_slug_, json_data, server_id, size, subevent_id ->
    Quota(
      id,
      available,
      available_number,
      event_slug_,
      json_data,
      server_id,
      size,
      subevent_id
    )
  }

  /**
   * Both filters are nullable and each is switched independently between IS and = at execution
   * time, so any mix of null and non-null arguments is valid.
   */
  public fun <T : Any> selectByEventAndSubEvent(
    event_slug: String?,
    subevent_server_id: Long?,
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
  ): Query<T> = SelectByEventAndSubEventQuery(event_slug, subevent_server_id) { cursor ->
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

  public fun selectByEventAndSubEvent(event_slug: String?, subevent_server_id: Long?):
      Query<Quota> = selectByEventAndSubEvent(event_slug, subevent_server_id) {
      // The underscored name again avoids shadowing the method parameter event_slug.
      id, available, available_number, event_slug_, json_data, server_id, size, subevent_id ->
    Quota(
      id,
      available,
      available_number,
      event_slug_,
      json_data,
      server_id,
      size,
      subevent_id
    )
  }

  /**
   * item_server_id is non-null and always compared with =, while subevent_id may be null to select
   * quotas that have no sub-event.
   */
  public fun <T : Any> selectForItemAndSubEvent(
    item_server_id: Long,
    subevent_id: Long?,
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
  ): Query<T> = SelectForItemAndSubEventQuery(item_server_id, subevent_id) { cursor ->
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

  public fun selectForItemAndSubEvent(item_server_id: Long, subevent_id: Long?): Query<Quota> =
      selectForItemAndSubEvent(item_server_id, subevent_id) {
      // subevent_id_ avoids shadowing the method parameter subevent_id.
      id, available, available_number, event_slug, json_data, server_id, size, subevent_id_ ->
    Quota(
      id,
      available,
      available_number,
      event_slug,
      json_data,
      server_id,
      size,
      subevent_id_
    )
  }

  /**
   * Unlike the Quota selects, every column is nullable, including the first, because the SQL LEFT
   * JOINs Quota and Item onto Quota_Item. A link row whose quota or item is missing therefore
   * yields nulls instead of failing a !!.
   */
  public fun <T : Any> getQuotasForEstimation(event_slug: String?, mapper: (
    item_id: Long?,
    quota_id: Long?,
    item_server_id: Long?,
    size: Long?,
    json_data: String?,
    available: Boolean?,
    available_number: Long?,
    subevent_id: Long?,
  ) -> T): Query<T> = GetQuotasForEstimationQuery(event_slug) { cursor ->
    mapper(
      cursor.getLong(0),
      cursor.getLong(1),
      cursor.getLong(2),
      cursor.getLong(3),
      cursor.getString(4),
      cursor.getBoolean(5),
      cursor.getLong(6),
      cursor.getLong(7)
    )
  }

  /**
   * Builds one GetQuotasForEstimation per quota–item link, so an item in two quotas produces two
   * rows.
   */
  public fun getQuotasForEstimation(event_slug: String?): Query<GetQuotasForEstimation> =
      getQuotasForEstimation(event_slug) {
      item_id, quota_id, item_server_id, size, json_data, available, available_number, subevent_id ->
    GetQuotasForEstimation(
      item_id,
      quota_id,
      item_server_id,
      size,
      json_data,
      available,
      available_number,
      subevent_id
    )
  }

  /**
   * Same row shape as getQuotasForEstimation, additionally filtered by Quota.subevent_id.
   */
  public fun <T : Any> getQuotasForEstimationWithSubEvent(
    event_slug: String?,
    subevent_id: Long?,
    mapper: (
      item_id: Long?,
      quota_id: Long?,
      item_server_id: Long?,
      size: Long?,
      json_data: String?,
      available: Boolean?,
      available_number: Long?,
      subevent_id: Long?,
    ) -> T,
  ): Query<T> = GetQuotasForEstimationWithSubEventQuery(event_slug, subevent_id) { cursor ->
    mapper(
      cursor.getLong(0),
      cursor.getLong(1),
      cursor.getLong(2),
      cursor.getLong(3),
      cursor.getString(4),
      cursor.getBoolean(5),
      cursor.getLong(6),
      cursor.getLong(7)
    )
  }

  public fun getQuotasForEstimationWithSubEvent(event_slug: String?, subevent_id: Long?):
      Query<GetQuotasForEstimationWithSubEvent> =
      getQuotasForEstimationWithSubEvent(event_slug, subevent_id) {
      // subevent_id_ avoids shadowing the method's subevent_id parameter.
      item_id, quota_id, item_server_id, size, json_data, available, available_number, subevent_id_ ->
    GetQuotasForEstimationWithSubEvent(
      item_id,
      quota_id,
      item_server_id,
      size,
      json_data,
      available,
      available_number,
      subevent_id_
    )
  }

  /**
   * COUNT(*) without GROUP BY always returns exactly one row, even when nothing matches (value 0),
   * so the !! on column 0 cannot see a null.
   */
  public fun countForEventSlug(event_slug: String?): Query<Long> =
      CountForEventSlugQuery(event_slug) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * With subevent_id null this counts quotas whose subevent_id IS NULL, i.e. those not tied to a
   * sub-event.
   */
  public fun countForSubEventId(subevent_id: Long?): Query<Long> =
      CountForSubEventIdQuery(subevent_id) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Returns the driver's QueryResult for the UPDATE; it writes only the two availability columns
   * and leaves size, json_data and the other columns untouched.
   */
  public fun updateAvailableNumber(
    available_number: Long?,
    available: Boolean?,
    id: Long,
  ): QueryResult<Long> {
    // The fixed identifier lets the driver reuse one prepared statement, which is possible because
    // this SQL text never changes. The 3 must equal the number of ? placeholders.
    val result = driver.execute(549518421, """
        |UPDATE Quota
        |SET
        |    available_number = ?,
        |    available = ?
        |WHERE id = ?
        """.trimMargin(), 3) {
      // Bind indices are zero-based and follow placeholder order: available_number, available,
      // then id in the WHERE clause.
      bindLong(0, available_number)
      bindBoolean(1, available)
      bindLong(2, id)
    }
    // Notifies listeners on "Quota" after the write. This refreshes every live query in this
    // class, because each one registers on "Quota". Without this call, observers would keep stale
    // availability.
    notifyQueries(549518421) { emit ->
      emit("Quota")
    }
    return result
  }

  /**
   * Holds its bind argument as a property so each execute() re-runs the same filter when a
   * listener triggers a refresh.
   */
  private inner class SelectForItemQuery<out T : Any>(
    public val item_server_id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Listens on all three tables the SQL reads, so adding or removing an item link or changing an
     * Item's server_id also invalidates the result.
     */
    override fun addListener(listener: Listener) {
      driver.addListener("Quota", "Quota_Item", "Item", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("Quota", "Quota_Item", "Item", listener = listener)
    }

    /**
     * The SQL text is constant, so a fixed identifier is used for statement caching. The IN
     * subquery returns each matching quota once, even if several Quota_Item or Item rows link it
     * to the same item server id.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(
      identifier = 1428003788,
      sql = """
          |SELECT Quota.id, Quota.available, Quota.available_number, Quota.event_slug, Quota.json_data, Quota.server_id, Quota.size, Quota.subevent_id
          |FROM Quota
          |WHERE id IN (
          |    SELECT QuotaId
          |    FROM Quota_Item
          |    INNER JOIN Item ON Quota_Item.ItemId = Item.id
          |    WHERE Item.server_id = ?
          |)
          """.trimMargin(),
      mapper = mapper,
      parameters = 1
    ) {
      bindLong(0, item_server_id)
    }

    /**
     * toString names the source .sq file and query label, which helps identify the query in logs.
     */
    override fun toString(): String = "PosQuota.sq:selectForItem"
  }

  private inner class SelectByEventSlugQuery<out T : Any>(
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
     * Builds the SQL on each execution because the comparison operator depends on whether
     * event_slug is null. identifier is null because one fixed cache key would otherwise stand for
     * two different SQL texts.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      // In SQL, "event_slug = NULL" is never true, so null needs IS. For example, "demo" gives
      // WHERE event_slug = ? bound to "demo", while null gives WHERE event_slug IS ? bound to
      // NULL, matching rows with no slug.
      val eventSlugCheck = if (event_slug == null) "IS" else "="
      return driver.executeQuery(
      identifier = null,
      sql = """
          |SELECT Quota.id, Quota.available, Quota.available_number, Quota.event_slug, Quota.json_data, Quota.server_id, Quota.size, Quota.subevent_id
          |FROM Quota
          |WHERE event_slug $eventSlugCheck ?
          """.trimMargin(),
      mapper = mapper,
      parameters = 1
    ) {
      bindString(0, event_slug)
    }
    }

    override fun toString(): String = "PosQuota.sq:selectByEventSlug"
  }

  /**
   * Stores both nullable filters so repeated executions after change notifications apply the same
   * pair.
   */
  private inner class SelectByEventAndSubEventQuery<out T : Any>(
    public val event_slug: String?,
    public val subevent_server_id: Long?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("Quota", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("Quota", listener = listener)
    }

    /**
     * Two independent checks give four possible SQL texts, which is why no statement identifier is
     * supplied.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      val eventSlugCheck = if (event_slug == null) "IS" else "="
      val subeventServerIdCheck = if (subevent_server_id == null) "IS" else "="
      return driver.executeQuery(
      identifier = null,
      sql = """
          |SELECT Quota.id, Quota.available, Quota.available_number, Quota.event_slug, Quota.json_data, Quota.server_id, Quota.size, Quota.subevent_id
          |FROM Quota
          |WHERE event_slug $eventSlugCheck ? AND subevent_id $subeventServerIdCheck ?
          """.trimMargin(),
      mapper = mapper,
      parameters = 2
    ) {
      bindString(0, event_slug)
      // The second placeholder binds the sub-event filter; parameters = 2 must match the two ? in
      // the WHERE clause.
      bindLong(1, subevent_server_id)
    }
    }

    override fun toString(): String = "PosQuota.sq:selectByEventAndSubEvent"
  }

  /**
   * Combines the item-linked subquery of selectForItem with a sub-event filter, and listens on the
   * same three tables.
   */
  private inner class SelectForItemAndSubEventQuery<out T : Any>(
    public val item_server_id: Long,
    public val subevent_id: Long?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("Quota", "Quota_Item", "Item", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("Quota", "Quota_Item", "Item", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      // Only subevent_id can be null here; item_server_id is a non-null Long and keeps a plain =
      // comparison inside the subquery.
      val subeventIdCheck = if (subevent_id == null) "IS" else "="
      return driver.executeQuery(
      identifier = null,
      sql = """
          |SELECT Quota.id, Quota.available, Quota.available_number, Quota.event_slug, Quota.json_data, Quota.server_id, Quota.size, Quota.subevent_id
          |FROM Quota
          |WHERE id IN (
          |    SELECT QuotaId
          |    FROM Quota_Item
          |    INNER JOIN Item ON Quota_Item.ItemId = Item.id
          |    WHERE Item.server_id = ?
          |) AND subevent_id $subeventIdCheck ?
          """.trimMargin(),
      mapper = mapper,
      parameters = 2
    ) {
      // Index 0 belongs to the ? inside the subquery, and index 1 to the trailing subevent_id
      // comparison, following their textual order.
      bindLong(0, item_server_id)
      bindLong(1, subevent_id)
    }
    }

    override fun toString(): String = "PosQuota.sq:selectForItemAndSubEvent"
  }

  /**
   * Starts from Quota_Item, so a quota with no linked items produces no rows at all, and each link
   * row produces one.
   */
  private inner class GetQuotasForEstimationQuery<out T : Any>(
    public val event_slug: String?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Registers on all three joined tables; ordering of the table names has no effect on which
     * changes are observed.
     */
    override fun addListener(listener: Listener) {
      driver.addListener("Quota_Item", "Quota", "Item", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("Quota_Item", "Quota", "Item", listener = listener)
    }

    /**
     * With a non-null slug, the WHERE clause drops link rows whose LEFT JOIN found no Quota, since
     * their NULL slug fails =. With null, IS NULL keeps both quotas lacking a slug and those
     * unmatched link rows.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      val eventSlugCheck = if (event_slug == null) "IS" else "="
      return driver.executeQuery(
      identifier = null,
      sql = """
          |SELECT
          |    Quota_Item.ItemId AS item_id,
          |    Quota.server_id AS quota_id,
          |    Item.server_id AS item_server_id,
          |    Quota.size AS size,
          |    Quota.json_data AS json_data,
          |    Quota.available AS available,
          |    Quota.available_number AS available_number,
          |    Quota.subevent_id AS subevent_id
          |FROM Quota_Item
          |LEFT JOIN Quota ON Quota_Item.QuotaId = Quota.id
          |LEFT JOIN Item ON Quota_Item.ItemId = Item.id
          |WHERE Quota.event_slug $eventSlugCheck ?
          """.trimMargin(),
      mapper = mapper,
      parameters = 1
    ) {
      bindString(0, event_slug)
    }
    }

    override fun toString(): String = "PosQuota.sq:getQuotasForEstimation"
  }

  /**
   * Same join as GetQuotasForEstimationQuery, narrowed to one sub-event, or to quotas without one
   * when subevent_id is null.
   */
  private inner class GetQuotasForEstimationWithSubEventQuery<out T : Any>(
    public val event_slug: String?,
    public val subevent_id: Long?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("Quota_Item", "Quota", "Item", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("Quota_Item", "Quota", "Item", listener = listener)
    }

    /**
     * Both comparisons are chosen per call. For example, slug "demo" with subevent_id null yields
     * "Quota.event_slug = ? AND Quota.subevent_id IS ?".
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      val eventSlugCheck = if (event_slug == null) "IS" else "="
      val subeventIdCheck = if (subevent_id == null) "IS" else "="
      return driver.executeQuery(
      identifier = null,
      sql = """
          |SELECT
          |    Quota_Item.ItemId AS item_id,
          |    Quota.server_id AS quota_id,
          |    Item.server_id AS item_server_id,
          |    Quota.size AS size,
          |    Quota.json_data AS json_data,
          |    Quota.available AS available,
          |    Quota.available_number AS available_number,
          |    Quota.subevent_id AS subevent_id
          |FROM Quota_Item
          |LEFT JOIN Quota ON Quota_Item.QuotaId = Quota.id
          |LEFT JOIN Item ON Quota_Item.ItemId = Item.id
          |WHERE Quota.event_slug $eventSlugCheck ? AND Quota.subevent_id $subeventIdCheck ?
          """.trimMargin(),
      mapper = mapper,
      parameters = 2
    ) {
      bindString(0, event_slug)
      bindLong(1, subevent_id)
    }
    }

    override fun toString(): String = "PosQuota.sq:getQuotasForEstimationWithSubEvent"
  }

  /**
   * Counts rows only in Quota, so it listens on that table alone.
   */
  private inner class CountForEventSlugQuery<out T : Any>(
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
     * A null slug counts quotas whose event_slug IS NULL; a non-null slug counts exact matches
     * only.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      val eventSlugCheck = if (event_slug == null) "IS" else "="
      return driver.executeQuery(
      identifier = null,
      sql = """
          |SELECT COUNT(*)
          |FROM Quota
          |WHERE event_slug $eventSlugCheck ?
          """.trimMargin(),
      mapper = mapper,
      parameters = 1
    ) {
      bindString(0, event_slug)
    }
    }

    override fun toString(): String = "PosQuota.sq:countForEventSlug"
  }

  /**
   * Listens only on "Quota", the one table it reads, so updateAvailableNumber's notification also
   * re-runs this count.
   */
  private inner class CountForSubEventIdQuery<out T : Any>(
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
     * The operator choice mirrors the other nullable filters, so a null argument counts quotas
     * stored without a sub-event rather than returning 0.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      val subeventIdCheck = if (subevent_id == null) "IS" else "="
      return driver.executeQuery(
      identifier = null,
      sql = """
          |SELECT COUNT(*)
          |FROM Quota
          |WHERE subevent_id $subeventIdCheck ?
          """.trimMargin(),
      mapper = mapper,
      parameters = 1
    ) {
      bindLong(0, subevent_id)
    }
    }

    override fun toString(): String = "PosQuota.sq:countForSubEventId"
  }
}
