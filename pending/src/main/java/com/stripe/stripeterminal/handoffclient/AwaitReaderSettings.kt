package com.stripe.stripeterminal.handoffclient

import com.stripe.stripeterminal.external.models.ReaderSettings
import kotlinx.coroutines.CompletableDeferred

/**
 * Suspends until the listener completes; rethrows the exception it completed with.
 * Awaits processing the [SetReaderSettingsResponse].
 * @param deferred The deferred to await.
 */
internal suspend fun awaitReaderSettings(deferred: CompletableDeferred<ReaderSettings>): ReaderSettings {
    // Suspends until the listener completes the deferred, and rethrows its failure.
    return deferred.await()
}
