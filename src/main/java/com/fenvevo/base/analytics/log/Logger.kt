/*
 * Defines a logger that writes debug breadcrumbs and forwards exceptions to the observability
 * library's exception logger. Factory wraps each reported throwable in a new Throwable whose
 * message names the product, then in a LogException. It drops any throwable that is an instance of
 * a class in the ignore list, or whose direct cause is.
 */
package com.fenvevo.base.analytics.log

import com.fenvevo.android.logging.Log
import com.fenvevo.observabilitylib.ObservabilityProvider
import com.fenvevo.observabilitylib.tracking.exception.LogException
import kotlin.reflect.KClass

interface Logger {
    /**
     * Log message in debug and as a breadcrumb in the crash tracker.
     *
     * @param message to log
     */
    fun log(message: String)

    suspend fun logException(throwable: Throwable)

    fun logExceptionSupport(throwable: Throwable)

    class Factory(
        private val observabilityProvider: ObservabilityProvider,
        private val productName: String,
        private val ignoredExceptions: List<KClass<*>> = emptyList(),
    ) : Logger {

        private fun isLoggable(throwable: Throwable): Boolean {
            for (ignoredException in this.ignoredExceptions) {
                // Only one level of cause is checked, so an ignored exception nested two levels
                // deep still gets logged. isInstance on a null cause returns false.
                if (ignoredException.isInstance(throwable) || ignoredException.isInstance(throwable.cause)) {
                    return false
                }
            }

            return true
        }

        private fun toLogException(throwable: Throwable): LogException =
            LogException(error = Throwable(message = "$productName Error", cause = throwable))

        override fun log(message: String) {
            Log.dAndCrashTracker(message)
        }

        override suspend fun logException(throwable: Throwable) {
            if (isLoggable(throwable)) {
                observabilityProvider.getExceptionLogger().logException(toLogException(throwable))
            }
        }

        // Applies the same filter as logException, but this version does not suspend and calls
        // logExceptionSupport instead.
        override fun logExceptionSupport(throwable: Throwable) {
            if (isLoggable(throwable)) {
                observabilityProvider.getExceptionLogger().logExceptionSupport(toLogException(throwable))
            }
        }
    }
}
