/*
 * Opens the database file directly through SQLCipher. canOpen probes a key read-only and turns any
 * failure into false. rekey re-encrypts the file and lets its exceptions reach the caller. Each
 * call closes its database handle through use.
 */
package com.fenvevo.merchant.reader.offline.encryption

import com.fenvevo.android.logging.Log

import java.io.File

import javax.inject.Inject

import net.zetetic.database.sqlcipher.SQLiteDatabase

internal class SqlCipherDatabaseGatewayImpl @Inject constructor() : SqlCipherDatabaseGateway {

    override fun canOpen(file: File, key: ByteArray): Boolean {
        return try {
            SQLiteDatabase.openDatabase(
                file.absolutePath,
                key,
                null,
                SQLiteDatabase.OPEN_READONLY,
                null,
                null,
            ).use { db ->
                // Query the schema so that a wrong key fails here, inside the try block.
                db.rawQuery("SELECT count(*) FROM sqlite_master", null).use { it.moveToFirst() }
                // Reached only when the schema query succeeded with this key.
                true
            }
        } catch (e: Exception) {
            Log.d("SqlCipherDatabaseGateway.canOpen returned false: ${e.message}")
            false
        }
    }

    /**
     * An opening failure with fromKey, or a failure inside changePassword, propagates to the
     * caller.
     */
    override fun rekey(file: File, fromKey: ByteArray, toKey: ByteArray) {
        SQLiteDatabase.openDatabase(
            file.absolutePath,
            fromKey,
            null,
            SQLiteDatabase.OPEN_READWRITE,
            null,
            null,
        ).use { db ->
            db.changePassword(toKey)
        }
    }
}
