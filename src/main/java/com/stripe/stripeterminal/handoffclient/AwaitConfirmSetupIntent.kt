/*
 * Suspends until the deferred completes, then returns its SetupIntent or rethrows its failure
 * exception.
 */
package com.stripe.stripeterminal.handoffclient

import com.stripe.stripeterminal.external.models.SetupIntent
import kotlinx.coroutines.CompletableDeferred

internal suspend fun awaitConfirmSetupIntent(
    deferred: CompletableDeferred<SetupIntent>
): SetupIntent = deferred.await()
