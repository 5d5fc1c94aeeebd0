package com.stripe.jvmcore.batchdispatcher.collectors

import com.stripe.jvmcore.batchdispatcher.Collector
import com.stripe.jvmcore.logwriter.LogWriter
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.EOFException
import java.io.File
import java.io.FileOutputStream

/**
 * Keeps the collected records in [file], each as its length (4 bytes) followed by the bytes that
 * [serializer] makes of it, oldest first, so that they outlive the process until dispatched.
 */
class QueueFileCollector<T>(
    private val serializer: Serializer<T>,
    private val configuration: Configuration,
    private val file: File,
    private val logWriter: LogWriter,
) : Collector<T> {
    interface Serializer<T> {
        fun toBytes(record: T): ByteArray

        fun fromBytes(bytes: ByteArray): T
    }

    /**
     * Size limits in bytes; a null limit takes its default. A batch holds at most [maxBatchBytes]
     * of records (but at least one record), a record larger than [maxEntryBytes] is not kept, and
     * when the file grows past [maxFileBytes] the oldest records are dropped until it is at most
     * [pruneFileBytes].
     */
    class Configuration(
        maxBatchBytes: Long? = null,
        maxEntryBytes: Long? = null,
        maxFileBytes: Long? = null,
        pruneFileBytes: Long? = null,
    ) {
        val maxBatchBytes: Long = maxBatchBytes ?: DEFAULT_MAX_BATCH_BYTES
        val maxEntryBytes: Long = maxEntryBytes ?: DEFAULT_MAX_ENTRY_BYTES
        val maxFileBytes: Long = maxFileBytes ?: DEFAULT_MAX_FILE_BYTES
        val pruneFileBytes: Long = pruneFileBytes ?: DEFAULT_PRUNE_FILE_BYTES

        private companion object {
            private const val DEFAULT_MAX_BATCH_BYTES = 3L * 1024 * 1024
            private const val DEFAULT_MAX_ENTRY_BYTES = 1L * 1024 * 1024
            private const val DEFAULT_MAX_FILE_BYTES = 32L * 1024 * 1024
            private const val DEFAULT_PRUNE_FILE_BYTES = 30L * 1024 * 1024
        }
    }

    @Synchronized
    override fun collect(record: T) {
        val bytes = serializer.toBytes(record)
        if (bytes.size > configuration.maxEntryBytes) {
            logWriter.w(TAG, "Dropping a record of ${bytes.size} bytes, more than ${configuration.maxEntryBytes}")
            return
        }
        file.parentFile?.mkdirs()
        DataOutputStream(FileOutputStream(file, true)).use {
            it.writeInt(bytes.size)
            it.write(bytes)
        }
        if (file.length() > configuration.maxFileBytes) {
            prune()
        }
    }

    @Synchronized
    override fun peek(): List<T> {
        val batch = mutableListOf<T>()
        var size = 0L
        for (bytes in readEntries()) {
            if (batch.isNotEmpty() && size + bytes.size > configuration.maxBatchBytes) break
            size += bytes.size
            batch.add(serializer.fromBytes(bytes))
        }
        return batch
    }

    @Synchronized
    override fun remove(count: Int) {
        if (count <= 0) return
        writeEntries(readEntries().drop(count))
    }

    /**
     * Drops the oldest records until the file is at most pruneFileBytes long.
     */
    private fun prune() {
        val entries = readEntries()
        var length = entries.sumOf { ENTRY_HEADER_BYTES + it.size.toLong() }
        var dropped = 0
        while (dropped < entries.size && length > configuration.pruneFileBytes) {
            length -= ENTRY_HEADER_BYTES + entries[dropped].size
            dropped++
        }
        logWriter.w(TAG, "Queue file over ${configuration.maxFileBytes} bytes, dropped $dropped records")
        writeEntries(entries.drop(dropped))
    }

    /**
     * A record cut short at the end of the file (an interrupted write) is left out.
     */
    private fun readEntries(): List<ByteArray> {
        if (!file.exists()) return emptyList()
        val entries = mutableListOf<ByteArray>()
        DataInputStream(file.inputStream().buffered()).use { input ->
            while (true) {
                val size = try {
                    input.readInt()
                } catch (e: EOFException) {
                    break
                }
                val bytes = ByteArray(size)
                try {
                    input.readFully(bytes)
                } catch (e: EOFException) {
                    logWriter.w(TAG, "Queue file ends inside a record", e)
                    break
                }
                entries.add(bytes)
            }
        }
        return entries
    }

    private fun writeEntries(entries: List<ByteArray>) {
        val out = ByteArrayOutputStream()
        DataOutputStream(out).use { data ->
            entries.forEach {
                data.writeInt(it.size)
                data.write(it)
            }
        }
        val temp = File(file.path + ".tmp")
        temp.writeBytes(out.toByteArray())
        if (!temp.renameTo(file)) {
            file.writeBytes(out.toByteArray())
            temp.delete()
        }
    }

    private companion object {
        private const val ENTRY_HEADER_BYTES = 4L
    }
}

/**
 * File-private log tag, taken from the class's simple name.
 */
private val TAG: String = QueueFileCollector::class.java.simpleName
