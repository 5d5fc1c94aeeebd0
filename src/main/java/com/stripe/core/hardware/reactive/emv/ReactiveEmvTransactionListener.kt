/*
 * Turns EMV transaction callbacks into Rx streams for reactive consumers. Card status is held in a
 * BehaviorSubject seeded with NO_CARD. New subscribers therefore get the latest status
 * immediately, and cardStatus() can answer synchronously. Confirmation requests, PIN asterisk
 * counts, auth requests and transaction results go through PublishSubjects. Those events reach
 * only current subscribers and are never replayed.
 */
package com.stripe.core.hardware.reactive.emv

import com.stripe.core.hardware.Optional
import com.stripe.core.hardware.emv.AuthRequest
import com.stripe.core.hardware.emv.EmvTransactionListener
import com.stripe.jvmcore.hardware.emv.CardStatus
import com.stripe.jvmcore.hardware.emv.Confirmation
import com.stripe.jvmcore.hardware.emv.TransactionResult
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ReactiveEmvTransactionListener @Inject constructor() : EmvTransactionListener() {
    /**
     * Seeded with NO_CARD, so both the stream and cardStatus() have a value before any reader
     * callback.
     */
    private val cardStatusPublishable = BehaviorSubject.createDefault(CardStatus.NO_CARD)
    private val confirmationRequestPublishable = PublishSubject.create<Optional<Confirmation>>()
    private val asteriskCountPublishable = PublishSubject.create<Int>()
    private val authRequestPublishable = PublishSubject.create<AuthRequest>()
    private val transactionResultPublishable = PublishSubject.create<TransactionResult>()

    val cardStatusObservable: Observable<CardStatus> = cardStatusPublishable

    override fun cardStatus(): CardStatus {
        // The value is null only once the subject has completed or errored. This class never does
        // either, so the fallback simply keeps the result non-null.
        return cardStatusPublishable.value ?: CardStatus.NO_CARD
    }

    override fun handleCardStatus(cardStatus: CardStatus) {
        cardStatusPublishable.onNext(cardStatus)
    }

    val confirmationRequestObservable: Observable<Optional<Confirmation>> = confirmationRequestPublishable

    override fun handleConfirmationRequest(confirmation: Optional<Confirmation>) {
        // Absent confirmations are forwarded as emissions, not filtered out.
        confirmationRequestPublishable.onNext(confirmation)
    }

    val asteriskCountObservable: Observable<Int> = asteriskCountPublishable

    override fun handlePinDisplayUpdate(asteriskCount: Int) {
        // Each PIN keypress count is forwarded as-is. Subscribers that join late see only later
        // counts.
        asteriskCountPublishable.onNext(asteriskCount)
    }

    val authRequestObservable: Observable<AuthRequest> = authRequestPublishable

    override fun handleAuthRequest(authRequest: AuthRequest) {
        authRequestPublishable.onNext(authRequest)
    }

    val transactionResultObservable: Observable<TransactionResult> = transactionResultPublishable

    override fun handleTransactionResult(result: TransactionResult) {
        transactionResultPublishable.onNext(result)
    }
}
