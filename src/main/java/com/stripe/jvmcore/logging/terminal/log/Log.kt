package com.stripe.jvmcore.logging.terminal.log

import com.stripe.core.stripeterminal.log.writer.AndroidLogWriter
import com.stripe.jvmcore.logging.terminal.contracts.LogOperation
import com.stripe.jvmcore.logging.terminal.contracts.LogOperationCollector
import com.stripe.jvmcore.logging.terminal.contracts.LogOperationFactory
import com.stripe.jvmcore.loggingmodels.ApplicationTrace
import com.stripe.jvmcore.loggingmodels.ApplicationTraceResult
import com.stripe.jvmcore.logwriter.LogWriter
import com.stripe.jvmcore.time.Clock
import com.stripe.logging.terminal.log.SimpleLogger

/**
 * The logger of one class. Log lines go to the log writer; operations are made by the operation
 * factory given to [init] and handed to its collector when they end. All loggers share the open
 * operations, keyed by their identifier.
 */
class Log private constructor(clazz: Class<*>) : SimpleLogger<ApplicationTrace, ApplicationTraceResult> {
    companion object {
        private const val TAG = "StripeTerminal"
        private const val FLUSH_IDENTIFIER = "flush_operation"

        /**
         * An operation open longer than this is ended by [endLongRunningOperations].
         */
        private const val LONG_RUNNING_OPERATION_MS = 5 * 60 * 1000L

        /**
         * The default writer lets log lines appear before init is called.
         */
        private var logWriter: LogWriter = AndroidLogWriter
        private var clock: Clock? = null
        private var sink: OperationSink<*>? = null

        /**
         * Read and changed only while holding the companion lock.
         */
        private val operationsInProgress = mutableMapOf<String, OpenOperation>()

        fun <L : LogOperation<L>> init(
            clock: Clock,
            operationFactory: LogOperationFactory<ApplicationTrace, L>,
            operationCollector: LogOperationCollector<ApplicationTraceResult, L>,
            logWriter: LogWriter,
        ) {
            synchronized(this) {
                this.clock = clock
                this.logWriter = logWriter
                this.sink = OperationSink(operationFactory, operationCollector)
            }
        }

        fun getLogger(clazz: Class<*>): Log = Log(clazz)

        /**
         * Wraps the string in quotes if it contains white space.
         */
        private fun escape(s: String?): String? =
            if (s != null && s.any { it.isWhitespace() }) "\"" + s + "\"" else s
    }

    /**
     * The factory and collector given to [init], kept together so that an operation goes back to
     * the collector of the factory that made it.
     */
    private class OperationSink<L : LogOperation<L>>(
        private val factory: LogOperationFactory<ApplicationTrace, L>,
        private val collector: LogOperationCollector<ApplicationTraceResult, L>,
    ) {
        fun open(trace: ApplicationTrace, startedAt: Long): OpenOperation {
            val operation = factory.create(trace)
            return OpenOperation(startedAt) { result, trackEvents ->
                collector.collect(result, operation, trackEvents)
            }
        }
    }

    private class OpenOperation(
        val startedAt: Long,
        val end: (ApplicationTraceResult, Boolean) -> Unit,
    )

    private val className: String = clazz.simpleName

    override fun d(message: String?, vararg params: Pair<String, Any>) {
        logWriter.d(TAG, formatMessage(message, *params))
    }

    override fun i(message: String?, vararg params: Pair<String, Any>) {
        logWriter.i(TAG, formatMessage(message, *params))
    }

    override fun w(message: String?, vararg params: Pair<String, Any>) {
        logWriter.w(TAG, formatMessage(message, *params))
    }

    override fun w(throwable: Throwable, message: String?, vararg params: Pair<String, Any>) {
        logWriter.w(TAG, formatMessage(message, *params), throwable)
    }

    override fun e(message: String, vararg params: Pair<String, Any>) {
        logWriter.e(TAG, formatMessage(message, *params))
    }

    override fun e(message: String?, throwable: Throwable, vararg params: Pair<String, Any>) {
        logWriter.e(TAG, formatMessage(message, *params), throwable)
    }

    /**
     * Starts an operation. An operation still open under the same identifier is ended as a
     * failure first. Does nothing before [init].
     */
    override fun startOperation(trace: ApplicationTrace, identifier: String) {
        synchronized(Companion) {
            val sink = sink ?: return
            val now = clock?.currentTimeMillis() ?: return
            operationsInProgress.remove(identifier)?.end?.invoke(
                ApplicationTraceResult.failure("Started new $identifier operation without ending old one"),
                true,
            )
            operationsInProgress[identifier] = sink.open(trace, now)
        }
    }

    override fun endOperation(traceResult: ApplicationTraceResult, identifier: String) {
        synchronized(Companion) {
            operationsInProgress.remove(identifier)?.end?.invoke(traceResult, true)
        }
    }

    /**
     * Ends, as interrupted, the operations that have been open for too long.
     */
    override fun endLongRunningOperations() {
        synchronized(Companion) {
            val now = clock?.currentTimeMillis() ?: return
            val longRunning = operationsInProgress.filterValues { now - it.startedAt >= LONG_RUNNING_OPERATION_MS }
            longRunning.forEach { (identifier, operation) ->
                operationsInProgress.remove(identifier)
                operation.end(ApplicationTraceResult.interrupted(), true)
            }
        }
    }

    override fun endAllOperations() {
        synchronized(Companion) {
            operationsInProgress.values.forEach { it.end(ApplicationTraceResult.interrupted(), true) }
            operationsInProgress.clear()
        }
    }

    /**
     * With no operation open, runs a flush operation so that the collector sends what it holds.
     */
    override fun flushPending() {
        synchronized(Companion) {
            val sink = sink ?: return
            val now = clock?.currentTimeMillis() ?: return
            if (operationsInProgress.isEmpty()) {
                sink.open(ApplicationTrace.flush(), now).end(ApplicationTraceResult.success(), false)
            }
        }
    }

    override fun onShutDown() {
        endAllOperations()
    }

    // Builds "class=... message=..." followed by the params as key=value pairs.
    private fun formatMessage(message: String?, vararg params: Pair<String, Any>): String {
        val sb = StringBuilder("class=$className")
        if (!message.isNullOrEmpty()) {
            sb.append(" message=").append(escape(message))
        }
        params.forEach { (key, value) ->
            sb.append(" ").append(escape(key)).append("=").append(escape(value.toString()))
        }
        return sb.toString()
    }
}
