/*
 * Builds the log database on a single SqlDriver, which is shared by its transaction support and by
 * each of the three query classes. Its Schema creates the LogEntry and RemoteOperation tables plus
 * an index on LogEntry.uploaded. Migration interleaves version steps with caller callbacks,
 * running them in ascending version order.
 */
package eu.dalmedex.pretixpos.sqldelight.log.corepossdk

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.AfterVersion
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import eu.dalmedex.pretixpos.sqldelight.log.CommonQueries
import eu.dalmedex.pretixpos.sqldelight.log.LogDatabase
import eu.dalmedex.pretixpos.sqldelight.log.LogEntry
import eu.dalmedex.pretixpos.sqldelight.log.LogEntryQueries
import eu.dalmedex.pretixpos.sqldelight.log.RemoteOperation
import eu.dalmedex.pretixpos.sqldelight.log.RemoteOperationQueries

internal class LogDatabaseImpl(
  driver: SqlDriver,
  LogEntryAdapter: LogEntry.Adapter,
  RemoteOperationAdapter: RemoteOperation.Adapter,
) : TransacterImpl(driver), LogDatabase {
  override val logEntryQueries: LogEntryQueries = LogEntryQueries(driver, LogEntryAdapter)

  override val remoteOperationQueries: RemoteOperationQueries = RemoteOperationQueries(driver,
      RemoteOperationAdapter)

  override val commonQueries: CommonQueries = CommonQueries(driver)

  public object Schema : SqlSchema<QueryResult.Value<Unit>> {
    // create lays out the version 4 tables directly, without running any migration step.
    public override val version: Long
      get() = 4

    public override fun create(driver: SqlDriver): QueryResult.Value<Unit> {
      driver.execute(null, """
          |CREATE TABLE LogEntry (
          |    id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
          |    actionType TEXT,
          |    created INTEGER, -- created as TIMESTAMP by requery
          |    data TEXT,
          |    uploaded INTEGER -- created as TIMESTAMP by requery
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE RemoteOperation (
          |    id integer PRIMARY KEY AUTOINCREMENT NOT NULL,
          |    created INTEGER, -- created as TIMESTAMP by requery
          |    idempotencyKey BLOB, -- created as BINARY(16) by requery
          |    operation TEXT,
          |    payload TEXT,
          |    receiptId INTEGER NOT NULL,
          |    response TEXT,
          |    state TEXT,
          |    target TEXT,
          |    updated INTEGER -- created as TIMESTAMP by requery
          |)
          """.trimMargin(), 0)
      // The index on uploaded lets queries that filter or sort by that column avoid a full table
      // scan.
      driver.execute(null, """
          |CREATE INDEX LogEntry_uploaded_index
          |ON LogEntry (uploaded)
          """.trimMargin(), 0)
      return QueryResult.Unit
    }

    public override fun migrate(
      driver: SqlDriver,
      oldVersion: Long,
      newVersion: Long,
      vararg callbacks: AfterVersion,
    ): QueryResult.Value<Unit> {
      // Copied into a var so the loop can move the starting version forward after each callback.
      @Suppress("NAME_SHADOWING")
      var oldVersion = oldVersion
      // Only callbacks whose afterVersion lies from oldVersion up to newVersion minus one are
      // kept, sorted ascending. For example, with old 1, new 4 and callbacks at 3 and 1, the order
      // is: steps 1 to 2, callback 1, steps 2 to 4, callback 3.
      callbacks.filter { it.afterVersion in oldVersion until newVersion }.sortedBy {
          it.afterVersion }.forEach { callback ->
        migrateInternal(driver, oldVersion, callback.afterVersion + 1)
        // Each callback runs only once the schema has reached afterVersion + 1.
        callback.block(driver)
        oldVersion = callback.afterVersion + 1
      }

      // Covers the versions after the last callback, or the whole range when no callback applied.
      if (oldVersion < newVersion) {
        migrateInternal(driver, oldVersion, newVersion)
      }
      return QueryResult.Unit
    }

    private fun migrateInternal(
      driver: SqlDriver,
      oldVersion: Long,
      newVersion: Long,
    ): QueryResult.Value<Unit> {
      return QueryResult.Unit
    }
  }
}
