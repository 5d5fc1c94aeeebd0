/*
 * Drives a Quick-type EMV transaction with no user prompts: application selection always picks
 * index 0 once the base class has handled the request, and account type selection is refused by
 * cancelling that phase on the kernel controller. Authorization request, response, final data and
 * result are all passed to the injected KernelAuthDelegate, with auth requests tagged
 * TransactionType.QUICK. reset and cancel run the base class step first and then the delegate's,
 * so state in both layers is cleared together.
 */
package com.stripe.core.hardware.emv

import com.stripe.core.hardware.Reader
import com.stripe.core.stripeterminal.log.AndroidLog
import com.stripe.jvmcore.hardware.emv.Phase
import com.stripe.jvmcore.hardware.emv.TransactionResult
import com.stripe.jvmcore.hardware.emv.TransactionType
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.Deferred

/**
 * Automatically proceeds through the transaction flow according to Quick Kernel rules.
 */
class QuickKernelAutomator
@Inject
constructor(
    kernelController: KernelController,
    transactionListener: EmvTransactionListener,
    connectedReaderProvider: Provider<Reader>,
    private val kernelAuthDelegate: KernelAuthDelegate
) :
    KernelAutomator(
        kernelController = kernelController,
        transactionListener = transactionListener,
        connectedReaderProvider = connectedReaderProvider
    ) {

    override fun handleApplicationSelectionRequest(tlvBlobList: List<String>) {
        // The base handling runs before the auto-select so that the candidate list is recorded
        // before index 0 is selected from it.
        super.handleApplicationSelectionRequest(tlvBlobList)
        // auto-select first application
        selectApplication(0)
    }

    override fun handleAccountTypeSelectionRequest() {
        // No default account type is chosen here; the account type selection phase is cancelled
        // instead of being answered.
        AndroidLog.w(TAG, "Received unsupported request to handle Account Type in Quick Kernel")

        // Unsupported; cancel the account type selection phase
        kernelController.cancel(Phase.ACCOUNT_TYPE_SELECTION)
    }

    override fun handleAuthRequest(
        tlvBlob: String,
        callbackInterface: CombinedKernelInterface,
    ) {
        // This automator is passed as the kernel interface, so the delegate can call back into it
        // during authorization.
        kernelAuthDelegate.handleAuthRequest(
            kernelInterface = this,
            authRequest = tlvBlob,
            callbackInterface = callbackInterface,
            transactionType = TransactionType.QUICK,
            logTag = TAG
        )
    }

    override fun handleAuthResponse(tlvBlob: String): Deferred<TransactionResult> {
        return kernelAuthDelegate.handleAuthResponse(this, tlvBlob)
    }

    override fun handleFinalData(tlvBlob: String) {
        kernelAuthDelegate.handleFinalData(data = tlvBlob)
    }

    override fun handleResult(result: TransactionResult.Result) {
        kernelAuthDelegate.handleResult(kernelInterface = this, result = result)
    }

    override fun reset() {
        super.reset()
        kernelAuthDelegate.reset()
    }

    override fun cancel() {
        super.cancel()
        kernelAuthDelegate.cancel()
    }

    companion object {
        private const val TAG = "QuickKernelAutomator"
    }
}
