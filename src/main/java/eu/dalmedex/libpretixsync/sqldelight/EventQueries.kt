/*
 * Wraps SQL access to the Event table on a SQLDelight driver, with select queries, an insert, an
 * update keyed by slug and a delete by slug. Each select has a generic form and a convenience
 * form. The generic form passes cursor columns to a caller's mapper, decoding date_from and
 * date_to through the Event.Adapter. The convenience form builds Event or SelectSlugs rows. Writes
 * run through driver.execute and then notifyQueries on "Event", and the query classes listen on
 * that same table name, so live queries re-run after each write.
 */
package eu.dalmedex.libpretixsync.sqldelight

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import java.util.Date

/**
 * EventAdapter supplies the string codecs for the two date columns; every read decodes and every
 * write encodes through it, so both sides must use the same adapter.
 */
public class EventQueries(
  driver: SqlDriver,
  private val EventAdapter: Event.Adapter,
) : TransacterImpl(driver) {
  /**
   * Cursor indexes 0 to 7 follow the SELECT column list in SelectByIdQuery, so reordering either
   * side breaks the mapping. A NULL id, has_subevents or live throws at the !! instead of reaching
   * the mapper.
   */
  public fun <T : Any> selectById(id: Long, mapper: (
    id: Long,
    currency: String?,
    date_from: Date?,
    date_to: Date?,
    has_subevents: Boolean,
    json_data: String?,
    live: Boolean,
    slug: String?,
  ) -> T): Query<T> = SelectByIdQuery(id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1),
      cursor.getString(2)?.let { EventAdapter.date_fromAdapter.decode(it) },
      cursor.getString(3)?.let { EventAdapter.date_toAdapter.decode(it) },
      cursor.getBoolean(4)!!,
      cursor.getString(5),
      cursor.getBoolean(6)!!,
      cursor.getString(7)
    )
  }

  /**
   * Passes the columns straight into Event in the same order, so the result is one Event row per
   * match.
   */
  public fun selectById(id: Long): Query<Event> = selectById(id) { id_, currency, date_from,
      date_to, has_subevents, json_data, live, slug ->
    Event(
      id_,
      currency,
      date_from,
      date_to,
      has_subevents,
      json_data,
      live,
      slug
    )
  }

  /**
   * The fixed identifier lets the driver reuse the prepared statement. Rows with a NULL slug are
   * included and reach the mapper as null.
   */
  public fun <T : Any> selectSlugs(mapper: (slug: String?) -> T): Query<T> = Query(332554393,
      arrayOf("Event"), driver, "Event.sq", "selectSlugs", """
  |SELECT slug
  |FROM Event
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getString(0)
    )
  }

  public fun selectSlugs(): Query<SelectSlugs> = selectSlugs { slug ->
    SelectSlugs(
      slug
    )
  }

  /**
   * Slug is nullable here because the generated SQL compares with IS when it is null, which
   * matches rows whose slug is NULL.
   */
  public fun <T : Any> selectBySlug(slug: String?, mapper: (
    id: Long,
    currency: String?,
    date_from: Date?,
    date_to: Date?,
    has_subevents: Boolean,
    json_data: String?,
    live: Boolean,
    slug: String?,
  ) -> T): Query<T> = SelectBySlugQuery(slug) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1),
      cursor.getString(2)?.let { EventAdapter.date_fromAdapter.decode(it) },
      cursor.getString(3)?.let { EventAdapter.date_toAdapter.decode(it) },
      cursor.getBoolean(4)!!,
      cursor.getString(5),
      cursor.getBoolean(6)!!,
      cursor.getString(7)
    )
  }

  public fun selectBySlug(slug: String?): Query<Event> = selectBySlug(slug) { id, currency,
      date_from, date_to, has_subevents, json_data, live, slug_ ->
    Event(
      id,
      currency,
      date_from,
      date_to,
      has_subevents,
      json_data,
      live,
      slug_
    )
  }

  /**
   * Every element of the collection becomes one bound value in the IN list, so a row matches if
   * its slug equals any of them.
   */
  public fun <T : Any> selectBySlugList(slug: Collection<String>, mapper: (
    id: Long,
    currency: String?,
    date_from: Date?,
    date_to: Date?,
    has_subevents: Boolean,
    json_data: String?,
    live: Boolean,
    slug: String?,
  ) -> T): Query<T> = SelectBySlugListQuery(slug) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1),
      cursor.getString(2)?.let { EventAdapter.date_fromAdapter.decode(it) },
      cursor.getString(3)?.let { EventAdapter.date_toAdapter.decode(it) },
      cursor.getBoolean(4)!!,
      cursor.getString(5),
      cursor.getBoolean(6)!!,
      cursor.getString(7)
    )
  }

  public fun selectBySlugList(slug: Collection<String>): Query<Event> =
      selectBySlugList(slug) { id, currency, date_from, date_to, has_subevents, json_data, live,
      slug_ ->
    Event(
      id,
      currency,
      date_from,
      date_to,
      has_subevents,
      json_data,
      live,
      slug_
    )
  }

  /**
   * Passes null as the statement identifier because the SQL text changes between "IS" and "=", so
   * one cached statement cannot serve both.
   */
  public fun deleteBySlug(slug: String?): QueryResult<Long> {
    val result = driver.execute(null, """
        |DELETE FROM Event
        |WHERE slug ${ if (slug == null) "IS" else "=" } ?
        """.trimMargin(), 1) {
          bindString(0, slug)
        }
    // Runs only after the delete has executed, so listeners registered on "Event" re-query and see
    // the removed rows gone.
    notifyQueries(-1557335616) { emit ->
      emit("Event")
    }
    return result
  }

  public fun insert(
    currency: String?,
    date_from: Date?,
    date_to: Date?,
    has_subevents: Boolean,
    json_data: String?,
    live: Boolean,
    slug: String?,
  ): QueryResult<Long> {
    // The id column is left out of the INSERT, so its value comes from the table rather than from
    // the caller.
    val result = driver.execute(1847374220,
        """
    |INSERT INTO Event (
    |    currency,
    |    date_from,
    |    date_to,
    |    has_subevents,
    |    json_data,
    |    live,
    |    slug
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
          bindString(0, currency)
          // A null date stays a SQL NULL, and a non-null date is stored as the adapter's encoded
          // string.
          bindString(1, date_from?.let { EventAdapter.date_fromAdapter.encode(it) })
          bindString(2, date_to?.let { EventAdapter.date_toAdapter.encode(it) })
          bindBoolean(3, has_subevents)
          bindString(4, json_data)
          bindBoolean(5, live)
          bindString(6, slug)
        }
    notifyQueries(1847374220) { emit ->
      emit("Event")
    }
    return result
  }

  public fun updateFromJson(
    currency: String?,
    date_from: Date?,
    date_to: Date?,
    has_subevents: Boolean,
    json_data: String?,
    live: Boolean,
    slug: String?,
  ): QueryResult<Long> {
    // Slug is used only as the WHERE key and is not part of SET. Every row with that slug is
    // updated, and a null slug updates all rows whose slug is NULL.
    val result = driver.execute(null, """
        |UPDATE Event
        |SET
        |    currency = ?,
        |    date_from = ?,
        |    date_to = ?,
        |    has_subevents = ?,
        |    json_data = ?,
        |    live = ?
        |WHERE slug ${ if (slug == null) "IS" else "=" } ?
        """.trimMargin(), 7) {
          bindString(0, currency)
          bindString(1, date_from?.let { EventAdapter.date_fromAdapter.encode(it) })
          bindString(2, date_to?.let { EventAdapter.date_toAdapter.encode(it) })
          bindBoolean(3, has_subevents)
          bindString(4, json_data)
          bindBoolean(5, live)
          // Index 6 binds the WHERE placeholder, which comes after the six SET values.
          bindString(6, slug)
        }
    notifyQueries(-1762737298) { emit ->
      emit("Event")
    }
    return result
  }

  /**
   * Holds the id so that each execute call, including re-runs triggered by listeners, binds the
   * same value again.
   */
  private inner class SelectByIdQuery<out T : Any>(
    public val id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("Event", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("Event", listener = listener)
    }

    /**
     * This SQL text never changes, so it can use a fixed identifier, unlike the slug queries.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(702968897,
        """
    |SELECT Event.id, Event.currency, Event.date_from, Event.date_to, Event.has_subevents, Event.json_data, Event.live, Event.slug
    |FROM Event
    |WHERE id = ?
    """.trimMargin(), mapper, 1) {
          bindLong(0, id)
        }

    override fun toString(): String = "Event.sq:selectById"
  }

  private inner class SelectBySlugQuery<out T : Any>(
    public val slug: String?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("Event", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("Event", listener = listener)
    }

    /**
     * The identifier is null for the same reason as deleteBySlug: the operator switches between IS
     * and = depending on the value of slug.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT Event.id, Event.currency, Event.date_from, Event.date_to, Event.has_subevents, Event.json_data, Event.live, Event.slug
    |FROM Event
    |WHERE slug ${ if (slug == null) "IS" else "=" } ?
    """.trimMargin(), mapper, 1) {
      bindString(0, slug)
    }

    override fun toString(): String = "Event.sq:selectBySlug"
  }

  private inner class SelectBySlugListQuery<out T : Any>(
    public val slug: Collection<String>,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("Event", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("Event", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      // createArguments builds a parenthesised group of slug.size placeholders; for example, three
      // slugs give three placeholders.
      val slugIndexes = createArguments(count = slug.size)
      return driver.executeQuery(null,
          """
      |SELECT Event.id, Event.currency, Event.date_from, Event.date_to, Event.has_subevents, Event.json_data, Event.live, Event.slug
      |FROM Event
      |WHERE slug IN $slugIndexes
      """.trimMargin(), mapper, slug.size) {
            // Binding positions follow the collection's iteration order, so slugs a, b and c bind
            // to indexes 0, 1 and 2, matching the placeholders built above.
            slug.forEachIndexed { index, slug_ ->
              bindString(index, slug_)
            }
          }
    }

    override fun toString(): String = "Event.sq:selectBySlugList"
  }
}
