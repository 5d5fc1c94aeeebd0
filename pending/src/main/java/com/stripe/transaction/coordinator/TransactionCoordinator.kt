/*
 * Connects the payment-collection engine to the reader UI. Each request that expects a reply
 * stores its completion lambda in its own field and publishes a TransactionStateSummary through
 * SummaryStateUpdater. Later, onTransactionUserAction finds the stored lambda for an action and
 * completes or cancels it. Final events (collection, gift card, charge summary) pick a closing
 * screen, sometimes with a delay from TransactionSummaryDelayProvider, and call reset, which
 * clears the repository's transaction context and usually moves the UI to Empty. A request must
 * arrive before its user action, or the action reaches only the no-op default.
 */
package com.stripe.transaction.coordinator

import com.stripe.currency.Amount
import com.stripe.giftcards.GiftCardOperationFailureReason
import com.stripe.giftcards.GiftCardOperationResult
import com.stripe.giftcards.GiftCardOperationType
import com.stripe.giftcards.toGiftCardOperationFailureReason
import com.stripe.hardware.audio.EmvAudioToneEmitter
import com.stripe.hardware.audio.TransactionAudioCapabilities
import com.stripe.hardware.dcc.DynamicCurrencyConversionSelectionModel
import com.stripe.hardware.displaycart.DisplayCartModel
import com.stripe.hardware.donations.DonationCollectionModel
import com.stripe.hardware.emv.AccountType
import com.stripe.hardware.installments.InstallmentSelectionModel
import com.stripe.hardware.manualentry.ConfirmDetailsModel
import com.stripe.hardware.manualentry.CvvModel
import com.stripe.hardware.manualentry.ExpiryDateModel
import com.stripe.hardware.manualentry.ManualEntryFailureModel
import com.stripe.hardware.manualentry.ManualEntryModel
import com.stripe.hardware.manualentry.ManualEntryResult
import com.stripe.hardware.manualentry.PanEntryModel
import com.stripe.hardware.manualentry.ZipCodeEntryModel
import com.stripe.hardware.paymentcollection.AccountTypeSelectionModel
import com.stripe.hardware.paymentcollection.ApplicationSelectionModel
import com.stripe.hardware.paymentcollection.ApplicationSelectionRequestedResult
import com.stripe.hardware.paymentcollection.CollectionCompletedModel
import com.stripe.hardware.paymentcollection.CollectionModel
import com.stripe.hardware.paymentcollection.ContactCardSlotState
import com.stripe.hardware.paymentcollection.DisplayNonCardPaymentMethodsResult
import com.stripe.hardware.paymentcollection.Disposition
import com.stripe.hardware.paymentcollection.EditTipResult
import com.stripe.hardware.paymentcollection.PaymentCollectionResultType
import com.stripe.hardware.paymentcollection.PaymentCollectionTimeoutResultDetails
import com.stripe.hardware.paymentcollection.PaymentConfirmationModel
import com.stripe.hardware.paymentcollection.PaymentConfirmationResult
import com.stripe.hardware.paymentcollection.PaymentMethodCollectionResult
import com.stripe.hardware.paymentcollection.PinEntryModel
import com.stripe.hardware.paymentcollection.RecoverableErrorModel
import com.stripe.hardware.paymentcollection.RemoveCardModel
import com.stripe.hardware.paymentcollection.TransactionType
import com.stripe.hardware.paymentcollection.UnrecoverableError
import com.stripe.hardware.paymentcollection.UnrecoverableErrorModel
import com.stripe.hardware.qr.NonCardPaymentMethodActionRequiredModel
import com.stripe.hardware.qr.NonCardPaymentMethodSelectionModel
import com.stripe.hardware.status.AudioAlertType
import com.stripe.hardware.status.ReaderDisplayMessage
import com.stripe.hardware.surchargeconsent.SurchargeConsentModel
import com.stripe.hardware.tipping.TippingSelectionModel
import com.stripe.hardware.tipping.TippingSelectionResult
import com.stripe.logging.terminal.log.SimpleLogger
import com.stripe.loggingmodels.ApplicationTrace
import com.stripe.loggingmodels.ApplicationTraceResult
import com.stripe.paymentcollection.PaymentCollectionListener
import com.stripe.paymentcollection.donation.DonationResult
import com.stripe.paymentcollection.installments.InstallmentPlanSelectionResult
import com.stripe.paymentcollection.surchargeconsent.SurchargeConsentResult
import com.stripe.stripeterminal.external.models.PaymentMethodType
import com.stripe.core.transaction.ChargeAttempt
import com.stripe.transaction.TransactionRepository
import com.stripe.transaction.TransactionStateSummary

/**
 * Implements [PaymentCollectionListener] and [TransactionUserActionListener]: payment collection
 * events become [TransactionStateSummary] updates, and user actions are routed to the pending
 * completion callbacks.
 */
