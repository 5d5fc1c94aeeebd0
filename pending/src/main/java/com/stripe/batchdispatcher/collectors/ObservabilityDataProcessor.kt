/*
 * Adapts ObservabilityData records to the LogProcessor contract. It reads the client timestamp
 * from metadata or the clock, and returns a uuid-stamped copy whose tag lands in whichever payload
 * carries tags. Records round-trip through Wire protobuf bytes, with decode errors reported as
 * DecodeResult.Failure.
 */
package com.stripe.batchdispatcher.collectors

import com.stripe.batchdispatcher.repository.LogRecordType
import com.stripe.loggingmodels.DecodeResult
import com.stripe.monitorlogsystem.ProtobufType
import com.stripe.proto.terminal.clientlogger.pub.message.observability_schema.ObservabilityData
import com.stripe.time.Clock
import java.io.IOException

/**
 * [LogProcessor] which handles [ObservabilityData]
 *
 * @param clock - Used to get event timestamp for logs missing embedded metadata.
 */
class ObservabilityDataProcessor(private val clock: Clock) :
  LogProcessor<ObservabilityData> {
  override fun getEventTimestamp(logEvent: ObservabilityData): Long {
    // A missing metadata block falls back to the clock's current time.
    return logEvent.metadata?.client_timestamp_ms ?: clock.currentTimeMillis()
  }

  override fun getRecordType(): LogRecordType = LogRecordType.OBSERVABILITY_DATA

  override fun copyWithUuidAndLoggingFrameworkTag(
    uuid: String,
    logEvent: ObservabilityData,
  ): ObservabilityData {
    val loggingFramekwork = "logging_framework" to "SQLITE_KMP"
    // metric_data is checked first, so a record carrying both payloads gets the tag only in
    // metric_data. A record with neither payload still receives the uuid but no tag.
    return when {
      logEvent.metric_data != null -> {
        logEvent.copy(
          metric_data = logEvent.metric_data!!.copy(
            tags = logEvent.metric_data!!.tags + loggingFramekwork,
          ),
          uuid = uuid,
        )
      }
      logEvent.legacy_trace_data != null -> {
        logEvent.copy(
          legacy_trace_data = logEvent.legacy_trace_data!!.copy(
            tags = logEvent.legacy_trace_data!!.tags + loggingFramekwork,
          ),
          uuid = uuid,
        )
      }
      else -> logEvent.copy(uuid = uuid)
    }
  }

  override fun encode(logEvent: ObservabilityData): ByteArray = logEvent.encode()

  override fun decode(byteArray: ByteArray): DecodeResult<ObservabilityData> {
    // Only IOException is caught; any other exception from the adapter propagates to the caller.
    return try {
      DecodeResult.Success(ObservabilityData.ADAPTER.decode(byteArray))
    } catch (e: IOException) {
      DecodeResult.Failure(e)
    }
  }

  override fun getUuidsFromList(logEvent: List<ObservabilityData>): List<String> =
    logEvent.map { it.uuid }

  override fun getProtobufType(): ProtobufType = ProtobufType.OBSERVABILITY_DATA
}
