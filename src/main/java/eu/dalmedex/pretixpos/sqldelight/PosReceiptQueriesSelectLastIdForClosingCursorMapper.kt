/*
 * Turns a one-column row into the supplied mapper's result by handing over column 0 as a nullable
 * Long.
 */
package eu.dalmedex.pretixpos.sqldelight

import app.cash.sqldelight.db.SqlCursor
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

private class PosReceiptQueriesSelectLastIdForClosingCursorMapper(
    private val mapper: Function1<Long?, Any>,
) : Lambda<Any>(1), Function1<app.cash.sqldelight.db.SqlCursor, Any> {
    /**
     * Column 0 is read without !!, so a NULL there is passed to the mapper as null.
     */
    override operator fun invoke(cursor: SqlCursor): Any = mapper(
            cursor.getLong(0)
    )
}
