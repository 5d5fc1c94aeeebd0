/*
 * Updates one column, json_data or currency, on Event rows matched by slug, and after each update
 * notifies listeners of the Event table so that queries watching it re-run.
 */
package eu.dalmedex.pretixpos.sqldelight.sync

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver

class PosEventQueries(driver: SqlDriver) : TransacterImpl(driver) {
  fun testUpdateJsonData(json_data: String?, slug: String?): QueryResult<Long> {
    // A null slug switches the operator to IS, because = NULL matches no row; the new value binds
    // before the slug, matching placeholder order.
    val result = driver.execute(null, """
        |UPDATE Event
        |SET json_data = ?
        |WHERE slug ${ if (slug == null) "IS" else "=" } ?
        """.trimMargin(), 2) {
          bindString(0, json_data)
          bindString(1, slug)
        }
    notifyQueries(-688902397) { emit ->
      emit("Event")
    }
    return result
  }

  fun testUpdateCurrency(currency: String?, slug: String?): QueryResult<Long> {
    val result = driver.execute(null, """
        |UPDATE Event
        |SET currency = ?
        |WHERE slug ${ if (slug == null) "IS" else "=" } ?
        """.trimMargin(), 2) {
          bindString(0, currency)
          bindString(1, slug)
        }
    // Notification comes after the write, so listeners re-query data that is already changed.
    notifyQueries(1861911138) { emit ->
      emit("Event")
    }
    return result
  }
}
