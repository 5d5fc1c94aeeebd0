/*
 * Declares the database entry point: one transacter exposing the LogEntry, RemoteOperation and
 * common query groups. The companion gets the schema and builds instances through extension
 * functions on the class, handing over the driver and both column adapters.
 */
package eu.dalmedex.pretixpos.sqldelight.log

import app.cash.sqldelight.Transacter
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema

import eu.dalmedex.pretixpos.sqldelight.log.corepossdk.newInstance
import eu.dalmedex.pretixpos.sqldelight.log.corepossdk.schema

public interface LogDatabase : Transacter {
  public val logEntryQueries: LogEntryQueries

  public val remoteOperationQueries: RemoteOperationQueries

  public val commonQueries: CommonQueries

  public companion object {
    /**
     * Read through the class extension on every access rather than stored.
     */
    public val Schema: SqlSchema<QueryResult.Value<Unit>>
      get() = LogDatabase::class.schema

    /**
     * The driver and both adapters go to newInstance in this order.
     */
    public operator fun invoke(
      driver: SqlDriver,
      LogEntryAdapter: LogEntry.Adapter,
      RemoteOperationAdapter: RemoteOperation.Adapter,
    ): LogDatabase = LogDatabase::class.newInstance(driver, LogEntryAdapter, RemoteOperationAdapter)
  }
}
