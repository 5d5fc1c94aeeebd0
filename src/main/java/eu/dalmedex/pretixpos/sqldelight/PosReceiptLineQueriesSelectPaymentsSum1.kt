/*
 * Reads column 0 of a payments-sum row as a nullable Double, so an SQL NULL sum reaches the mapper
 * as null.
 */
package eu.dalmedex.pretixpos.sqldelight

import app.cash.sqldelight.db.SqlCursor
import kotlin.jvm.functions.Function1

internal class PosReceiptLineQueriesSelectPaymentsSum1<out T : Any>(
  private val mapper: (order: Double?) -> T
) : Function1<SqlCursor, T> {
  public override fun invoke(cursor: SqlCursor): T = mapper(
    cursor.getDouble(0)
  )
}
