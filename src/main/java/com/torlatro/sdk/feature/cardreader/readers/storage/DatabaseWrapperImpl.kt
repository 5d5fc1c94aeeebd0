/*
 * Forwards each insert, query and update unchanged to an SQLiteDatabase taken from a supplied
 * function.
 */
package com.torlatro.sdk.feature.cardreader.readers.storage

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

/**
 * The lambda is invoked again on every call, so the database is fetched per operation rather than
 * kept by this object.
 */
internal class DatabaseWrapperImpl(private val db : () -> SQLiteDatabase) : DatabaseWrapper {
    /**
     * Returns SQLiteDatabase's row ID for the new row, or -1 when the insert fails.
     */
    override fun insert(table: String, values: ContentValues): Long = db.invoke().insert(table, null, values)

    override fun query(table: String, columns: Array<String>, selection: String?, selectionArgs: Array<String>?, groupBy: String?, having: String?, orderBy: String?): Cursor? = db.invoke().query(table, columns, selection, selectionArgs, groupBy, having, orderBy)

    override fun update(table: String, values: ContentValues, whereClause: String, whereArgs: Array<String>): Int = db.invoke().update(table, values, whereClause, whereArgs)
}
