package com.stripe.stripeterminal.handoffclient

import com.stripe.stripeterminal.external.models.ReaderSettings
import kotlinx.coroutines.Deferred

/**
 * Suspends until the listener completes; rethrows the exception it completed with.
 */
internal suspend fun awaitReaderSettings(
    deferred: Deferred<ReaderSettings>
): ReaderSettings {
    return deferred.await()
}
