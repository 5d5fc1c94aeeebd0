/*
 * Turns the reader's signed-data callback into an Rx stream that the signing handler waits on.
 * Each callback becomes one emission, and a null result arrives as an absent value rather than
 * being dropped.
 */
package com.stripe.core.hardware.reactive.management

import com.stripe.core.hardware.Optional
import com.stripe.core.hardware.management.SignedDataListener
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ReactiveReaderManagementListener @Inject constructor() : SignedDataListener {
    /**
     * A PublishSubject replays nothing, so only responses arriving while someone is subscribed are
     * seen.
     */
    private val signedDataPublishable = PublishSubject.create<Optional<SignedDataListener.SignedData>>()
    val signedDataObservable: Observable<Optional<SignedDataListener.SignedData>> = signedDataPublishable

    override fun handleSignedData(data: SignedDataListener.SignedData?) {
        // fromNullable maps a null result to Absent, which the subscriber treats as a failed
        // attempt.
        signedDataPublishable.onNext(Optional.fromNullable(data))
    }
}
