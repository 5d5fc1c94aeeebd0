/*
 * Declares storage for known card readers keyed by a tag, along with the SQLite schema hooks for
 * their readers table. create returns ReadersStorageImpl over a DatabaseWrapper, while onCreate
 * and onUpgrade work on a raw SQLiteDatabase. Because tag is UNIQUE ON CONFLICT REPLACE, inserting
 * a row with an existing tag replaces the old row. The removed column defaults to 0.
 */
package com.torlatro.sdk.feature.cardreader.readers.storage

import android.database.sqlite.SQLiteDatabase
import com.torlatro.sdk.feature.cardreader.readers.core.CardReaderInfo
import kotlin.Pair

internal interface ReadersStorage {

    fun query(): List<Pair<String, CardReaderInfo>>

    fun replace(tag: String, info: CardReaderInfo)

    fun disable(tag: String): Boolean

    companion object {

        fun create(db: DatabaseWrapper): ReadersStorage {
            return ReadersStorageImpl(db)
        }

        fun onCreate(db: SQLiteDatabase) {
            db.execSQL(
                """
                    CREATE TABLE readers (
                         tag TEXT UNIQUE ON CONFLICT REPLACE NOT NULL,
                         removed NUMERIC NOT NULL DEFAULT(0),
                         name TEXT NOT NULL,
                         model NUMERIC NOT NULL,
                         color NUMERIC NOT NULL,
                         serial TEXT NOT NULL,
                         pa_version_code NUMERIC NOT NULL,
                         pa_version_name TEXT NOT NULL,
                         fw_version TEXT NOT NULL,
                         ble_version TEXT,
                         hw_capabilities NUMERIC NOT NULL,
                         dukpt_ksn_size INTEGER NOT NULL
                    )

                """.trimIndent()
            )
        }

        fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
            // Databases older than version 4 lack dukpt_ksn_size, so an upgrade from 3 adds it
            // with default 0. An upgrade from 4 onward skips this step.
            if (oldVersion < 4) {
                db.execSQL("ALTER TABLE readers ADD COLUMN dukpt_ksn_size INTEGER DEFAULT 0")
            }
        }
    }
}

@JvmField
internal val PROJECTION = arrayOf(
    "tag", "name", "model", "color", "serial", "pa_version_code", "pa_version_name", "fw_version", "ble_version","hw_capabilities","dukpt_ksn_size"
)
