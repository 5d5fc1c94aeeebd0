package com.stripe.stripeterminal.handoffclient

import kotlinx.coroutines.CompletableDeferred

/**
 * Awaits the completion of a cancelCollectSetupIntentPaymentMethod request.
 */
internal suspend fun awaitCancelCollectSetupIntentPaymentMethod(
    deferred: CompletableDeferred<Unit>
) = deferred.await()
