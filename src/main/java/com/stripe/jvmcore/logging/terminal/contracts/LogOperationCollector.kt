package com.stripe.jvmcore.logging.terminal.contracts

import com.stripe.jvmcore.loggingmodels.ApplicationTraceResult

/**
 * Merges a finished trace result into the operation gathered so far. L is bound to
 * LogOperation<L>, so each operation type collects into its own kind.
 */
interface LogOperationCollector<T : ApplicationTraceResult, L : LogOperation<L>> {
    /**
     * Given a [LogOperation] and an [ApplicationTraceResult] from
     * [Logger.endOperation], collect the changes that should be
     * included in a final log message.
     *
     * @param traceResult the [ApplicationTraceResult], usually obtained from the last operation in [Logger.endOperation]
     * @param secondary the things that have been collected so far and the previous trace result
     * @param trackEvents whether or not to track events
     */
    fun collect(
        traceResult: T,
        secondary: L,
        trackEvents: Boolean
    )
}
