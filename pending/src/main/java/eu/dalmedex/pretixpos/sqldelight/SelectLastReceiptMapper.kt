/*
 * Turns the current SqlCursor row into a caller-chosen type T by reading 27 columns by index and
 * passing them, in order, to a FunctionN such as ReceiptFactory.
 */
package eu.dalmedex.pretixpos.sqldelight

import app.cash.sqldelight.db.SqlCursor
import kotlin.jvm.functions.FunctionN

internal class SelectLastReceiptMapper<T : Any>(
  private val `mapper`: FunctionN<T>,
  private val queries: PosReceiptQueries,
) : Function1<SqlCursor, T> {
  /**
   * Columns 0, 2, 8, 23 and 26 use !!, so a NULL there throws NullPointerException. Columns 9 and
   * 10 are read as text and decoded to Date by the receipt adapters; a NULL stays null without
   * calling the adapter.
   */
  public override operator fun invoke(cursor_: SqlCursor): T = `mapper`(
      cursor_.getLong(0)!!,
      cursor_.getString(1),
      cursor_.getBoolean(2)!!,
      cursor_.getString(3),
      cursor_.getLong(4),
      cursor_.getString(5),
      cursor_.getString(6),
      cursor_.getLong(7),
      cursor_.getString(8)!!,
      cursor_.getString(9)?.let { queries.ReceiptAdapter.datetime_closedAdapter.decode(it) },
      cursor_.getString(10)?.let { queries.ReceiptAdapter.datetime_openedAdapter.decode(it) },
      cursor_.getString(11),
      cursor_.getString(12),
      cursor_.getString(13),
      cursor_.getString(14),
      cursor_.getString(15),
      cursor_.getString(16),
      cursor_.getBoolean(17),
      cursor_.getString(18),
      cursor_.getString(19),
      cursor_.getString(20),
      cursor_.getString(21),
      cursor_.getString(22),
      cursor_.getBoolean(23)!!,
      cursor_.getLong(24),
      cursor_.getBoolean(25),
      cursor_.getBoolean(26)!!
  )
}
