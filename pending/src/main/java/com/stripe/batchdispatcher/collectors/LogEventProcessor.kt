/*
 * Adapts LogEvent records to the LogProcessor contract. It takes a timestamp from the record or
 * the clock, makes a copy stamped with a uuid and a logging_framework tag, and encodes and decodes
 * protobuf bytes, with IOException failures returned as DecodeResult.Failure instead of thrown.
 */
package com.stripe.batchdispatcher.collectors

import com.stripe.batchdispatcher.repository.LogRecordType
import com.stripe.loggingmodels.DecodeResult
import com.stripe.monitorlogsystem.ProtobufType
import com.stripe.proto.terminal.clientlogger.pub.api.LogEvent
import com.stripe.time.Clock
import java.io.IOException

/**
 * [LogProcessor] which handles [LogEvent]
 *
 * @param clock - Used to get event timestamp for logs missing an embedded instant field.
 */
class LogEventProcessor(private val clock: Clock) : LogProcessor<LogEvent> {
  override fun getEventTimestamp(logEvent: LogEvent): Long {
    // Falls back to the injected clock's current time only when the record has no instant, so such
    // records are timed at processing.
    return logEvent.instant?.millis ?: clock.currentTimeMillis()
  }

  override fun getRecordType(): LogRecordType = LogRecordType.LOG_EVENT

  override fun copyWithUuidAndLoggingFrameworkTag(uuid: String, logEvent: LogEvent): LogEvent {
    // Adding the pair overwrites any existing logging_framework value; e.g. tags {"a":"1"} become
    // {"a":"1","logging_framework":"SQLITE_KMP"}.
    return logEvent.copy(
      tags = logEvent.tags + ("logging_framework" to "SQLITE_KMP"),
      uuid = uuid,
    )
  }

  override fun encode(logEvent: LogEvent): ByteArray = logEvent.encode()

  override fun decode(byteArray: ByteArray): DecodeResult<LogEvent> {
    return try {
      DecodeResult.Success(LogEvent.ADAPTER.decode(byteArray))
    } catch (e: IOException) {
      DecodeResult.Failure(e)
    }
  }

  override fun getUuidsFromList(logEvent: List<LogEvent>): List<String> =
    logEvent.map { it.uuid }

  override fun getProtobufType(): ProtobufType = ProtobufType.LOG_EVENT
}
