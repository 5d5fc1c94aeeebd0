/*
 * Suspends until the deferred holds a print response, then returns it or rethrows the exception it
 * failed with.
 */
package com.stripe.stripeterminal.appsondevices

import com.stripe.proto.api.sdk.PrintToEmbeddedPrinterResponse
import kotlinx.coroutines.CompletableDeferred

internal suspend fun awaitPrintToEmbeddedPrinterResponse(
    deferred: CompletableDeferred<PrintToEmbeddedPrinterResponse>,
): PrintToEmbeddedPrinterResponse = deferred.await()
