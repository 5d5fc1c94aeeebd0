/*
 * Turns callbacks from a BBPOS device controller into calls on the card kernel, the magstripe
 * listener and the reader status listener. Check-card results become reader events and kernel card
 * status. Magstripe results are checked against the card data map and passed on as a success or a
 * failure. EMV transaction results and display-text prompts are mapped onto the hardware-neutral
 * result enum and display messages, and PIN prompts and outcomes go to the kernel. The reader
 * controller is resolved lazily, only on a cancel-or-timeout result, and the connected reader is
 * read from its provider at each use, so its behavior flags match the reader connected at that
 * moment.
 */
package com.stripe.core.bbpos

import com.stripe.bbpos.bbdevice.BBDeviceController
import com.stripe.bbpos.bbdevice.BBDeviceController.CheckCardMode
import com.stripe.bbpos.bbdevice.BBDeviceController.CheckCardResult
import com.stripe.bbpos.bbdevice.BBDeviceController.DisplayText
import com.stripe.bbpos.bbdevice.BBDeviceController.PinEntryResult
import com.stripe.bbpos.bbdevice.BBDeviceController.PinEntrySource
import com.stripe.bbpos.bbdevice.BBDeviceController.TransactionResult
import com.stripe.core.bbpos.emv.CheckCardModeConverter
import com.stripe.core.hardware.Reader
import com.stripe.core.hardware.emv.CardStatus
import com.stripe.core.hardware.emv.CheckForCardBehavior
import com.stripe.core.hardware.emv.CombinedKernelInterface
import com.stripe.core.hardware.emv.ConfigurationListener
import com.stripe.core.hardware.emv.Confirmation
import com.stripe.core.hardware.magstripe.MagStripeReadFailure
import com.stripe.core.hardware.magstripe.MagStripeReadSuccess
import com.stripe.core.hardware.magstripe.MagstripeTransactionListener
import com.stripe.core.hardware.status.ReaderDisplayMessage
import com.stripe.core.hardware.status.ReaderEvent
import com.stripe.core.hardware.status.ReaderStatusListener
import com.stripe.core.stripeterminal.log.Log
import dagger.Lazy
import java.util.Hashtable
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

/**
 * The configuration listener is not stored here; it is only handed to the superclass together with
 * the reader status listener.
 */
