/*
 * Routes each EMV kernel call and callback to one of four KernelInterface implementations, picked
 * anew on every call. While isCanceled is set, the canceled one is used; otherwise the choice
 * follows transactionType, and QUICK is further split on the connected reader's
 * quickEmvAutoResponse. A cancel stays in force until handleResult() or an explicit reset() clears
 * it. Every public method synchronizes on this singleton, so reader callbacks and app calls run
 * one at a time.
 */
package com.stripe.core.hardware.emv

import com.stripe.core.hardware.Reader
import com.stripe.core.stripeterminal.log.AndroidLog
import com.stripe.jvmcore.hardware.emv.CardStatus
import com.stripe.jvmcore.hardware.emv.Confirmation
import com.stripe.jvmcore.hardware.emv.TransactionResult
import com.stripe.jvmcore.hardware.emv.TransactionType
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Provider
import javax.inject.Singleton
import kotlinx.coroutines.Deferred

@Singleton
class CombinedKernelInterface @Inject constructor(
    @Named("Quick")
    private val quickKernelInterface: KernelInterface,
    @Named("QuickWithAuthResponse")
    private val quickKernelWithAuthResponseInterface: KernelInterface,
    @Named("Traditional")
    private val traditionalKernelInterface: KernelInterface,
    @Named("Canceled")
    private val canceledKernelInterface: KernelInterface,
    private val connectedReaderProvider: Provider<Reader?>
) {
    /**
     * Selects the kernel for QUICK versus TRADITIONAL, and changing it mid-transaction reroutes
     * every later call because currentInterface reads it each time. Only the setter is
     * synchronized.
     */
    var transactionType: TransactionType = TransactionType.QUICK
        @Synchronized set

    /**
     * [isCanceled] is set when cancel() is called and cleared by reset(), which also runs
     * after every [TransactionResult]. While it is set, all calls go to the canceled interface.
     */
    var isCanceled: Boolean = false
        private set

    /**
     * Recomputed on every access, so the choice always follows the latest flag, transaction type
     * and connected reader.
     */
    private val currentInterface: KernelInterface
        get() {
            if (isCanceled) {
                return canceledKernelInterface
            }

            return when (transactionType) {
                TransactionType.QUICK -> {
                    // A null reader and a false quickEmvAutoResponse both pick the auth-response
                    // variant; only an explicit true picks quickKernelInterface.
                    if (connectedReaderProvider.get()?.quickEmvAutoResponse == true) {
                        quickKernelInterface
                    } else {
                        quickKernelWithAuthResponseInterface
                    }
                }
                TransactionType.TRADITIONAL -> traditionalKernelInterface
            }
        }

    @Synchronized
    fun cardStatus(): CardStatus = currentInterface.cardStatus()

    @Synchronized
    fun selectApplication(index: Int) {
        AndroidLog.i(TAG, "selectApplication $index")
        currentInterface.selectApplication(index)
    }

    @Synchronized
    fun selectLanguage(language: String) {
        AndroidLog.i(TAG, "selectLanguage $language")
        currentInterface.selectLanguage(language)
    }

    @Synchronized
    fun startPinEntry() {
        AndroidLog.i(TAG, "startPinEntry")
        currentInterface.startPinEntry()
    }

    /**
     * Returns the active kernel's Deferred unchanged; while canceled, the canceled interface hands
     * back a Deferred that is already canceled.
     */
    @Synchronized
    fun handleAuthResponse(tlvBlob: String): Deferred<TransactionResult> {
        AndroidLog.i(TAG, "handleAuthResponse")
        return currentInterface.handleAuthResponse(tlvBlob)
    }

    @Synchronized
    fun cancel() {
        AndroidLog.i(TAG, "cancel")
        // Forwarded before the flag flips so that the kernel that was running receives the cancel,
        // not the canceled interface's no-op.
        currentInterface.cancel()
        isCanceled = true
    }

    @Synchronized
    fun handleCardStatus(cardStatus: CardStatus) {
        AndroidLog.i(TAG, "handleCardStatus $cardStatus")
        currentInterface.handleCardStatus(cardStatus)
    }

    @Synchronized
    fun handleApplicationSelectionRequest(tlvBlobList: List<String>) {
        AndroidLog.i(TAG, "handleApplicationSelectionRequest")
        currentInterface.handleApplicationSelectionRequest(tlvBlobList)
    }

    @Synchronized
    fun handleAccountTypeSelectionRequest() {
        AndroidLog.i(TAG, "handleAccountTypeSelectionRequest")
        currentInterface.handleAccountTypeSelectionRequest()
    }

    @Synchronized
    fun handlePinEntryRequest() {
        AndroidLog.i(TAG, "handlePinEntryRequest")
        currentInterface.handlePinEntryRequest()
    }

    @Synchronized
    fun handlePinDisplayUpdate(update: Int) {
        currentInterface.handlePinDisplayUpdate(update)
    }

    @Synchronized
    fun handlePinReceived(error: Confirmation.Pin.Error?) {
        currentInterface.handlePinReceived(error)
    }

    @Synchronized
    fun handleFinalConfirmationRequest() {
        AndroidLog.i(TAG, "handleFinalConfirmationRequest")
        currentInterface.handleFinalConfirmationRequest()
    }

    @Synchronized
    fun handleAuthRequest(tlvBlob: String) {
        AndroidLog.i(TAG, "handleAuthRequest")
        // Passes this combined interface as the callback, so replies to the auth request re-enter
        // the same routing.
        currentInterface.handleAuthRequest(tlvBlob, this)
    }

    @Synchronized
    fun handleFinalData(tlvBlob: String) {
        AndroidLog.i(TAG, "handleFinalData")
        currentInterface.handleFinalData(tlvBlob)
    }

    @Synchronized
    fun handleResult(result: TransactionResult.Result) {
        AndroidLog.i(TAG, "handleResult: $result")
        currentInterface.handleResult(result)
        // Resets only after delegating, so the result is handled by the interface that was active
        // (for example the canceled one) before the flag clears.
        reset()
    }

    @Synchronized
    fun checkForInsertedCard() {
        AndroidLog.i(TAG, "checkForInsertedCard")
        currentInterface.checkForInsertedCard()
    }

    /**
     * Resets all four interfaces whatever is current, then clears isCanceled so that routing goes
     * back to transactionType.
     */
    @Synchronized
    fun reset() {
        AndroidLog.i(TAG, "reset")
        quickKernelInterface.reset()
        quickKernelWithAuthResponseInterface.reset()
        traditionalKernelInterface.reset()
        canceledKernelInterface.reset()
        isCanceled = false
    }

    companion object {
        const val TAG = "CombinedKernelInterface"
    }
}
