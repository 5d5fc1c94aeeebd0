/*
 * Holds log records in a capped buffer until a real LogRecordExporter is attached, then forwards
 * everything to it. Before setDelegate, export stores records under lock and returns one shared
 * pending result. setDelegate installs the delegate, drains the buffer in a single export outside
 * the lock, and completes the pending result from that export's outcome. After attachment, export,
 * flush and shutdown go straight to the delegate, and any exception it throws becomes a failed
 * result. Only the first setDelegate call takes effect.
 */
package com.fenvevo.base.analytics.observability.exporters.otel.queue

import com.fenvevo.android.logging.Log
import io.opentelemetry.sdk.common.CompletableResultCode
import io.opentelemetry.sdk.logs.data.LogRecordData
import io.opentelemetry.sdk.logs.export.LogRecordExporter

internal class OtelLogQueueExportDispatcher(
    private val maxBufferedLogs: Int = DEFAULT_MAX_BUFFERED_LOGS,
) : LogRecordExporter {
    private val lock = Any()

    /**
     * Records accepted before a delegate exists; guarded by lock and never larger than
     * maxBufferedLogs.
     */
    private val buffer = ArrayList<LogRecordData>()

    /**
     * Volatile so export can read it without the lock; written only under lock in setDelegate and
     * never reset to null.
     */
    @Volatile
    private var delegate: LogRecordExporter? = null

    /**
     * One result shared by every fully buffered export call since the last drain; setDelegate
     * completes it, and an overflow or an early shutdown fails it.
     */
    private var pendingExport: CompletableResultCode? = null

    init {
        require(maxBufferedLogs > 0) { "maxBufferedLogs must be positive" }
    }

    override fun export(logs: Collection<LogRecordData>): CompletableResultCode {
        if (logs.isEmpty()) {
            return CompletableResultCode.ofSuccess()
        }
        val current = delegate
        if (current != null) {
            return exportWithDelegate(current, logs)
        }
        // The delegate is read again under lock because setDelegate may have attached it after the
        // volatile read, and records buffered after the drain would never be exported.
        val afterLock = synchronized(lock) {
            val afterLock = delegate
            if (afterLock == null) {
                // With the default 5000 and 4990 already buffered, a batch of 20 gives capacity
                // 10: ten records are kept and ten dropped, the warning is logged, and both the
                // shared pending result and this call fail.
                val capacity = (maxBufferedLogs - buffer.size).coerceAtLeast(0)
                buffer.addAll(logs.take(capacity))
                if (capacity == 0 && logs.isNotEmpty()) {
                    failAndClearPendingExport()
                    return overflowFailure()
                } else if (capacity < logs.size) {
                    Log.w(
                        "OTEL log buffer overflow before OTLP delegate was set; " +
                            "${logs.size - capacity} log record(s) dropped",
                    )
                    failAndClearPendingExport()
                    return overflowFailure()
                }
                return pendingExport ?: CompletableResultCode().also { pendingExport = it }
            }
            afterLock
        }
        return exportWithDelegate(afterLock, logs)
    }

    override fun flush(): CompletableResultCode {
        // Before attachment there is nothing to forward to, so buffered records stay in place and
        // success is reported.
        val current = synchronized(lock) { delegate }
        if (current != null) {
            return try {
                current.flush()
            } catch (t: Throwable) {
                Log.e("OTEL log queue: delegate flush threw", t)
                CompletableResultCode().apply { fail() }
            }
        }
        return CompletableResultCode.ofSuccess()
    }

    override fun shutdown(): CompletableResultCode {
        val current = synchronized(lock) {
            val activeDelegate = delegate
            if (activeDelegate == null) {
                // With no delegate, shutdown discards buffered records and fails waiting callers;
                // delegate stays null, so a later setDelegate can still attach.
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
                Log.e("OTEL log queue: delegate shutdown threw", t)
                CompletableResultCode().apply { fail() }
            }
        }
        return CompletableResultCode.ofSuccess()
    }

    fun setDelegate(realExporter: LogRecordExporter) {
        val toExport: ArrayList<LogRecordData>
        val result: CompletableResultCode?
        synchronized(lock) {
            if (delegate != null) {
                Log.d("OTEL log exporter delegate already set; skipping duplicate attach")
                return
            }
            delegate = realExporter
            // The buffer is copied and emptied under lock, but the export runs after the lock is
            // released so a slow delegate does not block concurrent export callers.
            toExport = ArrayList(buffer)
            buffer.clear()
            buffer.trimToSize()
            result = pendingExport
            pendingExport = null
        }
        if (toExport.isNotEmpty()) {
            try {
                val exportResult = realExporter.export(toExport)
                result?.let { pending -> exportResult.whenComplete { completeWith(pending, exportResult) } }
            } catch (t: Throwable) {
                Log.e(
                    "OTEL log queue: delegate export threw; failing pending result",
                    t,
                )
                result?.fail()
            }
        } else {
            result?.succeed()
        }
    }

    private fun exportWithDelegate(
        delegate: LogRecordExporter,
        logs: Collection<LogRecordData>,
    ): CompletableResultCode =
        try {
            delegate.export(logs)
        } catch (t: Throwable) {
            Log.e("OTEL log queue: delegate export threw", t)
            CompletableResultCode().apply { fail() }
        }

    private fun completeWith(
        target: CompletableResultCode,
        source: CompletableResultCode,
    ) {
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
        private const val DEFAULT_MAX_BUFFERED_LOGS = 5_000
    }
}