@Singleton
class BBPOSTransactionListener @Inject constructor(
    private val readerController: Lazy<BBPOSReaderController>,
    private val magstripeListener: MagstripeTransactionListener,
    private val kernelInterface: CombinedKernelInterface,
    configurationListener: ConfigurationListener,
    private val readerStatusListener: ReaderStatusListener,
    private val connectedReaderProvider: Provider<Reader?>
) : BBPOSControllerListener(
    readerStatusListener,
    configurationListener
) {
    companion object {
        private val LOGGER = Log.getLogger(BBPOSTransactionListener::class.java)
    }

    /**
     * The reader configuration for the new check-card mode is requested before the kernel is
     * reset, so the reset always follows the configuration request for the same wait.
     */
    override fun onWaitingForCard(checkCardMode: CheckCardMode) {
        LOGGER.i("onWaitingForCard $checkCardMode")

        readerStatusListener.handleRequestReaderConfiguration(
            CheckCardModeConverter.toReaderConfiguration(checkCardMode)
        )
        kernelInterface.reset()
    }

    /**
     * The success flag is only logged; the status listener is told of the cancellation whether or
     * not the cancel succeeded.
     */
    override fun onReturnCancelCheckCardResult(success: Boolean) {
        LOGGER.i("onReturnCancelCheckCardResult $success")
        readerStatusListener.handleCancellation()
    }

    /**
     * Emits reader events first, then routes the result to the kernel for chip and no-card cases,
     * or to the magstripe listener for swipe cases.
     */
    override fun onReturnCheckCardResult(
        checkCardResult: CheckCardResult,
        cardData: Hashtable<String, String>
    ) {
        LOGGER.i("onReturnCheckCardResult $checkCardResult")

        // Computed once before dispatch; with no connected reader the provider gives null, the
        // comparison is false, and inserted or non-ICC cards never trigger a card check.
        val shouldPollForCardRemoval = connectedReaderProvider.get()?.checkForCardBehavior ==
            CheckForCardBehavior.POLL_FOR_CARD_REMOVAL
        // Runs for every result, but only NO_CARD and INSERTED_CARD produce a reader event.
        notifyReaderStatusListener(checkCardResult)

        when (checkCardResult) {
            CheckCardResult.NO_CARD ->
                kernelInterface.handleCardStatus(CardStatus.NO_CARD)
            // Without polling for card removal, an inserted card is reported only through the
            // CARD_INSERTED reader event above.
            CheckCardResult.INSERTED_CARD ->
                if (shouldPollForCardRemoval) kernelInterface.checkForInsertedCard()
            CheckCardResult.NOT_ICC ->
                if (shouldPollForCardRemoval) kernelInterface.checkForInsertedCard()
            // A magnetic head failure counts as a read failure, not a bad swipe, so the listener
            // can tell hardware trouble from a poor swipe.
            CheckCardResult.MAG_HEAD_FAIL ->
                magstripeListener.handleReadResult(
                    MagStripeReadFailure(MagStripeReadFailure.FailureType.MSR_FAILURE)
                )
            // These two results are only logged; neither the kernel nor the magstripe listener is
            // told.
            CheckCardResult.USE_ICC_CARD ->
                LOGGER.w("Received USE_ICC_CARD, which should be deprecated")
            CheckCardResult.MANUAL_PAN_ENTRY ->
                LOGGER.w("Received MANUAL_PAN_ENTRY, which should not be used")
            // An unsupported card and a bad swipe both reach the listener as the same BAD_SWIPE
            // failure.
            CheckCardResult.CARD_NOT_SUPPORTED, CheckCardResult.BAD_SWIPE ->
                magstripeListener.handleReadResult(
                    MagStripeReadFailure(MagStripeReadFailure.FailureType.BAD_SWIPE)
                )
            CheckCardResult.MSR -> {
                // All of these fields are required for a successful magstripe read.
                val encTrack2 = cardData["encTrack2"]
                val ksn = cardData["ksn"]
                val maskedPAN = cardData["maskedPAN"]
                val expiryDate = cardData["expiryDate"]
                val serviceCode = cardData["serviceCode"]

                // A missing key gives MSR_FAILURE and stops here; for example, a map holding every
                // key but "serviceCode" still fails even with a valid encrypted track.
                if (encTrack2 == null ||
                    ksn == null ||
                    maskedPAN == null ||
                    expiryDate == null ||
                    serviceCode == null
                ) {
                    LOGGER.w("Magstripe read was missing one or more required values")
                    magstripeListener.handleReadResult(
                        MagStripeReadFailure(MagStripeReadFailure.FailureType.MSR_FAILURE)
                    )
                    return
                }

                // Keys that are present but empty give BAD_SWIPE instead; only encTrack2 and ksn
                // are checked for emptiness, so an empty maskedPAN, expiryDate or serviceCode
                // still yields a success.
                if (encTrack2.isEmpty() || ksn.isEmpty()) {
                    magstripeListener.handleReadResult(
                        MagStripeReadFailure(MagStripeReadFailure.FailureType.BAD_SWIPE)
                    )
                    return
                }
                magstripeListener.handleReadResult(
                    MagStripeReadSuccess(encTrack2, ksn, maskedPAN, expiryDate, serviceCode)
                )
            }
            else -> {
                // Other results need no handling here.
            }
        }
    }

    /**
     * Public, and also called from onReturnCheckCardResult; any result other than NO_CARD or
     * INSERTED_CARD is ignored.
     */
    fun notifyReaderStatusListener(checkCardResult: BBDeviceController.CheckCardResult) {
        when (checkCardResult) {
            BBDeviceController.CheckCardResult.NO_CARD -> readerStatusListener.handleReaderEvent(
                ReaderEvent.CARD_REMOVED
            )
            BBDeviceController.CheckCardResult.INSERTED_CARD -> readerStatusListener.handleReaderEvent(
                ReaderEvent.CARD_INSERTED
            )
            else -> {
            }
        }
    }

    /**
     * The application list is passed to the kernel as received, with no filtering or check for an
     * empty list.
     */
    override fun onRequestSelectApplication(appList: ArrayList<String>) {
        LOGGER.i("onRequestSelectApplication")
        kernelInterface.handleApplicationSelectionRequest(appList)
    }

    override fun onRequestSelectAccountType() {
        LOGGER.i("onRequestSelectAccountType")
        kernelInterface.handleAccountTypeSelectionRequest()
    }

    override fun onRequestFinalConfirm() {
        LOGGER.i("onRequestFinalConfirm")
        kernelInterface.handleFinalConfirmationRequest()
    }

    /**
     * An empty TLV string is dropped after logging, so the kernel gets no auth request for it.
     */
    override fun onRequestOnlineProcess(tlv: String) {
        LOGGER.i("onRequestOnlineProcess")
        if (tlv.isNotEmpty()) {
            kernelInterface.handleAuthRequest(tlv)
        }
    }

    /**
     * Batch data goes to the same kernel handler as reversal data below, so the kernel cannot tell
     * the two apart by the call.
     */
    override fun onReturnBatchData(tlv: String) {
        LOGGER.i("onReturnBatchData")
        if (tlv.isNotEmpty()) {
            kernelInterface.handleFinalData(tlv)
        }
    }

    /**
     * Handled the same way as batch data: an empty string is dropped and anything else goes to
     * handleFinalData.
     */
    override fun onReturnReversalData(tlv: String) {
        LOGGER.i("onReturnReversalData")
        if (tlv.isNotEmpty()) {
            kernelInterface.handleFinalData(tlv)
        }
    }

    /**
     * NOT_ICC and CANCELED_OR_TIMEOUT end early without a kernel result; every other value is
     * mapped to a hardware-neutral result and passed to handleResult once.
     */
    override fun onReturnTransactionResult(transResult: TransactionResult) {
        LOGGER.i("onReturnTransactionResult $transResult")

        if (transResult == TransactionResult.NOT_ICC) {
            kernelInterface.handleCardStatus(CardStatus.NO_CARD)
            return
        } else if (transResult == TransactionResult.CANCELED_OR_TIMEOUT) {
            // The lazy controller is resolved only here, to refresh it after a cancel or timeout;
            // the kernel gets no result for this case.
            readerController.get().refresh()
            return
        }
        // Several device results collapse into one: TIMEOUT becomes TERMINATED rather than
        // CANCELED, and CAPK_FAIL, DEVICE_ERROR, CARD_SCHEME_NOT_MATCHED and any unlisted value
        // become DEVICE_FAILURE.
        val result: com.stripe.core.hardware.emv.TransactionResult.Result = when (transResult) {
            TransactionResult.APPROVED -> com.stripe.core.hardware.emv.TransactionResult.Result.APPROVED
            TransactionResult.TERMINATED -> com.stripe.core.hardware.emv.TransactionResult.Result.TERMINATED
            TransactionResult.DECLINED -> com.stripe.core.hardware.emv.TransactionResult.Result.DECLINED
            TransactionResult.CANCELED -> com.stripe.core.hardware.emv.TransactionResult.Result.CANCELED
            TransactionResult.TIMEOUT -> com.stripe.core.hardware.emv.TransactionResult.Result.TERMINATED
            TransactionResult.CAPK_FAIL -> com.stripe.core.hardware.emv.TransactionResult.Result.DEVICE_FAILURE
            TransactionResult.CARD_BLOCKED -> com.stripe.core.hardware.emv.TransactionResult.Result.CARD_BLOCKED
            TransactionResult.DEVICE_ERROR -> com.stripe.core.hardware.emv.TransactionResult.Result.DEVICE_FAILURE
            TransactionResult.ICC_CARD_REMOVED -> {
                // Also report the removal as a reader event.
                readerStatusListener.handleReaderEvent(ReaderEvent.CARD_REMOVED)
                com.stripe.core.hardware.emv.TransactionResult.Result.ICC_CARD_REMOVED
            }
            TransactionResult.CARD_SCHEME_NOT_MATCHED -> com.stripe.core.hardware.emv.TransactionResult.Result.DEVICE_FAILURE
            // The reader's NO_EMV_APPS maps to an empty candidate list, the same result the
            // NO_EMV_APPS display text sends below.
            TransactionResult.NO_EMV_APPS -> com.stripe.core.hardware.emv.TransactionResult.Result.EMPTY_CANDIDATE_LIST
            else -> com.stripe.core.hardware.emv.TransactionResult.Result.DEVICE_FAILURE
        }
        kernelInterface.handleResult(result)
    }

    /**
     * Each branch may push a kernel result or card status and yields the display message to show,
     * or null for none; the message is sent after the when, and the kernel reset for
     * PRESENT_CARD_AGAIN comes last.
     */
    override fun onRequestDisplayText(displayText: DisplayText, displayTextLanguage: String) {
        LOGGER.i("onRequestDisplayText $displayText")
        val message = when (displayText) {
            // Begin card state transitions
            DisplayText.CTL_TRANSACTION_LIMIT_EXCEEDED -> {
                kernelInterface.handleResult(
                    com.stripe.core.hardware.emv.TransactionResult.Result.CONTACTLESS_LIMIT_EXCEEDED
                )
                ReaderDisplayMessage.TRY_ANOTHER_CARD
            }
            // Processing emits CARD_INSERTED and a CARD_PROCESSING status but shows no message,
            // since the branch yields null.
            DisplayText.PROCESSING -> {
                readerStatusListener.handleReaderEvent(ReaderEvent.CARD_INSERTED)
                kernelInterface.handleCardStatus(CardStatus.CARD_PROCESSING)
                null
            }
            // A non-ICC card marks the card as not working and asks for another read method.
            DisplayText.NOT_ICC_CARD -> {
                kernelInterface.handleCardStatus(CardStatus.CARD_NOT_WORKING)
                ReaderDisplayMessage.TRY_ANOTHER_READ_METHOD
            }
            DisplayText.REFER_TO_YOUR_PAYMENT_DEVICE -> {
                kernelInterface.handleResult(
                    com.stripe.core.hardware.emv.TransactionResult.Result.CHECK_MOBILE_DEVICE
                )
                ReaderDisplayMessage.CHECK_MOBILE_DEVICE
            }
            DisplayText.INSERT_OR_SWIPE_CARD -> {
                kernelInterface.handleResult(
                    com.stripe.core.hardware.emv.TransactionResult.Result.INSERT_OR_SWIPE_REQUIRED
                )
                ReaderDisplayMessage.INSERT_OR_SWIPE_CARD
            }
            DisplayText.INSERT_SWIPE_OR_TRY_ANOTHER_CARD -> {
                // Only readers whose firmware can handle selection get a result here.
                val connectedReader = connectedReaderProvider.get()
                // A null reader fails this check, so no result is sent; the branch always yields
                // no message.
                if (connectedReader?.firmwareCanHandleSelection == true) {
                    kernelInterface.handleResult(
                        com.stripe.core.hardware.emv.TransactionResult.Result.INSERT_OR_SWIPE_REQUIRED
                    )
                }
                null
            }
            // The contactless variant asks for insert-or-swipe, while the plain NO_EMV_APPS below
            // reports an empty candidate list and asks for a swipe.
            DisplayText.CTL_NO_EMV_APPS -> {
                kernelInterface.handleResult(
                    com.stripe.core.hardware.emv.TransactionResult.Result.INSERT_OR_SWIPE_REQUIRED
                )
                ReaderDisplayMessage.INSERT_OR_SWIPE_CARD
            }
            DisplayText.NO_EMV_APPS -> {
                kernelInterface.handleResult(
                    com.stripe.core.hardware.emv.TransactionResult.Result.EMPTY_CANDIDATE_LIST
                )
                ReaderDisplayMessage.SWIPE_CARD
            }
            // Card state updates
            DisplayText.INSERT_CARD -> ReaderDisplayMessage.INSERT_CARD
            // The branches from here to NOT_ACCEPTED and CTL_APP_NOT_SUPPORTED only pick a
            // message, except MULTIPLE_CARDS_DETECTED, which also sends a kernel result.
            DisplayText.USE_MAG_STRIPE -> ReaderDisplayMessage.SWIPE_CARD
            DisplayText.PRESENT_CARD_AGAIN -> ReaderDisplayMessage.RETRY_CARD
            DisplayText.REMOVE_CARD -> ReaderDisplayMessage.REMOVE_CARD
            DisplayText.MULTIPLE_CARDS_DETECTED -> {
                kernelInterface.handleResult(
                    com.stripe.core.hardware.emv.TransactionResult.Result.MULTIPLE_CARDS_DETECTED
                )
                ReaderDisplayMessage.MULTIPLE_CONTACTLESS_CARDS_DETECTED
            }
            DisplayText.NOT_ACCEPTED -> ReaderDisplayMessage.TRY_ANOTHER_CARD
            DisplayText.CTL_APP_NOT_SUPPORTED -> ReaderDisplayMessage.TRY_ANOTHER_READ_METHOD
            else -> null
        }
        // Display texts not listed above, and branches that yield null, send no display message.
        if (message != null) {
            readerStatusListener.handleReaderDisplayMessage(message)
        }
        // The card has to be presented again, so reset the kernel.
        if (displayText == DisplayText.PRESENT_CARD_AGAIN) {
            // The reset comes after the RETRY_CARD message has been sent to the status listener.
            kernelInterface.reset()
        }
    }

    /**
     * The parameter is the number of asterisks that should be displayed for the PIN.
     */
    override fun onRequestDisplayAsterisk(asteriskCount: Int) {
        // The count is forwarded as is, with no range check and no log line.
        kernelInterface.handlePinDisplayUpdate(asteriskCount)
    }

    override fun onRequestPinEntry(pinEntrySource: PinEntrySource) {
        LOGGER.i("onRequestPinEntry $pinEntrySource")
        kernelInterface.handlePinEntryRequest()
    }

    override fun onReturnPinEntryResult(pinEntryResult: PinEntryResult, ksnData: Hashtable<String, String>?) {
        LOGGER.i("onReturnPinEntryResult $pinEntryResult")

        // ENTERED and BYPASS both pass null, so the kernel receives no PIN error; the two PIN
        // errors pass a matching error, TIMEOUT and CANCEL cancel the kernel, and other results
        // are ignored.
        when (pinEntryResult) {
            PinEntryResult.ENTERED -> kernelInterface.handlePinReceived(null)
            PinEntryResult.BYPASS -> kernelInterface.handlePinReceived(null)
            PinEntryResult.WRONG_PIN_LENGTH ->
                kernelInterface.handlePinReceived(Confirmation.Pin.Error.WRONG_LENGTH)
            PinEntryResult.INCORRECT_PIN ->
                kernelInterface.handlePinReceived(Confirmation.Pin.Error.INCORRECT)
            PinEntryResult.TIMEOUT -> kernelInterface.cancel()
            PinEntryResult.CANCEL -> kernelInterface.cancel()
            else -> {
            }
        }
    }

    /**
     * The result is only logged; a failure is not passed to any listener.
     */
    override fun onReturnSetPinPadButtonsResult(isSuccess: Boolean) {
        LOGGER.i("onReturnSetPinPadButtonsResult $isSuccess")
    }
}
