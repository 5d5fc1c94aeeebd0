/*
 * Reads and writes rows of the Discount table through a SqlDriver. The select methods return lazy
 * Query objects: the SQL runs only when a Query is executed, and each cursor row is handed to a
 * caller-supplied mapper or turned into a Discount. Insert, update and delete run at once and then
 * notify listeners on the "Discount" table. Every select query subscribes to that same table, so
 * any write made through this class tells every observed query here to re-run. Both Date columns
 * are stored as strings and pass through the Discount.Adapter in both directions.
 */
package eu.dalmedex.libpretixsync.sqldelight

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlPreparedStatement
import java.util.Date

/**
 * The adapter supplies the encoders and decoders for available_from and available_until. The
 * driver, inherited from TransacterImpl, is shared by every statement and query object below.
 */
public class DiscountQueries(
  driver: SqlDriver,
  private val DiscountAdapter: Discount.Adapter,
) : TransacterImpl(driver) {
  /**
   * Cursor indexes 0–7 must match the column order of the SELECT in SelectByIdQuery. Every column
   * except the two dates is asserted non-null and throws if the database returns NULL. A date is
   * decoded only when its stored string is present, so a NULL column reaches the mapper as null.
   */
  public fun <T : Any> selectById(id: Long, mapper: (
    id: Long,
    server_id: Long,
    event_slug: String,
    active: Boolean,
    available_from: Date?,
    available_until: Date?,
    position: Long,
    json_data: String,
  ) -> T): Query<T> = SelectByIdQuery(id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2)!!,
      cursor.getBoolean(3)!!,
      cursor.getString(4)?.let { DiscountAdapter.available_fromAdapter.decode(it) },
      cursor.getString(5)?.let { DiscountAdapter.available_untilAdapter.decode(it) },
      cursor.getLong(6)!!,
      cursor.getString(7)!!
    )
  }

  /**
   * The lambda names its first parameter id_ so that it does not shadow this method's id argument.
   */
  public fun selectById(id: Long): Query<Discount> = selectById(id) { id_, server_id, event_slug,
      active, available_from, available_until, position, json_data ->
    Discount(
      id_,
      server_id,
      event_slug,
      active,
      available_from,
      available_until,
      position,
      json_data
    )
  }

  /**
   * Reads the same eight columns in the same order as selectById and decodes the dates the same
   * way; only the WHERE filter differs.
   */
  public fun <T : Any> selectByServerId(server_id: Long, mapper: (
    id: Long,
    server_id: Long,
    event_slug: String,
    active: Boolean,
    available_from: Date?,
    available_until: Date?,
    position: Long,
    json_data: String,
  ) -> T): Query<T> = SelectByServerIdQuery(server_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2)!!,
      cursor.getBoolean(3)!!,
      cursor.getString(4)?.let { DiscountAdapter.available_fromAdapter.decode(it) },
      cursor.getString(5)?.let { DiscountAdapter.available_untilAdapter.decode(it) },
      cursor.getLong(6)!!,
      cursor.getString(7)!!
    )
  }

  /**
   * The trailing underscore on server_id_ keeps the row value apart from the method argument of
   * the same name.
   */
  public fun selectByServerId(server_id: Long): Query<Discount> = selectByServerId(server_id) {
      id_, server_id_, event_slug, active, available_from, available_until, position, json_data ->
    Discount(
      id_,
      server_id_,
      event_slug,
      active,
      available_from,
      available_until,
      position,
      json_data
    )
  }

  /**
   * Rows are matched by exact equality on event_slug, so the result can hold any number of
   * discounts, including none.
   */
  public fun <T : Any> selectByEventSlug(event_slug: String, mapper: (
    id: Long,
    server_id: Long,
    event_slug: String,
    active: Boolean,
    available_from: Date?,
    available_until: Date?,
    position: Long,
    json_data: String,
  ) -> T): Query<T> = SelectByEventSlugQuery(event_slug) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2)!!,
      cursor.getBoolean(3)!!,
      cursor.getString(4)?.let { DiscountAdapter.available_fromAdapter.decode(it) },
      cursor.getString(5)?.let { DiscountAdapter.available_untilAdapter.decode(it) },
      cursor.getLong(6)!!,
      cursor.getString(7)!!
    )
  }

  /**
   * Here event_slug_ carries the underscore, because event_slug is the method's own argument.
   */
  public fun selectByEventSlug(event_slug: String): Query<Discount> = selectByEventSlug(event_slug) {
      id, server_id, event_slug_, active, available_from, available_until, position, json_data ->
    Discount(
      id,
      server_id,
      event_slug_,
      active,
      available_from,
      available_until,
      position,
      json_data
    )
  }

  /**
   * Matches rows whose server_id is in the given collection and whose event_slug equals the given
   * one. Each call builds SQL with one placeholder per collection element.
   */
  public fun <T : Any> selectByServerIdListAndEventSlug(
    server_id: Collection<Long>,
    event_slug: String,
    mapper: (
      id: Long,
      server_id: Long,
      event_slug: String,
      active: Boolean,
      available_from: Date?,
      available_until: Date?,
      position: Long,
      json_data: String,
    ) -> T,
  ): Query<T> = SelectByServerIdListAndEventSlugQuery(server_id, event_slug) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2)!!,
      cursor.getBoolean(3)!!,
      cursor.getString(4)?.let { DiscountAdapter.available_fromAdapter.decode(it) },
      cursor.getString(5)?.let { DiscountAdapter.available_untilAdapter.decode(it) },
      cursor.getLong(6)!!,
      cursor.getString(7)!!
    )
  }

  /**
   * Maps each row straight into a Discount, keeping the eight columns in select order.
   */
  public fun selectByServerIdListAndEventSlug(server_id: Collection<Long>, event_slug: String):
      Query<Discount> = selectByServerIdListAndEventSlug(server_id, event_slug) {
      id, server_id_, event_slug_, active, available_from, available_until, position, json_data ->
    Discount(
      id,
      server_id_,
      event_slug_,
      active,
      available_from,
      available_until,
      position,
      json_data
    )
  }

  /**
   * Only one column is selected, so the row mapper reads index 0 alone. The result can contain
   * duplicates if several rows share a server_id.
   */
  public fun selectServerIdsByEventSlug(event_slug: String): Query<Long> =
      SelectServerIdsByEventSlugQuery(event_slug) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Removes every row with the given server_id. The result comes straight from the driver, and
   * SQLDelight drivers report the number of rows changed.
   */
  public fun deleteByServerId(server_id: Long): QueryResult<Long> {
    val result = driver.execute(-1175557116, """
        |DELETE FROM Discount
        |WHERE server_id = ?
        """.trimMargin(), 1) {
          bindLong(0, server_id)
        }
    // Listeners are notified only after the statement has run; without this call, observed queries
    // on Discount would keep returning stale rows.
    notifyQueries(-1175557116, { emit -> emit("Discount")})
    return result
  }

  public fun insert(
    server_id: Long,
    event_slug: String,
    active: Boolean,
    available_from: Date?,
    available_until: Date?,
    position: Long,
    json_data: String,
  ): QueryResult<Long> {
    // The id column is left out, so the database assigns it. "position" is quoted so that the SQL
    // parser reads it as a column name.
    val result = driver.execute(-1662849411, """
        |INSERT INTO Discount
        |(
        |    server_id,
        |    event_slug,
        |    active,
        |    available_from,
        |    available_until,
        |    "position",
        |    json_data
        |)
        |VALUES (
        |    ?,
        |    ?,
        |    ?,
        |    ?,
        |    ?,
        |    ?,
        |    ?
        |)
        """.trimMargin(), 7) {
          bindLong(0, server_id)
          bindString(1, event_slug)
          bindBoolean(2, active)
          // A null date binds SQL NULL. A present date is encoded to a string, which is the form
          // the select mappers read back with getString before decoding.
          bindString(3, available_from?.let { DiscountAdapter.available_fromAdapter.encode(it) })
          bindString(4, available_until?.let { DiscountAdapter.available_untilAdapter.encode(it) })
          bindLong(5, position)
          bindString(6, json_data)
        }
    notifyQueries(-1662849411, { emit -> emit("Discount")})
    return result
  }

  /**
   * Overwrites every column except id and server_id for the row with the given id. If no row has
   * that id, nothing changes.
   */
  public fun updateFromJson(
    event_slug: String,
    active: Boolean,
    available_from: Date?,
    available_until: Date?,
    position: Long,
    json_data: String,
    id: Long,
  ): QueryResult<Long> {
    val result = driver.execute(1042644831, """
        |UPDATE Discount
        |SET
        |    event_slug = ?,
        |    active = ?,
        |    available_from = ?,
        |    available_until = ?,
        |    "position" = ?,
        |    json_data = ?
        |WHERE id = ?
        """.trimMargin(), 7) {
          // Bind indexes follow the placeholder order in the SET list, so id, which fills the
          // WHERE placeholder, is bound last at index 6.
          bindString(0, event_slug)
          bindBoolean(1, active)
          bindString(2, available_from?.let { DiscountAdapter.available_fromAdapter.encode(it) })
          bindString(3, available_until?.let { DiscountAdapter.available_untilAdapter.encode(it) })
          bindLong(4, position)
          bindString(5, json_data)
          bindLong(6, id)
        }
    notifyQueries(1042644831, { emit -> emit("Discount")})
    return result
  }

  /**
   * As an inner class it uses the outer driver. Its listeners are keyed by the table name, so
   * writes from any method that notifies "Discount" reach it.
   */
  private inner class SelectByEventSlugQuery<out T : Any>(
    public val event_slug: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("Discount", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("Discount", listener = listener)
    }

    /**
     * The event_slug held by this object is bound again on every execution, so re-running after a
     * notification repeats the same filter.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-399750930, """
        |SELECT Discount.id, Discount.server_id, Discount.event_slug, Discount.active, Discount.available_from, Discount.available_until, Discount."position", Discount.json_data
        |FROM Discount
        |WHERE event_slug = ?
        """.trimMargin(), mapper, 1) {
          bindString(0, event_slug)
        }

    /**
     * Names the query by its source file and label rather than by its arguments.
     */
    override fun toString(): String = "Discount.sq:selectByEventSlug"
  }

  /**
   * Filters on the primary key, so an execution yields at most one row.
   */
  private inner class SelectByIdQuery<out T : Any>(
    public val id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("Discount", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("Discount", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-529346382, """
        |SELECT Discount.id, Discount.server_id, Discount.event_slug, Discount.active, Discount.available_from, Discount.available_until, Discount."position", Discount.json_data
        |FROM Discount
        |WHERE id = ?
        """.trimMargin(), mapper, 1) {
          bindLong(0, id)
        }

    override fun toString(): String = "Discount.sq:selectById"
  }

  /**
   * Keeps the collection itself, so the placeholder count is worked out again each time execute
   * runs.
   */
  private inner class SelectByServerIdListAndEventSlugQuery<out T : Any>(
    public val server_id: Collection<Long>,
    public val event_slug: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("Discount", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("Discount", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      // One placeholder per server id, followed by the event slug parameter
      val server_idIndexes = createArguments(count = server_id.size)
      // The identifier is null because the SQL text changes with the collection's size. Example:
      // for server_id [4, 9], createArguments yields two placeholders, 4 binds at index 0 and 9 at
      // index 1, the slug binds at index 2, and the parameter count is 3.
      return driver.executeQuery(null, """
      |SELECT Discount.id, Discount.server_id, Discount.event_slug, Discount.active, Discount.available_from, Discount.available_until, Discount."position", Discount.json_data
      |FROM Discount
      |WHERE server_id IN $server_idIndexes AND event_slug = ?
      """.trimMargin(), mapper, server_id.size + 1) {
        // categoryOffset starts at 0 for the ids. After the loop it moves past them, so the slug
        // always lands on the last placeholder whatever the list length.
        var categoryOffset = 0
        server_id.forEachIndexed { index, category_ ->
          bindLong(categoryOffset + index, category_)
        }
        categoryOffset += server_id.size

        bindString(categoryOffset, event_slug)
      }
    }

    override fun toString(): String = "Discount.sq:selectByServerIdListAndEventSlug"
  }

  /**
   * Works like SelectByEventSlugQuery but binds a single Long for the server_id filter.
   */
  private inner class SelectByServerIdQuery<out T : Any>(
    public val server_id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("Discount", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("Discount", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(672459285, """
        |SELECT Discount.id, Discount.server_id, Discount.event_slug, Discount.active, Discount.available_from, Discount.available_until, Discount."position", Discount.json_data
        |FROM Discount
        |WHERE server_id = ?
        """.trimMargin(), mapper, 1) {
          bindLong(0, server_id)
        }

    override fun toString(): String = "Discount.sq:selectByServerId"
  }

  private inner class SelectServerIdsByEventSlugQuery<out T : Any>(
    public val event_slug: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("Discount", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("Discount", listener = listener)
    }

    /**
     * Selects only server_id, matching the one-column mapper in selectServerIdsByEventSlug.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1406703879, """
        |SELECT server_id
        |FROM Discount
        |WHERE event_slug = ?
        """.trimMargin(), mapper, 1) {
          bindString(0, event_slug)
        }

    override fun toString(): String = "Discount.sq:selectServerIdsByEventSlug"
  }
}
