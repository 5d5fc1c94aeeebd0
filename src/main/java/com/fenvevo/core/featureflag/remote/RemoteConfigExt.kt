/*
 * Forces a remote config fetch and suspends until it reports success or failure. It swaps in its
 * own notifier and restores the previous one afterwards or on cancellation.
 */
package com.fenvevo.core.featureflag.remote

import com.fenvevo.analyticskit.RemoteConfig

import kotlin.coroutines.resume

import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun RemoteConfig.forceFetchRemoteFlag() {
    val previousNotifier = this.notifier
    suspendCancellableCoroutine<Unit> { cont ->
        this.notifier = object : RemoteConfig.Notifier {
            override fun onConfigUpdateSuccess() {
                // Resuming twice would throw, so this guards against repeated callbacks.
                if (cont.isActive) {
                    cont.resume(Unit)
                }
            }

            // Failure resumes exactly like success, so callers cannot tell the outcome.
            override fun onConfigUpdateFailed() {
                if (cont.isActive) {
                    cont.resume(Unit)
                }
            }

            override fun onConfigUpdateLoading() {}
        }
        cont.invokeOnCancellation { this.notifier = previousNotifier }
        this.fetch(0L)
    }
    this.notifier = previousNotifier
}
