/*
 * Adapts ProxyEventPb records to the LogProcessor contract. Unlike the other processors, it never
 * reads a time from the record. The logging_framework tag lives on the nested event, so records
 * without an event get no tag. Encoding and decoding go through the Wire adapter, with IOException
 * mapped to DecodeResult.Failure.
 */
package com.stripe.batchdispatcher.collectors

import com.stripe.batchdispatcher.repository.LogRecordType
import com.stripe.loggingmodels.DecodeResult
import com.stripe.monitorlogsystem.ProtobufType
import com.stripe.proto.terminal.clientlogger.pub.api.ProxyEventPb
import com.stripe.time.Clock
import java.io.IOException

/**
 * [LogProcessor] which handles [ProxyEventPb]
 *
 * @param clock - Used to get the event timestamp.
 */
class ProxyEventPbProcessor(private val clock: Clock) : LogProcessor<ProxyEventPb> {
  override fun getEventTimestamp(logEvent: ProxyEventPb): Long {
    // The record's own fields are ignored; every call returns the clock's time at the moment of
    // processing.
    return clock.currentTimeMillis()
  }

  override fun getRecordType(): LogRecordType = LogRecordType.PROXY_EVENT_PB

  override fun copyWithUuidAndLoggingFrameworkTag(
    uuid: String,
    logEvent: ProxyEventPb,
  ): ProxyEventPb {
    // Existing tags are copied first, so the put afterwards overrides any prior logging_framework
    // entry.
    val tagsWithLoggingFramework = buildMap<String, String> {
      putAll(logEvent.event?.tags ?: emptyMap())
      put("logging_framework", "SQLITE_KMP")
    }

    return logEvent.copy(
      event = logEvent.event?.copy(
        tags = tagsWithLoggingFramework,
      ),
      uuid = uuid,
    )
  }

  override fun encode(logEvent: ProxyEventPb): ByteArray = logEvent.encode()

  override fun decode(byteArray: ByteArray): DecodeResult<ProxyEventPb> {
    return try {
      DecodeResult.Success(ProxyEventPb.ADAPTER.decode(byteArray))
    } catch (e: IOException) {
      DecodeResult.Failure(e)
    }
  }

  override fun getUuidsFromList(logEvent: List<ProxyEventPb>): List<String> =
    logEvent.map { it.uuid }

  override fun getProtobufType(): ProtobufType = ProtobufType.PROXY_EVENT
}
