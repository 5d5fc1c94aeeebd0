package com.stripe.core.logginginterceptors

/**
 * Log levels for RPC logging interceptors. They are defined in order of increasing verbosity.
 */
internal enum class CrpcLogLevel(val value: Int) {
    /**
     * Logs nothing.
     */
    NONE(1),

    /**
     * Logs only errors.
     */
    ERROR(2),

    /**
     * Logs everything.
     */
    VERBOSE(3),
}
