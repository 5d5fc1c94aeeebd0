/*
 * Tracks the EMV transaction phase and any pending application confirmations. It turns kernel
 * requests into listener calls, and user choices back into kernel controller commands. Each
 * request handler sets currentPhase. cancel passes that phase to the controller and clears any
 * open confirmation prompt, and selection and PIN completion set it back to NONE. Account and
 * language choices show queued confirmations one at a time before the stored application index is
 * sent to the controller. reset and resetSelection clear the queue, blobs, index and account
 * together.
 */
package com.stripe.core.hardware.emv

import com.stripe.core.hardware.Optional
import com.stripe.core.hardware.Reader
import java.util.LinkedList
import java.util.Queue
import javax.inject.Provider

/**
 * Base KernelInterface implementation that forwards common kernel events to the
 * kernel controller and the transaction listener.
 */
abstract class KernelAutomator(
    internal val kernelController: KernelController,
    internal val transactionListener: EmvTransactionListener,
    internal val connectedReaderProvider: Provider<Reader>
) : KernelInterface {

    // Intentionally read-only so it does not get accidentally set
    protected val applicationConfirmations: Queue<Confirmation> = LinkedList()

    protected var applicationTlvBlobs: ArrayList<String> = arrayListOf()

    // Do not set this field directly, use resetSelection() if desired to have it reset
    protected var selectedApplicationIndex: Int = 0

    /**
     * Kept after handlePinReceived so the next PIN prompt shows the previous attempt's error; only
     * reset clears it.
     */
    private var currentPinError: Confirmation.Pin.Error? = null

    // Do not set this field directly, use resetSelection() if desired to have it reset
    internal var selectedAccount: AccountType? = null

    internal var currentPhase: Phase = Phase.NONE

    /**
     * Changes the status to idle only from processing; any other card status is left as it is.
     */
    internal fun idleCard() {
        if (cardStatus() == CardStatus.CARD_PROCESSING) {
            handleCardStatus(CardStatus.CARD_IDLE)
        }
    }

    override fun cardStatus() = transactionListener.cardStatus()

    override fun handleCardStatus(cardStatus: CardStatus) = transactionListener.handleCardStatus(cardStatus)

    override fun cancel() {
        kernelController.cancel(currentPhase)

        // Only the phases that showed a prompt get an absent confirmation to dismiss it. The
        // controller hears of the phase before it is set to NONE.
        when (currentPhase) {
            Phase.ACCOUNT_TYPE_SELECTION,
            Phase.APPLICATION_SELECTION,
            Phase.PIN -> {
                transactionListener.handleConfirmationRequest(Optional.absent())
            }
            else -> {
                // no op
            }
        }

        currentPhase = Phase.NONE
    }

    override fun selectApplication(index: Int) {
        selectApplicationOnController(index)
    }

    protected fun selectApplicationOnController(index: Int) {
        currentPhase = Phase.NONE

        kernelController.selectApplication(index)
    }

    fun selectAccount(account: AccountType) {
        selectedAccount = account

        completeApplicationConfirmation()
    }

    override fun selectLanguage(language: String) {
        completeApplicationConfirmation()
    }

    override fun startPinEntry() {
        kernelController.startPinEntry()
    }

    fun startSession(reader: Reader) {
        kernelController.startSession(reader)
    }

    override fun handleAccountTypeSelectionRequest() {
        currentPhase = Phase.ACCOUNT_TYPE_SELECTION
    }

    override fun handleApplicationSelectionRequest(tlvBlobList: List<String>) {
        currentPhase = Phase.APPLICATION_SELECTION

        // Clears choices left from an earlier selection; the tlvBlobList argument is not stored
        // here.
        resetSelection()
    }

    /**
     * Each call shows the next queued confirmation. Once the queue is empty, it dismisses the
     * prompt and selects selectedApplicationIndex. With two confirmations queued, the third call
     * performs the selection.
     */
    private fun completeApplicationConfirmation() {
        if (applicationConfirmations.isEmpty()) {
            // No more confirmations are needed, so trigger kernel to perform a selection
            transactionListener.handleConfirmationRequest(Optional.absent())

            selectApplicationOnController(selectedApplicationIndex)
        } else {
            // There are still confirmation requests to display to user
            transactionListener.handleConfirmationRequest(Optional.of(applicationConfirmations.remove()))
        }
    }

    override fun handlePinEntryRequest() {
        currentPhase = Phase.PIN

        // Sets the PIN digit display to zero before the prompt appears; the prompt carries any
        // error from the previous attempt.
        transactionListener.handlePinDisplayUpdate(0)
        transactionListener.handleConfirmationRequest(Optional.of(Confirmation.Pin(currentPinError)))
    }

    override fun handlePinDisplayUpdate(value: Int) {
        transactionListener.handlePinDisplayUpdate(value)
    }

    override fun handlePinReceived(pinError: Confirmation.Pin.Error?) {
        currentPhase = Phase.NONE
        currentPinError = pinError

        transactionListener.handleConfirmationRequest(Optional.absent())
    }

    override fun handleFinalConfirmationRequest() {
        kernelController.sendConfirmation(true)
    }

    /**
     * The controller is asked only when the card is idle; no check is made while a card is
     * processing or in any other state.
     */
    override fun checkForInsertedCard() {
        if (cardStatus() == CardStatus.CARD_IDLE) {
            kernelController.checkforInsertedCard()
        }
    }

    override fun reset() {
        currentPhase = Phase.NONE

        currentPinError = null

        resetSelection()
    }

    protected fun resetSelection() {
        applicationConfirmations.clear()

        applicationTlvBlobs.clear()

        selectedApplicationIndex = 0

        selectedAccount = null
    }
}
