/*
 * Lets callers get the schema and build a LogDatabase through LogDatabase::class without naming
 * the internal implementation; JvmName fixes the Java class name that holds these members.
 */
@file:JvmName("LogDatabaseImplKt")

package eu.dalmedex.pretixpos.sqldelight.log.corepossdk

import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import eu.dalmedex.pretixpos.sqldelight.log.LogDatabase
import eu.dalmedex.pretixpos.sqldelight.log.LogEntry
import eu.dalmedex.pretixpos.sqldelight.log.RemoteOperation
import kotlin.reflect.KClass

public val KClass<LogDatabase>.schema: SqlSchema<QueryResult.Value<Unit>>
  get() = LogDatabaseImpl.Schema

/**
 * Each call creates a new database object over the given driver.
 */
public fun KClass<LogDatabase>.newInstance(
  driver: SqlDriver,
  LogEntryAdapter: LogEntry.Adapter,
  RemoteOperationAdapter: RemoteOperation.Adapter,
): LogDatabase = LogDatabaseImpl(driver, LogEntryAdapter, RemoteOperationAdapter)
