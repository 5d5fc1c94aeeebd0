/*
 * Fills three statement parameters in order: payment type, payment data, then the row id.
 */
package eu.dalmedex.pretixpos.sqldelight

import app.cash.sqldelight.db.SqlPreparedStatement

internal class UpdatePaymentTypeAndDataBinder(
  private val paymentType: String?,
  private val paymentData: String?,
  private val id: Long
) : (SqlPreparedStatement) -> Unit {
  public override fun invoke(statement: SqlPreparedStatement) {
    statement.bindString(0, paymentType)
    statement.bindString(1, paymentData)
    // The id's index is 2 because two values precede it.
    statement.bindLong(2, id)
  }
}
