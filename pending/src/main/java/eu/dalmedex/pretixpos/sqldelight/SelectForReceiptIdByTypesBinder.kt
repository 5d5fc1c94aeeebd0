/*
 * Binds receipt_id at index 0, then binds each entry of the type collection as a string at the
 * consecutive indices after it.
 */
package eu.dalmedex.pretixpos.sqldelight

import app.cash.sqldelight.db.SqlPreparedStatement

internal class SelectForReceiptIdByTypesBinder(
  private val query: PosReceiptLineQueries.SelectForReceiptIdByTypesQuery,
) : (SqlPreparedStatement) -> Unit {
  override fun invoke(statement: SqlPreparedStatement) {
    var index = 0
    statement.bindLong(0, query.receipt_id)
    // Type parameters follow the receipt id, starting at index 1
    query.type.forEach {
      // With types "A" and "B", the loop binds them at indices 1 and 2. An empty collection leaves
      // only the receipt id bound.
      statement.bindString(index + 1, it)
      index++
    }
  }
}
