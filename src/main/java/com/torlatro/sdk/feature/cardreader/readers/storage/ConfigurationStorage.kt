/*
 * Stores reader configurations keyed by tag, user, user info hash and API level. The companion
 * builds or rebuilds the SQLite table on a raw database, and create wraps a DatabaseWrapper.
 */
package com.torlatro.sdk.feature.cardreader.readers.storage

import android.database.sqlite.SQLiteDatabase
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.ReaderConfiguration

internal interface ConfigurationStorage {
    fun get(tag: String, userId: String, userInfoHash: String, apiLevel: Int): ReaderConfiguration?

    fun store(tag: String, userId: String, userInoHash: String, apiLevel: Int, configuration: ReaderConfiguration)

    companion object {
        fun onCreate(db: SQLiteDatabase) {
            // Because tag is UNIQUE with ON CONFLICT REPLACE, inserting an existing tag replaces
            // its old row, keeping one row per tag.
            db.execSQL(
                """CREATE TABLE configuration (
     tag TEXT NOT NULL UNIQUE ON CONFLICT REPLACE,
     user_id TEXT NOT NULL,
     user_info_hash TEXT NOT NULL,
     planet_api_level NUMERIC NOT NULL,
     update_time NUMERIC NOT NULL,
     software_version TEXT NOT NULL,
     firmware_version TEXT NOT NULL,
     software_update NUMERIC NOT NULL,
     pin_by_pass NUMERIC NOT NULL,
     commands BLOB NOT NULL
)
"""
            )
        }

        fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, @Suppress("UNUSED_PARAMETER") newVersion: Int) {
            // Databases older than version 3 lose all stored configurations, because the table is
            // dropped and recreated empty.
            if (oldVersion < 3) {
                db.execSQL("DROP TABLE configuration")
                onCreate(db)
            }
        }

        fun create(db: DatabaseWrapper): ConfigurationStorage = ConfigurationStorageImpl(db)
    }
}
