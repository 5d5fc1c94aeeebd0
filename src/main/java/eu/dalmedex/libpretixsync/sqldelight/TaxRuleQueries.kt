/*
 * Reads and writes rows of the TaxRule table through an SQLDelight SqlDriver. Each row holds an
 * id, an event slug, JSON text and a server id. Every select has two forms: a generic one that
 * takes a mapper over the columns, and one that builds TaxRule or SelectServerIdsByEventSlug from
 * it. Both return a lazy Query backed by a private inner class that keeps the arguments and runs
 * the SQL only when executed. Those queries listen on the "TaxRule" key, and every write method
 * notifies that key afterwards, so live queries re-run after each insert, update or delete made
 * here.
 */
package eu.dalmedex.libpretixsync.sqldelight

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlPreparedStatement
import eu.dalmedex.libpretixsync.sqldelight.taxRule.SelectServerIdsByEventSlug

/**
 * TransacterImpl supplies the driver field, notifyQueries and the transaction support that the
 * write methods below rely on.
 */
public class TaxRuleQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Cursor columns 0 to 3 must follow the SELECT column order and the mapper's parameter order.
   * The id is read with !! because the mapper requires a non-null Long, so a null id would throw.
   */
  public fun <T : Any> selectById(id: Long, mapper: (
    id: Long,
    event_slug: String?,
    json_data: String?,
    server_id: Long?,
  ) -> T): Query<T> = SelectByIdQuery(id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1),
      cursor.getString(2),
      cursor.getLong(3)
    )
  }

  /**
   * Delegates to the generic overload with a TaxRule constructor lambda; id_ avoids shadowing the
   * id argument.
   */
  public fun selectById(id: Long): Query<TaxRule> = selectById(id) { id_, event_slug, json_data,
      server_id ->
    TaxRule(
      id_,
      event_slug,
      json_data,
      server_id
    )
  }

  /**
   * A null server_id produces WHERE server_id IS ?, so it returns rows without a server id instead
   * of no rows.
   */
  public fun <T : Any> selectByServerId(server_id: Long?, mapper: (
    id: Long,
    event_slug: String?,
    json_data: String?,
    server_id: Long?,
  ) -> T): Query<T> = SelectByServerIdQuery(server_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1),
      cursor.getString(2),
      cursor.getLong(3)
    )
  }

  public fun selectByServerId(server_id: Long?): Query<TaxRule> = selectByServerId(server_id) {
      id, event_slug, json_data, server_id_ ->
    TaxRule(
      id,
      event_slug,
      json_data,
      server_id_
    )
  }

  public fun <T : Any> selectByEventSlug(event_slug: String?, mapper: (
    id: Long,
    event_slug: String?,
    json_data: String?,
    server_id: Long?,
  ) -> T): Query<T> = SelectByEventSlugQuery(event_slug) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1),
      cursor.getString(2),
      cursor.getLong(3)
    )
  }

  public fun selectByEventSlug(event_slug: String?): Query<TaxRule> = selectByEventSlug(event_slug) {
      id, event_slug_, json_data, server_id ->
    TaxRule(
      id,
      event_slug_,
      json_data,
      server_id
    )
  }

  /**
   * Returns rows whose server_id is in the collection and whose event_slug matches. The
   * collection's size decides how many placeholders the SQL gets each time the query runs.
   */
  public fun <T : Any> selectByServerIdListAndEventSlug(server_id: Collection<Long?>, event_slug:
      String?, mapper: (
    id: Long,
    event_slug: String?,
    json_data: String?,
    server_id: Long?,
  ) -> T): Query<T> = SelectByServerIdListAndEventSlugQuery(server_id, event_slug) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1),
      cursor.getString(2),
      cursor.getLong(3)
    )
  }

  public fun selectByServerIdListAndEventSlug(server_id: Collection<Long?>, event_slug: String?):
      Query<TaxRule> = selectByServerIdListAndEventSlug(server_id, event_slug) { id, event_slug_,
      json_data, server_id_ ->
    TaxRule(
      id,
      event_slug_,
      json_data,
      server_id_
    )
  }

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
   * Deletes every row with the given server id; passing null deletes all rows whose server_id is
   * null.
   */
  public fun deleteByServerId(server_id: Long?): QueryResult<Long> {
    // No statement identifier is passed because the SQL text differs between the null and non-null
    // cases, so one cached prepared statement could not serve both.
    val result = driver.execute(null, """
        |DELETE FROM TaxRule
        |WHERE server_id ${ if (server_id == null) "IS" else "=" } ?
        """.trimMargin(), 1) {
          bindLong(0, server_id)
        }
    // Notifying after the statement runs makes every Query registered on the TaxRule key
    // re-execute, so observers see the deletion.
    notifyQueries(-552217664) { emit ->
      emit("TaxRule")
    }
    return result
  }

  public fun insert(
    event_slug: String?,
    json_data: String?,
    server_id: Long?,
  ): QueryResult<Long> {
    // No id is bound, so the row's id comes from the table definition, and this method does not
    // return it.
    val result = driver.execute(-1267101383, """
        |INSERT INTO TaxRule(
        |    event_slug,
        |    json_data,
        |    server_id
        |) VALUES (
        |    ?,
        |    ?,
        |    ?
        |)
        """.trimMargin(), 3) {
          // Bind indices are zero-based and follow the order of the three placeholders; reordering
          // them would store values in the wrong columns.
          bindString(0, event_slug)
          bindString(1, json_data)
          bindLong(2, server_id)
        }
    notifyQueries(-1267101383) { emit ->
      emit("TaxRule")
    }
    return result
  }

  /**
   * Rewrites event_slug and json_data of the row with the given primary key and leaves server_id
   * untouched. An id that matches no row changes nothing but still notifies listeners.
   */
  public fun updateFromJson(
    event_slug: String?,
    json_data: String?,
    id: Long,
  ): QueryResult<Long> {
    val result = driver.execute(-1875139045, """
        |UPDATE TaxRule
        |SET
        |    event_slug = ?,
        |    json_data = ?
        |WHERE id = ?
        """.trimMargin(), 3) {
          bindString(0, event_slug)
          bindString(1, json_data)
          bindLong(2, id)
        }
    notifyQueries(-1875139045) { emit ->
      emit("TaxRule")
    }
    return result
  }

  private inner class SelectByIdQuery<out T : Any>(
    public val id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Registers for the same TaxRule key that the write methods pass to notifyQueries; any other
     * key would leave this query stale after writes.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("TaxRule", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("TaxRule", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(843167086, """
    |SELECT TaxRule.id, TaxRule.event_slug, TaxRule.json_data, TaxRule.server_id
    |FROM TaxRule
    |WHERE id = ?
    """.trimMargin(), mapper, 1) {
      bindLong(0, id)
    }

    override fun toString(): String = "TaxRule.sq:selectById"
  }

  private inner class SelectByServerIdQuery<out T : Any>(
    public val server_id: Long?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("TaxRule", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("TaxRule", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT TaxRule.id, TaxRule.event_slug, TaxRule.json_data, TaxRule.server_id
    |FROM TaxRule
    |WHERE server_id ${ if (server_id == null) "IS" else "=" } ?
    """.trimMargin(), mapper, 1) {
      bindLong(0, server_id)
    }

    override fun toString(): String = "TaxRule.sq:selectByServerId"
  }

  private inner class SelectByEventSlugQuery<out T : Any>(
    public val event_slug: String?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("TaxRule", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("TaxRule", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT TaxRule.id, TaxRule.event_slug, TaxRule.json_data, TaxRule.server_id
    |FROM TaxRule
    |WHERE event_slug ${ if (event_slug == null) "IS" else "=" } ?
    """.trimMargin(), mapper, 1) {
      bindString(0, event_slug)
    }

    override fun toString(): String = "TaxRule.sq:selectByEventSlug"
  }

  private inner class SelectByServerIdListAndEventSlugQuery<out T : Any>(
    public val server_id: Collection<Long?>,
    public val event_slug: String?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("TaxRule", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("TaxRule", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      // createArguments builds one placeholder per element, for example (?, ?, ?) for three ids,
      // so the SQL text is rebuilt on every execution.
      val server_idIndexes = createArguments(count = server_id.size)
      // A null element in the collection never matches under IN, because comparing with null is
      // not true in SQL; only the slug switches to IS for null.
      return driver.executeQuery(null, """
          |SELECT TaxRule.id, TaxRule.event_slug, TaxRule.json_data, TaxRule.server_id
          |FROM TaxRule
          |WHERE server_id IN $server_idIndexes AND event_slug ${ if (event_slug == null) "IS" else
          "=" } ?
          """.trimMargin(), mapper, server_id.size + 1) {
            // Ids take bind indices 0 to size-1 in iteration order and the slug takes the next
            // index, for example index 3 for three ids, giving size+1 arguments in total.
            server_id.forEachIndexed { index, server_id_ ->
              bindLong(index + 0, server_id_)
            }
            bindString(server_id.size + 0, event_slug)
          }
    }

    override fun toString(): String = "TaxRule.sq:selectByServerIdListAndEventSlug"
  }

  /**
   * Returns only server ids, nulls included, for rows whose event_slug matches under the same
   * IS-or-equals rule.
   */
  private inner class SelectServerIdsByEventSlugQuery<out T : Any>(
    public val event_slug: String?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("TaxRule", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("TaxRule", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT server_id
    |FROM TaxRule
    |WHERE event_slug ${ if (event_slug == null) "IS" else "=" } ?
    """.trimMargin(), mapper, 1) {
      bindString(0, event_slug)
    }

    override fun toString(): String = "TaxRule.sq:selectServerIdsByEventSlug"
  }
}
