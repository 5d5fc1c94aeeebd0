/*
 * BoundQuery holds one SQL text, its parameter count and a binder, and runs them through the
 * driver whenever it is executed, mapping rows with the mapper passed to Query. Its listeners are
 * registered on the given table names, so a `notifyQueries` that emits one of those names makes it
 * re-run.
 */
package eu.dalmedex.libpretixsync.sqldelight

import app.cash.sqldelight.Query
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlPreparedStatement

/**
 * A query with bound parameters that re-runs for listeners of its tables, for the query classes
 * written by hand (BadgeLayoutQueries, ItemCategoryQueries).
 */
internal class BoundQuery<out T : Any>(
    private val driver: SqlDriver,
    private val tables: Array<String>,
    private val label: String,
    private val sql: String,
    private val parameters: Int,
    private val binder: (SqlPreparedStatement.() -> Unit)?,
    mapper: (SqlCursor) -> T,
) : Query<T>(mapper) {
    /**
     * Registers on every listed table; `removeListener` must be given the same listener to undo
     * it.
     */
    override fun addListener(listener: Query.Listener) {
        driver.addListener(*tables, listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
        driver.removeListener(*tables, listener = listener)
    }

    /**
     * A null identifier means the statement is not cached. A null binder runs the SQL without
     * parameters.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, sql, mapper, parameters, binder)

    /**
     * The label serves as the query's text form, for example "BadgeLayout.sq:selectById".
     */
    override fun toString(): String = label
}
