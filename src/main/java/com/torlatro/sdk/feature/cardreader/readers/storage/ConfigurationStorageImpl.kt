/*
 * Reads and writes cached reader configurations in the configuration table, keyed by tag, user id
 * and planet API level. get reads the first matching row and returns it only when the stored user
 * info hash equals the one passed in. store writes every field, including that hash, through
 * db.insert.
 */
package com.torlatro.sdk.feature.cardreader.readers.storage

import android.content.ContentValues
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.readers.configuration.readerConfigurator
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.PinByPassSupported
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.ReaderConfiguration
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.ReaderSoftwareUpdate
import java.io.IOException
import kotlin.io.use

internal class ConfigurationStorageImpl(private val db: DatabaseWrapper) :
    ConfigurationStorage {

    override fun get(
        tag: String,
        userId: String,
        userInfoHash: String,
        planetApiLevel: Int
    ): ReaderConfiguration? {
        val cursor = db.query(
            "configuration",
            ConfigurationStorageKt.PROJECTION,
            "tag=? AND user_id=? AND planet_api_level=?",
            arrayOf(tag, userId, planetApiLevel.toString())
        )
        // A null cursor means no stored configuration, not an error.
        cursor ?: return null
        return cursor.use {
            // Only the first matching row is read, and use closes the cursor on every path.
            if (cursor.moveToFirst()) {
                try {
                    // Indexes must follow the order of ConfigurationStorageKt.PROJECTION. The hash
                    // is checked here rather than in the query, so a changed hash logs a warning,
                    // returns null and leaves the row in place.
                    val storedUserInfoHash = cursor.getString(6)
                    if (storedUserInfoHash == userInfoHash) {
                        ReaderConfiguration.create(
                            cursor.getLong(0),
                            cursor.getString(4),
                            cursor.getString(5),
                            PinByPassSupported.deserialize(cursor.getInt(2)),
                            ReaderSoftwareUpdate.deserialize(cursor.getInt(1)),
                            cursor.getBlob(3)
                        )
                    }else {
                        Log.readerConfigurator.w("User info hash changed. $storedUserInfoHash != $userInfoHash")
                        null
                    }
                }catch (e: IOException) {
                    // An IOException while building the configuration is logged and treated as no
                    // stored configuration.
                    Log.readerConfigurator.e(
                        "Can't restore previous configuration for $tag",
                        e
                    )
                    null
                }
            } else {
                null
            }
        }
    }

    override fun store(
        tag: String,
        userId: String,
        userInfoHash: String,
        planetApiLevel: Int,
        configuration: ReaderConfiguration
    ) {
        val contentValues = ContentValues().apply {
            put("tag", tag)
            put("user_id", userId)
            put("user_info_hash", userInfoHash)
            // Stored as an integer but matched through its string form in get.
            put("planet_api_level", planetApiLevel)
            put("update_time", configuration.timestamp)
            put("software_version", configuration.softwareVersion)
            put("firmware_version", configuration.firmwareVersion)
            put("pin_by_pass", configuration.pinByPassSupport.serialize())
            put("software_update", configuration.softwareUpdate.serialize())
            put("commands", configuration.serializeCommands())
        }
        db.insert("configuration", contentValues)
    }
}
