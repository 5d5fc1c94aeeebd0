/*
 * Lists locations through the session's API client, authorizing the call with a connection token,
 * and hands the returned page and its has-more flag to the location callback. A TerminalException
 * goes to the error callback unchanged. Any other throwable is logged, wrapped as an unexpected
 * SDK error carrying errorMessage, and reported.
 */
package com.stripe.stripeterminal.internal.common.terminalsession

import com.stripe.stripeterminal.external.callable.ErrorCallback
import com.stripe.stripeterminal.external.callable.LocationListCallback
import com.stripe.stripeterminal.external.models.ListLocationsParameters
import com.stripe.stripeterminal.external.models.TerminalException
import java.util.concurrent.CancellationException

internal suspend fun TerminalSession.listLocationsRequest(
  callback: ErrorCallback,
  errorMessage: String,
  listLocationsParameters: ListLocationsParameters,
  locationListCallback: LocationListCallback,
) {
  try {
    val apiResult = apiClient.listLocations(
      params = listLocationsParameters,
      requestToken = connectionTokenRepository.getToken(),
    )
    // The callback runs inside the try, so an exception it throws is also reported as a failure.
    locationListCallback.onSuccess(apiResult.locations, apiResult.hasMore)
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
    // The failure is reported first, then a cancellation is rethrown so the enclosing coroutine
    // still sees it.
    if (t is CancellationException) {
      // If our suspending is somehow canceled, we need to rethrow the exception.
      throw t
    }
  }
}
