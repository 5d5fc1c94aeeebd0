/*
 * Keeps the data for one payment collection and changes it as a state machine with a dedicated
 * handler for every PaymentCollectionState value. Construction registers one handler per state,
 * gives each the shared event delegate and loggers, then enters EMPTY. displayCart and
 * collectPayment start or restart a collection only when canStartCollection allows it.
 * resumePaymentForSCA restarts a collection only from ONLINE_AUTHORIZATION, and cancel and
 * setTimeout force the CANCEL and FINISHED states. The remaining setters copy the current
 * PaymentCollectionData with a few fields changed and pass it to updateData; they do nothing while
 * no data exists yet.
 */
package com.stripe.core.paymentcollection

import com.stripe.core.transaction.cart.Cart
import com.stripe.core.currency.Amount
import com.stripe.jvmcore.hardware.ReaderConfiguration.ReaderType
import com.stripe.core.hardware.emv.AccountType
import com.stripe.core.hardware.emv.TransactionResult
import com.stripe.core.hardware.emv.TransactionType as EmvTransactionType
import com.stripe.core.hardware.magstripe.MagStripeReadResult
import com.stripe.core.hardware.paymentcollection.ContactCardSlotState
import com.stripe.core.hardware.paymentcollection.ManualEntryResult
import com.stripe.core.hardware.paymentcollection.PinEntryRetryReason
import com.stripe.core.hardware.paymentcollection.PinEntryStatus
import com.stripe.core.hardware.paymentcollection.TippingSelectionResult
import com.stripe.core.hardware.paymentcollection.TransactionType
import com.stripe.core.paymentcollection.PaymentCollectionState.*
import com.stripe.core.paymentcollection.PaymentCollectionStateMachineKt.LOGGER
import com.stripe.core.paymentcollection.metrics.DisplayCartResult
import com.stripe.core.paymentcollection.metrics.EventLoggers
import com.stripe.core.paymentcollection.metrics.PendingPosCommand
import com.stripe.core.statemachine.StateMachine
import com.stripe.core.transaction.ChargeAttempt
import com.stripe.core.transaction.Transaction.IntegrationType
import java.util.EnumSet
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope

/**
 * Single injected instance that owns both the current state and the immutable
 * PaymentCollectionData snapshot; every mutation replaces the snapshot through updateData instead
 * of editing it in place.
 */
