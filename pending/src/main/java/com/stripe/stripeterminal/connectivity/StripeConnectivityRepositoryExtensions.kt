/*
 * Exposes the repository's online status as a coroutine Flow and as an RxJava Flowable, built the
 * same way: register an OfflineListener that pushes true or false on each change, emit the current
 * isOnline() value, then unregister the listener when collection or the subscription ends.
 */
@file:JvmName("StripeConnectivityRepositoryExtensions")

package com.stripe.stripeterminal.connectivity

import com.stripe.stripeterminal.external.callable.OfflineListener
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

public fun StripeConnectivityRepository.getOnlineStatusFlow(): Flow<Boolean> =
    callbackFlow {
        val listener = object : OfflineListener {
            override fun onStatusChangeToOnline() {
                // trySend does not suspend inside the callback; if the channel cannot take the
                // value it is dropped.
                trySend(true)
            }

            override fun onStatusChangeToOffline() {
                trySend(false)
            }
        }
        // Registering before reading isOnline() means a change in between is not missed.
        addOfflineListener(listener)
        send(isOnline())
        // Keeps the flow open until the collector cancels, then detaches the listener.
        awaitClose { removeOfflineListener(listener) }
    }

/**
 * Gives a [Flowable] of whether the current network connection is online
 */
public fun StripeConnectivityRepository.getOnlineStatusFlowable(): Flowable<Boolean> {
    // LATEST keeps only the newest status for a slow subscriber, and distinctUntilChanged drops
    // repeats, so listener true followed by isOnline() true yields one true.
    return Flowable.create({ emitter ->
        val listener = object : OfflineListener {
            override fun onStatusChangeToOnline() { emitter.onNext(true) }
            override fun onStatusChangeToOffline() { emitter.onNext(false) }
        }
        addOfflineListener(listener)
        emitter.setCancellable { removeOfflineListener(listener) }

        emitter.onNext(isOnline())
    }, BackpressureStrategy.LATEST).distinctUntilChanged()
}
