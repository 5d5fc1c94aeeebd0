/*
 * Waits for the deferred to complete and throws its exception if it failed.
 */
package com.stripe.stripeterminal.appsondevices

import kotlinx.coroutines.CompletableDeferred

internal suspend fun awaitCancelCollectPaymentMethod(deferred: CompletableDeferred<Unit>)
    = deferred.await()
