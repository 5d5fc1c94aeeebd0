/*
 * Runs a suspending API block and turns anything it throws into an error-callback report.
 * TerminalExceptions are passed as they are, and everything else is logged and wrapped as
 * UNEXPECTED_SDK_ERROR with errorMessage.
 */
package com.stripe.stripeterminal.internal.common.terminalsession

import com.stripe.stripeterminal.external.callable.ErrorCallback
import com.stripe.stripeterminal.external.models.TerminalException
import java.util.concurrent.CancellationException

internal suspend fun TerminalSession.runSuspendingApiRequest(
  block: suspend () -> Unit,
  callback: ErrorCallback,
  errorMessage: String,
) {
  try {
    block()
  } catch (e: TerminalException) {
    callback.onFailure(e)
  } catch (t: Throwable) {
    TerminalSession.LOGGER.e(errorMessage, t)
    callback.onFailure(
      TerminalException(
        errorCode = TerminalException.TerminalErrorCode.UNEXPECTED_SDK_ERROR,
        errorMessage = errorMessage,
        cause = t,
      ),
    )
    // A cancellation is rethrown after reporting, so the caller still unwinds.
    if (t is CancellationException) {
      // If our suspending is somehow canceled, we need to rethrow the exception.
      throw t
    }
  }
}
