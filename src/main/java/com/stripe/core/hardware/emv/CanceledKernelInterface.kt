package com.stripe.core.hardware.emv

import com.stripe.core.hardware.Reader
import com.stripe.jvmcore.hardware.emv.CardStatus
import com.stripe.jvmcore.hardware.emv.CheckForCardBehavior
import com.stripe.jvmcore.hardware.emv.Confirmation
import com.stripe.jvmcore.hardware.emv.Phase
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

/**
 * Used after a cancel: user actions are ignored, and each kernel prompt is answered by canceling
 * its phase.
 */
internal class CanceledKernelInterface @Inject constructor(
    private val kernelController: KernelController,
    private val transactionListener: EmvTransactionListener,
    private val connectedReaderProvider: Provider<Reader?>
) : KernelInterface {
    override fun cardStatus(): CardStatus {
        return transactionListener.cardStatus()
    }

    override fun selectApplication(index: Int) {
        // NO OP
    }

    override fun handleAuthResponse(tlvBlob: String): Deferred<TransactionResult> {
        // Returned already canceled, so awaiting it throws CancellationException instead of giving
        // a result.
        return CompletableDeferred<TransactionResult>().apply { cancel() }
    }

    override fun selectLanguage(language: String) {
        // NO OP
    }

    override fun startPinEntry() {
        // NO OP
    }

    override fun cancel() {
        // NO OP
    }

    override fun handleCardStatus(cardStatus: CardStatus) {
        transactionListener.handleCardStatus(cardStatus)
    }

    /**
     * Answers the prompt by canceling this phase rather than asking the user to choose.
     */
    override fun handleApplicationSelectionRequest(tlvBlobList: List<String>) {
        kernelController.cancel(Phase.APPLICATION_SELECTION)
    }

    override fun handleAccountTypeSelectionRequest() {
        kernelController.cancel(Phase.ACCOUNT_TYPE_SELECTION)
    }

    override fun handlePinEntryRequest() {
        kernelController.cancel(Phase.PIN)
    }

    override fun handlePinDisplayUpdate(update: Int) {
        // NO OP
    }

    override fun handlePinReceived(error: Confirmation.Pin.Error?) {
        // NO OP
    }

    override fun handleFinalConfirmationRequest() {
        kernelController.cancel(Phase.FINAL_CONFIRMATION)
    }

    override fun handleAuthRequest(tlvBlob: String, callbackInterface: CombinedKernelInterface) {
        kernelController.cancel(Phase.AUTH)
    }

    override fun handleFinalData(tlvBlob: String) {
        // NO OP
    }

    override fun handleResult(result: TransactionResult.Result) {
        // Clean up and derive the card status operation
        if (result == TransactionResult.Result.ICC_CARD_REMOVED) {
            // Recorded as NO_CARD first, so idleCard() below leaves this status unchanged.
            handleCardStatus(CardStatus.NO_CARD)
        }
        idleCard()

        val reader = connectedReaderProvider.get()
        // A null reader counts as not polling, so the result is reported to the listener.
        if (reader?.checkForCardBehavior == CheckForCardBehavior.POLL_FOR_CARD_REMOVAL) {
            // Readers that poll for card removal just start checking for an inserted card
            // instead of reporting the result.
            checkForInsertedCard()
        } else {
            transactionListener.handleTransactionResult(TransactionResult(result, null))
        }
    }

    override fun reset() {
        // NO OP
    }

    override fun checkForInsertedCard() {
        // Only check while an idle card sits in the reader.
        if (cardStatus() == CardStatus.CARD_IDLE) {
            kernelController.checkforInsertedCard()
        }
    }

    /**
     * Moves a card that is still marked as processing back to idle.
     */
    private fun idleCard() {
        // Only CARD_PROCESSING changes; any other status is left as it is.
        if (cardStatus() == CardStatus.CARD_PROCESSING) handleCardStatus(CardStatus.CARD_IDLE)
    }
}
