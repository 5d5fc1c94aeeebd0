/*
 * Hands column 0 of the receipt-sum row to the caller's mapper as a Double?, which is null for SQL
 * NULL.
 */
package eu.dalmedex.pretixpos.sqldelight

import app.cash.sqldelight.db.SqlCursor
import kotlin.jvm.functions.Function1

internal class PosReceiptLineQueriesSelectSumForReceiptId1<out T : Any>(
  private val mapper: (order: Double?) -> T
) : Function1<SqlCursor, T> {
  public override fun invoke(cursor: SqlCursor): T = mapper(
    cursor.getDouble(0)
  )
}