@Singleton
internal class PaymentCollectionStateMachine @Inject internal constructor(
    private val eventDelegate: PaymentCollectionEventDelegate,
    private val eventLoggers: EventLoggers,
    private val coroutineScope: CoroutineScope,
) : StateMachine<PaymentCollectionState, PaymentCollectionData?, PaymentCollectionStateHandler>() {
    /**
     * Optional listener that is called from the state-changing hook with only the target state; it
     * is null unless a caller assigns it.
     */
    var onStateChanging: ((PaymentCollectionState) -> Unit)? = null

    init {
        // Handlers are registered before the first transition so that EMPTY already has a handler
        // when the machine first enters it.
        registerHandlers()
        setInitialState()
    }

    /**
     * Register payment collection state handlers
     */
    private fun registerHandlers() {
        // The when is an expression over an enum, so it must be exhaustive: adding a state without
        // a handler branch fails to compile.
        PaymentCollectionState.values().forEach { state ->
            val handler = when (state) {
                EMPTY -> EmptyHandler(coroutineScope)
                DISPLAY_CART_PRE_COLLECTION -> DisplayCartPreCollectionHandler(coroutineScope)
                DISPLAY_CART_POST_COLLECTION -> DisplayCartPostCollectionHandler(coroutineScope)
                COLLECTION -> CollectionHandler(coroutineScope)
                COLLECTION_FALLBACK -> CollectionFallbackHandler(coroutineScope)
                APPLICATION_SELECTION -> ApplicationSelectionHandler(coroutineScope)
                LANGUAGE_SELECTION -> LanguageSelectionHandler(coroutineScope)
                ACCOUNT_SELECTION -> AccountSelectionHandler(coroutineScope)
                APPLICATION_SELECTION_COMMIT -> ApplicationSelectionCommitHandler(coroutineScope)
                PIN_ENTRY -> PinEntryHandler(coroutineScope)
                PREPARE_TO_COLLECT_AGAIN -> PrepareToCollectAgainHandler(coroutineScope)
                ONLINE_AUTHORIZATION -> OnlineAuthorizationHandler(coroutineScope)
                ONLINE_AUTHORIZATION_MAG_STRIPE -> OnlineAuthorizationMagStripeHandler(coroutineScope)
                REMOVE_CARD -> RemoveCardHandler(coroutineScope)
                ONLINE_CONFIRMATION -> OnlineConfirmationHandler(coroutineScope)
                COLLECTION_COMPLETE -> CollectionCompleteHandler(coroutineScope)
                CANCEL -> CancelHandler(coroutineScope)
                FINISHED -> FinishedHandler(coroutineScope)
                PROCESSING -> ProcessingHandler(coroutineScope)
                TIPPING_SELECTION -> TippingHandler(coroutineScope)
            }
            // Every handler receives the same delegate and logger instances that were injected
            // into this machine.
            handler.eventDelegate = eventDelegate
            handler.eventLoggers = eventLoggers
            registerHandler(state, handler)
        }
    }

    /**
     * Called to set state machine initial state.
     */
    private fun setInitialState() {
        transitionTo(EMPTY)
    }

    /**
     * Overrides the base-class hook. On the first transition state is null, so the log shows "null
     * -> EMPTY".
     */
    override fun onStateChanging(
        to: PaymentCollectionState,
        state: PaymentCollectionState?,
        data: PaymentCollectionData?,
        message: String?,
    ) {
        LOGGER.i("onStateChanged: ${state?.name} -> ${to.name}: $message")
        onStateChanging?.invoke(to)
    }

    /**
     * Checks if a transaction can be started from the current state.
     * @return true if enabled, false otherwise
     */
    fun canStartCollection(): Boolean {
        // True in EMPTY or TIPPING_SELECTION, or in any state whose data has confirmedCollection
        // false (a cart shown by displayCart but not yet collected); with null data the comparison
        // is null == false and yields false.
        return state in setOf(EMPTY, TIPPING_SELECTION) || data?.confirmedCollection == false
    }

    fun canResumeCollectionForSca(): Boolean {
        // collection with SCA involvement can only be resumed on ONLINE_AUTH
        if (state == ONLINE_AUTHORIZATION) {
            // Resuming needs an ExtendedAttempt together with both the authorization request data
            // and its response; missing any of the three returns false.
            return data?.chargeAttempt is ChargeAttempt.ExtendedAttempt &&
                data?.onlineAuthorizationData != null &&
                data?.onlineAuthorizationResponse != null
        }
        return false
    }

    /**
     * Called at the beginning of the payment flow to show the cart preview.
     * This is the starting event for the payment flow.
     * @returns true if successfully started otherwise false
     */
    fun displayCart(
        emvTransactionType: EmvTransactionType,
        tippingState: TippingState,
        cart: Cart,
        integrationType: IntegrationType? = null,
    ): Boolean {
        // Rejected calls only log and return false, and the existing data stays unchanged.
        if (!canStartCollection()) {
            LOGGER.i("Attempt to begin payment from invalid state $state")
            return false
        }

        // Any earlier data has an open cart log, which is closed as CART_UPDATED before a fresh
        // log is opened, so repeated cart updates each produce one closed log.
        data?.let { data ->
            eventLoggers.stageEventLogger.closeDisplayCartLog(data, DisplayCartResult.CART_UPDATED)
        }
        eventLoggers.stageEventLogger.openDisplayCartLog()

        // Cart display is always treated as a charge, whatever emvTransactionType is passed.
        val transactionType = TransactionType.CHARGE
        val desiredReaderInterfaces = getDesiredReaderInterfacesForTransactionType(transactionType)
        // amount and baseAmount both start at the cart balance; a later tip adds to amount only,
        // so baseAmount stays the pre-tip figure.
        val balance = cart.balance
        // Copying keeps fields not listed here from any earlier data. confirmedCollection false
        // keeps canStartCollection true, so later displayCart or collectPayment calls are still
        // accepted.
        val newData = data?.copy(
            transactionType = transactionType,
            amount = balance,
            baseAmount = balance,
            emvTransactionType = emvTransactionType,
            tippingState = tippingState,
            originalCart = cart,
            desiredActiveReaderInterfaces = desiredReaderInterfaces,
            activeReaderInterfaces = null,
            confirmedCollection = false,
            integrationType = integrationType,
        ) ?: PaymentCollectionData(
            transactionType = transactionType,
            amount = balance,
            baseAmount = balance,
            emvTransactionType = emvTransactionType,
            tippingState = tippingState,
            originalCart = cart,
            desiredActiveReaderInterfaces = desiredReaderInterfaces,
            activeReaderInterfaces = null,
            confirmedCollection = false,
            integrationType = integrationType,
        )

        updateData(newData)
        return true
    }

    /**
     * Initializes a new collection with the supplied transaction type and amount to use
     */
    fun collectPayment(
        transactionType: TransactionType,
        baseAmount: Amount,
        emvTransactionType: EmvTransactionType,
        tippingState: TippingState,
        cartBalance: Amount? = null,
        integrationType: IntegrationType? = null,
    ): Boolean {
        if (!canStartCollection()) {
            LOGGER.i("Attempt to begin payment from invalid state $state")
            return false
        }

        // With a cart balance of 500 USD and a base amount of 200 USD, amount becomes 700 USD. A
        // balance in another currency, or no balance, leaves amount equal to baseAmount.
        val preAuthAmount = cartBalance?.let {
            if (it.currencyCode == baseAmount.currencyCode) {
                Amount(it.value + baseAmount.value, baseAmount.currencyCode)
            } else null
        } ?: baseAmount

        // The copy path marks the collection as confirmed. The fresh-object path does not pass
        // confirmedCollection, so it gets the constructor default.
        val newData = data?.copy(
            transactionType = transactionType,
            amount = preAuthAmount,
            baseAmount = baseAmount,
            emvTransactionType = emvTransactionType,
            tippingState = tippingState,
            desiredActiveReaderInterfaces = getDesiredReaderInterfacesForTransactionType(
                transactionType,
            ),
            activeReaderInterfaces = null,
            confirmedCollection = true,
            integrationType = integrationType
        ) ?: PaymentCollectionData(
            transactionType = transactionType,
            amount = preAuthAmount,
            baseAmount = baseAmount,
            emvTransactionType = emvTransactionType,
            tippingState = tippingState,
            desiredActiveReaderInterfaces = getDesiredReaderInterfacesForTransactionType(
                transactionType,
            ),
            activeReaderInterfaces = null,
            integrationType = integrationType
        )

        // This reads the old data before updateData replaces it. The cart log is closed as
        // STARTED_COLLECTION only when that data came from an unconfirmed displayCart.
        data?.let { oldData ->
            if (!oldData.confirmedCollection && state != null) {
                eventLoggers.stageEventLogger.closeDisplayCartLog(
                    oldData,
                    DisplayCartResult.STARTED_COLLECTION,
                )
            }
        }

        updateData(newData)

        return true
    }

    fun resumePaymentForSCA(scaRequirement: SCARequirement): Boolean {
        if (!canResumeCollectionForSca()) {
            LOGGER.i("Attempt to resume payment from invalid state $state")
            return false
        }

        // The resume counts as the answer to the pending POS command whose log is closed below.
        val previousPosCommand = PendingPosCommand.RESUME_PAYMENT
        data?.let {
            // The transaction becomes SCA, and the authorization data, response and charge attempt
            // are cleared. This makes canResumeCollectionForSca false afterwards, so a second
            // resume is refused.
            val newData = it.copy(
                transactionType = TransactionType.STRONG_CUSTOMER_AUTHENTICATION,
                onlineAuthorizationData = null,
                onlineAuthorizationResponse = null,
                chargeAttempt = null,
                scaRequirement = scaRequirement,
            )
            updateData(newData)

            // data here is the property, not it, so the log receives the updated copy produced by
            // updateData.
            eventLoggers.stageEventLogger.closeWaitForPosCommandLog(
                data = data,
                command = previousPosCommand,
            )
        }

        return true
    }

    /**
     * Chooses which card interfaces a transaction type wants. The when is exhaustive over
     * TransactionType, so a new type must get its own set.
     */
    private fun getDesiredReaderInterfacesForTransactionType(
        transactionType: TransactionType,
    ): EnumSet<ReaderType> {
        return when (transactionType) {
            // SCA accepts chip and swipe but not contactless.
            TransactionType.STRONG_CUSTOMER_AUTHENTICATION -> {
                EnumSet.of(
                    ReaderType.ICC,
                    ReaderType.MAGSTRIPE,
                )
            }
            // Charges accept all three interfaces.
            TransactionType.CHARGE -> {
                EnumSet.of(
                    ReaderType.MAGSTRIPE,
                    ReaderType.ICC,
                    ReaderType.NFC,
                )
            }
            // Refunds accept chip and contactless but not swipe.
            TransactionType.REFUND -> {
                EnumSet.of(
                    ReaderType.ICC,
                    ReaderType.NFC,
                )
            }
            // Reusable card collection accepts swipe and chip only.
            TransactionType.REUSABLE_CARD -> {
                EnumSet.of(
                    ReaderType.MAGSTRIPE,
                    ReaderType.ICC,
                )
            }
            // Setup accepts all three interfaces, like a charge.
            TransactionType.SETUP -> {
                EnumSet.of(
                    ReaderType.MAGSTRIPE,
                    ReaderType.ICC,
                    ReaderType.NFC,
                )
            }
        }
    }

    /**
     * A tip in a different currency throws rather than being added. Otherwise amount 1000 plus tip
     * 150 gives 1150, and tippingState records the result. Nothing happens while data is null.
     */
    fun setTippingSelectionResult(result: TippingSelectionResult) {
        data?.let {
            val tippingAmount = result.amount
            if (tippingAmount.currency != it.amount.currency) {
                throw IllegalStateException(
                    "Tip currency (" + tippingAmount.currency +
                        ") not the same as transaction " + it.amount.currency,
                )
            }

            val newData = it.copy(
                amount = Amount(
                    it.amount.value + tippingAmount.value,
                    it.amount.currencyCode,
                ),
                tippingState = TippingState.TippingCompleted(result),
            )
            updateData(newData)
        }
    }

    /**
     * Change tip selection when a tip has already been added. This resets tipping so that
     * tipping can be prompted for again.
     */
    fun resetTipSelection() {
        // Re-selecting a tip is only honoured during COLLECTION; in any other state the call logs
        // a warning and leaves data alone.
        if (state != COLLECTION) {
            LOGGER.w("Attempt to return to tip selection from an invalid state $state")
            return
        }
        data?.let {
            eventLoggers.discreteEventLogger.logReselectTipping(it)
            // amount goes back to baseAmount, so a tip that was already added is removed before
            // tipping is required again.
            val newData = it.copy(
                amount = it.baseAmount, // reset amount to pre-tip amount
                tippingState = TippingState.TippingRequired,
            )
            updateData(newData)
        }
    }

    /**
     * Stores the flag as given; ignored while data is null.
     */
    fun setInterfaceResetRequired(required: Boolean) {
        data?.let {
            val newData = it.copy(interfaceResetRequired = required)
            updateData(newData)
        }
    }

    /**
     * Records the latest contact slot state; ignored while data is null.
     */
    fun setCardSlotState(cardSlotState: ContactCardSlotState) {
        data?.let {
            val newData = it.copy(cardSlotState = cardSlotState)
            updateData(newData)
        }
    }

    /**
     * Resets data fields specific to the contact card and sets up
     * the data to prepare to collect again.
     */
    fun clearContactCardStateAndPrepareNextCollectionEvent() {
        // Clears the chip-specific selections, PIN progress and results so that the next card
        // attempt starts fresh.
        data?.let {
            val newData = it.copy(
                applicationList = emptyList(),
                selectedApplicationIndex = null,
                selectedLanguage = null,
                selectedAccountType = null,
                pinEntryStatus = PinEntryStatus.NOT_REQUESTED,
                pinEntryMaskedPinDigits = 0,
                earlyTransactionAbortReason = null,
                tlvForConfirmation = null,
                hardwareTransactionResult = null,
                lastCollectionResult =
                it.hardwareTransactionResult ?: it.lastCollectionResult,
                scaRequirement = null,
            )
            updateData(newData)
        }
    }

    /**
     * Counts failed card insertions for the current collection.
     */
    fun incrementNumberOfFailedInsertions() {
        data?.let {
            val newData =
                it.copy(numberOfFailedInsertions = it.numberOfFailedInsertions + 1)
            updateData(newData)
        }
    }

    fun clearNumberOfFailedInsertions() {
        data?.let {
            // Skips updateData when the counter is already zero, so a call that changes nothing
            // issues no update.
            if (it.numberOfFailedInsertions != 0) {
                val newData = it.copy(numberOfFailedInsertions = 0)
                updateData(newData)
            }
        }
    }

    fun clearMagStripeReadState() {
        data?.let {
            // Updates data only when a swipe result is actually stored.
            if (it.magStripeReadResult != null) {
                val newData = it.copy(magStripeReadResult = null)
                updateData(newData)
            }
        }
    }

    fun clearLastCollectionResult() {
        data?.let {
            // Updates data only when a previous result exists.
            if (it.lastCollectionResult != null) {
                val newData = it.copy(lastCollectionResult = null)
                updateData(newData)
            }
        }
    }

    /**
     * Stores the swipe read result for the later authorization states.
     */
    fun setMagStripeReadResult(magStripeReadResult: MagStripeReadResult) {
        data?.let {
            val newData = it.copy(magStripeReadResult = magStripeReadResult)
            updateData(newData)
        }
    }

    /**
     * A new application list also clears the selected index, so an index chosen from an earlier
     * list is never applied to this one.
     */
    fun setApplicationList(applicationList: List<String>) {
        data?.let {
            val newData = it.copy(
                applicationList = applicationList,
                selectedApplicationIndex = null,
            )
            updateData(newData)
        }
    }

    /**
     * The index is stored without checking it against applicationList's size.
     */
    fun setSelectedApplicationIndex(index: Int) {
        data?.let {
            val newData = it.copy(selectedApplicationIndex = index)
            updateData(newData)
        }
    }

    /**
     * Stores the manual entry result; ignored while data is null.
     */
    fun setManualEntryResult(manualEntryResult: ManualEntryResult) {
        data?.let {
            val newData = it.copy(manualEntryResult = manualEntryResult)
            updateData(newData)
        }
    }

    /**
     * The flag is only ever set to true here; this method has no way to clear it.
     */
    fun setUserRetryRequested() {
        data?.let {
            val newData = it.copy(userRetryRequested = true)
            updateData(newData)
        }
    }

    /**
     * Stores the chosen language; ignored while data is null.
     */
    fun setSelectedLanguage(selectedLanguage: String) {
        data?.let {
            val newData = it.copy(selectedLanguage = selectedLanguage)
            updateData(newData)
        }
    }

    /**
     * Stores the chosen account type; ignored while data is null.
     */
    fun setSelectedAccountType(selectedAccountType: AccountType) {
        data?.let {
            val newData = it.copy(selectedAccountType = selectedAccountType)
            updateData(newData)
        }
    }

    fun onPinEntryStatusChange(status: PinEntryStatus) {
        // A repeated status returns early, so the masked digit count is not reset and no update is
        // issued.
        if (status == data?.pinEntryStatus) {
            return
        }
        // CANCEL and TIMEOUT become abort reasons. For other statuses the ?: fallback below keeps
        // the existing abort reason instead of clearing it.
        val newEarlyTransactionAbortReason = when (status) {
            PinEntryStatus.CANCEL -> EarlyTransactionAbortReason.PIN_ENTRY_CANCELED
            PinEntryStatus.TIMEOUT -> EarlyTransactionAbortReason.PIN_ENTRY_TIMED_OUT
            else -> null
        }
        // Only WRONG_PIN_LENGTH and INCORRECT_PIN yield a retry reason; other statuses keep the
        // previous retry reason.
        val failureReasonForViewModel =
            pinEntryStatusToFailureReasonForViewModel(status)

        // Every status change resets the masked digit count to zero, so the display starts empty
        // for the new entry step.
        data?.let {
            val newData = it.copy(
                pinEntryStatus = status,
                earlyTransactionAbortReason =
                newEarlyTransactionAbortReason ?: it.earlyTransactionAbortReason,
                pinEntryRetryReason = failureReasonForViewModel ?: it.pinEntryRetryReason,
                pinEntryMaskedPinDigits = 0,
            )
            updateData(newData)
        }
    }

    /**
     * Maps the two retry-worthy PIN statuses to retry reasons and every other status, including
     * null, to null.
     */
    private fun pinEntryStatusToFailureReasonForViewModel(
        pinEntryStatus: PinEntryStatus?,
    ): PinEntryRetryReason? {
        return when (pinEntryStatus) {
            PinEntryStatus.WRONG_PIN_LENGTH -> PinEntryRetryReason.WRONG_PIN_LENGTH
            PinEntryStatus.INCORRECT_PIN -> PinEntryRetryReason.INCORRECT_PIN
            else -> null
        }
    }

    /**
     * Stores how many masked PIN digits to show.
     */
    fun setPinEntryAsterisks(pinEntryAsterisks: Int) {
        data?.let {
            val newData = it.copy(pinEntryMaskedPinDigits = pinEntryAsterisks)
            updateData(newData)
        }
    }

    /**
     * Overwrites any abort reason already set, including one set by onPinEntryStatusChange.
     */
    fun setEarlyTransactionAbortReason(
        reason: EarlyTransactionAbortReason,
    ) {
        data?.let {
            val newData = it.copy(earlyTransactionAbortReason = reason)
            updateData(newData)
        }
    }

    fun setOnlineAuthorizationData(onlineAuthorizationData: String) {
        // Values for which interfaceTypeFromTlv returns null are logged and dropped without
        // touching data.
        if (interfaceTypeFromTlv(onlineAuthorizationData) == null) {
            LOGGER.w("Ignore invalid onlineAuthorizationData $onlineAuthorizationData")
            return
        }

        data?.let {
            val newData = it.copy(onlineAuthorizationData = onlineAuthorizationData)
            updateData(newData)
        }
    }

    /**
     * Recorded only when onlineAuthorizationData is already set; otherwise the TLV is silently
     * discarded.
     */
    fun setFinalConfirmation(tlv: String) {
        data?.let { oldData ->
            // the confirmation TLV is only recorded once online authorization data exists
            if (oldData.onlineAuthorizationData != null) {
                val newData = oldData.copy(tlvForConfirmation = tlv)
                updateData(newData)
            }
        }
    }

    /**
     * Stores the authorization response. Together with the data and an ExtendedAttempt, this is
     * what canResumeCollectionForSca checks.
     */
    fun setOnlineAuthResponse(response: String) {
        data?.let {
            val newData = it.copy(onlineAuthorizationResponse = response)
            updateData(newData)
        }
    }

    /**
     * Passing null clears the attempt without logging a confirmation result.
     */
    fun updateChargeAttempt(chargeAttempt: ChargeAttempt?) {
        LOGGER.d("updateChargeAttempt $chargeAttempt")

        data?.let {
            val newData = it.copy(chargeAttempt = chargeAttempt)
            updateData(newData)
            // The confirmation result is logged with the copy that already holds the new attempt.
            if (chargeAttempt != null) {
                eventLoggers.discreteEventLogger.logOnlineConfirmResult(newData)
            }
        }
    }

    /**
     * Results for SETUP and REUSABLE_CARD transactions exclude an exceeded contactless limit; any
     * other result is stored.
     */
    fun setHardwareTransactionResult(
        result: TransactionResult.Result,
    ) {
        // An exceeded contactless limit is not recorded for setup transactions.
        if (result == TransactionResult.Result.CONTACTLESS_LIMIT_EXCEEDED &&
            data?.transactionType == TransactionType.SETUP
        ) {
            return
        }
        // An exceeded contactless limit is not recorded for reusable card transactions.
        if (result == TransactionResult.Result.CONTACTLESS_LIMIT_EXCEEDED &&
            data?.transactionType == TransactionType.REUSABLE_CARD
        ) {
            return
        }
        // Stored only when data exists. clearContactCardStateAndPrepareNextCollectionEvent later
        // moves it into lastCollectionResult.
        data?.let {
            val newData =
                it.copy(hardwareTransactionResult = result)
            updateData(newData)
        }
    }

    /**
     * Ignored while data is null.
     */
    fun setActiveReaderInterfaces(activeReaderInterfaces: EnumSet<ReaderType>) {
        data?.let {
            // EnumSet equality compares contents, so an unchanged set is neither logged as an
            // interface change nor stored again.
            if (activeReaderInterfaces == it.activeReaderInterfaces) {
                return
            }
            eventLoggers.discreteEventLogger.logReaderInterfaceChanged(activeReaderInterfaces)
            val newData = it.copy(activeReaderInterfaces = activeReaderInterfaces)
            updateData(newData)
        }
    }

    /**
     * Captures the state and data before the transition, then stores the state the machine was in
     * as cancelledStateHint. With null data the transition still happens but no hint is recorded.
     */
    fun cancel() {
        val previousState = this.state
        val currentData = this.data
        transitionTo(CANCEL)
        currentData?.let {
            updateData(it.copy(cancelledStateHint = previousState))
        }
    }

    /**
     * True only while the current state is FINISHED.
     */
    fun isFinished(): Boolean = this.state == FINISHED

    /**
     * timedOut is set before the transition, so data already marks the timeout when the transition
     * to FINISHED runs. With null data neither the flag nor the transition happens.
     */
    fun setTimeout() {
        data?.let {
            val newData = it.copy(timedOut = true)
            updateData(newData)
            transitionTo(FINISHED, "timeout")
        }
    }

    /**
     * Only forwards the online-auth state and current data to the logger; neither state nor data
     * changes.
     */
    fun onOnlineAuthStateChanged(state: OnlineAuthState) {
        eventLoggers.onlineAuthStateLogger.updateOnlineAuthState(
            state,
            data,
        )
    }
}
