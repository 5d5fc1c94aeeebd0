/*
 * Adapts ProxySpanPb records to the LogProcessor contract, using the nested trace for both the
 * start time and the tags, and the clock when there is no trace. The returned copy carries the new
 * uuid, and decoding maps IOException to DecodeResult.Failure.
 */
package com.stripe.batchdispatcher.collectors

import com.stripe.batchdispatcher.repository.LogRecordType
import com.stripe.loggingmodels.DecodeResult
import com.stripe.monitorlogsystem.ProtobufType
import com.stripe.proto.terminal.clientlogger.pub.api.ProxySpanPb
import com.stripe.time.Clock
import java.io.IOException

/**
 * [LogProcessor] which handles [ProxySpanPb]
 *
 * @param clock - Used to get event timestamp for logs missing an embedded trace.
 */
class ProxySpanPbProcessor(private val clock: Clock) : LogProcessor<ProxySpanPb> {
  override fun getEventTimestamp(logEvent: ProxySpanPb): Long {
    // E.g. a trace with start_time_ms 1000 yields 1000, and no trace yields
    // clock.currentTimeMillis().
    return logEvent.trace?.start_time_ms ?: clock.currentTimeMillis()
  }

  override fun getRecordType(): LogRecordType = LogRecordType.PROXY_SPAN_PB

  override fun copyWithUuidAndLoggingFrameworkTag(uuid: String, logEvent: ProxySpanPb): ProxySpanPb {
    val tagsWithLoggingFramework = buildMap<String, String> {
      putAll(logEvent.trace?.tags ?: emptyMap())
      put("logging_framework", "SQLITE_KMP")
    }

    // When trace is null the safe call keeps it null, so the built tag map is discarded and only
    // uuid changes.
    return logEvent.copy(
      trace = logEvent.trace?.copy(
        tags = tagsWithLoggingFramework,
      ),
      uuid = uuid,
    )
  }

  override fun encode(logEvent: ProxySpanPb): ByteArray = logEvent.encode()

  override fun decode(byteArray: ByteArray): DecodeResult<ProxySpanPb> {
    return try {
      DecodeResult.Success(ProxySpanPb.ADAPTER.decode(byteArray))
    } catch (e: IOException) {
      DecodeResult.Failure(e)
    }
  }

  override fun getUuidsFromList(logEvent: List<ProxySpanPb>): List<String> =
    logEvent.map { it.uuid }

  override fun getProtobufType(): ProtobufType = ProtobufType.PROXY_SPAN
}
