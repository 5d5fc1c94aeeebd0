/*
 * Lists the barcode scanners reachable through the adapter, as a cancelable terminal-session
 * operation driven by the CancelableOperation base class. When run, executeIfNotCanceled first
 * requires a connected reader, then fails with UNSUPPORTED_OPERATION if the barcode scanning
 * feature flag is off. Otherwise it asks the adapter for scanners, converts them with the
 * transformer and reports them through onSuccess. That method logs a success response before
 * handing the list to the caller's callback. Cancelling reports success straight after the base
 * class's cancel handling.
 */
package com.stripe.stripeterminal.internal.common.terminalsession.barcode

import com.stripe.barcodescanning.transform.BarcodeScannerModelTransformer
import com.stripe.jvmcore.featureflag.ReaderFeatureFlagsProvider
import com.stripe.logging.terminal.log.SimpleLogger
import com.stripe.loggingmodels.ApplicationTrace
import com.stripe.loggingmodels.ApplicationTraceResult
import com.stripe.stripeterminal.external.callable.Callback
import com.stripe.stripeterminal.external.callable.DiscoverScannersCallback
import com.stripe.stripeterminal.external.models.ScannerInfo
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

internal class DiscoverScannersOperation(
    private val adapter: Adapter,
    private val statusManager: TerminalStatusManager,
    private val transformer: BarcodeScannerModelTransformer,
    private val transactionRepository: TransactionRepository,
    private val featureFlagsProvider: ReaderFeatureFlagsProvider,
    callback: DiscoverScannersCallback,
    override val exceptionHandler: TerminalOperationExceptionHandler,
    override val repository: TerminalSessionRepository,
    override val logger: SimpleLogger<ApplicationTrace, ApplicationTraceResult>
) : CancelableOperation<DiscoverScannersCallback>(callback) {

    /**
     * Read from the adapter on every access rather than cached, so it follows whatever adapter
     * type is current.
     */
    override val adapterType: AdapterType
        get() = adapter.adapterType()

    /**
     * Fetched from the transaction repository on each read and may be null.
     */
    override val cancelableOperationContext: CancelableOperationContext?
        get() = transactionRepository.getCancelableOperationContext()

    override fun executeIfNotCanceled() {
        // Runs before the flag check, so the feature flags and the adapter are consulted only when
        // this call returns normally.
        statusManager.requireConnectedReader()

        val featureFlags = featureFlagsProvider.featureFlags
        // With the flag off, the caller gets an UNSUPPORTED_OPERATION failure and the return keeps
        // the adapter from being asked for scanners.
        if (!featureFlags.enable_barcodescanning) {
            onFailure(
                TerminalException(
                    TerminalErrorCode.UNSUPPORTED_OPERATION,
                    "Barcode scanning is not enabled"
                )
            )
            return
        }

        // The adapter's internal models are mapped to public ScannerInfo values before any caller
        // sees them.
        val scanners = adapter.discoverScanners()
        onSuccess(transformer.toPublic(scanners))
    }

    private fun onSuccess(scanners: List<ScannerInfo>) {
        // The base class records a generic success response first, then the caller's callback
        // receives the actual scanner list.
        super.onSuccess(SdkResponse.success())
        callback.onSuccess(scanners)
    }

    override fun sdkRequest() = SdkRequest.discoverScanners()

    override fun startCancel(callback: Callback) {
        // Only the base class's cancel step and an immediate cancel success happen here; no cancel
        // request goes to the adapter.
        super.startCancel(callback)
        onCancelSuccess()
    }
}
