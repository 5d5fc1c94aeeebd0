/*
 * Produces one result per cursor row by passing the row's 27 columns, in index order, to the
 * mapper it was given. The queries object is used only for its two date adapters, and the mapper
 * alone decides what each row becomes.
 */
package eu.dalmedex.pretixpos.sqldelight

import app.cash.sqldelight.db.SqlCursor
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.FunctionN
import kotlin.jvm.internal.Lambda

// Reads the 27 receipt columns of a row, decoding the two date columns through the receipt adapter.
private class PosReceiptQueriesSelectClosedWithFilterDescCursorMapper(
    private val mapper: FunctionN<Any>,
    private val queries: PosReceiptQueries,
) : Lambda<Any>(1), Function1<app.cash.sqldelight.db.SqlCursor, Any> {
    /**
     * Columns 0, 2, 8, 23 and 26 are asserted non-null with !!, so a NULL in any of them throws
     * NullPointerException. Each date column is read as text and decoded only when present, so a
     * NULL date stays null and never reaches the adapter.
     */
    override operator fun invoke(cursor: SqlCursor): Any = mapper(
            cursor.getLong(0)!!,
            cursor.getString(1),
            cursor.getBoolean(2)!!,
            cursor.getString(3),
            cursor.getLong(4),
            cursor.getString(5),
            cursor.getString(6),
            cursor.getLong(7),
            cursor.getString(8)!!,
            cursor.getString(9)?.let { queries.ReceiptAdapter.datetime_closedAdapter.decode(it) },
            cursor.getString(10)?.let { queries.ReceiptAdapter.datetime_openedAdapter.decode(it) },
            cursor.getString(11),
            cursor.getString(12),
            cursor.getString(13),
            cursor.getString(14),
            cursor.getString(15),
            cursor.getString(16),
            cursor.getBoolean(17),
            cursor.getString(18),
            cursor.getString(19),
            cursor.getString(20),
            cursor.getString(21),
            cursor.getString(22),
            cursor.getBoolean(23)!!,
            cursor.getLong(24),
            cursor.getBoolean(25),
            cursor.getBoolean(26)!!,
    )
}
