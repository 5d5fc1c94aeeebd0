/*
 * Fetches a SetupIntent by its client secret and hands it to the setup intent callback. Failures
 * go to the error callback: TerminalExceptions pass through, and other throwables are logged and
 * wrapped as unexpected SDK errors.
 */
package com.stripe.stripeterminal.internal.common.terminalsession

import com.stripe.stripeterminal.external.callable.ErrorCallback
import com.stripe.stripeterminal.external.callable.SetupIntentCallback
import com.stripe.stripeterminal.external.models.TerminalException
import java.util.concurrent.CancellationException

internal suspend fun TerminalSession.retrieveSetupIntentRequest(
  callback: ErrorCallback,
  errorMessage: String,
  clientSecret: String,
  setupIntentCallback: SetupIntentCallback,
) {
  try {
    // When a Stripe session token is stored, the call is made without a request token. Only when
    // none is stored is a connection token fetched and sent.
    val apiResult = if (sessionTokenRepository.getStripeSessionToken() != null) {
      apiClient.retrieveSetupIntent(
        clientSecret = clientSecret,
      )
    } else {
      apiClient.retrieveSetupIntent(
        clientSecret = clientSecret,
        requestToken = connectionTokenRepository.getToken(),
      )
    }
    setupIntentCallback.onSuccess(apiResult)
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
    // The failure is reported before a cancellation is rethrown, so the caller's coroutine still
    // unwinds.
    if (t is CancellationException) {
      // If our suspending is somehow canceled, we need to rethrow the exception.
      throw t
    }
  }
}
