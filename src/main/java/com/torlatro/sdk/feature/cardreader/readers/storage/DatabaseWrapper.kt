/*
 * Limits database access to insert, query and update, which DatabaseWrapperImpl forwards to
 * SQLiteDatabase.
 */
package com.torlatro.sdk.feature.cardreader.readers.storage

import android.content.ContentValues
import android.database.Cursor

internal interface DatabaseWrapper {
    fun insert(table: String, values: ContentValues): Long

    /**
     * Only table and columns are required, and the other clauses default to null, which leaves
     * them out of the query.
     */
    @Suppress("UNUSED_PARAMETER")
    fun query(table: String, columns: Array<String>, selection: String? = null, selectionArgs: Array<String>? = null, groupBy: String? = null, having: String? = null, orderBy: String? = null): Cursor?

    fun update(table: String, values: ContentValues, whereClause: String, whereArgs: Array<String>): Int
}
