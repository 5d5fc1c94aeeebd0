package com.stripe.jvmcore.logging.terminal.contracts

import com.stripe.jvmcore.loggingmodels.ApplicationTrace

/**
 * Builds the operation from a flush trace. L is covariant, so a factory of a subtype can stand in.
 */
interface LogOperationFactory<T : ApplicationTrace, out L : LogOperation<L>> {
    /**
     * Create the [L] for the given trace.
     *
     * @param flushTrace the trace the operation is created from
     * @return The [LogOperation] generated from the trace
     */
    fun create(flushTrace: T): L
}
