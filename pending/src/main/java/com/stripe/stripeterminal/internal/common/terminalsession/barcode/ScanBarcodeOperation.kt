/*
 * Runs a single barcode scan through the adapter as a cancelable terminal-session operation.
 * executeIfNotCanceled requires a connected reader and the barcode scanning feature flag, then
 * converts the caller's ScanOptions to the internal form and passes them to adapter.scanBarcode.
 * onResult maps the returned ScanResult either to a public success or to a TerminalException
 * delivered through onFailure. Cancelling calls the base class, asks the adapter to stop the scan,
 * then reports cancel success.
 */
package com.stripe.stripeterminal.internal.common.terminalsession.barcode

import com.stripe.barcodescanning.models.ScanResult
import com.stripe.barcodescanning.transform.BarcodeScannerModelTransformer
import com.stripe.jvmcore.featureflag.ReaderFeatureFlagsProvider
import com.stripe.logging.terminal.log.SimpleLogger
import com.stripe.loggingmodels.ApplicationTrace
import com.stripe.loggingmodels.ApplicationTraceResult
import com.stripe.stripeterminal.external.callable.Callback
import com.stripe.stripeterminal.external.callable.ScanBarcodeResultCallback
import com.stripe.stripeterminal.external.models.ScanOptions
import com.stripe.stripeterminal.external.models.TerminalErrorCode
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.internal.common.Adapter
import com.stripe.stripeterminal.internal.common.TerminalStatusManager
import com.stripe.stripeterminal.internal.common.enum_.AdapterType
import com.stripe.stripeterminal.internal.common.log.SdkRequest
import com.stripe.stripeterminal.internal.common.log.SdkResponse
import com.stripe.stripeterminal.internal.common.terminalsession.CancelableOperation
import com.stripe.stripeterminal.internal.common.terminalsession.TerminalOperationExceptionHandler
import com.stripe.stripeterminal.internal.common.terminalsession.TerminalSessionRepository
import com.stripe.stripeterminal.internal.common.terminalsession.requireConnectedReader
import com.stripe.transaction.CancelableOperationContext
import com.stripe.transaction.TransactionRepository

internal class ScanBarcodeOperation(
    private val adapter: Adapter,
    private val statusManager: TerminalStatusManager,
    private val options: ScanOptions,
    private val transformer: BarcodeScannerModelTransformer,
    private val transactionRepository: TransactionRepository,
    private val featureFlagsProvider: ReaderFeatureFlagsProvider,
    callback: ScanBarcodeResultCallback,
    override val exceptionHandler: TerminalOperationExceptionHandler,
    override val repository: TerminalSessionRepository,
    override val logger: SimpleLogger<ApplicationTrace, ApplicationTraceResult>
) : CancelableOperation<ScanBarcodeResultCallback>(callback) {

    override val adapterType: AdapterType
        get() = adapter.adapterType()

    /**
     * Fetched from the transaction repository on each read and may be null.
     */
    override val cancelableOperationContext: CancelableOperationContext?
        get() = transactionRepository.getCancelableOperationContext()

    override fun executeIfNotCanceled() {
        // Checked before the flag and before any scan starts, so nothing reaches the adapter
        // unless this call returns normally.
        statusManager.requireConnectedReader()

        val featureFlags = featureFlagsProvider.featureFlags
        // With the flag off, the scan fails with UNSUPPORTED_OPERATION and the return stops before
        // the options are transformed or the adapter is called.
        if (!featureFlags.enable_barcodescanning) {
            onFailure(
                TerminalException(
                    TerminalErrorCode.UNSUPPORTED_OPERATION,
                    "Barcode scanning is not enabled"
                )
            )
            return
        }

        // The public options are converted to the internal model that adapter.scanBarcode expects.
        val internalOptions = transformer.toInternal(options)
        onResult(adapter.scanBarcode(internalOptions))
    }

    private fun onResult(result: ScanResult) {
        // A Success result becomes a public scan result. Any other result goes to
        // toPublicException, and if that returns null the caller still gets a failure,
        // UNEXPECTED_SDK_ERROR, so every result ends in exactly one callback.
        when (result) {
            is ScanResult.Success -> onSuccess(transformer.toPublic(result))
            else -> transformer.toPublicException(result)?.let(::onFailure)
                ?: onFailure(
                    TerminalException(
                        TerminalErrorCode.UNEXPECTED_SDK_ERROR,
                        "Unexpected barcode scanning result"
                    )
                )
        }
    }

    /**
     * The parameter is fully qualified because the imported ScanResult is the internal
     * barcodescanning model, not the public type passed to the callback.
     */
    private fun onSuccess(scanResult: com.stripe.stripeterminal.external.models.ScanResult) {
        // The success response is logged through the base class before the caller's callback
        // receives the scan result.
        super.onSuccess(SdkResponse.success())
        callback.onSuccess(scanResult)
    }

    override fun sdkRequest() = SdkRequest.scanBarcode()

    override fun startCancel(callback: Callback) {
        // The base class's cancel step runs first, then the adapter is asked to stop the scan, and
        // only then is cancel success reported.
        super.startCancel(callback)
        adapter.cancelScanBarcode()
        onCancelSuccess()
    }
}
