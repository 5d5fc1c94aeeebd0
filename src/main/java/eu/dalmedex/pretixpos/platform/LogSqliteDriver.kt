/*
 * Wraps another SqlDriver and writes a log line before each query, each statement and each
 * transaction start, then forwards the call with its arguments unchanged. Every other SqlDriver
 * method goes straight to driver through delegation. The bound values are read by running the
 * binders first against a recording statement.
 */
package eu.dalmedex.pretixpos.platform

import app.cash.sqldelight.Transacter
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlPreparedStatement

/** A driver that hands every statement (with its bound values) to log before running it on driver. */
class LogSqliteDriver(
    private val driver: SqlDriver,
    private val log: (String) -> Unit,
) : SqlDriver by driver {

    override fun <R> executeQuery(
        identifier: Int?,
        sql: String,
        mapper: (SqlCursor) -> QueryResult<R>,
        parameters: Int,
        binders: (SqlPreparedStatement.() -> Unit)?,
    ): QueryResult<R> {
        log("QUERY $sql${bound(parameters, binders)}")
        return driver.executeQuery(identifier, sql, mapper, parameters, binders)
    }

    override fun execute(
        identifier: Int?,
        sql: String,
        parameters: Int,
        binders: (SqlPreparedStatement.() -> Unit)?,
    ): QueryResult<Long> {
        log("EXECUTE $sql${bound(parameters, binders)}")
        return driver.execute(identifier, sql, parameters, binders)
    }

    /**
     * Only the begin is logged; commit and rollback run through the returned transaction without
     * passing through this class.
     */
    override fun newTransaction(): QueryResult<Transacter.Transaction> {
        log("TRANSACTION BEGIN")
        return driver.newTransaction()
    }

    /**
     * binders runs twice, once here and again in the real driver, so it must do nothing but bind.
     * For example, with two parameters, bindLong(0, 5) and bindString(1, "a") give " [5, a]". An
     * index of parameters or more throws ArrayIndexOutOfBoundsException.
     */
    private fun bound(parameters: Int, binders: (SqlPreparedStatement.() -> Unit)?): String {
        // Statements without parameters log only their SQL.
        if (binders == null || parameters == 0) return ""
        val values = arrayOfNulls<Any?>(parameters)
        val collector = object : SqlPreparedStatement {
            // Blobs are logged as their length, such as <16 bytes>, and a null blob stays null.
            override fun bindBytes(index: Int, bytes: ByteArray?) { values[index] = bytes?.size?.let { "<$it bytes>" } }
            override fun bindLong(index: Int, long: Long?) { values[index] = long }
            override fun bindDouble(index: Int, double: Double?) { values[index] = double }
            override fun bindString(index: Int, string: String?) { values[index] = string }
            override fun bindBoolean(index: Int, boolean: Boolean?) { values[index] = boolean }
        }
        collector.binders()
        return " " + values.toList()
    }
}
