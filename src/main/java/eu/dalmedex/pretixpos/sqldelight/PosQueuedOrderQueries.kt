/*
 * Clears the locked flag on one QueuedOrder row by id, then notifies queries that watch the
 * QueuedOrder table.
 */
package eu.dalmedex.pretixpos.sqldelight

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver

public class PosQueuedOrderQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  public fun unlock(id: Long) {
    driver.execute(-1749887902, """
        |UPDATE QueuedOrder
        |SET
        |    locked = 0
        |WHERE id = ?
        """.trimMargin(), 1) {
          bindLong(0, id)
        }
    // Runs after the update, so listeners re-query and see the unlocked row.
    notifyQueries(-1749887902) { emit ->
      emit("QueuedOrder")
    }
  }
}
