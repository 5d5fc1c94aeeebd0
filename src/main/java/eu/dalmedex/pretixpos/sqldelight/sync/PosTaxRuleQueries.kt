/*
 * Counts TaxRule rows for an event slug and rewrites json_data for a server id. The count is an
 * inner Query subclass that listens on the TaxRule table. The update notifies that table
 * afterwards, so a live count re-runs after each write.
 */
package eu.dalmedex.pretixpos.sqldelight.sync

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

@Suppress("MemberVisibilityCanBePrivate", "FunctionName", "PropertyName", "LocalVariableName",
    "ClassName", "FunctionName")
class PosTaxRuleQueries(
  driver: SqlDriver
) : TransacterImpl(driver){
  /**
   * COUNT(*) always yields one non-null row, so !! holds, and no match gives 0.
   */
  public fun countForEventSlug(event_slug: String?): Query<Long> =
      CountForEventSlugQuery(event_slug) { cursor ->
    cursor.getLong(0)!!
  }

  public fun testUpdateJsonData(json_data: String?, server_id: Long?): QueryResult<Long> {
    // A null server_id switches to IS, updating rows whose server_id is NULL. Otherwise every row
    // with that id is overwritten.
    val result = driver.execute(null, """
          |UPDATE TaxRule
          |SET json_data = ?
          |WHERE server_id ${ if (server_id == null) "IS" else "=" } ?
          """.trimMargin(), 2) {
            bindString(0, json_data)
      bindLong(1, server_id)
    }
    notifyQueries(2134296176,
        {emit -> emit("TaxRule") })
    return result
  }

  private inner class CountForEventSlugQuery<out T : Any>(
    public val event_slug: String?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("TaxRule", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("TaxRule", listener = listener)
    }

    /**
     * A null event_slug counts rows with a NULL slug, not every row.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT COUNT(*)
    |FROM TaxRule
    |WHERE event_slug ${ if (event_slug == null) "IS" else "=" } ?
    """.trimMargin(), mapper, 1) {
      bindString(0, event_slug)
    }

    override fun toString(): String = "PosTaxRule.sq:countForEventSlug"
  }
}
