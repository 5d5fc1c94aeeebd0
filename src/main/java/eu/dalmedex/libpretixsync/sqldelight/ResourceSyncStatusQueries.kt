/*
 * Runs the SQL for the ResourceSyncStatus table through a SqlDriver. The two select methods return
 * lazy Query objects, while the delete, insert and update methods execute at once. After its
 * statement runs, each write method calls notifyQueries with the table name. That reaches the
 * listeners the inner query classes registered on the driver under the same name, so open queries
 * learn of the change. Selects that take nullable arguments build their SQL at run time, choosing
 * IS or = per argument, and therefore pass a null statement identifier. Each select has a generic
 * form taking a six-column mapper and a shorthand that builds ResourceSyncStatus.
 */
package eu.dalmedex.libpretixsync.sqldelight

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

public class ResourceSyncStatusQueries(
  driver: SqlDriver
) : TransacterImpl(driver) {
  /**
   * Nothing runs until the returned Query is executed. The mapper receives the columns in SELECT
   * order, and id is forced non-null with !! because the mapper declares it as Long.
   */
  public fun <T : Any> selectByResource(resource: String?, mapper: (
    id: Long,
    event_slug: String?,
    last_modified: String?,
    meta: String?,
    resource: String?,
    status: String?,
  ) -> T): Query<T> = SelectByResourceQuery(resource) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1),
      cursor.getString(2),
      cursor.getString(3),
      cursor.getString(4),
      cursor.getString(5)
    )
  }

  /**
   * The lambda names its fifth parameter resource_ so it does not shadow the method's own resource
   * argument.
   */
  public fun selectByResource(resource: String?): Query<ResourceSyncStatus> =
      selectByResource(resource) { id, event_slug, last_modified, meta, resource_, status ->
    ResourceSyncStatus(
      id,
      event_slug,
      last_modified,
      meta,
      resource_,
      status
    )
  }

  /**
   * Filters on both columns at once. Because the SQL ends in LIMIT 1, at most one row comes back.
   */
  public fun <T : Any> selectByResourceAndEventSlug(
    resource: String?,
    event_slug: String?,
    mapper: (
      id: Long,
      event_slug: String?,
      last_modified: String?,
      meta: String?,
      resource: String?,
      status: String?,
    ) -> T,
  ): Query<T> = SelectByResourceAndEventSlugQuery(resource, event_slug) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1),
      cursor.getString(2),
      cursor.getString(3),
      cursor.getString(4),
      cursor.getString(5)
    )
  }

  public fun selectByResourceAndEventSlug(resource: String?, event_slug: String?):
      Query<ResourceSyncStatus> = selectByResourceAndEventSlug(resource, event_slug) { id,
      event_slug_, last_modified, meta, resource_, status ->
    ResourceSyncStatus(
      id,
      event_slug_,
      last_modified,
      meta,
      resource_,
      status
    )
  }

  /**
   * The returned QueryResult carries the driver's count of affected rows. Notification happens
   * only after execute returns.
   */
  public fun deleteById(id: Long): QueryResult<Long> = driver.execute(
      identifier = 1994259963,
      sql = """
      |DELETE FROM ResourceSyncStatus
      |WHERE id = ?
      """.trimMargin(),
      parameters = 1) {
        bindLong(0, id)
      }.also {
    // Emitting the table name reaches every listener registered by the select query classes below,
    // since they all register under ResourceSyncStatus.
    notifyQueries(1994259963) { emit -> emit("ResourceSyncStatus") }
  }

  /**
   * The filter is a LIKE pattern, so % and _ act as wildcards. For example, "orders%" removes
   * every row whose resource starts with "orders".
   */
  public fun deleteByResourceFilter(filter: String): QueryResult<Long> = driver.execute(
      identifier = -2098636282,
      sql = """
      |DELETE FROM ResourceSyncStatus
      |WHERE resource LIKE ?
      """.trimMargin(),
      parameters = 1) {
        bindString(0, filter)
      }.also {
    notifyQueries(-2098636282) { emit -> emit("ResourceSyncStatus") }
  }

  public fun deleteByResourceFilterAndEventSlug(filter: String, event_slug: String?): QueryResult<Long> {
    // NULL cannot be matched with "=", so the comparison operator depends on the argument
    val event_slug_ : String = if (event_slug == null) "IS" else "="
    // The SQL text varies with the chosen operator, so one fixed statement identifier could not
    // cover both forms; null is passed instead.
    return driver.execute(identifier = null,
        sql = """
        |DELETE FROM ResourceSyncStatus
        |WHERE resource LIKE ? AND event_slug $event_slug_ ?
        """.trimMargin(), parameters = 2) {
          bindString(0, filter)
          bindString(1, event_slug)
        }.also {
      notifyQueries(-383413900) { emit -> emit("ResourceSyncStatus") }
    }
  }

  /**
   * id is left out of the column list and is never bound. The QueryResult is the driver's row
   * count, not a new id.
   */
  public fun insert(
    event_slug: String?,
    last_modified: String?,
    meta: String?,
    resource: String?,
    status: String?,
  ): QueryResult<Long> = driver.execute(identifier = 102422423, sql = """
      |INSERT INTO ResourceSyncStatus
      |(
      |    event_slug,
      |    last_modified,
      |    meta,
      |    resource,
      |    status
      |)
      |VALUES (
      |    ?,
      |    ?,
      |    ?,
      |    ?,
      |    ?
      |)
      """.trimMargin(), parameters = 5) {
        bindString(0, event_slug)
        bindString(1, last_modified)
        bindString(2, meta)
        bindString(3, resource)
        bindString(4, status)
      }.also {
    notifyQueries(102422423) { emit -> emit("ResourceSyncStatus") }
  }

  /**
   * Binding is positional, so last_modified goes to index 0 and id to index 1, matching the order
   * of the placeholders.
   */
  public fun updateLastModified(last_modified: String?, id: Long): QueryResult<Long> = driver.execute(identifier = -358128954,
      sql = """
      |UPDATE ResourceSyncStatus
      |SET
      |    last_modified = ?
      |WHERE id = ?
      """.trimMargin(), parameters = 2) {
        bindString(0, last_modified)
        bindLong(1, id)
      }.also {
    notifyQueries(-358128954) { emit -> emit("ResourceSyncStatus") }
  }

  /**
   * Both columns change in a single statement, so a reader never sees a new last_modified paired
   * with an old meta from this call.
   */
  public fun updateLastModifiedAndMeta(
    last_modified: String?,
    meta: String?,
    id: Long,
  ): QueryResult<Long> = driver.execute(identifier = -694228266, sql = """
      |UPDATE ResourceSyncStatus
      |SET
      |    last_modified = ?,
      |    meta = ?
      |WHERE id = ?
      """.trimMargin(), parameters = 3) {
        bindString(0, last_modified)
        bindString(1, meta)
        bindLong(2, id)
      }.also {
    notifyQueries(-694228266) { emit -> emit("ResourceSyncStatus") }
  }

  public fun updateStatus(status: String?, id: Long): QueryResult<Long> = driver.execute(identifier =
      1231024249, sql = """
      |UPDATE ResourceSyncStatus
      |SET
      |    status = ?
      |WHERE id = ?
      """.trimMargin(), parameters = 2) {
        bindString(0, status)
        bindLong(1, id)
      }.also {
    notifyQueries(1231024249) { emit -> emit("ResourceSyncStatus") }
  }

  /**
   * Keeps the argument and defers the SQL until execute. Its listeners receive the table
   * notifications sent by the write methods above.
   */
  private inner class SelectByResourceQuery<out T : Any>(
    public val resource: String?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("ResourceSyncStatus", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("ResourceSyncStatus", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      // A null resource yields "WHERE resource IS ?", which matches NULL rows. A value such as "x"
      // yields "WHERE resource = ?".
      val resource_ : String = if (resource == null) "IS" else "="
      return driver.executeQuery(identifier = null,
          sql = """
          |SELECT ResourceSyncStatus.id, ResourceSyncStatus.event_slug, ResourceSyncStatus.last_modified, ResourceSyncStatus.meta, ResourceSyncStatus.resource, ResourceSyncStatus.status
          |FROM ResourceSyncStatus
          |WHERE resource $resource_ ?
          """.trimMargin(), mapper, 1) {
        bindString(0, resource)
      }
    }

    override fun toString(): String = "ResourceSyncStatus.sq:selectByResource"
  }

  private inner class SelectByResourceAndEventSlugQuery<out T : Any>(
    public val resource: String?,
    public val event_slug: String?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("ResourceSyncStatus", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("ResourceSyncStatus", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      // Each argument picks its own operator, giving four possible SQL texts. For example, ("x",
      // null) yields "resource = ? AND event_slug IS ?".
      val resource_ : String = if (resource == null) "IS" else "="
      val event_slug_ : String = if (event_slug == null) "IS" else "="
      // With no ORDER BY, which row LIMIT 1 keeps is not fixed when several rows match both
      // columns.
      return driver.executeQuery(identifier = null,
          sql = """
          |SELECT ResourceSyncStatus.id, ResourceSyncStatus.event_slug, ResourceSyncStatus.last_modified, ResourceSyncStatus.meta, ResourceSyncStatus.resource, ResourceSyncStatus.status
          |FROM ResourceSyncStatus
          |WHERE resource $resource_ ? AND event_slug $event_slug_ ?
          |LIMIT 1
          """.trimMargin(), mapper, 2) {
        bindString(0, resource)
        bindString(1, event_slug)
      }
    }

    override fun toString(): String = "ResourceSyncStatus.sq:selectByResourceAndEventSlug"
  }
}
