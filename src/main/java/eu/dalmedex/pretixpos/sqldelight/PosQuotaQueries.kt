/*
 * Reads quota rows from the SQLDelight database under several filters and updates a quota's cached
 * availability. Each public select comes in two forms: a generic one taking a mapper lambda fed
 * cursor columns by position, and a convenience one that builds Quota or GetQuotasForEstimation
 * from the same columns. The private inner query classes hold the SQL, bind the arguments, and
 * register table listeners, so a Query handed to callers can re-run when those tables change.
 * updateAvailableNumber writes to Quota and then notifies the "Quota" table, which every query
 * class here listens on.
 */
package eu.dalmedex.pretixpos.sqldelight

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import eu.dalmedex.libpretixsync.sqldelight.Quota

/**
 * Inherits the driver and notifyQueries from TransacterImpl, which all methods below rely on for
 * execution and change notification.
 */
public class PosQuotaQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Cursor positions 0–7 follow the SELECT column list of SelectForItemQuery exactly, so
   * reordering either side breaks the mapping; only id is asserted non-null with !!, so a null id
   * would throw here.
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
   * The lambda only repackages the eight positional values into Quota, keeping the column order in
   * one place.
   */
  public fun selectForItem(item_server_id: Long): Query<Quota> = selectForItem(item_server_id)
      { id, available, available_number, event_slug, json_data, server_id, size, subevent_id ->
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

  /**
   * The lambda parameter is named event_slug_ so it does not shadow the method's event_slug
   * argument.
   */
  public fun selectByEventSlug(event_slug: String?): Query<Quota> = selectByEventSlug(event_slug)
      { id, available, available_number, event_slug_, json_data, server_id, size, subevent_id ->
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

  /**
   * Same shape as selectByEventSlug; the mapper parameter is renamed event_slug_ for the same
   * shadowing reason.
   */
  public fun selectByEventAndSubEvent(event_slug: String?, subevent_server_id: Long?):
      Query<Quota> = selectByEventAndSubEvent(event_slug, subevent_server_id)
      { id, available, available_number, event_slug_, json_data, server_id, size, subevent_id ->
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

  /**
   * subevent_id_ in the lambda avoids shadowing the subevent_id filter argument.
   */
  public fun selectForItemAndSubEvent(item_server_id: Long, subevent_id: Long?): Query<Quota> =
      selectForItemAndSubEvent(item_server_id, subevent_id)
      { id, available, available_number, event_slug, json_data, server_id, size, subevent_id_ ->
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
   * Every column is nullable because the rows come through LEFT JOINs; note that quota_id carries
   * Quota.server_id, not the local Quota.id.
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

  public fun getQuotasForEstimation(event_slug: String?): Query<GetQuotasForEstimation> =
      getQuotasForEstimation(event_slug)
      { item_id, quota_id, item_server_id, size, json_data, available, available_number, subevent_id ->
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
   * Only the two availability columns change; the row is found by local id, not server_id.
   */
  public fun updateAvailableNumber(
    available_number: Long?,
    available: Boolean?,
    id: Long,
  ) {
    // The fixed integer identifies this statement to the driver, and 3 is the number of bound
    // parameters.
    driver.execute(279760014,
        """
    |UPDATE Quota
    |SET
    |    available_number = ?,
    |    available = ?
    |WHERE id = ?
    """.trimMargin(), 3) {
      // SQLDelight bind indices are zero-based, matching the three placeholders in order.
      bindLong(0, available_number)
      bindBoolean(1, available)
      bindLong(2, id)
    }
    // Emitting "Quota" after the write wakes listeners of all five query classes, since each
    // registers the Quota table.
    notifyQueries(279760014) { emit ->
      emit("Quota")
    }
  }

  /**
   * Listens on Quota_Item and Item as well as Quota, because the subquery's result changes when an
   * item's quota links or server_id change.
   */
  private inner class SelectForItemQuery<out T : Any>(
    public val item_server_id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("Quota", "Quota_Item", "Item", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("Quota", "Quota_Item", "Item", listener = listener)
    }

    /**
     * A fixed identifier is possible here because the SQL text never varies with the argument.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-352996091,
        """
        |SELECT Quota.id, Quota.available, Quota.available_number, Quota.event_slug, Quota.json_data, Quota.server_id, Quota.size, Quota.subevent_id
        |FROM Quota
        |WHERE id IN (
        |    SELECT QuotaId
        |    FROM Quota_Item
        |    INNER JOIN Item ON Quota_Item.ItemId = Item.id
        |    WHERE Item.server_id = ?
        |)
        """.trimMargin(), mapper, 1) {
      bindLong(0, item_server_id)
    }

    /**
     * The label names the source query file and statement, for logging or debugging.
     */
    override fun toString(): String = "PosQuota.sq:selectForItem"
  }

  /**
   * The result depends only on Quota, so that is the single table it listens on.
   */
  private inner class SelectByEventSlugQuery<out T : Any>(
    public val event_slug: String?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("Quota", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("Quota", listener = listener)
    }

    /**
     * The identifier is null because the SQL text is built per call. "= NULL" is never true in
     * SQL, so a null slug switches the operator to IS. For example, null gives "event_slug IS ?"
     * bound to NULL, matching rows without a slug.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null,
        """
        |SELECT Quota.id, Quota.available, Quota.available_number, Quota.event_slug, Quota.json_data, Quota.server_id, Quota.size, Quota.subevent_id
        |FROM Quota
        |WHERE event_slug ${ if (event_slug == null) "IS" else "=" } ?
        """.trimMargin(), mapper, 1) {
      // A null event_slug binds SQL NULL, which pairs with the IS chosen above.
      bindString(0, event_slug)
    }

    override fun toString(): String = "PosQuota.sq:selectByEventSlug"
  }

  private inner class SelectByEventAndSubEventQuery<out T : Any>(
    public val event_slug: String?,
    public val subevent_server_id: Long?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("Quota", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("Quota", listener = listener)
    }

    /**
     * Each operator is chosen independently. For example, slug "x" with a null subevent gives
     * "event_slug = ? AND subevent_id IS ?", so it selects only quotas of event x that have no
     * subevent.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null,
        """
        |SELECT Quota.id, Quota.available, Quota.available_number, Quota.event_slug, Quota.json_data, Quota.server_id, Quota.size, Quota.subevent_id
        |FROM Quota
        |WHERE event_slug ${ if (event_slug == null) "IS" else "=" } ? AND subevent_id ${ if (subevent_server_id == null) "IS" else "=" } ?
        """.trimMargin(), mapper, 2) {
      // Binding order must follow placeholder order: slug first, then subevent.
      bindString(0, event_slug)
      bindLong(1, subevent_server_id)
    }

    override fun toString(): String = "PosQuota.sq:selectByEventAndSubEvent"
  }

  private inner class SelectForItemAndSubEventQuery<out T : Any>(
    public val item_server_id: Long,
    public val subevent_id: Long?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("Quota", "Quota_Item", "Item", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("Quota", "Quota_Item", "Item", listener = listener)
    }

    /**
     * First narrows to quotas linked to the item with the given server_id, then filters by
     * subevent. A null subevent_id selects only quotas whose subevent_id is NULL.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null,
        """
        |SELECT Quota.id, Quota.available, Quota.available_number, Quota.event_slug, Quota.json_data, Quota.server_id, Quota.size, Quota.subevent_id
        |FROM Quota
        |WHERE id IN (
        |    SELECT QuotaId
        |    FROM Quota_Item
        |    INNER JOIN Item ON Quota_Item.ItemId = Item.id
        |    WHERE Item.server_id = ?
        |) AND subevent_id ${ if (subevent_id == null) "IS" else "=" } ?
        """.trimMargin(), mapper, 2) {
      // item_server_id is non-null and always compared with "=", so only the second placeholder
      // varies.
      bindLong(0, item_server_id)
      bindLong(1, subevent_id)
    }

    override fun toString(): String = "PosQuota.sq:selectForItemAndSubEvent"
  }

  /**
   * One row is produced per Quota_Item link, so an item in several quotas yields several rows.
   */
  private inner class GetQuotasForEstimationQuery<out T : Any>(
    public val event_slug: String?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      // Registers the same three tables as the item queries, because the joins read all of them.
      driver.addListener("Quota_Item", "Quota", "Item", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("Quota_Item", "Quota", "Item", listener = listener)
    }

    /**
     * Because the query starts from Quota_Item and LEFT JOINs, a link whose QuotaId has no Quota
     * row gets NULL quota columns. A non-null slug drops such rows in the WHERE. A null slug uses
     * IS NULL, which keeps them alongside quotas that have no slug.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null,
        """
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
        |WHERE Quota.event_slug ${ if (event_slug == null) "IS" else "=" } ?
        """.trimMargin(), mapper, 1) {
      // The single placeholder is the slug; a null slug binds NULL to match the IS form.
      bindString(0, event_slug)
    }

    override fun toString(): String = "PosQuota.sq:getQuotasForEstimation"
  }
}
