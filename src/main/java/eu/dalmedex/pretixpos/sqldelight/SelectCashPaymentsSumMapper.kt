package eu.dalmedex.pretixpos.sqldelight

import app.cash.sqldelight.db.SqlCursor

// Reads the single sum column of selectCashPaymentsSum.
internal class SelectCashPaymentsSumMapper(
  private val mapper: Function1<Double?, Any>
) : Function1<SqlCursor, Any> {
  /**
   * A NULL sum is passed on as null, never as zero.
   */
  override fun invoke(cursor: SqlCursor): Any {
    return mapper(
      cursor.getDouble(0)
    )
  }
}
