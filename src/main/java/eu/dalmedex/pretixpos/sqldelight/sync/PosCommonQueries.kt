/*
 * Runs SQLite bookkeeping statements: a WAL checkpoint, a count of the rows changed by the last
 * write, and an update of Settings that changes no value but notifies the table's listeners.
 */
package eu.dalmedex.pretixpos.sqldelight.sync

import app.cash.sqldelight.ExecutableQuery
import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

public class PosCommonQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  public fun runCheckpoint(): ExecutableQuery<String> = RunCheckpointQuery { cursor ->
    cursor.getString(0)!!
  }

  /**
   * changes() counts the rows touched by the most recent INSERT, UPDATE or DELETE on the same
   * connection, so it must run right after that write.
   */
  public fun getChangedRows(): ExecutableQuery<Long> = Query(-1888267102, driver, "PosCommon.sq",
      "getChangedRows", "SELECT changes()") { cursor ->
    cursor.getLong(0)!!
  }

  public fun upgradeTransaction(): QueryResult<Long> {
    val result = driver.execute(-1980933939, """UPDATE Settings SET id = -1 WHERE id = -1""", 0)
    // The update leaves every value as it was, so this notification is what makes queries
    // observing Settings run again.
    notifyQueries(-1980933939) { emit ->
      emit("Settings")
    }
    return result
  }

  /**
   * As an ExecutableQuery it has no listeners; it runs only when executed and cannot be observed.
   */
  private inner class RunCheckpointQuery<out T : Any>(
    mapper: (SqlCursor) -> T,
  ) : ExecutableQuery<T>(mapper) {
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(769026969, """PRAGMA wal_checkpoint""", mapper, 0)

    override fun toString(): String = "PosCommon.sq:runCheckpoint"
  }
}
