/*
 * Splits a data storage directory into an 8-byte header and consecutive 10-byte container records,
 * which are built lazily from the owned array on first access. The container id list is derived
 * from those records. Callers get copies of the raw array, and clear wipes the array, its hash,
 * the header, each record and each id. The companion hands out header and record seeds that are
 * regenerated only periodically.
 */
package com.s.dg

import com.s.bytes.wipe
import com.s.reader.Reader
import com.s.secure.SensitiveData
import com.s.ds.Lazies
import java.util.Random

class StorageDirectory (
    private val data: ByteArray,
    private val dataHash: ByteArray,
    private val reader: Reader
) : SensitiveData {
    internal val headerLength = 8
    internal val recordLength = 10

    private val headerCache = Lazies.lazy {
        // An empty directory yields an empty header here and no records below.
        if (data.isNotEmpty()) reader.slice(data, 0, headerLength)
        else byteArrayOf()
    }

    private val recordsCache = Lazies.lazy {
        val list = mutableListOf<ContainerRecord>()

        if (data.isNotEmpty()) {
            val records = reader.slice(data, headerLength, data.size)

            // Only whole records are taken: 28 bytes after the header give starts 0 and 10, and
            // the last 8 bytes are dropped. Fewer than 10 bytes give an empty range and no
            // records.
            for (startIndex in 0..(records.size - recordLength) step recordLength) {
                val tail1 = startIndex + recordLength
                val record = records.copyOfRange(startIndex, tail1)
                val containerRecord = ContainerRecord(record)

                list.add(containerRecord)
            }
        }

        list
    }

    private val containerIdsCache = Lazies.lazy { records.map { it.containerId } }

    val dataCopy: ByteArray
        get() = data.copyOf()

    val containerIds: List<ByteArray>
        get() = containerIdsCache.value

    val records: List<ContainerRecord>
        get() = recordsCache.value

    val header: ByteArray // 8
        get() = headerCache.value

    override fun toByteArray(): ByteArray {
        return data.copyOf()
    }

    override fun clear() {
        wipe(data)
        wipe(dataHash)
        wipe(header)

        for (record in records) {
            record.clear()
        }

        for (containerId in containerIds) {
            wipe(containerId)
        }
    }

    companion object {
        private var headerSeed = 0
        private var headerSeedCalls = 0
        private var recordSeed = 0
        private var recordSeedCalls = 0

        fun nextHeaderSeed(): Int {
            val lcgr = (headerSeedCalls++).mod(6435363)
            // Returns the cached seed except on call 0 and every 6435363rd call after it.
            if (lcgr != 0) return headerSeed
            headerSeed = Random().nextInt()
            return headerSeed
        }

        fun nextRecordSeed(): Int {
            val lcgr = (recordSeedCalls++).mod(6572944)
            if (lcgr != 0) return recordSeed
            // Record seeds lie in the range 0 until 1566575311.
            recordSeed = Random().nextInt(1566575311)
            return recordSeed
        }
    }
}
