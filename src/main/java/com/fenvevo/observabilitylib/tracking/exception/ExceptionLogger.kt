/*
 * Offers a suspending and a fire-and-forget way to log an exception.
 */
package com.fenvevo.observabilitylib.tracking.exception

public interface ExceptionLogger {
    public suspend fun logException(logException: LogException)

    public fun logExceptionSupport(logException: LogException)
}
