/*
 * Reads column 0 of the current cursor row as the count; a null there throws NullPointerException
 * through the !! assertion.
 */
package eu.dalmedex.pretixpos.sqldelight

import app.cash.sqldelight.db.SqlCursor

internal object CountReceiptLinesForReceiptIdMapper : (cursor: SqlCursor) -> Long {
  public override fun invoke(cursor: SqlCursor): Long {
    val count: Long = cursor.getLong(0)!!
    return count
  }
}
