/*
 * Runs a Traditional-type EMV transaction, choosing an application and answering account type
 * requests only when the connected reader's firmware cannot handle selection itself.
 * handleApplicationSelectionRequest stores the raw TLV blobs and parses their names; it then
 * cancels, auto-selects or prompts, depending on how many blobs parsed. selectApplication queues
 * language and Interac account confirmations for the chosen blob and shows the first of them. Auth
 * work goes to KernelAuthResponseDelegate, tagged TransactionType.TRADITIONAL.
 */
package com.stripe.core.hardware.emv

import com.stripe.core.hardware.Optional
import com.stripe.core.hardware.Reader
import com.stripe.core.stripeterminal.log.AndroidLog
import com.stripe.jvmcore.hardware.emv.AccountType
import com.stripe.jvmcore.hardware.emv.Phase
import com.stripe.jvmcore.hardware.emv.SourceType
import com.stripe.jvmcore.hardware.emv.TlvMap
import com.stripe.jvmcore.hardware.emv.TransactionResult
import com.stripe.jvmcore.hardware.emv.TransactionType
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.Deferred

/**
 * Automatically proceeds through the transaction flow according to traditional rules.
 */
class TraditionalKernelAutomator
@Inject
constructor(
    kernelController: KernelController,
    transactionListener: EmvTransactionListener,
    connectedReaderProvider: Provider<Reader>,
    private val kernelAuthDelegate: KernelAuthResponseDelegate
) :
    KernelAutomator(
        kernelController = kernelController,
        transactionListener = transactionListener,
        connectedReaderProvider = connectedReaderProvider,
    ) {

    override fun selectApplication(applicationId: Int) {
        // An index outside the stored blob list, or a blob that fails to parse, leaves all state
        // unchanged and sends no confirmation request.
        applicationTlvBlobs.getOrNull(applicationId)?.also { blob ->
            val tlvMap = TlvMap.toTlvMap(blob) ?: return@also

            tlvMap.languagePreferences?.let {
                applicationConfirmations.add(Confirmation.LanguageSelection(languages = it))
            }

            if (tlvMap.sourceType == SourceType.INTERAC_PRESENT) {
                applicationConfirmations.add(Confirmation.AccountSelection.INTERAC_ACCOUNT_SELECTION)
            }

            // The index is recorded before either branch, so it is set even when the controller
            // selection waits behind queued confirmations.
            selectedApplicationIndex = applicationId

            // With no confirmations queued, the application is sent to the controller at once and
            // the listener is told no prompt is needed. Otherwise only the head of the queue is
            // shown and the controller is not called here. Example: a blob with language
            // preferences and an INTERAC_PRESENT source queues two items; LanguageSelection is
            // shown and the Interac account selection stays queued.
            if (applicationConfirmations.isEmpty()) {
                selectApplicationOnController(applicationId)
                transactionListener.handleConfirmationRequest(Optional.absent())
            } else {
                transactionListener.handleConfirmationRequest(Optional.of(applicationConfirmations.remove()))
            }
        }
    }

    override fun handleApplicationSelectionRequest(tlvBlobList: List<String>) {
        super.handleApplicationSelectionRequest(tlvBlobList)

        // This copy of the blobs is what selectApplication later indexes into.
        applicationTlvBlobs = tlvBlobList.toMutableList()
        // Keys are the original list positions and unparseable blobs are skipped, so keys stay
        // aligned with applicationTlvBlobs. Example: three blobs where the second fails give {0,
        // 2}, a size of 2, and therefore a prompt.
        val applicationNames =
            applicationTlvBlobs.foldIndexed(mutableMapOf<Int, String>()) { index, acc, current ->
                val tlvMap = TlvMap.toTlvMap(current)
                if (tlvMap != null) {
                    acc[index] = tlvMap.applicationName
                } else {
                    AndroidLog.w(TAG, "Unable to parse TLV blob received in application selection")
                }
                acc
            }

        val connectedReader = connectedReaderProvider.get()
        // A null reader also fails this check, so this automator makes the choice itself.
        if (connectedReader?.firmwareCanHandleSelection != true) {
            when (applicationNames.size) {
                0 -> {
                    AndroidLog.w(TAG, "No valid applications were received during selection, canceling out")
                    kernelController.cancel(Phase.APPLICATION_SELECTION)
                }

                // The key is the surviving blob's original index, which need not be 0.
                1 ->
                    // Only one application, associate the user with the one application, no need to prompt
                    selectApplication(applicationNames.entries.first().key)

                else -> {
                    transactionListener.handleConfirmationRequest(
                        Optional.of(Confirmation.ApplicationSelection(applicationNames))
                    )
                }
            }
        }
    }

    override fun handleAccountTypeSelectionRequest() {
        super.handleAccountTypeSelectionRequest()

        AndroidLog.w(TAG, "Received a request for account type, but no account selected; using DEFAULT")

        val connectedReader = connectedReaderProvider.get()
        // As with application selection, DEFAULT is sent only when the reader is absent or its
        // firmware cannot select.
        if (connectedReader?.firmwareCanHandleSelection != true) {
            kernelController.selectAccountType(accountType = AccountType.DEFAULT)
        }
    }

    override fun handleAuthRequest(
        tlvBlob: String,
        callbackInterface: CombinedKernelInterface,
    ) {
        kernelAuthDelegate.handleAuthRequest(
            kernelInterface = this,
            authRequest = tlvBlob,
            callbackInterface = callbackInterface,
            transactionType = TransactionType.TRADITIONAL,
            logTag = TAG
        )
    }

    override fun handleAuthResponse(tlvBlob: String): Deferred<TransactionResult> {
        return kernelAuthDelegate.handleAuthResponse(this, tlvBlob)
    }

    override fun handleFinalData(tlvBlob: String) {
        kernelAuthDelegate.handleFinalData(tlvBlob)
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
        /**
         * The tag is shortened to 23 characters, the log tag length limit on older Android
         * versions.
         */
        private const val TAG = "TraditnlKernelAutomator"
    }
}
