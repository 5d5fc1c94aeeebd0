/*
 * Maps one row of the closing-sums query to a type T chosen by the caller. It reads nine columns
 * by index and passes them to the mapper in the same order.
 */
package eu.dalmedex.pretixpos.sqldelight

import app.cash.sqldelight.db.SqlCursor
import java.math.BigDecimal
import kotlin.jvm.functions.Function1

internal class PosReceiptLineQueriesSelectSumsForClosing1<out T : Any>(
  private val mapper: (
    tax_code: String?,
    currency: String,
    tax_name: String?,
    tax_rule: String?,
    tax_rate: BigDecimal?,
    item_type: String?,
    is_voided: Long,
    amount: Double?,
    tax_amount: Double?,
  ) -> T,
  private val queries: PosReceiptLineQueries
) : Function1<SqlCursor, T> {
  /**
   * currency at column 1 and is_voided at column 6 use !!, so a NULL there throws. Column 4 is
   * decoded to BigDecimal only when it is present, while amount and tax_amount stay Double.
   */
  public override fun invoke(cursor: SqlCursor): T = mapper(
    cursor.getString(0),
    cursor.getString(1)!!,
    cursor.getString(2),
    cursor.getString(3),
    cursor.getDouble(4)?.let { queries.ReceiptLineAdapter.tax_rateAdapter.decode(it) },
    cursor.getString(5),
    cursor.getLong(6)!!,
    cursor.getDouble(7),
    cursor.getDouble(8)
  )
}
