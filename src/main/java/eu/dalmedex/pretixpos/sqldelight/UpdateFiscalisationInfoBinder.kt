/*
 * Fills four statement parameters: the three nullable fiscalisation texts at indexes 0 to 2, then
 * the row id at 3.
 */
package eu.dalmedex.pretixpos.sqldelight

import app.cash.sqldelight.db.SqlPreparedStatement

internal class UpdateFiscalisationInfoBinder(
  private val fiscalisationText: String?,
  private val fiscalisationData: String?,
  private val fiscalisationQr: String?,
  private val id: Long
) : (SqlPreparedStatement) -> Unit {
  public override fun invoke(statement: SqlPreparedStatement) {
    statement.bindString(0, fiscalisationText)
    statement.bindString(1, fiscalisationData)
    statement.bindString(2, fiscalisationQr)
    // The id stays last so it lines up with the final placeholder.
    statement.bindLong(3, id)
  }
}
