/*
 * Lets span producers run before the real SpanExporter exists: spans are held in a capped list and
 * later replayed into the exporter passed to setDelegate. The lock guards the buffer, the pending
 * result and the assignment of delegate, while a volatile read gives a lock-free path once a
 * delegate is attached. A buffered export reports success only when the replay succeeds, and an
 * overflow or a shutdown before attachment fails it. Exceptions from the attached exporter are
 * logged and turned into failed results instead of being rethrown.
 */
package com.fenvevo.base.analytics.observability.exporters.otel.queue

import com.fenvevo.android.logging.Log
import io.opentelemetry.sdk.common.CompletableResultCode
import io.opentelemetry.sdk.trace.data.SpanData
import io.opentelemetry.sdk.trace.export.SpanExporter

internal class OtelSpanQueueExportDispatcher(
    private val maxBufferedSpans: Int = DEFAULT_MAX_BUFFERED_SPANS,
) : SpanExporter {
    private val lock = Any()

    private val buffer = ArrayList<SpanData>()

    @Volatile
    private var delegate: SpanExporter? = null

    private var pendingExport: CompletableResultCode? = null

    init {
        // A capacity of zero or less would reject every span, so construction fails with
        // IllegalArgumentException.
        require(maxBufferedSpans > 0) { "maxBufferedSpans must be positive" }
    }

    override fun export(spans: Collection<SpanData>): CompletableResultCode {
        // Empty batches succeed at once and never create or touch the shared pending result.
        if (spans.isEmpty()) {
            return CompletableResultCode.ofSuccess()
        }
        val current = delegate
        if (current != null) {
            return exportWithDelegate(current, spans)
        }
        val afterLock = synchronized(lock) {
            val afterLock = delegate
            if (afterLock == null) {
                val capacity = (maxBufferedSpans - buffer.size).coerceAtLeast(0)
                buffer.addAll(spans.take(capacity))
                // Reached when the buffer is already full; because empty batches returned earlier,
                // the whole batch is dropped and no warning is logged.
                if (capacity == 0 && spans.isNotEmpty()) {
                    failAndClearPendingExport()
                    return overflowFailure()
                } else if (capacity < spans.size) {
                    Log.w(
                        "OTEL span buffer overflow before OTLP delegate was set; " +
                            "${spans.size - capacity} span(s) dropped",
                    )
                    failAndClearPendingExport()
                    return overflowFailure()
                }
                // Each fully buffered call gets the same object, so its callers learn the outcome
                // only after setDelegate replays the buffer.
                return pendingExport ?: CompletableResultCode().also { pendingExport = it }
            }
            afterLock
        }
        return exportWithDelegate(afterLock, spans)
    }

    override fun flush(): CompletableResultCode {
        val current = synchronized(lock) { delegate }
        if (current != null) {
            return try {
                current.flush()
            } catch (t: Throwable) {
                Log.e("OTEL span queue: delegate flush threw", t)
                CompletableResultCode().apply { fail() }
            }
        }
        return CompletableResultCode.ofSuccess()
    }

    override fun shutdown(): CompletableResultCode {
        val current = synchronized(lock) {
            val activeDelegate = delegate
            if (activeDelegate == null) {
                buffer.clear()
                buffer.trimToSize()
                failAndClearPendingExport()
            }
            activeDelegate
        }
        if (current != null) {
            return try {
                current.shutdown()
            } catch (t: Throwable) {
                Log.e("OTEL span queue: delegate shutdown threw", t)
                CompletableResultCode().apply { fail() }
            }
        }
        return CompletableResultCode.ofSuccess()
    }

    fun setDelegate(realExporter: SpanExporter) {
        val toExport: ArrayList<SpanData>
        val result: CompletableResultCode?
        synchronized(lock) {
            // A second attach is ignored, so the first exporter keeps receiving all spans.
            if (delegate != null) {
                Log.d("OTEL span exporter delegate already set; skipping duplicate attach")
                return
            }
            delegate = realExporter
            toExport = ArrayList(buffer)
            buffer.clear()
            buffer.trimToSize()
            result = pendingExport
            pendingExport = null
        }
        if (toExport.isNotEmpty()) {
            try {
                val exportResult = realExporter.export(toExport)
                // The pending result mirrors the replay: it succeeds only if the delegate reports
                // success for the whole copied batch.
                result?.let { pending -> exportResult.whenComplete { completeWith(pending, exportResult) } }
            } catch (t: Throwable) {
                Log.e(
                    "OTEL span queue: delegate export threw; failing pending result",
                    t,
                )
                result?.fail()
            }
        } else {
            // With nothing to replay, any waiting result is resolved as success.
            result?.succeed()
        }
    }

    private fun exportWithDelegate(
        delegate: SpanExporter,
        spans: Collection<SpanData>,
    ): CompletableResultCode =
        try {
            delegate.export(spans)
        } catch (t: Throwable) {
            Log.e("OTEL span queue: delegate export threw", t)
            CompletableResultCode().apply { fail() }
        }

    private fun completeWith(
        target: CompletableResultCode,
        source: CompletableResultCode,
    ) {
        // isSuccess is read only inside the callback, after source is done, so target never
        // completes before source.
        source.whenComplete {
            if (source.isSuccess) {
                target.succeed()
            } else {
                target.fail()
            }
        }
    }

    private fun failAndClearPendingExport() {
        pendingExport?.fail()
        pendingExport = null
    }

    private fun overflowFailure(): CompletableResultCode = CompletableResultCode().apply { fail() }

    companion object {
        private const val DEFAULT_MAX_BUFFERED_SPANS = 5_000
    }
}
