/*
 * Bridges RxJava observables into coroutines by subscribing before a triggering block runs, so the
 * suspended caller receives an event the block itself causes.
 */
package com.stripe.readerupdate

import io.reactivex.Observable
import io.reactivex.Scheduler
import kotlinx.coroutines.rx2.awaitFirst

object RxJavaHelper {
    /**
     * Runs the provided code block and awaits the next event.
     */
    internal suspend fun <T: Any> Observable<T>.awaitFirstWithBlock(
        scheduler: Scheduler,
        block: () -> Unit
    ): T {
        val replay = replay(scheduler)
        // Connecting before block runs lets an event emitted synchronously inside block be
        // buffered by the replay and still reach awaitFirst.
        val disposable = replay.connect()
        try {
            block()
            return replay.awaitFirst()
        } finally {
            disposable.dispose()
        }
    }
}
