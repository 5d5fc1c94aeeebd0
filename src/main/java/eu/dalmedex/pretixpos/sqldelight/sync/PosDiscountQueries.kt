/*
 * Selects the discounts of one event that are active and inside their availability window at a
 * given time, ordered by position and then by server_id. Dates pass through the Discount adapter:
 * they are decoded from stored strings when rows are read, and the time argument is encoded when
 * it is bound. The inner query class holds the parameters and listens on the Discount table.
 */
package eu.dalmedex.pretixpos.sqldelight.sync

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import eu.dalmedex.libpretixsync.sqldelight.Discount
import java.util.Date

public class PosDiscountQueries(
  driver: SqlDriver,
  private val DiscountAdapter: Discount.Adapter,
) : TransacterImpl(driver) {
  /**
   * available_from and available_until are decoded only when the column is non-null; every other
   * column is read with !!.
   */
  public fun <T : Any> selectCurrentlyActive(
    event_slug: String,
    now: Date?,
    mapper: (
      id: Long,
      server_id: Long,
      event_slug: String,
      active: Boolean,
      available_from: Date?,
      available_until: Date?,
      position: Long,
      json_data: String,
    ) -> T,
  ): Query<T> = SelectCurrentlyActiveQuery(event_slug, now) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2)!!,
      cursor.getBoolean(3)!!,
      cursor.getString(4)?.let { DiscountAdapter.available_fromAdapter.decode(it) },
      cursor.getString(5)?.let { DiscountAdapter.available_untilAdapter.decode(it) },
      cursor.getLong(6)!!,
      cursor.getString(7)!!
    )
  }

  public fun selectCurrentlyActive(event_slug: String, now: Date?): Query<Discount> =
      selectCurrentlyActive(event_slug, now) { id, server_id, event_slug_, active, available_from,
      available_until, position, json_data -> 
    Discount(
      id,
      server_id,
      event_slug_,
      active,
      available_from,
      available_until,
      position,
      json_data
    )
  }

  private inner class SelectCurrentlyActiveQuery<out T : Any>(
    public val event_slug: String,
    public val now: Date?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("Discount", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("Discount", listener = listener)
    }

    /**
     * The window test compares the stored text with the bound string. If now is null,
     * "available_from <= NULL" evaluates to NULL, so only discounts with both bounds NULL pass.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-2133445841,
        """
    |SELECT Discount.id, Discount.server_id, Discount.event_slug, Discount.active, Discount.available_from, Discount.available_until, Discount."position", Discount.json_data
    |FROM Discount
    |WHERE event_slug = ?
    |AND (available_from IS NULL OR available_from <= ?)
    |AND (available_until IS NULL OR available_until >= ?)
    |AND active = 1
    |ORDER BY position, server_id
    """.trimMargin(), mapper, 3) {
          // The time is encoded once and bound to both placeholders 1 and 2, so the lower and
          // upper bound checks use the same string; a null now binds NULL to both.
          val string = now?.let {
              DiscountAdapter.available_fromAdapter.encode(it) }
          bindString(0, event_slug)
          bindString(1, string)
          bindString(2, string)
        }

    override fun toString(): String = "PosDiscount.sq:selectCurrentlyActive"
  }
}
