/*
 * Converts Wire protobuf messages to and from bytes for QueueFileCollector's queue. Encoding is
 * direct. Decoding never throws, because any failure is reported to MonitorLogSystem as a TAPE
 * drop, logged, and replaced by the default record given at construction.
 */
package com.stripe.batchdispatcher.collectors

import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.stripe.logwriter.LogWriter
import com.stripe.monitorlogsystem.DropReason
import com.stripe.monitorlogsystem.LoggingFramework
import com.stripe.monitorlogsystem.MonitorLogSystem
import com.stripe.monitorlogsystem.ProtobufType

class QueueFileProtoSerializer<T : Message<T, *>>(
  private val parser: ProtoAdapter<T>,
  private val default: T,
  private val logWriter: LogWriter,
  private val monitorLogSystem: MonitorLogSystem,
  private val protobufType: ProtobufType
) : QueueFileCollector.Serializer<T> {
  override fun toBytes(record: T): ByteArray {
    return record.encode()
  }

  override fun fromBytes(bytes: ByteArray): T {
    // Corrupt payloads are reported and replaced by the default record
    return runCatching {
      parser.decode(bytes)
    }.getOrElse { e ->
      monitorLogSystem.onDroppedLog(
        LoggingFramework.TAPE,
        DropReason.EXCEPTION_WHILE_DECODING_PROTO,
        protobufType,
        e::class.simpleName + " - " + e.stackTraceToString(),
      )
      logWriter.e(TAG, "Corrupt proto payload in the queue:", e)
      default
    }
  }

  companion object {
    /**
     * The log tag is the simple class name, shared by every type argument.
     */
    private val TAG = QueueFileProtoSerializer::class.java.simpleName
  }
}
