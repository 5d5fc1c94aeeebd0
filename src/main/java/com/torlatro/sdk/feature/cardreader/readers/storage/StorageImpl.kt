/*
 * Opens readers-data.db at schema version 4 and hands out lazily built sub-stores. The readers and
 * configuration stores share this helper, and each gets a lambda that returns writableDatabase.
 * onCreate and onUpgrade delegate table setup for both stores, readers first.
 */
package com.torlatro.sdk.feature.cardreader.readers.storage

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

internal class StorageImpl internal constructor(
    private val context: Context,
    private val password: String
) : SQLiteOpenHelper(context, "readers-data.db", null, 4), Storage {
    override val update: UpdateStorage by lazy { UpdateStorage.create(context) }

    override val readers: ReadersStorage by lazy {
        ReadersStorage.create(
            DatabaseWrapperImpl {
                writableDatabase
            }
        )
    }

    override val configuration: ConfigurationStorage by lazy {
        ConfigurationStorage.create(
            DatabaseWrapperImpl {
                writableDatabase
            }
        )
    }

    override val encryptionKeys: EncryptionKeysStorage by lazy {
        // The password is used only by the encryption key store.
        EncryptionKeysStorage.create(context, password)
    }

    override fun onCreate(database: SQLiteDatabase) {
        ReadersStorage.onCreate(database)
        ConfigurationStorage.onCreate(database)
    }

    override fun onUpgrade(database: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        ReadersStorage.onUpgrade(database, oldVersion, newVersion)
        ConfigurationStorage.onUpgrade(database, oldVersion, newVersion)
    }
}
