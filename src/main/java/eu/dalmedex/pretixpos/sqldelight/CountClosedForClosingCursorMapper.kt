/*
 * Returns the count read from column 0 of the current row; a NULL there throws
 * NullPointerException through the !! assertion.
 */
package eu.dalmedex.pretixpos.sqldelight

import app.cash.sqldelight.db.SqlCursor

internal object CountClosedForClosingCursorMapper : Function1<SqlCursor, Long> {
  override fun invoke(cursor: SqlCursor): Long {
    val inner:Long
    inner = cursor.getLong(0)!!

    return inner
  }
}
