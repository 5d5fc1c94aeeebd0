/*
 * Binds the nullable invoiceNameParts string at index 0 and the row id at index 1 of the statement
 * it receives.
 */
package eu.dalmedex.pretixpos.sqldelight

import app.cash.sqldelight.db.SqlPreparedStatement

internal class UpdateInvoiceNamePartsBinder(
  private val invoiceNameParts: String?,
  private val id: Long
) : (SqlPreparedStatement) -> Unit {
  public override fun invoke(statement: SqlPreparedStatement) {
    statement.bindString(0, invoiceNameParts)
    statement.bindLong(1, id)
  }
}
