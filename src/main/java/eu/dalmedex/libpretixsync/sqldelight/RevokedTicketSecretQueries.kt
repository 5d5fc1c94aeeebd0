/*
 * Runs every read and write on the RevokedTicketSecret table through one SqlDriver. Each select
 * builds a private Query subclass whose execute sends the SQL with its bound arguments. Each of
 * these subclasses registers listeners on the RevokedTicketSecret table. The insert, update and
 * delete methods run their statements directly and then notify that same table, so live queries
 * re-run. Generic overloads take a row mapper, and the plain overloads turn each row into a
 * RevokedTicketSecret.
 */
package eu.dalmedex.libpretixsync.sqldelight

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

import eu.dalmedex.libpretixsync.sqldelight.revokedTicketSecret.SelectServerIdsByEventSlug

public class RevokedTicketSecretQueries(
        driver: SqlDriver
) : TransacterImpl(driver) {
    /**
     * Reads the columns by position in SELECT order. Only id is forced non-null with !!; the other
     * columns may hold null and are passed on as they are.
     */
    public fun <T : Any> selectByServerId(server_id: Long?, mapper: (
        id: Long,
        created: kotlin.String?,
        event_slug: kotlin.String?,
        json_data: kotlin.String?,
        secret: kotlin.String?,
        server_id: Long?
    ) -> T): Query<T> = SelectByServerIdQuery(server_id) { cursor ->
        mapper(
                cursor.getLong(0)!!,
                cursor.getString(1),
                cursor.getString(2),
                cursor.getString(3),
                cursor.getString(4),
                cursor.getLong(5)
        )
    }

    /**
     * The lambda parameter is named server_id_ so that it does not shadow this method's server_id
     * argument.
     */
    public fun selectByServerId(server_id: Long?): Query<RevokedTicketSecret> = selectByServerId(server_id) { id, created, event_slug, json_data, secret, server_id_ ->
        RevokedTicketSecret(
                id,
                created,
                event_slug,
                json_data,
                secret,
                server_id_
        )
    }

    /**
     * Matches any of the given server ids together with one event slug. The number of SQL
     * placeholders grows with the size of the collection.
     */
    public fun <T : Any> selectByServerIdListAndEventSlug(
        server_id: Collection<Long>,
        event_slug: kotlin.String?,
        mapper: (
            id: Long,
            created: kotlin.String?,
            event_slug: kotlin.String?,
            json_data: kotlin.String?,
            secret: kotlin.String?,
            server_id: Long?
        ) -> T
    ): Query<T> = SelectByServerIdListAndEventSlugQuery(server_id, event_slug) { cursor ->
        mapper(
                cursor.getLong(0)!!,
                cursor.getString(1),
                cursor.getString(2),
                cursor.getString(3),
                cursor.getString(4),
                cursor.getLong(5)
        )
    }

    public fun selectByServerIdListAndEventSlug(server_id: Collection<Long>,
            event_slug: kotlin.String?): Query<RevokedTicketSecret> =
            selectByServerIdListAndEventSlug(server_id, event_slug) { id, created, event_slug_,
            json_data, secret, server_id_ ->
        RevokedTicketSecret(
                id,
                created,
                event_slug_,
                json_data,
                secret,
                server_id_
        )
    }

    /**
     * server_id may be null in the table, so the mapper receives Long? and nothing is forced
     * non-null.
     */
    public fun <T : Any> selectServerIdsByEventSlug(event_slug: kotlin.String?, mapper: (server_id:
            Long?) -> T): Query<T> = SelectServerIdsByEventSlugQuery(event_slug) { cursor ->
        mapper(
                cursor.getLong(0)
        )
    }

    public fun selectServerIdsByEventSlug(event_slug: kotlin.String?): Query<SelectServerIdsByEventSlug>
            = selectServerIdsByEventSlug(event_slug) { server_id ->
        SelectServerIdsByEventSlug(
                server_id
        )
    }

    /**
     * COUNT(*) yields exactly one row even when nothing matches, so column 0 is never null and !!
     * holds. A result of zero means the secret is not stored.
     */
    public fun countForSecret(secret: kotlin.String?): Query<Long> = CountForSecretQuery(secret) { cursor ->
        cursor.getLong(0)!!
    }

    /**
     * Passes null as the statement identifier because the SQL text differs between a null and a
     * non-null server_id. A null server_id produces IS ?, which matches rows whose server_id is
     * null, whereas = NULL would match nothing.
     */
    public fun deleteByServerId(server_id: Long?): QueryResult<Long> = driver.execute(null,
  """
  |DELETE FROM RevokedTicketSecret
  |WHERE server_id ${ if (server_id == null) "IS" else "=" } ?
  """.trimMargin(), 1) {
        // bindLong takes the nullable value and binds SQL NULL in the IS case.
        bindLong(0, server_id)
  }.also { notifyQueries(954039571) { emit ->
    emit("RevokedTicketSecret")
  } }

    /**
     * id is not in the column list, so its value comes from the table definition. server_id is the
     * only integer column bound.
     */
    public fun insert(
        created: kotlin.String?,
        event_slug: kotlin.String?,
        json_data: kotlin.String?,
        secret: kotlin.String?,
        server_id: Long?
    ) : QueryResult<Long> {
        val result = driver.execute(940717644, """INSERT INTO RevokedTicketSecret(
        |    created,
        |    event_slug,
        |    json_data,
        |    secret,
        |    server_id
        |) VALUES(
        |    ?,
        |    ?,
        |    ?,
        |    ?,
        |    ?
        |)""".trimMargin(), 5) {
            bindString(0, created)
            bindString(1, event_slug)
            bindString(2, json_data)
            bindString(3, secret)
            bindLong(4, server_id)
        }
        // Runs after the statement, so listeners of queries on RevokedTicketSecret re-run and see
        // the new row.
        notifyQueries(940717644) { emit ->
            emit("RevokedTicketSecret")
        }
        return result
    }

    /**
     * Rewrites the four data columns of the row with this id and leaves server_id unchanged. id is
     * bound last because it fills the WHERE placeholder at index 4.
     */
    public fun updateFromJson(
        created: kotlin.String?,
        event_slug: kotlin.String?,
        json_data: kotlin.String?,
        secret: kotlin.String?,
        id: Long
    ) : QueryResult<Long> {
        val result = driver.execute(410224686, """UPDATE RevokedTicketSecret
        |SET
        |    created = ?,
        |    event_slug = ?,
        |    json_data = ?,
        |    secret = ?
        |WHERE id = ?""".trimMargin(), 5) {
            bindString(0, created)
            bindString(1, event_slug)
            bindString(2, json_data)
            bindString(3, secret)
            bindLong(4, id)
        }
        notifyQueries(410224686) { emit ->
            emit("RevokedTicketSecret")
        }
        return result
    }

    /**
     * Keeps server_id so that execute picks IS or = each time the query runs. Listeners use the
     * same table name that the write methods emit.
     */
    private inner class SelectByServerIdQuery<out T : Any>(
            public val server_id: Long?,
            mapper: (SqlCursor) -> T
    ) : Query<T>(mapper) {
        override fun addListener(listener: Listener) {
            driver.addListener("RevokedTicketSecret", listener = listener)
        }

        override fun removeListener(listener: Listener) {
            driver.removeListener("RevokedTicketSecret", listener = listener)
        }

        override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
                driver.executeQuery(null,
  """
  |SELECT RevokedTicketSecret.id, RevokedTicketSecret.created, RevokedTicketSecret.event_slug, RevokedTicketSecret.json_data, RevokedTicketSecret.secret, RevokedTicketSecret.server_id
  |FROM RevokedTicketSecret
  |WHERE server_id ${ if (server_id == null) "IS" else "=" } ?
  """.trimMargin(), mapper, 1) {
    bindLong(0, server_id)
        }

        override fun toString(): String = "RevokedTicketSecret.sq:selectByServerId"
    }

    private inner class SelectByServerIdListAndEventSlugQuery<out T : Any>(
            public val server_id: Collection<Long>,
            public val event_slug: kotlin.String?,
            mapper: (SqlCursor) -> T
    ) : Query<T>(mapper) {
        override fun addListener(listener: Listener) {
            driver.addListener("RevokedTicketSecret", listener = listener)
        }

        override fun removeListener(listener: Listener) {
            driver.removeListener("RevokedTicketSecret", listener = listener)
        }

        /**
         * createArguments builds one placeholder per id, and the argument count is size + 1 for
         * the trailing event_slug. Example: three ids give IN (?, ?, ?) bound at indexes 0 to 2,
         * with event_slug at index 3, four arguments in all.
         */
        override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
                driver.executeQuery(null,
  """
  |SELECT RevokedTicketSecret.id, RevokedTicketSecret.created, RevokedTicketSecret.event_slug, RevokedTicketSecret.json_data, RevokedTicketSecret.secret, RevokedTicketSecret.server_id
  |FROM RevokedTicketSecret
  |WHERE server_id IN ${ createArguments(count = server_id.size) } AND event_slug ${ if (event_slug == null) "IS" else "=" } ?
  """.trimMargin(), mapper, server_id.size + 1) {
    server_id.forEachIndexed { index, server_id_ ->
              bindLong(index + 0, server_id_)
            }
    // event_slug goes right after the last id, at index server_id.size. A null slug is bound as
    // NULL and matched through IS.
    bindString(server_id.size + 0, event_slug)
        }

        override fun toString(): String =
                "RevokedTicketSecret.sq:selectByServerIdListAndEventSlug"
    }

    private inner class SelectServerIdsByEventSlugQuery<out T : Any>(
            public val event_slug: kotlin.String?,
            mapper: (SqlCursor) -> T
    ) : Query<T>(mapper) {
        override fun addListener(listener: Listener) {
            driver.addListener("RevokedTicketSecret", listener = listener)
        }

        override fun removeListener(listener: Listener) {
            driver.removeListener("RevokedTicketSecret", listener = listener)
        }

        /**
         * Selects only server_id, so a matching row whose server_id is null still yields one entry
         * with a null value.
         */
        override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
                driver.executeQuery(null,
  """
  |SELECT server_id
  |FROM RevokedTicketSecret
  |WHERE event_slug ${ if (event_slug == null) "IS" else "=" } ?
  """.trimMargin(), mapper, 1) {
    bindString(0, event_slug)
        }

        override fun toString(): String =
                "RevokedTicketSecret.sq:selectServerIdsByEventSlug"
    }

    private inner class CountForSecretQuery<out T : Any>(
            public val secret: kotlin.String?,
            mapper: (SqlCursor) -> T
    ) : Query<T>(mapper) {
        override fun addListener(listener: Listener) {
            driver.addListener("RevokedTicketSecret", listener = listener)
        }

        override fun removeListener(listener: Listener) {
            driver.removeListener("RevokedTicketSecret", listener = listener)
        }

        /**
         * Compares the secret exactly. A null secret counts the rows with no secret, through IS.
         */
        override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
                driver.executeQuery(null,
  """
  |SELECT COUNT(*)
  |FROM RevokedTicketSecret
  |WHERE secret ${ if (secret == null) "IS" else "=" } ?
  """.trimMargin(), mapper, 1) {
    bindString(0, secret)
        }

        override fun toString(): String = "RevokedTicketSecret.sq:countForSecret"
    }
}
