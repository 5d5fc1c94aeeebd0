package com.stripe.stripeterminal.handoffclient

import com.stripe.stripeterminal.external.models.SetupIntent
import kotlinx.coroutines.CompletableDeferred

/**
 * Awaits the completion of a cancelSetupIntent request.
 */
internal suspend fun awaitCancelSetupIntent(
    deferred: CompletableDeferred<SetupIntent>
): SetupIntent = deferred.await()
