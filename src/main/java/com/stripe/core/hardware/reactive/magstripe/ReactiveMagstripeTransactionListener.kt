/*
 * Turns magstripe read callbacks into an Rx stream. Each read result is emitted once to the
 * subscribers present at that moment.
 */
package com.stripe.core.hardware.reactive.magstripe

import com.stripe.jvmcore.hardware.magstripe.MagStripeReadResult
import com.stripe.jvmcore.hardware.magstripe.MagstripeTransactionListener
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ReactiveMagstripeTransactionListener @Inject constructor() : MagstripeTransactionListener {
    /**
     * No replay: a swipe reported before anyone subscribes is not delivered later.
     */
    private val magStripeReadResultPublishable = PublishSubject.create<MagStripeReadResult>()
    val magStripeReadResultObservable: Observable<MagStripeReadResult> = magStripeReadResultPublishable

    override fun handleReadResult(result: MagStripeReadResult) {
        magStripeReadResultPublishable.onNext(result)
    }
}
