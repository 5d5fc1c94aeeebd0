/*
 * Reads and writes rows of the TicketLayout table through a SqlDriver. Each select comes as a
 * pair: the generic method builds a private Query subclass, whose execute runs the SQL, and hands
 * it a cursor lambda that passes the selected columns, in SELECT order, to the caller's mapper;
 * the non-generic overload supplies a mapper that builds TicketLayout or
 * SelectServerIdsByEventSlug. Every query listens on the "TicketLayout" table, and delete, insert
 * and update call notifyQueries for that table after executing, so active queries are told to
 * re-run. A nullable argument switches the SQL between "IS ?" and "= ?", so null matches rows
 * holding NULL.
 */
package eu.dalmedex.libpretixsync.sqldelight

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

import eu.dalmedex.libpretixsync.sqldelight.ticketLayout.SelectServerIdsByEventSlug

public class TicketLayoutQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Cursor indexes 0 to 5 must follow the column order of the SELECT in SelectByServerIdQuery; id
   * and is_default are unwrapped with !!, so a NULL in either column throws here rather than
   * reaching the mapper.
   */
  public fun <T : Any> selectByServerId(server_id: Long?, mapper: (
    id: Long,
    background_filename: String?,
    event_slug: String?,
    is_default: Boolean,
    json_data: String?,
    server_id: Long?,
  ) -> T): Query<T> = SelectByServerIdQuery(server_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1),
      cursor.getString(2),
      cursor.getBoolean(3)!!,
      cursor.getString(4),
      cursor.getLong(5)
    )
  }

  /**
   * Default mapping that copies the six columns straight into TicketLayout in the same order.
   */
  public fun selectByServerId(server_id: Long?): Query<TicketLayout> = selectByServerId(server_id) {
      id, background_filename, event_slug, is_default, json_data, server_id ->
    TicketLayout(
      id,
      background_filename,
      event_slug,
      is_default,
      json_data,
      server_id
    )
  }

  /**
   * Matches rows whose server_id is any element of the collection and whose event_slug equals the
   * given slug, or is NULL when the slug is null.
   */
  public fun <T : Any> selectByServerIdListAndEventSlug(
    server_id: Collection<Long>,
    event_slug: String?,
    mapper: (
      id: Long,
      background_filename: String?,
      event_slug: String?,
      is_default: Boolean,
      json_data: String?,
      server_id: Long?,
    ) -> T,
  ): Query<T> = SelectByServerIdListAndEventSlugQuery(server_id, event_slug) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1),
      cursor.getString(2),
      cursor.getBoolean(3)!!,
      cursor.getString(4),
      cursor.getLong(5)
    )
  }

  /**
   * Same filter as the generic overload, mapped to TicketLayout.
   */
  public fun selectByServerIdListAndEventSlug(server_id: Collection<Long>, event_slug: String?):
      Query<TicketLayout> = selectByServerIdListAndEventSlug(server_id, event_slug) {
      id, background_filename, event_slug, is_default, json_data, server_id ->
    TicketLayout(
      id,
      background_filename,
      event_slug,
      is_default,
      json_data,
      server_id
    )
  }

  /**
   * Only server_id is selected, so the cursor has one column; it may be NULL per row and is passed
   * on as null.
   */
  public fun <T : Any> selectServerIdsByEventSlug(event_slug: String?, mapper: (server_id: Long?) -> T):
      Query<T> = SelectServerIdsByEventSlugQuery(event_slug) { cursor ->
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
   * Selects every row flagged as default for the slug; more than one row is returned if several
   * rows carry the flag.
   */
  public fun <T : Any> selectDefaultForEventSlug(event_slug: String?, mapper: (
    id: Long,
    background_filename: String?,
    event_slug: String?,
    is_default: Boolean,
    json_data: String?,
    server_id: Long?,
  ) -> T): Query<T> = SelectDefaultForEventSlugQuery(event_slug) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1),
      cursor.getString(2),
      cursor.getBoolean(3)!!,
      cursor.getString(4),
      cursor.getLong(5)
    )
  }

  public fun selectDefaultForEventSlug(event_slug: String?): Query<TicketLayout> =
      selectDefaultForEventSlug(event_slug) {
      id, background_filename, event_slug, is_default, json_data, server_id ->
    TicketLayout(
      id,
      background_filename,
      event_slug,
      is_default,
      json_data,
      server_id
    )
  }

  /**
   * With server_id null the text becomes "WHERE server_id IS ?" bound to null, which deletes rows
   * with NULL server_id. The identifier is null because the SQL text differs between the two
   * cases.
   */
  public fun deleteByServerId(server_id: Long?): QueryResult<Long> {
    val result = driver.execute(null, """
        |DELETE FROM TicketLayout
        |WHERE server_id ${ if (server_id == null) "IS" else "=" } ?
        """.trimMargin(), 1) {
          bindLong(0, server_id)
        }
    // Runs after the delete so listeners of queries on TicketLayout see the change on
    // re-execution.
    notifyQueries(-279166695) { emit ->
        emit("TicketLayout")
      }
    return result
  }

  public fun insert(
    background_filename: String?,
    event_slug: String?,
    is_default: Boolean,
    json_data: String?,
    server_id: Long?,
  ): QueryResult<Long> {
    // id is not listed, so the database assigns it; the result is the driver's reported count.
    val result = driver.execute(1546594770,
        """
        |INSERT INTO TicketLayout(
        |    background_filename,
        |    event_slug,
        |    is_default,
        |    json_data,
        |    server_id
        |) VALUES(
        |    ?,
        |    ?,
        |    ?,
        |    ?,
        |    ?
        |)
        """.trimMargin(), 5) {
          // Bind indexes 0 to 4 follow the column order in the INSERT list.
          bindString(0, background_filename)
          bindString(1, event_slug)
          bindBoolean(2, is_default)
          bindString(3, json_data)
          bindLong(4, server_id)
        }
    notifyQueries(1546594770) { emit ->
        emit("TicketLayout")
      }
    return result
  }

  /**
   * Finds the row by local id, not by server_id, and leaves server_id unchanged.
   */
  public fun updateFromJson(
    background_filename: String?,
    event_slug: String?,
    is_default: Boolean,
    json_data: String?,
    id: Long,
  ): QueryResult<Long> {
    val result = driver.execute(-239102540,
        """
        |UPDATE TicketLayout
        |SET
        |    background_filename = ?,
        |    event_slug = ?,
        |    is_default = ?,
        |    json_data = ?
        |WHERE id = ?
        """.trimMargin(), 5) {
          bindString(0, background_filename)
          bindString(1, event_slug)
          bindBoolean(2, is_default)
          bindString(3, json_data)
          bindLong(4, id)
        }
    notifyQueries(-239102540) { emit ->
        emit("TicketLayout")
      }
    return result
  }

  /**
   * Declared inner so execute and the listener methods can use the enclosing class's driver.
   */
  private inner class SelectByServerIdListAndEventSlugQuery<out T : Any>(
    public val server_id: Collection<Long>,
    public val event_slug: String?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("TicketLayout", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("TicketLayout", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      // createArguments yields one placeholder per element, so the SQL text depends on the
      // collection size and is run with a null identifier. For two ids the clause reads "IN (?,
      // ?)".
      val serverIdIndexes = createArguments(count = server_id.size)
      return driver.executeQuery(null, """
          |SELECT TicketLayout.id, TicketLayout.background_filename, TicketLayout.event_slug, TicketLayout.is_default, TicketLayout.json_data, TicketLayout.server_id
          |FROM TicketLayout
          |WHERE server_id IN $serverIdIndexes AND event_slug ${ if (event_slug == null) "IS" else "=" } ?
          """.trimMargin(), mapper, server_id.size + 1) {
            // Ids take bind indexes 0 through size-1 in iteration order.
            server_id.forEachIndexed { index, server_id_ ->
              bindLong(index, server_id_)
            }
            // The slug goes into the last placeholder; with two ids it is bound at index 2,
            // matching the parameter count size + 1.
            bindString(server_id.size, event_slug)
          }
    }

    override fun toString(): String = "TicketLayout.sq:selectByServerIdListAndEventSlug"
  }

  private inner class SelectByServerIdQuery<out T : Any>(
    public val server_id: Long?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("TicketLayout", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("TicketLayout", listener = listener)
    }

    /**
     * The identifier is null because the SQL text changes with whether server_id is null.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT TicketLayout.id, TicketLayout.background_filename, TicketLayout.event_slug, TicketLayout.is_default, TicketLayout.json_data, TicketLayout.server_id
    |FROM TicketLayout
    |WHERE server_id ${ if (server_id == null) "IS" else "=" } ?
    """.trimMargin(), mapper, 1) {
      bindLong(0, server_id)
    }

    override fun toString(): String = "TicketLayout.sq:selectByServerId"
  }

  private inner class SelectDefaultForEventSlugQuery<out T : Any>(
    public val event_slug: String?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("TicketLayout", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("TicketLayout", listener = listener)
    }

    /**
     * The CAST makes the test compare is_default as an integer equal to 1, so only rows with the
     * flag set match.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT TicketLayout.id, TicketLayout.background_filename, TicketLayout.event_slug, TicketLayout.is_default, TicketLayout.json_data, TicketLayout.server_id
    |FROM TicketLayout
    |WHERE
    |    CAST(is_default AS INTEGER) = 1
    |    AND event_slug ${ if (event_slug == null) "IS" else "=" } ?
    """.trimMargin(), mapper, 1) {
      // Only the slug is bound; the default flag is fixed in the SQL text.
      bindString(0, event_slug)
    }

    override fun toString(): String = "TicketLayout.sq:selectDefaultForEventSlug"
  }

  private inner class SelectServerIdsByEventSlugQuery<out T : Any>(
    public val event_slug: String?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("TicketLayout", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("TicketLayout", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT server_id
    |FROM TicketLayout
    |WHERE event_slug ${ if (event_slug == null) "IS" else "=" } ?
    """.trimMargin(), mapper, 1) {
      // A null slug binds NULL against "event_slug IS ?", returning rows without a slug.
      bindString(0, event_slug)
    }

    /**
     * This name is what the query reports when printed, identifying the .sq file and statement.
     */
    override fun toString(): String = "TicketLayout.sq:selectServerIdsByEventSlug"
  }
}
