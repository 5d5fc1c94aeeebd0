package com.stripe.jvmcore.batchdispatcher.collectors

import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.stripe.jvmcore.logwriter.LogWriter

/**
 * A serializer for binary proto messages, which handles serialization/deserialization logic
 * and error handling.
 */
class QueueFileProtoSerializer<T : Message<T, *>>(
    private val parser: ProtoAdapter<T>,
    private val default: T,
    private val logWriter: LogWriter
) : QueueFileCollector.Serializer<T> {
    /**
     * Encoding uses the message itself; parser is only needed for decoding.
     */
    override fun toBytes(record: T): ByteArray {
        return record.encode()
    }

    override fun fromBytes(bytes: ByteArray): T {
        // runCatching traps any Throwable from decode, so fromBytes never throws on bad bytes.
        return runCatching {
            parser.decode(bytes)
        }.getOrElse { error ->
            // A corrupt payload falls back to the default message
            logWriter.e(TAG, "Corrupt proto payload in the queue:", error)
            // Every corrupt record yields this same default instance.
            default
        }
    }

    companion object {
        private val TAG = QueueFileProtoSerializer::class.java.simpleName
    }
}
