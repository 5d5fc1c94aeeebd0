/*
 * Stores paired card readers in the readers table, keyed by tag. disable only sets removed to 1,
 * so rows stay in the table. query skips those rows, and replace writes removed as 0, which brings
 * a reader back. query turns each remaining row into a pair of tag and CardReaderInfo.
 */
package com.torlatro.sdk.feature.cardreader.readers.storage

import android.content.ContentValues
import com.torlatro.sdk.feature.cardreader.readers.core.CardReaderInfo
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderCapabilities
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderColor
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderSoftwareInfo
import kotlin.io.use

internal class ReadersStorageImpl(private val db: DatabaseWrapper) : ReadersStorage {

    override fun disable(readerId: String): Boolean {
        val values = ContentValues()
        values.put("removed", 1)
        val count = db.update(
            table = "readers",
            values = values,
            whereClause = "tag = ?",
            whereArgs = arrayOf(readerId)
        )
        // False when no row has this tag.
        return count != 0
    }

    override fun query(): List<Pair<String, CardReaderInfo>> {
        val cursor = db.query("readers", PROJECTION, "removed = 0")
        cursor.use {
            // The sequence yields the same cursor each time. Because it is lazy, each row is
            // mapped before the next moveToNext, and toList runs before use closes the cursor. A
            // null cursor yields an empty list.
            return generateSequence {
                if (cursor?.moveToNext() == true) {
                    cursor
                } else {
                    null
                }
            }.mapNotNull {
                // Rows whose model can't be deserialized are dropped. Indexes must follow the
                // order of PROJECTION.
                val model = ReaderModel.CREATOR.deserialize(it.getInt(2)) ?: return@mapNotNull null
                val capabilities = ReaderCapabilities.decodeFromInt(it.getLong(9))
                val softwareInfo = ReaderSoftwareInfo(
                    it.getLong(5),
                    it.getString(6),
                    it.getString(7),
                    it.getString(8)
                )
                it.getString(0) to CardReaderInfo(
                    model,
                    it.getString(1),
                    ReaderColor.CREATOR.deserialize(it.getInt(3)),
                    it.getString(4),
                    capabilities,
                    softwareInfo,
                    it.getInt(10)
                )
            }.distinctBy {
                // Integrated readers are unique per model, other readers per tag
                val (tag, info) = it
                // distinctBy keeps the first row per key in cursor order: two integrated rows of
                // the same model under tags A and B leave only A.
                if(info.capabilities.isIntegratedReader) { info.model.name } else { tag }
            }.toList()
        }
    }

    override fun replace(readerId: String, cardReaderInfo: CardReaderInfo) {
        val contentValues = ContentValues().apply {
            put("tag", readerId)
            put("name", cardReaderInfo.name)
            put("removed", 0)
            put("model", cardReaderInfo.model.serialize())
            put("color", cardReaderInfo.color.serialize())
            put("serial", cardReaderInfo.serial)
            put("pa_version_code", cardReaderInfo.software.softwareVersionCode)
            put("pa_version_name", cardReaderInfo.software.softwareVersionName)
            put("fw_version", cardReaderInfo.software.firmwareVersion)
            put("ble_version", cardReaderInfo.software.bluetoothVersion)
            // Written as a long, which query reads back with getLong(9) and decodeFromInt.
            put("hw_capabilities", cardReaderInfo.capabilities.encodeToLong())
            put("dukpt_ksn_size", cardReaderInfo.dukptKsnSize)
        }
        db.insert("readers", contentValues)
    }
}
