package com.stripe.jvmcore.batchdispatcher

import com.stripe.jvmcore.logwriter.LogWriter

/**
 * Collects records with [collector] and, each time [scheduler] runs it, sends them batch by batch
 * with [dispatcher] until the collector is empty or a batch has to wait for a retry.
 */
class BatchDispatcher<T>(
    private val collector: Collector<T>,
    private val dispatcher: Dispatcher<T>,
    private val scheduler: Scheduler,
    private val logWriter: LogWriter,
) {
    init {
        scheduler.start(::dispatchPending)
    }

    fun collect(record: T) {
        collector.collect(record)
    }

    fun dispatchPending() {
        while (true) {
            val batch = collector.peek()
            if (batch.isEmpty()) return
            val result = runCatching { dispatcher.dispatch(batch) }.getOrElse { e ->
                logWriter.e(TAG, "Dispatching a batch of ${batch.size} failed", e)
                return
            }
            when (result) {
                Dispatcher.Result.Success -> collector.remove(batch.size)
                Dispatcher.Result.Drop -> {
                    logWriter.w(TAG, "Dropping a batch of ${batch.size}")
                    collector.remove(batch.size)
                }
                is Dispatcher.Result.Retry -> {
                    logWriter.i(TAG, "Keeping a batch of ${batch.size} for a retry: ${result.reason}")
                    return
                }
            }
        }
    }

    fun stop() {
        scheduler.stop()
    }

    private companion object {
        private val TAG = BatchDispatcher::class.java.simpleName
    }
}
