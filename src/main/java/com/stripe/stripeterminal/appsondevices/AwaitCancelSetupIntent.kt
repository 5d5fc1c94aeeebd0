/*
 * Suspends for the deferred's SetupIntent and returns it, with the type inferred from await; an
 * exceptional completion is rethrown.
 */
package com.stripe.stripeterminal.appsondevices

import com.stripe.stripeterminal.external.models.SetupIntent
import kotlinx.coroutines.CompletableDeferred

internal suspend fun awaitCancelSetupIntent(deferred: CompletableDeferred<SetupIntent>) =
    deferred.await()