internal open class TransactionCoordinator(
    private val transactionRepository: TransactionRepository,
    private val emvAudioToneEmitter: EmvAudioToneEmitter,
    private val transactionAudioCapabilities: TransactionAudioCapabilities,
    private val chargeSummaryHandler: ChargeSummaryHandler,
    private val transactionCollectionCompletedCallback: TransactionCollectionCompletedCallback,
    private val logger: SimpleLogger<ApplicationTrace, ApplicationTraceResult>,
    private val readerTransactionRepository: ReaderTransactionRepository,
    private val transactionSummaryDelayProvider: TransactionSummaryDelayProvider,
    private val stateUpdater: SummaryStateUpdater,
) : PaymentCollectionListener, TransactionUserActionListener {
    /**
     * Set by onRequestDisplayRecoverableError. RetryRequested completes it with Unit and
     * CancelRequested cancels it. It stays set after a retry, so a second RetryRequested reaches
     * the same callback until a new error request replaces it.
     */
    private var recoverableErrorCompletion: (Disposition<Unit>) -> Unit = {}

    /**
     * Set by onRequestPaymentMethodCollection. Three user actions complete it, each with a
     * different marker result: DisplayNonCardPaymentMethodsSelected, ResetTipSelection and
     * ApplicationSelectionRequested. Each of them resets the field to a no-op, so only the first
     * of these to arrive reaches the caller.
     */
    private var collectionCompletion: (Disposition<PaymentMethodCollectionResult>) -> Unit = {}

    /**
     * Receives the index of the chosen application from ApplicationSelected and is cleared right
     * after, so a repeated selection does nothing.
     */
    private var applicationSelectionOnCompletion: (Disposition<Int>) -> Unit = {}

    /**
     * Receives the chosen AccountType from AccountSelected and is cleared after one use.
     */
    private var accountTypeSelectionOnCompletion: (Disposition<AccountType>) -> Unit = {}

    /**
     * Completed by TipSelected and not cleared afterwards. CustomTipCanceled and CustomTipUpdated
     * only change the screen and leave this callback waiting.
     */
    private var tippingSelectionOnCompletion: (Disposition<TippingSelectionResult>) -> Unit = {}

    /**
     * Shared by every manual entry step (PAN, expiry, CVV, ZIP code, confirm). Each ManualEntry
     * action completes it, and it stays set until the next onRequestManualEntry replaces it.
     */
    private var manualEntryOnCompletion: (Disposition<ManualEntryResult>) -> Unit = {}

    /**
     * Receives true or false from DynamicCurrencyConversionSelected and is cleared after one use.
     */
    private var dynamicCurrencyConversionSelectionOnCompletion: (Disposition<Boolean>) -> Unit = {}

    /**
     * Either receives the selected PaymentMethodType or is canceled by the back action. It is not
     * cleared in either case.
     */
    private var nonCardPaymentMethodsSelectionOnCompletion: (Disposition<PaymentMethodType>) -> Unit = {}

    /**
     * In this class only cancellation reaches it, either from the back action or from
     * CancelRequested. Nothing here completes it successfully.
     */
    private var nonCardPaymentMethodActionRequiredOnCompletion: (Disposition<Unit>) -> Unit = {}

    /**
     * Set by onRequestNfcCollection. In this class only the CancelRequested fan-out invokes it.
     */
    private var nfcCollectionCompletion: (Disposition<Unit>) -> Unit = {}

    /**
     * Completed by SurchargeConsentFinished and left set afterwards.
     */
    private var surchargeConsentOnCompletion: (Disposition<SurchargeConsentResult>) -> Unit = {}

    /**
     * Completed by PaymentConfirmationFinished and then cleared.
     */
    private var paymentConfirmationOnCompletion: (Disposition<PaymentConfirmationResult>) -> Unit = {}

    /**
     * The donation result may be null inside a Completed disposition. The field is cleared after
     * DonationCollectionUiFinished.
     */
    private var donationUiFinishedOnCompletion: (Disposition<DonationResult?>) -> Unit = {}

    /**
     * Unlike the other fields, it takes no Disposition. After a gift card result it holds a lambda
     * that pushes Empty, and both GiftCardOperationDone and CancelRequested run it.
     */
    private var giftCardOperationDoneOnCompletion: () -> Unit = {}

    /**
     * Receives the chosen plan from InstallmentPlanSelectionCompleted and is cleared after one
     * use.
     */
    private var installmentSelectionOnCompletion: (Disposition<InstallmentPlanSelectionResult>) -> Unit = {}

    override fun onRequestTippingSelection(
        model: TippingSelectionModel,
        onCompletion: (Disposition<TippingSelectionResult>) -> Unit,
    ) {
        logger.d("onRequestTippingSelection")
        // The completion is stored before the tipping screen is published. This class has no rule
        // for which of the two happens first; onRequestAccountTypeSelection does them in the
        // opposite order.
        tippingSelectionOnCompletion = onCompletion

        val transactionStateSummary = TransactionStateSummary.TippingSelection(model)
        stateUpdater.update(transactionStateSummary)
    }

    override fun onRequestManualEntry(
        model: ManualEntryModel,
        onCompletion: (Disposition<ManualEntryResult>) -> Unit,
    ) {
        logger.d("onRequestManualEntry")

        manualEntryOnCompletion = onCompletion

        // This when is used as a value and has no else, so each ManualEntryModel subtype needs its
        // own branch. A ManualEntryFailureModel is shown as an unrecoverable DEVICE_FAILURE screen
        // instead of an entry screen. manualEntryOnCompletion is still replaced above, so a later
        // cancel reaches the new callback.
        val transactionStateSummary = when (model) {
            is ZipCodeEntryModel -> TransactionStateSummary.ManualEntryZipCode(model)
            is ConfirmDetailsModel -> TransactionStateSummary.ManualEntryConfirmDetails(model)
            is CvvModel -> TransactionStateSummary.ManualEntryCvv(model)
            is ExpiryDateModel -> TransactionStateSummary.ManualEntryExpiryDate(model)
            is PanEntryModel -> TransactionStateSummary.ManualEntryPan(model)
            is ManualEntryFailureModel -> TransactionStateSummary.UnrecoverableError(
                UnrecoverableErrorModel(UnrecoverableError.DEVICE_FAILURE)
            )
        }

        stateUpdater.update(transactionStateSummary)
    }

    override fun onTransactionUserAction(action: TransactionUserAction) {
        // Cancellation is handled first and returns early. Every other action goes to the single
        // callback it belongs to.
        logger.d("onTransactionUserAction", "action" to action)
        if (action == TransactionUserAction.CancelRequested) {
            // Cancel is sent to every completion field, whatever screen is showing. A field that
            // was never set still holds its no-op default, so invoking it does nothing. None of
            // the fields is reset here.
            val reason = Disposition.Canceled.Reason.USER_CANCELED

            // Notify any concrete handler to stop waiting
            recoverableErrorCompletion.invoke(Disposition.Canceled(reason))
            applicationSelectionOnCompletion.invoke(Disposition.Canceled(reason))
            accountTypeSelectionOnCompletion(Disposition.Canceled(reason))
            tippingSelectionOnCompletion(Disposition.Canceled(reason))
            manualEntryOnCompletion(Disposition.Canceled(reason))
            collectionCompletion(Disposition.Canceled(reason))
            dynamicCurrencyConversionSelectionOnCompletion(Disposition.Canceled(reason))
            nonCardPaymentMethodsSelectionOnCompletion(Disposition.Canceled(reason))
            nonCardPaymentMethodActionRequiredOnCompletion(Disposition.Canceled(reason))
            nfcCollectionCompletion(Disposition.Canceled(reason))
            surchargeConsentOnCompletion(Disposition.Canceled(reason))
            paymentConfirmationOnCompletion(Disposition.Canceled(reason))
            donationUiFinishedOnCompletion(Disposition.Canceled(reason))
            // Runs whatever gift card lambda is stored. After a gift card result that lambda
            // pushes Empty, so cancelling from a gift card result screen also leads back to Empty.
            giftCardOperationDoneOnCompletion()
            installmentSelectionOnCompletion(Disposition.Canceled(reason))

            // Advance state to `.empty`
            advanceToEmptyIfNeeded()

            // Stops cancellation from falling through to the per-action dispatch below.
            return
        }

        // Some branches reset their field to a no-op after firing, so a duplicate action is
        // dropped. The others (ManualEntry, TipSelected, the non-card actions, RetryRequested,
        // SurchargeConsentFinished) stay set until a new request replaces them.
        when (action) {
            is TransactionUserAction.AccountSelected -> {
                accountTypeSelectionOnCompletion(Disposition.Completed(action.accountType))
                accountTypeSelectionOnCompletion = {}
            }
            // Going back from the action-required screen reports USER_CANCELED to that screen's
            // callback only. The collection and selection callbacks stay pending.
            TransactionUserAction.BackFromNonCardPaymentMethodActionRequiredRequested -> {
                nonCardPaymentMethodActionRequiredOnCompletion(
                    Disposition.Canceled(
                        Disposition.Canceled.Reason.USER_CANCELED
                    )
                )
            }
            TransactionUserAction.BackFromNonCardPaymentMethodsSelectionRequested -> {
                nonCardPaymentMethodsSelectionOnCompletion(
                    Disposition.Canceled(
                        Disposition.Canceled.Reason.USER_CANCELED
                    )
                )
            }
            is TransactionUserAction.ApplicationSelected -> {
                applicationSelectionOnCompletion(Disposition.Completed(action.index))
                applicationSelectionOnCompletion = {}
            }
            TransactionUserAction.DisplayNonCardPaymentMethodsSelected -> {
                // DisplayNonCardPaymentMethodsResult, EditTipResult and
                // ApplicationSelectionRequestedResult all complete the same collection callback.
                // Its caller tells them apart by the marker result.
                collectionCompletion(Disposition.Completed(DisplayNonCardPaymentMethodsResult))
                collectionCompletion = {}
            }
            is TransactionUserAction.DynamicCurrencyConversionSelected -> {
                dynamicCurrencyConversionSelectionOnCompletion(Disposition.Completed(action.selected))
                dynamicCurrencyConversionSelectionOnCompletion = {}
            }
            is TransactionUserAction.ManualEntry -> {
                // Not cleared, so the next manual entry step can complete the same callback if no
                // new request has replaced it.
                manualEntryOnCompletion(Disposition.Completed(action.result))
            }
            is TransactionUserAction.NonCardPaymentMethodSelected -> {
                nonCardPaymentMethodsSelectionOnCompletion(
                    Disposition.Completed(
                        action.paymentMethodType
                    )
                )
            }
            TransactionUserAction.ResetTipSelection -> {
                collectionCompletion(Disposition.Completed(EditTipResult))
                collectionCompletion = {}
            }
            TransactionUserAction.RetryRequested -> {
                recoverableErrorCompletion.invoke(Disposition.Completed(Unit))
            }
            is TransactionUserAction.TipSelected -> {
                tippingSelectionOnCompletion(Disposition.Completed(action.result))
            }
            is TransactionUserAction.PaymentConfirmationFinished -> {
                paymentConfirmationOnCompletion(Disposition.Completed(action.result))
                paymentConfirmationOnCompletion = {}
            }
            is TransactionUserAction.InstallmentPlanSelectionCompleted -> {
                installmentSelectionOnCompletion(Disposition.Completed(action.result))
                installmentSelectionOnCompletion = {}
            }
            is TransactionUserAction.CustomTipCanceled -> {
                // No callback is completed here. The tipping screen is restored from the model
                // carried in the action, and tippingSelectionOnCompletion keeps waiting for
                // TipSelected.
                stateUpdater.update(
                    TransactionStateSummary.TippingSelection(
                        action.tippingSelectionModel
                    )
                )
            }
            is TransactionUserAction.CustomTipUpdated -> {
                // Only the CustomTip screen is republished with the new amount. The tip is
                // reported to the caller later, when TipSelected arrives.
                stateUpdater.update(
                    TransactionStateSummary.CustomTip(
                        action.tippingSelectionModel,
                        action.updatedTipAmount
                    )
                )
            }
            is TransactionUserAction.SurchargeConsentFinished -> {
                surchargeConsentOnCompletion(Disposition.Completed(action.result))
            }
            is TransactionUserAction.ApplicationSelectionRequested -> {
                collectionCompletion(Disposition.Completed(ApplicationSelectionRequestedResult))
                collectionCompletion = {}
            }
            is TransactionUserAction.DonationCollectionUiFinished -> {
                // The donation result is logged under the key "amount" before it is passed on.
                logger.d("DonationCollectionUiFinished", "amount" to action.donationResult)
                donationUiFinishedOnCompletion(Disposition.Completed(action.donationResult))
                donationUiFinishedOnCompletion = {}
            }
            is TransactionUserAction.GiftCardOperationDone -> {
                // Cleared after use, so a second GiftCardOperationDone does not push Empty again.
                giftCardOperationDoneOnCompletion.invoke()
                giftCardOperationDoneOnCompletion = {}
            }
        }
    }

    override fun onRequestPaymentMethodCollection(
        model: CollectionModel,
        onCompletion: (Disposition<PaymentMethodCollectionResult>) -> Unit,
    ) {
        logger.d("onRequestPaymentMethodCollection")
        // Replaces any earlier collection callback. Whatever was stored before can no longer
        // receive user actions.
        collectionCompletion = onCompletion
        stateUpdater.update(TransactionStateSummary.Collect(model))
    }

    override fun onRequestDisplayRecoverableError(
        model: RecoverableErrorModel,
        onCompletion: (Disposition<Unit>) -> Unit,
    ) {
        logger.d("onRequestDisplayRecoverableError")
        // Each recoverable error screen replaces the retry callback of the one before it.
        recoverableErrorCompletion = onCompletion
        stateUpdater.update(TransactionStateSummary.RecoverableError(model))
    }

    /**
     * The cart screen expects no reply, so no completion is stored.
     */
    override fun onRequestDisplayCart(model: DisplayCartModel) {
        logger.d("onRequestDisplayCart")
        stateUpdater.update(TransactionStateSummary.Basket(model))
    }

    override fun onRequestApplicationSelection(
        model: ApplicationSelectionModel,
        onCompletion: (Disposition<Int>) -> Unit
    ) {
        // Unlike most request handlers, this one logs nothing before storing and publishing.
        applicationSelectionOnCompletion = onCompletion
        stateUpdater.update(TransactionStateSummary.ApplicationSelection(model))
    }

    override fun onRequestAccountTypeSelection(
        model: AccountTypeSelectionModel,
        onCompletion: (Disposition<AccountType>) -> Unit,
    ) {
        logger.d("onRequestAccountTypeSelection")
        // Here the screen is published before the completion is stored, the reverse of most
        // handlers.
        stateUpdater.update(TransactionStateSummary.AccountSelection(model))
        accountTypeSelectionOnCompletion = onCompletion
    }

    /**
     * Only the PIN screen is published. onCancelation is not kept in any field, so the
     * CancelRequested fan-out does not invoke it.
     */
    override fun onRequestPinEntry(
        model: PinEntryModel,
        onCancelation: (Disposition<Unit>) -> Unit,
    ) {
        logger.d("onRequestPinEntry")
        stateUpdater.update(TransactionStateSummary.Pin(model))
    }

    override fun onRequestCardRemoval(model: RemoveCardModel) {
        logger.d("onRequestCardRemoval")
        // Publishes the remove-card prompt and stores no callback.
        stateUpdater.update(TransactionStateSummary.RemoveCard(model))
    }

    override fun onCollectionComplete(model: CollectionCompletedModel) {
        // Works in two passes. The first when chooses the screen or reset for the result. The
        // second decides whether transactionCollectionCompletedCallback fires, so the callback
        // always runs after the UI has been updated.
        logger.d("onCollectionComplete", "model" to model)

        when (model.result) {
            // These four results end the transaction normally and reset with TRY. Example: if
            // onChargeSummary has already shown GiftCardOperationFailure for a declined gift card
            // redemption, a result from this group only clears the context with SKIP.
            PaymentCollectionResultType.SUCCESS,
            PaymentCollectionResultType.DEVICE_DECLINED,
            PaymentCollectionResultType.ONLINE_CONFIRMATION_DECLINED,
            PaymentCollectionResultType.ONLINE_CONFIRMATION_UNKNOWN_FAILURE,
            -> if (transactionRepository.transactionStateSummaryFlow.value is TransactionStateSummary.GiftCardOperationFailure) {
                // Keep the gift card failure screen on display instead of resetting the UI.
                reset(resetBehavior = ResetBehavior.SKIP)
            } else {
                reset()
            }

            PaymentCollectionResultType.CANCELLED -> {
                // skipUiReset chooses between SKIP and TRY. The context is cleared in both cases,
                // before readerTransactionRepository hears about the cancellation.
                reset(
                    if (model.skipUiReset) ResetBehavior.SKIP else ResetBehavior.TRY,
                )
                readerTransactionRepository.onCancelled()
            }

            PaymentCollectionResultType.DEVICE_FAILURE -> {
                // showErrorSummary publishes a delayed unrecoverable error screen and then resets.
                showErrorSummary(model.result)
            }

            PaymentCollectionResultType.TIMEOUT -> {
                // The repository is told about the timeout before the timeout screen is published
                // and the context reset.
                readerTransactionRepository.onTimeout()
                showTimeoutSummary(model.timeoutResultDetails)
            }

            PaymentCollectionResultType.SCA_NEEDED -> {
                // SCA_NEEDED is not final. Processing is shown with only the transaction type, no
                // reset happens, and the second when below skips the completion callback.
                showProcessing(
                    model.transactionType,
                    language = null,
                    amount = null,
                    applicationLabel = null
                )
            }

            PaymentCollectionResultType.NOT_FINISHED -> {
                // NOT_FINISHED only logs an error. The screen stays as it is and the completion
                // callback does not fire.
                logger.e(
                    "Finished with result type NOT_FINISHED.",
                )
            }

            PaymentCollectionResultType.COLLECT_PAYMENT_METHOD_API_ERROR -> {
                showErrorSummary(model.result)
            }
        }

        // Every result type is listed, so a new PaymentCollectionResultType has to be placed in
        // one group or the other. Only SCA_NEEDED and NOT_FINISHED skip onCollectionCompleted.
        when (model.result) {
            PaymentCollectionResultType.SUCCESS,
            PaymentCollectionResultType.DEVICE_DECLINED,
            PaymentCollectionResultType.ONLINE_CONFIRMATION_DECLINED,
            PaymentCollectionResultType.ONLINE_CONFIRMATION_UNKNOWN_FAILURE,
            PaymentCollectionResultType.CANCELLED,
            PaymentCollectionResultType.DEVICE_FAILURE,
            PaymentCollectionResultType.TIMEOUT,
            PaymentCollectionResultType.COLLECT_PAYMENT_METHOD_API_ERROR,
            -> transactionCollectionCompletedCallback.onCollectionCompleted()

            PaymentCollectionResultType.SCA_NEEDED,
            PaymentCollectionResultType.NOT_FINISHED,
            -> Unit
        }
    }

    override fun onGiftCardOperationComplete(result: GiftCardOperationResult) {
        logger.d("onGiftCardOperationComplete", "result" to result)
        // SKIP clears the transaction context but leaves the current screen. The gift card screen
        // chosen below then replaces it, instead of a brief switch to Empty first.
        reset(resetBehavior = ResetBehavior.SKIP)
        // Collection is reported finished before the result screen is published, for every gift
        // card result.
        transactionCollectionCompletedCallback.onCollectionCompleted()

        when (result) {
            is GiftCardOperationResult.Success -> {
                // Installed before the success screen appears, so GiftCardOperationDone or a
                // cancel brings the UI back to Empty.
                giftCardOperationDoneOnCompletion = { stateUpdater.update(TransactionStateSummary.Empty) }

                showGiftCardOperationCompleteScreen(result)
            }

            is GiftCardOperationResult.Failure -> {
                // Merchant and hardware cancellations show no gift card screen and install no
                // Empty lambda here. Every other reason shows the failure screen.
                when (result.reason) {
                    GiftCardOperationFailureReason.CARD_EXPIRED,
                    GiftCardOperationFailureReason.CARD_ALREADY_ACTIVATED,
                    GiftCardOperationFailureReason.CARD_NOT_ACTIVATED,
                    GiftCardOperationFailureReason.INSUFFICIENT_BALANCE,
                    GiftCardOperationFailureReason.GENERIC_DECLINE,
                    GiftCardOperationFailureReason.GIFT_CARD_CREATION_FAILED,
                    GiftCardOperationFailureReason.SWIPE_TIMEOUT,
                    GiftCardOperationFailureReason.UNKNOWN,
                    GiftCardOperationFailureReason.DEVICE_FAILURE,
                    GiftCardOperationFailureReason.PIN_REQUIRED,
                    GiftCardOperationFailureReason.INVALID_PIN,
                    -> {
                        showGiftCardOperationFailureScreen(result)
                    }

                    GiftCardOperationFailureReason.MERCHANT_CANCELLED,
                    GiftCardOperationFailureReason.HARDWARE_CANCELLED,
                    -> Unit
                }
            }
        }
    }

    override fun onGiftCardProcessing() {
        logger.d("onGiftCardProcessing")

        // GiftCardProcessing carries no model. It is a single screen state.
        stateUpdater.update(TransactionStateSummary.GiftCardProcessing)
    }

    private fun showGiftCardOperationCompleteScreen(result: GiftCardOperationResult.Success) {
        // Copies every field of the success result into the summary: operation type, card,
        // balance, amount loaded and previous balance.
        val newState = TransactionStateSummary.GiftCardOperationComplete(
            result.operationType,
            result.giftCard,
            result.balance,
            result.amountLoaded,
            result.previousBalance
        )

        stateUpdater.update(newState)
    }

    private fun showGiftCardOperationFailureScreen(result: GiftCardOperationResult.Failure) {
        // Installing the lambda here covers both callers, gift card completion and a declined
        // redemption in onChargeSummary. Either way, GiftCardOperationDone or a cancel returns the
        // UI to Empty.
        giftCardOperationDoneOnCompletion = { stateUpdater.update(TransactionStateSummary.Empty) }

        val newState = TransactionStateSummary.GiftCardOperationFailure(
            result.operationType,
            result.reason,
            result.remainingBalance
        )

        stateUpdater.update(newState)
    }

    override fun onCancelled() {
        logger.d("onCancelled")

        // Only publishes Cancelled, with no reset. onDonationCollectionCompleted checks for this
        // state and then skips its own screen.
        stateUpdater.update(TransactionStateSummary.Cancelled)
    }

    override fun onProcessing(
        transactionType: TransactionType,
        language: String?,
        amount: Amount?,
        applicationLabel: String?,
    ) {
        logger.d(
            "onProcessing",
            "transactionType" to transactionType,
            "language" to language,
            "applicationLabel" to applicationLabel
        )
        // Passes all four values through to the Processing summary. The log entry leaves out the
        // amount.
        showProcessing(transactionType, language, amount, applicationLabel)
    }

    override fun onCardStateUpdate(cardState: ContactCardSlotState) {
        logger.d("onCardStateUpdate $cardState")
        // Card slot state goes straight to the repository, not through stateUpdater.
        transactionRepository.updateCardStatus(cardState)
    }

    /**
     * Extra reader display messages are accepted and ignored.
     */
    override fun onAdditionalReaderDisplayMessage(
        message: ReaderDisplayMessage
    ): Unit = Unit

    override fun onChargeSummary(chargeAttempt: ChargeAttempt, applicationLabel: String?) {
        // A declined gift card charge whose decline code maps to a gift card failure reason goes
        // to the gift card failure screen. Every other attempt becomes a ChargeSummary.
        logger.d("onChargeSummary $chargeAttempt")
        val failure = chargeAttempt.toGiftCardRedemptionFailure()
        if (failure != null) {
            showGiftCardOperationFailureScreen(failure)
        } else {
            val shouldShowChargeSummary: Boolean = chargeAttempt.shouldShowChargeSummary()
            // An already completed non-card charge carries its own payment method type;
            // otherwise the type stored in the repository is used.
            val (paymentMethodType, alreadyCompleted) = when (chargeAttempt) {
                is ChargeAttempt.CompletedAttempt.SuccessfulNonCardCharge -> {
                    // Example: a SuccessfulNonCardCharge with alreadyCompleted = true uses its own
                    // paymentMethodType and passes true. With false, it uses the repository's
                    // nonCardPaymentMethodType and passes false.
                    if (chargeAttempt.alreadyCompleted) {
                        chargeAttempt.paymentMethodType to true
                    } else {
                        transactionRepository.nonCardPaymentMethodType to false
                    }
                }
                else -> transactionRepository.nonCardPaymentMethodType to false
            }

            // A delay is only requested when the summary will be shown. Example: a
            // PendingNextActionAttempt gives false, so delay is null.
            val delay = when (shouldShowChargeSummary) {
                true -> transactionSummaryDelayProvider.get(chargeAttempt)
                false -> null
            }
            stateUpdater.update(
                TransactionStateSummary.ChargeSummary(
                    chargeAttempt,
                    shouldShowChargeSummary,
                    paymentMethodType,
                    alreadyCompleted,
                    applicationLabel
                ),
                delay = delay
            )
        }
    }

    /**
     * Completed attempts ask chargeSummaryHandler. Extended attempts always show the summary, and
     * pending-next-action attempts never do. This extension is public, unlike the failure mapping
     * below.
     */
    fun ChargeAttempt.shouldShowChargeSummary(): Boolean {
        return when (this) {
            is ChargeAttempt.CompletedAttempt -> chargeSummaryHandler.shouldShowCompletedChargeSummary()
            is ChargeAttempt.ExtendedAttempt -> true
            is ChargeAttempt.PendingNextActionAttempt -> false
        }
    }

    /**
     * Any other attempt type gives null, which sends onChargeSummary down the regular
     * ChargeSummary path.
     */
    private fun ChargeAttempt.toGiftCardRedemptionFailure(): GiftCardOperationResult.Failure? {
        if (this !is ChargeAttempt.CompletedAttempt.DeclinedGiftCardCharge) {
            return null
        }

        // If the decline code has no matching gift card reason, the result is null and the decline
        // is shown as an ordinary charge summary. Otherwise it becomes a REDEMPTION failure that
        // carries the charge's remaining balance.
        val failureReason = declineCode.toGiftCardOperationFailureReason()
        return when (failureReason) {
            null -> null

            else -> GiftCardOperationResult.Failure(
                reason = failureReason,
                operationType = GiftCardOperationType.REDEMPTION,
                remainingBalance = balance
            )
        }
    }

    override fun onRequestProduceAudioTone(audioAlertType: AudioAlertType) {
        // Tones are emitted only when the transaction's audio capabilities allow payment tones.
        // Otherwise the request is dropped without logging.
        if (transactionAudioCapabilities.shouldPlayPaymentsAudioTones()) {
            emvAudioToneEmitter.emitAudioTone(audioAlertType)
        }
    }

    override fun onRequestDynamicCurrencySelection(
        model: DynamicCurrencyConversionSelectionModel,
        onCompletion: (Disposition<Boolean>) -> Unit,
    ) {
        // Replaces any earlier currency conversion callback before the selection screen is
        // published.
        dynamicCurrencyConversionSelectionOnCompletion = onCompletion
        stateUpdater.update(
            TransactionStateSummary.DynamicCurrencyConversionSelection(
                model
            )
        )
    }

    override fun onRequestDisplayNonCardPaymentMethodsSelection(
        model: NonCardPaymentMethodSelectionModel,
        onCompletion: (Disposition<PaymentMethodType>) -> Unit,
    ) {
        // The same callback receives either the chosen method or USER_CANCELED from the back
        // action.
        nonCardPaymentMethodsSelectionOnCompletion = onCompletion
        stateUpdater.update(TransactionStateSummary.NonCardPaymentMethodsSelection(model))
    }

    override fun onRequestDisplayNonCardPaymentMethodActionRequired(
        model: NonCardPaymentMethodActionRequiredModel,
        onCompletion: (Disposition<Unit>) -> Unit,
    ) {
        // Only cancellation, from the back action or CancelRequested, completes this callback in
        // this class.
        nonCardPaymentMethodActionRequiredOnCompletion = onCompletion
        stateUpdater.update(TransactionStateSummary.NonCardPaymentMethodActionRequired(model))
    }

    override fun onNonCardPaymentMethodLoading(paymentMethodType: PaymentMethodType) {
        logger.d("onNonCardPaymentMethodLoading - pmt: $paymentMethodType")
        // Publishes a loading screen for the given payment method type and stores no callback.
        showNonCardPaymentMethodLoading(paymentMethodType)
    }

    override fun onRequestNfcCollection(showCancelButton: Boolean, onCompletion: (Disposition<Unit>) -> Unit) {
        logger.i("onRequestNfcCollection")
        nfcCollectionCompletion = onCompletion
        // The showCancelButton flag is passed into the summary unchanged.
        stateUpdater.update(TransactionStateSummary.NfcDataCollection(showCancelButton))
    }

    override fun onRequestSurchargeConsent(
        amount: Amount,
        amountSurcharge: Amount,
        consentNotice: String?,
        onCompletion: (Disposition<SurchargeConsentResult>) -> Unit,
    ) {
        logger.i("onRequestSurchargeConsent")
        surchargeConsentOnCompletion = onCompletion
        // The surcharge consent model is built here from the raw amounts and the optional notice.
        // This is the only request in the class that does not receive a ready-made model.
        stateUpdater.update(
            TransactionStateSummary.SurchargeConsent(
                SurchargeConsentModel(
                    amount = amount,
                    amountSurcharge = amountSurcharge,
                    consentNotice = consentNotice
                )
            )
        )
    }

    override fun onRequestPaymentMethodConfirmation(
        model: PaymentConfirmationModel,
        onCompletion: (Disposition<PaymentConfirmationResult>) -> Unit,
    ) {
        logger.i("onRequestPaymentMethodConfirmation")
        paymentConfirmationOnCompletion = onCompletion
        stateUpdater.update(TransactionStateSummary.PaymentConfirmation(model))
    }

    /**
     * Logs that a payment method was collected for a payment intent.
     */
    fun onPaymentMethodCollectedForPaymentIntent() {
        // Only logs. It changes no state.
        logger.i("onPaymentMethodCollectedForPaymentIntent")
    }

    override fun requestDonationCollection(
        model: DonationCollectionModel,
        onCompletion: (Disposition<DonationResult?>) -> Unit
    ) {
        logger.i("requestDonationCollection")
        // The result passed back later may be null inside a Completed disposition.
        donationUiFinishedOnCompletion = onCompletion
        stateUpdater.update(TransactionStateSummary.DonationCollection(model))
    }

    /**
     * Shows a declined charge summary for a payment canceled after collection, then resets.
     */
    fun showCancelAfterCollect() {
        logger.i("showDecline")
        // A declined charge with the decline code "cancel_after_collect" is created here, so the
        // usual delayed charge summary can be reused for a cancel after collection.
        val chargeAttempt = ChargeAttempt.CompletedAttempt.DeclinedCharge("cancel_after_collect")

        stateUpdater.update(
            TransactionStateSummary.ChargeSummary(chargeAttempt),
            delay = transactionSummaryDelayProvider.get(chargeAttempt)
        )

        // reset is called right after the delayed summary is published. How the delayed summary
        // and the following Empty update play out is decided by SummaryStateUpdater.
        reset()
    }

    override fun onDonationCollectionCompleted() {
        logger.i("onDonationCollectionCompleted")

        // Reads the current summary directly from the repository's flow. DonationCollected is
        // shown only while a transaction screen is still active.
        when (transactionRepository.transactionStateSummaryFlow.value) {
            is TransactionStateSummary.Empty, is TransactionStateSummary.Cancelled -> {
                // The transaction is already finished or canceled; nothing to show.
            }
            else -> stateUpdater.update(
                TransactionStateSummary.DonationCollected
            )
        }
    }

    override fun onRequestInstallmentSelection(
        model: InstallmentSelectionModel,
        onCompletion: (Disposition<InstallmentPlanSelectionResult>) -> Unit,
    ) {
        logger.i("onRequestInstallmentSelection")
        // Replaces any earlier installment callback before the plan selection screen is published.
        installmentSelectionOnCompletion = onCompletion
        stateUpdater.update(TransactionStateSummary.InstallmentSelection(model))
    }

    private fun showErrorSummary(resultType: PaymentCollectionResultType) {
        logger.i("showErrorSummary", "resultType" to resultType)
        // Used for DEVICE_FAILURE and COLLECT_PAYMENT_METHOD_API_ERROR.
        // UnrecoverableError.fromPaymentCollectionResultType maps the result type to the error
        // that is shown.
        val model = UnrecoverableErrorModel(
            unrecoverableError = UnrecoverableError.fromPaymentCollectionResultType(resultType)
        )

        // null is passed to the delay provider because no charge attempt is involved.
        stateUpdater.update(
            TransactionStateSummary.UnrecoverableError(model),
            delay = transactionSummaryDelayProvider.get(null)
        )

        reset()
    }

    private fun showTimeoutSummary(timeoutResultDetails: PaymentCollectionTimeoutResultDetails) {
        logger.i("showTimeoutSummary")
        // The timeout details are shown with the same null-attempt delay as error screens, and the
        // context is reset afterwards.
        stateUpdater.update(
            TransactionStateSummary.Timeout(timeoutResultDetails),
            delay = transactionSummaryDelayProvider.get(null)
        )

        reset()
    }

    // Clears the transaction context and, unless skipped, moves the UI to Empty
    open fun reset(resetBehavior: ResetBehavior = ResetBehavior.TRY) {
        logger.i("reset: $resetBehavior")
        // clean up state tied to particular charge or refund
        transactionRepository.clearTransactionContext()

        // SKIP stops after clearing the context and leaves whatever screen is showing.
        if (resetBehavior == ResetBehavior.SKIP) {
            return
        }

        // Only FORCE sets the force flag. TRY, the default, sends Empty without it.
        stateUpdater.update(
            TransactionStateSummary.Empty,
            force = resetBehavior == ResetBehavior.FORCE
        )
    }

    private fun showProcessing(
        transactionType: TransactionType,
        language: String?,
        amount: Amount?,
        applicationLabel: String?,
    ) {
        // Used both by onProcessing and by the SCA_NEEDED result. SCA_NEEDED passes null for
        // language, amount and application label.
        stateUpdater.update(
            TransactionStateSummary.Processing(
                transactionType,
                language,
                amount,
                applicationLabel
            )
        )
    }

    private fun showNonCardPaymentMethodLoading(
        paymentMethodType: PaymentMethodType,
    ) {
        // Wraps the payment method type in a loading summary and publishes it.
        stateUpdater.update(
            TransactionStateSummary.NonCardPaymentMethodLoading(
                paymentMethodType
            )
        )
    }

    private fun advanceToEmptyIfNeeded() {
        logger.i("advanceToEmptyIfNeeded")
        // Empty is forced only when the updater reports a pending move to Empty, such as one left
        // waiting behind a delayed summary. Otherwise a cancel leaves the current screen in place.
        if (stateUpdater.isPendingTransitionToEmpty()) {
            stateUpdater.update(TransactionStateSummary.Empty, force = true)
        }
    }

    /**
     * ResetBehavior is declared inside the companion object. Code outside this class reaches it
     * through the companion.
     */
    companion object {
        /**
         * Passed to reset to choose how far the reset goes. All three values clear the transaction
         * context first.
         */
        enum class ResetBehavior {
            FORCE, // Move to Empty with a forced update
            TRY, // Move to Empty without forcing
            SKIP // Only clear the transaction context; leave the UI state as is
        }
    }
}
