/*
 * Turns the callback-based startCancel into a blocking call. Whether the cancel callback reports
 * success or failure, it completes a CompletableDeferred that runBlocking awaits on the calling
 * thread.
 */
package com.stripe.stripeterminal.internal.common.terminalsession

import com.stripe.logging.terminal.log.SimpleLogger
import com.stripe.loggingmodels.ApplicationTrace
import com.stripe.loggingmodels.ApplicationTraceResult
import com.stripe.stripeterminal.external.callable.Callback
import com.stripe.stripeterminal.external.models.TerminalException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull

/**
 * 30,000 ms, so a caller blocks for at most 30 seconds waiting for the cancel outcome.
 */
private const val AWAIT_CANCEL_TIMEOUT_MS = 30_000L

/**
 * Triggers cancellation of this operation and waits for the cancel callback.
 *
 * Waiting stops after [AWAIT_CANCEL_TIMEOUT_MS].
 */
internal fun CancelableOperation<*>.awaitCancel(
    logger: SimpleLogger<ApplicationTrace, ApplicationTraceResult>,
    operationName: String,
    intentId: String
) {
    logger.i("cancelIntent invoked, canceling ongoing $operationName", "intentId" to intentId)
    val deferredCancelCompletion = CompletableDeferred<Unit>()
    startCancel(object : Callback {
        override fun onSuccess() {
            logger.i("cancelIntent $operationName cancel succeeded", "intentId" to intentId)
            deferredCancelCompletion.complete(Unit)
        }

        override fun onFailure(e: TerminalException) {
            logger.i("cancelIntent $operationName cancel failed", "intentId" to intentId)
            // Failure also completes the deferred, so the wait ends on either answer; the outcome
            // is only logged, not returned.
            deferredCancelCompletion.complete(Unit)
        }
    })

    runBlocking {
        val awaitCancelResult = withTimeoutOrNull(AWAIT_CANCEL_TIMEOUT_MS) {
            deferredCancelCompletion.await()
        }

        // A null result means the timeout elapsed with no callback; this only logs a warning and
        // returns normally.
        if (awaitCancelResult == null) {
            logger.w(
                "cancelIntent $operationName timed out waiting for cancel callback",
                "intentId" to intentId
            )
        }
    }
}
