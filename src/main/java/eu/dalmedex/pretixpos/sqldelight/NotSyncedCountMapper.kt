/*
 * Reads column 0 of the row as a Long count; a NULL value throws.
 */
package eu.dalmedex.pretixpos.sqldelight

import app.cash.sqldelight.db.SqlCursor

internal object NotSyncedCountMapper : Function1<SqlCursor, Long> {
  public override operator fun invoke(cursor_: SqlCursor): Long = cursor_.getLong(0)!!
}
