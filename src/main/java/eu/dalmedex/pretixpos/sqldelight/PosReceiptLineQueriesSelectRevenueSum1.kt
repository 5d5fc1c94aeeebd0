/*
 * Reads the only revenue-sum column, index 0, as Double? and passes it to the mapper, which
 * decides the result type.
 */
package eu.dalmedex.pretixpos.sqldelight

import app.cash.sqldelight.db.SqlCursor
import kotlin.jvm.functions.Function1

internal class PosReceiptLineQueriesSelectRevenueSum1<out T : Any>(
  private val mapper: (order: Double?) -> T
) : Function1<SqlCursor, T> {
  public override fun invoke(cursor: SqlCursor): T = mapper(
    cursor.getDouble(0)
  )
}
