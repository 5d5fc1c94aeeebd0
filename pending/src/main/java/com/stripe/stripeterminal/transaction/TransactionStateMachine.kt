package com.stripe.stripeterminal.transaction

import com.stripe.core.statemachine.StateMachine
import com.stripe.stripeterminal.transaction.TransactionStateMachineKt.LOGGER
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The transaction's state machine: one handler per [TransactionState], starting in EMPTY. The
 * caller moves it with transitionTo and hands it the data that Core returns with
 * [updateApplicationData]; the current state's handler reacts to both.
 */
@Singleton
internal class TransactionStateMachine @Inject constructor(
    emptyHandler: EmptyHandler,
    checkForUpdateHandler: CheckForUpdateHandler,
    collectHandler: CollectHandler,
    collectPaymentPresentHandler: CollectPaymentPresentHandler,
    connectHandler: ConnectHandler,
    disconnectHandler: DisconnectHandler,
    discoveryHandler: DiscoveryHandler,
    installUpdatesHandler: InstallUpdatesHandler,
    paymentProcessingHandler: PaymentProcessingHandler,
    paymentCompleteHandler: PaymentCompleteHandler,
    sessionHandler: SessionHandler,
    applicationSelectionHandler: ApplicationSelectionHandler,
    accountSelectionHandler: AccountSelectionHandler,
    languageSelectionHandler: LanguageSelectionHandler,
    readerInfoHandler: ReaderInfoHandler,
    removeHandler: RemoveHandler,
    chargeAttemptSummaryHandler: ChargeAttemptSummaryHandler,
    cancelledHandler: CancelledHandler,
    tippingSelectionHandler: TippingSelectionHandler,
) : StateMachine<TransactionState, ApplicationData?, TransactionStateHandler>() {

    init {
        listOf(
            emptyHandler,
            checkForUpdateHandler,
            collectHandler,
            collectPaymentPresentHandler,
            connectHandler,
            disconnectHandler,
            discoveryHandler,
            installUpdatesHandler,
            paymentProcessingHandler,
            paymentCompleteHandler,
            sessionHandler,
            applicationSelectionHandler,
            accountSelectionHandler,
            languageSelectionHandler,
            readerInfoHandler,
            removeHandler,
            chargeAttemptSummaryHandler,
            cancelledHandler,
            tippingSelectionHandler,
        ).forEach { registerHandler(it.state, it) }
        transitionTo(TransactionState.EMPTY)
    }

    override fun onStateChanging(
        to: TransactionState,
        state: TransactionState?,
        data: ApplicationData?,
        message: String?,
    ) {
        LOGGER.i("onStateChanged: ${state?.name} -> ${to.name}: $message")
    }

    /**
     * Replaces the data returned by Core; the current state's handler reacts to it.
     */
    fun updateApplicationData(data: ApplicationData) {
        updateData(data)
    }
}
