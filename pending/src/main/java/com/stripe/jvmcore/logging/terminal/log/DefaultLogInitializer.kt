/*
 * Wires up the logging stack at startup. initialize() first prepares the trace and metric loggers.
 * It then hands Log a clock, a log writer, and an operation factory and collector that share those
 * same loggers and the same Gson instance.
 */
package com.stripe.jvmcore.logging.terminal.log

import com.google.gson.Gson
import com.stripe.jvmcore.logging.terminal.contracts.LogInitializer
import com.stripe.jvmcore.loggingmodels.MetricLogger
import com.stripe.jvmcore.loggingmodels.TraceLogger
import com.stripe.jvmcore.logwriter.LogWriter
import com.stripe.jvmcore.time.Clock

class DefaultLogInitializer(
    private val traceLogger: TraceLogger,
    private val metricLogger: MetricLogger,
    private val traceManager: TraceManager,
    private val clock: Clock,
    private val logWriter: LogWriter,
    private val gson: Gson
) : LogInitializer {
    override fun initialize() {
        // Both loggers are initialized before Log.init, so they are already set up when the
        // factory and collector below receive them.
        traceLogger.init()
        metricLogger.init()

        Log.init(
            clock = clock,
            operationFactory = DefaultLogOperationFactory(
                traceLogger = traceLogger,
                metricLogger = metricLogger,
                traceManager = traceManager,
                gson = gson
            ),
            operationCollector = DefaultLogOperationCollector(
                traceLogger = traceLogger,
                metricLogger = metricLogger,
                gson = gson
            ),
            logWriter = logWriter
        )
    }
}
