package com.stripe.core.storage

import android.content.Context

import java.io.File

class DefaultRoomDbHelper(private val context: Context) : RoomDbHelper {
    /**
     * Extra files come first and the main database file last. No file is checked for existence.
     */
    override fun getDatabaseFiles(name: String): List<File> {
        val dbFile = context.getDatabasePath(name)
        // Extra files sit beside the database, named by appending each suffix to its path.
        return RoomDbHelper.DATABASE_EXTRA_FILES_SUFFIXES.map {
            File(dbFile.path + it)
        } + dbFile
    }

    override fun deleteDatabase(name: String) {
        context.deleteDatabase(name)
    }
}
