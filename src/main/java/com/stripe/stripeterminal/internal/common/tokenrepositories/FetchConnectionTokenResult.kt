/*
 * Models the outcome of fetching a connection token: either a success holding the token string or
 * an error holding the throwable and a fixed message. The error subtypes are ImplicitError
 * subclasses that wrap execution, interruption and timeout exceptions, one for the provider's
 * ConnectionTokenException, and a catch-all for any other Throwable. toResultLogString maps each
 * concrete result to a short label for logs.
 */
package com.stripe.stripeterminal.internal.common.tokenrepositories

import com.stripe.stripeterminal.external.models.ConnectionTokenException
import java.util.concurrent.ExecutionException
import kotlinx.coroutines.TimeoutCancellationException

internal sealed interface FetchConnectionTokenResult {
    class FetchConnectionTokenResultSuccess(val token: String) : FetchConnectionTokenResult

    /**
     * The message is set by each subclass and is not taken from the throwable.
     */
    sealed class FetchConnectionTokenResultError(val throwable: Throwable, val message: String) : FetchConnectionTokenResult

    class FetchConnectionTokenResultExecutionException(executionException: ExecutionException) :
        FetchConnectionTokenResultImplicitError(
            executionException,
            "Execution error while fetching connection token",
        )

    class FetchConnectionTokenResultInterruptedException(interruptedException: InterruptedException) :
        FetchConnectionTokenResultImplicitError(interruptedException, "Fetching connection token was interrupted")

    /**
     * Keeps the exception typed so callers can read it without casting.
     */
    class FetchConnectionTokenResultConnectionTokenException(val connectionTokenException: ConnectionTokenException) :
        FetchConnectionTokenResultError(connectionTokenException, "Error retrieving connection token")

    class FetchConnectionTokenResultTimeoutCancellationException(
        timeoutCancellationException: TimeoutCancellationException,
    ) :
        FetchConnectionTokenResultImplicitError(timeoutCancellationException, "Timed out waiting for connection token")

    class FetchConnectionTokenResultUnhandledException(throwable: Throwable) :
        FetchConnectionTokenResultError(throwable, "Unexpected error while fetching connection token")

    /**
     * Exposes the same wrapped object as both exception and throwable, typed as Exception here.
     */
    sealed class FetchConnectionTokenResultImplicitError(val exception: Exception, message: String) :
        FetchConnectionTokenResultError(exception, message)

    /**
     * Short label of this result for logging
     */
    fun toResultLogString(): String {
        /**
         * This when is exhaustive because the hierarchy is sealed, so a new concrete result will
         * not compile until it is given a label here.
         */
        return when (this) {
            is FetchConnectionTokenResultSuccess -> "SUCCESS"
            is FetchConnectionTokenResultExecutionException -> "EXECUTION_EXCEPTION"
            is FetchConnectionTokenResultInterruptedException -> "INTERRUPTED"
            is FetchConnectionTokenResultConnectionTokenException -> "PROVIDER_EXCEPTION"
            is FetchConnectionTokenResultTimeoutCancellationException -> "TIMEOUT"
            is FetchConnectionTokenResultUnhandledException -> "UNHANDLED_EXCEPTION"
        }
    }
}
