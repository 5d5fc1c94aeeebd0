/*
 * Holds statements that span both log tables: a no-op update on RemoteOperation and a wipe of
 * LogEntry and RemoteOperation inside one transaction. Each statement then notifies listeners on
 * the affected tables so their queries re-run.
 */
package eu.dalmedex.pretixpos.sqldelight.log

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver

public class CommonQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Runs an update that matches no row of RemoteOperation.
   */
  public fun upgradeTransaction(): QueryResult<Long> {
    val result = driver.execute(-1492055986,
        """UPDATE RemoteOperation SET id = -1 WHERE id = -1""", 0)
    // Listeners on RemoteOperation are notified even though no row changes.
    notifyQueries(-1492055986) { emit ->
      emit("RemoteOperation")
    }
    return result
  }

  public fun truncateAllTables(): QueryResult<Long> {
    val result = transactionWithResult {
      driver.execute(-1534073691,
          """DELETE FROM LogEntry""", 0)
      driver.execute(-1534073690,
          """DELETE FROM RemoteOperation""", 0)
      }
    // Notification happens once, after both deletes have run in the transaction.
    notifyQueries(1960412660) { emit ->
      emit("LogEntry")
      emit("RemoteOperation")
    }
    return result
  }
}
