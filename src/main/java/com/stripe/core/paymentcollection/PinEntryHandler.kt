/*
 * Drives the PIN_ENTRY state: each data update is matched against the PIN entry status and either
 * moves to another state or yields a user interaction event. SUCCESS or online authorization data
 * leads to PROCESSING. Customer cancel, card removal, timeout or a decline lead back to
 * PREPARE_TO_COLLECT_AGAIN. A cancel on a reader without retryUponPinCancel instead yields
 * HardwareTransactionCancelledEvent. The PIN entry log is opened when entry is requested and
 * closed on each outcome, including a merchant cancel seen in onExit. If no branch returns, the
 * PIN screen is redrawn with the current masked digits and retry reason.
 */
package com.stripe.core.paymentcollection

import com.stripe.core.hardware.paymentcollection.PinEntryStatus
import com.stripe.core.paymentcollection.metrics.PinEntryFailureReason
import com.stripe.core.paymentcollection.metrics.Result
import kotlinx.coroutines.CoroutineScope

/**
 * Transitions based on merchant action or pin entry progress.
 */
internal class PinEntryHandler(coroutineScope: CoroutineScope) : PaymentCollectionStateHandler(PaymentCollectionState.PIN_ENTRY, coroutineScope) {

    override fun onEnter(data: PaymentCollectionData?, previousState: PaymentCollectionState?) {
        super.onEnter(data, previousState)

        if (data != null) {
            // Passing null as previous data makes any current status count as changed, so the
            // status present on entry is acted on at once.
            onPaymentCollectionDataUpdate(data, null)
        }
    }

    override fun onPaymentCollectionDataUpdate(data: PaymentCollectionData, previousData: PaymentCollectionData?) {
        super.onPaymentCollectionDataUpdate(data, previousData)

        // If pin entry data has changed, handle it
        if (data.pinEntryStatus != previousData?.pinEntryStatus) {
            // Runs only when the status differs from the last update, so a repeated REQUESTED
            // neither restarts PIN entry nor reopens the log.
            when (data.pinEntryStatus) {
                PinEntryStatus.SUCCESS -> {
                    transitionTo(PaymentCollectionState.PROCESSING, "PIN verified.")
                    stageEventLogger.closePinEntryLog(Result.SUCCESS, data)
                    return
                }
                PinEntryStatus.REQUESTED -> {
                    generateStartPinEntryEvent()
                    stageEventLogger.openPinEntryLog()
                }
                PinEntryStatus.CANCEL -> {
                    stageEventLogger.closePinEntryLog(Result.FAILURE, data = data, failureReason = PinEntryFailureReason.CUSTOMER_CANCELLED)
                    // Without the retry capability a customer cancel ends the hardware transaction
                    // instead of returning to collection.
                    if (!data.deviceCapability.retryUponPinCancel) {
                        yieldEvent(HardwareTransactionCancelledEvent)
                    } else {
                        transitionTo(PaymentCollectionState.PREPARE_TO_COLLECT_AGAIN, "PIN entry canceled.")
                    }
                    return
                }
                PinEntryStatus.ICC_REMOVED, PinEntryStatus.TIMEOUT -> {
                    stageEventLogger.closePinEntryLog(Result.FAILURE, data)
                    transitionTo(PaymentCollectionState.PREPARE_TO_COLLECT_AGAIN, "PIN entry aborted.")
                    return
                }
                // These close the log as failures but do not return, so the checks below still
                // choose what happens next, normally a redraw of the PIN prompt.
                PinEntryStatus.BYPASS,
                PinEntryStatus.WRONG_PIN_LENGTH,
                PinEntryStatus.INCORRECT_PIN -> {
                    stageEventLogger.closePinEntryLog(Result.FAILURE, data)
                }
                else -> { }
            }
        }

        // Checked on every update, whether the status changed or not; for example BYPASS together
        // with authorization data still moves to PROCESSING.
        if (data.onlineAuthorizationData != null &&
            data.pinEntryStatus != PinEntryStatus.REQUESTED) {
            // online pin case
            transitionTo(PaymentCollectionState.PROCESSING, "PIN entered.")
            stageEventLogger.closePinEntryLog(Result.SUCCESS, data)
            return
        }

        if (data.isDeclined) {
            transitionTo(PaymentCollectionState.PREPARE_TO_COLLECT_AGAIN, "Transaction declined. Prepare to collect again.")
            return
        }

        // If we are still in Pin Entry, continue to present the PIN entry user interface.
        generateUserInteractionEvent(data.amount, data.pinEntryMaskedPinDigits, data.selectedLanguage, data.pinEntryRetryReason)
    }

    override fun onExit(to: PaymentCollectionState) {
        super.onExit(to)

        // Customer cancels are logged during data updates instead; here currentData must be set,
        // because the !! throws when it is null.
        if (to == PaymentCollectionState.CANCEL) {
            // Only log when merchant cancels Pin Entry
            stageEventLogger.closePinEntryLog(Result.FAILURE, currentData!!, PinEntryFailureReason.MERCHANT_CANCELLED)
        }
    }
}
