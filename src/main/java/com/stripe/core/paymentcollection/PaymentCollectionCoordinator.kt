package com.stripe.core.paymentcollection

import com.stripe.core.currency.Amount
import com.stripe.core.hardware.emv.AccountType
import com.stripe.core.hardware.emv.TransactionType as EmvTransactionType
import com.stripe.core.hardware.paymentcollection.PaymentCollector
import com.stripe.core.hardware.paymentcollection.TransactionType
import com.stripe.core.paymentcollection.metrics.EventLoggers
import com.stripe.core.transaction.SettingsRepository
import com.stripe.core.transaction.TransactionRepository
import com.stripe.jvmcore.logging.terminal.log.Log
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

/**
 * Runs payment collections. Each collection has a [PaymentCollectionContext] with a state machine of
 * its own, whose event delegate this coordinator is: hardware events go to the [PaymentCollector],
 * automation events and what the reader reports go back to the machine, and user interaction events
 * go to the collection's [PaymentCollectionListener].
 */
@Singleton
internal class PaymentCollectionCoordinator @Inject constructor(
    private val paymentCollector: PaymentCollector,
    coroutineDispatcher: CoroutineDispatcher,
    settingsRepository: SettingsRepository,
    private val isOnReaderTippingEnabled: Provider<Boolean>,
    private val supportedLanguages: List<String>,
    private val eventLoggers: EventLoggers,
    transactionRepository: TransactionRepository,
) : PaymentCollectionEventDelegate {
    private val coroutineScope = CoroutineScope(coroutineDispatcher)

    /** The collection under way (or the last one); null before the first. */
    private var context: PaymentCollectionContext? = null

    /** One collection: its state machine, its listener and the result that it is to deliver. */
    class PaymentCollectionContext(
        val paymentCollectionStateMachine: PaymentCollectionStateMachine,
        val paymentCollectionListener: PaymentCollectionListener,
    ) {
        val result = CompletableDeferred<PaymentCollectionResult>()
    }

    /**
     * Starts a new collection with a state machine of its own. Tipping is asked for on the reader
     * only when it is enabled there and the caller does not skip it (the tip amount has no place in
     * the machine's data). A collection still under way, not yet FINISHED, is not replaced: the
     * result then fails at once.
     */
    fun startPaymentCollection(
        amount: Amount,
        transactionType: TransactionType,
        paymentCollectionListener: PaymentCollectionListener,
        tipAmount: Amount,
        skipTipping: Boolean,
    ): CompletableDeferred<PaymentCollectionResult> {
        context?.paymentCollectionStateMachine?.let {
            if (!it.isFinished()) {
                return failed("Payment collection already in progress")
            }
        }
        val stateMachine = PaymentCollectionStateMachine(this, eventLoggers, coroutineScope)
        val newContext = PaymentCollectionContext(stateMachine, paymentCollectionListener)
        stateMachine.onStateChanging = { state -> onStateChanging(newContext, state) }
        context = newContext
        val tippingState = if (!skipTipping && isOnReaderTippingEnabled.get()) {
            TippingState.TippingRequired
        } else {
            TippingState.TippingIneligible
        }
        stateMachine.collectPayment(transactionType, amount, EmvTransactionType.QUICK, tippingState)
        return newContext.result
    }

    /**
     * Resumes the collection under way for strong customer authentication, with the new listener;
     * when it cannot be resumed, the result fails at once.
     */
    fun resumeExistingPaymentCollection(
        amount: Amount,
        tipAmount: Amount,
        paymentCollectionListener: PaymentCollectionListener,
        requirement: SCARequirement,
    ): CompletableDeferred<PaymentCollectionResult> {
        val stateMachine = context?.paymentCollectionStateMachine
        if (stateMachine == null || !stateMachine.canResumeCollectionForSca()) {
            return failed("No payment collection to resume for SCA")
        }
        val newContext = PaymentCollectionContext(stateMachine, paymentCollectionListener)
        stateMachine.onStateChanging = { state -> onStateChanging(newContext, state) }
        context = newContext
        stateMachine.resumePaymentForSCA(requirement)
        return newContext.result
    }

    /** Sets the account type chosen for the collection under way. */
    fun setSelectedAccountType(accountType: AccountType) {
        context?.paymentCollectionStateMachine?.setSelectedAccountType(accountType)
    }

    /** Cancels the collection under way. */
    fun cancelPaymentMethodCollection() {
        context?.paymentCollectionStateMachine?.cancel()
    }

    override fun onHandlePaymentCollectionEvent(paymentCollectionEvent: PaymentCollectionEvent) {
        val context = context ?: return
        val stateMachine = context.paymentCollectionStateMachine
        val listener = context.paymentCollectionListener
        LOGGER.d("onHandlePaymentCollectionEvent $paymentCollectionEvent")
        when (paymentCollectionEvent) {
            is SelectApplicationEvent -> paymentCollector.selectApplication(paymentCollectionEvent.index)
            is SelectAccountTypeEvent -> paymentCollector.selectAccountType(paymentCollectionEvent.accountType)
            is AuthorizePaymentEvent -> paymentCollector.handleAuthorisationResponseData(paymentCollectionEvent.tlv)
            is StartPinEntryEvent -> paymentCollector.startPinEntry()
            is StartPollingForCardStatusEvent -> paymentCollector.startCheckCardState(paymentCollectionEvent.readerType)
            is StopPollingForCardStatusEvent -> paymentCollector.stopCheckCardState()
            is SendFinalConfirmEvent -> paymentCollector.handleFinalConfirmationRequest()
            is HardwareTransactionCancelledEvent -> paymentCollector.stopReader()
            is AutoSelectApplicationEvent -> stateMachine.setSelectedApplicationIndex(paymentCollectionEvent.index)
            is AutoSelectLanguageEvent ->
                paymentCollectionEvent.options.firstOrNull { it in supportedLanguages }
                    ?.let { stateMachine.setSelectedLanguage(it) }
            is ClearContactCardStateAndPrepareNextCollectionEvent ->
                stateMachine.clearContactCardStateAndPrepareNextCollectionEvent()
            is IncrementNumberOfFailedInsertionsEvent -> stateMachine.incrementNumberOfFailedInsertions()
            is ContactCardUpdateEvent -> stateMachine.setCardSlotState(paymentCollectionEvent.updatedCardState)
            is PinEntryStatusChangeEvent -> stateMachine.onPinEntryStatusChange(paymentCollectionEvent.status)
            is SetPinEntryAsteriskCountEvent -> stateMachine.setPinEntryAsterisks(paymentCollectionEvent.count)
            is TransactionCompletedEvent -> stateMachine.setHardwareTransactionResult(paymentCollectionEvent.result)
            is TippingSelectionEvent -> listener.onRequestTippingSelection(
                paymentCollectionEvent.model,
                TippingSelectionDispositionHandler(context, this),
            )
            is PresentPinEntryEvent -> listener.onRequestPinEntry(
                paymentCollectionEvent.model,
                CancelOnCanceledHandler(this),
            )
            is PresentRemoveCardEvent -> listener.onRequestCardRemoval(paymentCollectionEvent.model)
            is CardStateUpdateEvent -> listener.onCardStateUpdate(paymentCollectionEvent.cardState)
            is PresentProcessingEvent -> stateMachine.data?.let { data ->
                listener.onProcessing(
                    data.transactionType,
                    data.selectedLanguage,
                    paymentCollectionEvent.amount,
                    data.selectedApplicationIndex?.let { data.applicationList.getOrNull(it) },
                )
            }
            is CollectionCancelledEvent -> listener.onCancelled()
            is TimeoutEvent -> stateMachine.setTimeout()
            else -> LOGGER.i("Unhandled payment collection event $paymentCollectionEvent")
        }
    }

    /** A collection that finishes without having delivered its result ends it as cancelled. */
    private fun onStateChanging(context: PaymentCollectionContext, state: PaymentCollectionState) {
        if (state == PaymentCollectionState.FINISHED && !context.result.isCompleted) {
            context.result.cancel(CancellationException("Payment collection finished"))
        }
    }

    private fun failed(message: String) = CompletableDeferred<PaymentCollectionResult>().apply {
        completeExceptionally(IllegalStateException(message))
    }

    private companion object {
        val LOGGER = Log.getLogger(PaymentCollectionCoordinator::class.java)
    }
}
