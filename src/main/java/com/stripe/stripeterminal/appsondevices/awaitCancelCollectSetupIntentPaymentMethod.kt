/*
 * Suspends on the deferred and returns Unit, or throws the exception it failed with.
 */
package com.stripe.stripeterminal.appsondevices

import kotlinx.coroutines.CompletableDeferred

internal suspend fun awaitCancelCollectSetupIntentPaymentMethod(deferred: CompletableDeferred<Unit>)
    = deferred.await()
