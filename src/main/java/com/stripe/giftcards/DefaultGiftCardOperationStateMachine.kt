/*
 * Runs one gift card operation at a time through EMPTY, CONFIGURE_READER, AWAITING_CARD_SWIPE,
 * EXECUTING_OPERATION and FINISHED. Most callbacks from the reader and the caller only replace
 * GiftCardOperationData with an edited copy through updateData. The registered handlers then
 * decide transitions from that data: isWaitingForCard moves CONFIGURE_READER on, and
 * encryptedTrackData moves AWAITING_CARD_SWIPE on. Only startOperation, reset and restartOperation
 * transition directly. Apart from startOperation and reset, callbacks change nothing while EMPTY.
 * Failures and cancellations are stored as a result in the data, not as a transition.
 */
package com.stripe.giftcards

import com.stripe.currency.Amount
import com.stripe.logging.terminal.log.SimpleLogger
import com.stripe.loggingmodels.ApplicationTrace
import com.stripe.loggingmodels.ApplicationTraceResult
import com.stripe.statemachine.StateMachine

internal class DefaultGiftCardOperationStateMachine(
    private val emptyHandler: EmptyHandler,
    private val configureReaderHandler: ConfigureReaderHandler,
    private val awaitingCardSwipeHandler: AwaitingCardSwipeHandler,
    private val executingOperationHandler: ExecutingOperationHandler,
    private val finishedHandler: FinishedHandler,
    private val logger: SimpleLogger<ApplicationTrace, ApplicationTraceResult>
) : StateMachine<GiftCardOperationState, GiftCardOperationData>(),
    GiftCardOperationStateMachine
{
    // Handlers are registered before the first transition, so the EMPTY handler is in place when
    // that state is entered.
    init {
        registerHandlers()
        transitionTo(GiftCardOperationState.EMPTY)
    }

    /**
     * Traces each state transition.
     */
    override fun onStateChanging(
        to: GiftCardOperationState,
        from: GiftCardOperationState?,
        data: GiftCardOperationData?,
        reason: String?
    ) {
        // from?.name is null before any state exists, and string templates print it as "null",
        // e.g. "onStateChanged: null -> EMPTY: null" when no reason is given.
        logger.i(
            "onStateChanged: ${from?.name} -> ${to.name}: $reason",
            GIFT_CARD_LOGGING_TAG,
            "from" to from?.name,
            "to" to to.name,
            "reason" to reason,
            "operationType" to data?.operationType
        )
    }

    /**
     * Force a reset to empty state.
     */
    override fun reset() {
        // Goes straight to EMPTY from any state without recording a result.
        transitionTo(GiftCardOperationState.EMPTY)
    }

    override fun startOperation(
        operationType: GiftCardOperationType,
        brand: GiftCardBrand,
        amount: Amount?
    ) {
        // A second start while an operation runs is logged and dropped, so the running operation's
        // data is left untouched.
        if (isActive()) {
            logger.w(
                "Ignoring gift card operation start while state machine is active",
                GIFT_CARD_LOGGING_TAG,
                "state" to state?.name,
                "operationType" to operationType
            )
            return
        }

        logger.i(
            "Starting gift card operation state machine",
            GIFT_CARD_LOGGING_TAG,
            "operationType" to operationType,
            "hasAmount" to (amount != null)
        )
        // Data is stored before the transition, so the new operation's type, brand and amount are
        // in place when CONFIGURE_READER is entered and the reader is configured.
        updateData(GiftCardOperationData(operationType, brand, amount))
        transitionTo(GiftCardOperationState.CONFIGURE_READER)
    }

    override fun onWaitingForCardSwipe() {
        if (!isActive()) return

        val data = data ?: return
        // Honoured only during CONFIGURE_READER. Setting isWaitingForCard there is what lets
        // ConfigureReaderHandler move to AWAITING_CARD_SWIPE.
        if (state != GiftCardOperationState.CONFIGURE_READER) return
        logger.i(
            "Gift card operation waiting for card swipe",
            GIFT_CARD_LOGGING_TAG,
            "operationType" to data.operationType
        )
        updateData(data.copy(isWaitingForCard = true))
    }

    override fun onMagStripeSwipe(encryptedTrackData: GiftCardEncryptedTrackData) {
        if (!isActive()) return

        val data = data ?: return
        logger.i(
            "Gift card operation received magstripe swipe",
            GIFT_CARD_LOGGING_TAG,
            "operationType" to data.operationType
        )
        // Clearing isWaitingForCard and swipeError while storing the track data matches the
        // condition AwaitingCardSwipeHandler checks before moving to EXECUTING_OPERATION.
        updateData(data.copy(isWaitingForCard = false, swipeError = null, encryptedTrackData = encryptedTrackData))
    }

    override fun onOperationComplete(result: GiftCardOperationResult) {
        if (!isActive()) return

        val data = data ?: return
        logger.i(
            "Gift card operation completed",
            GIFT_CARD_LOGGING_TAG,
            "operationType" to data.operationType,
            "result" to result
        )
        // Only the result is stored here; this class makes no transition for it.
        updateData(data.copy(result = result))
    }

    override fun onSwipeTimeout() {
        logger.w(
            "Gift card operation swipe timed out",
            GIFT_CARD_LOGGING_TAG,
            "state" to state?.name,
            "operationType" to data?.operationType
        )
        // The warning is logged even while idle, but failAt itself returns without change when
        // EMPTY.
        failAt(GiftCardOperationFailureReason.SWIPE_TIMEOUT)
    }

    override fun onSwipeError(error: GiftCardSwipeError) {
        if (!isActive()) return

        val data = data ?: return
        when (error) {
            GiftCardSwipeError.TRY_AGAIN -> {
                // TRY_AGAIN keeps the state. Setting isWaitingForCard and clearing the track data
                // stops AwaitingCardSwipeHandler from advancing, and that handler shows the retry
                // prompt. Outside AWAITING_CARD_SWIPE the error is ignored.
                if (state == GiftCardOperationState.AWAITING_CARD_SWIPE) {
                    updateData(data.copy(
                        isWaitingForCard = true,
                        swipeError = error,
                        encryptedTrackData = null
                    ))
                }
            }
            GiftCardSwipeError.BAD_SWIPE -> {
                logger.w(
                    "Gift card operation swipe failed",
                    GIFT_CARD_LOGGING_TAG,
                    "state" to state?.name,
                    "operationType" to data.operationType
                )
                // BAD_SWIPE instead goes back through reader configuration.
                restartOperation()
            }
        }
    }

    override fun onDeviceFailure() {
        logger.w(
            "Gift card operation device failure",
            GIFT_CARD_LOGGING_TAG,
            "state" to state?.name,
            "operationType" to data?.operationType
        )
        failAt(GiftCardOperationFailureReason.DEVICE_FAILURE)
    }

    override fun notifyMerchantCancel() {
        if (!isActive()) return

        val data = data ?: return
        // The isMerchantCancelled flag makes every cancel after the first a no-op, so the log and
        // the update happen once per operation.
        if (!data.isMerchantCancelled) {
            logger.i(
                "Gift card operation merchant cancelled",
                GIFT_CARD_LOGGING_TAG,
                "state" to state?.name,
                "operationType" to data.operationType
            )
            updateData(data.copy(isWaitingForCard = false, isMerchantCancelled = true))
        }
    }

    override fun notifyHardwareCancel() {
        if (!isActive()) return

        val data = data ?: return

        logger.i(
            "Gift card operation hardware cancelled",
            GIFT_CARD_LOGGING_TAG,
            "state" to state?.name,
            "operationType" to data.operationType
        )
        // Unlike merchant cancel, hardware cancel records a Failure result at once, with
        // failedAtState taken from the current state.
        updateData(
            data.copy(
                isWaitingForCard = false,
                result = GiftCardOperationResult.Failure(
                    GiftCardOperationFailureReason.HARDWARE_CANCELLED,
                    failedAtState = state ?: GiftCardOperationState.EMPTY,
                    operationType = data.operationType,
                )
            )
        )
    }

    override fun isActive(): Boolean {
        return state != GiftCardOperationState.EMPTY
    }

    private fun restartOperation() {
        if (!isActive()) return

        val data = data ?: return
        logger.i(
            "Restarting gift card operation after swipe failure",
            GIFT_CARD_LOGGING_TAG,
            "operationType" to data.operationType
        )
        // Marks the attempt as BAD_SWIPE and drops the track data before re-entering
        // CONFIGURE_READER. The reader is then configured again, and AwaitingCardSwipeHandler's
        // onEnter later prompts using that error.
        updateData(
            data.copy(
                isWaitingForCard = false,
                swipeError = GiftCardSwipeError.BAD_SWIPE,
                encryptedTrackData = null
            )
        )
        transitionTo(GiftCardOperationState.CONFIGURE_READER)
    }

    private fun failAt(reason: GiftCardOperationFailureReason) {
        if (!isActive()) return

        val data = data ?: return
        // Records the state at the moment of failure, falling back to EMPTY only if state is null;
        // e.g. a timeout during AWAITING_CARD_SWIPE records AWAITING_CARD_SWIPE.
        val failedAtState = state ?: GiftCardOperationState.EMPTY
        logger.w(
            "Failing gift card operation",
            GIFT_CARD_LOGGING_TAG,
            "reason" to reason,
            "failedAtState" to failedAtState,
            "operationType" to data.operationType
        )
        // Clearing isWaitingForCard keeps ConfigureReaderHandler from moving on to
        // AWAITING_CARD_SWIPE after the failure.
        updateData(
            data.copy(
                isWaitingForCard = false,
                result = GiftCardOperationResult.Failure(
                    reason = reason,
                    failedAtState = failedAtState,
                    operationType = data.operationType
                )
            )
        )
    }

    // Registers the one handler for each of the five states; this runs from init before the first
    // transition.
    private fun registerHandlers() {
        emptyHandler.register(this)
        configureReaderHandler.register(this)
        awaitingCardSwipeHandler.register(this)
        executingOperationHandler.register(this)
        finishedHandler.register(this)
    }
}
