/*
 * Reads column 0 as a nullable Double and returns whatever the supplied mapper makes of it.
 */
package eu.dalmedex.pretixpos.sqldelight

import app.cash.sqldelight.db.SqlCursor

internal class SelectAmountInDrawerMapper(
  private val mapper: (Double?) -> Any,
) : (cursor: SqlCursor) -> Any {
  public override fun invoke(cursor: SqlCursor): Any = mapper(
      cursor.getDouble(0)
  )
}
