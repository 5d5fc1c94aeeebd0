/*
 * Suspends until the deferred completes, and rethrows any exception it was completed with.
 */
package com.stripe.stripeterminal.appsondevices

import kotlinx.coroutines.CompletableDeferred

internal suspend fun awaitCancelScanBarcode(deferred: CompletableDeferred<Unit>) {
    deferred.await()
}
