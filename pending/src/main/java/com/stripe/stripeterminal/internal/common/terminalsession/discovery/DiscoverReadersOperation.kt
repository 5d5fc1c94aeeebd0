/*
 * Starts reader discovery as a cancelable session operation and coordinates with
 * EnsureSingleDiscoverOperation. The operation registers itself there when it is built and
 * unregisters when it succeeds or fails. Execution is refused while a reader is connecting,
 * reconnecting or connected. Otherwise execution moves the status into discovery, validates
 * permissions and location services, starts location updates, configures the resource repository
 * and hands the config and listener to the adapter. A cancel may come from the caller or be forced
 * by a newer queued discovery. Either way, the adapter's cancel runs on the background scope and
 * cancel success is reported after it.
 */
package com.stripe.stripeterminal.internal.common.terminalsession.discovery

import com.stripe.discoverreaders.CancelDiscoverReadersReason
import com.stripe.discoverreaders.CancelableDiscoverReadersOperation
import com.stripe.discoverreaders.EnsureSingleDiscoverOperation
import com.stripe.logging.terminal.log.SimpleLogger
import com.stripe.loggingmodels.ApplicationTrace
import com.stripe.loggingmodels.ApplicationTraceResult
import com.stripe.stripeterminal.external.callable.Callback
import com.stripe.stripeterminal.external.callable.DiscoveryListener
import com.stripe.stripeterminal.external.models.ConnectionStatus
import com.stripe.stripeterminal.external.models.DiscoveryConfiguration
import com.stripe.stripeterminal.external.models.TerminalErrorCode
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.internal.common.Adapter
import com.stripe.stripeterminal.internal.common.TerminalStatusManager
import com.stripe.stripeterminal.internal.common.api.GeolocationUpdateListener
import com.stripe.stripeterminal.internal.common.enum_.AdapterType
import com.stripe.stripeterminal.internal.common.introspection.LocationServicesValidator
import com.stripe.stripeterminal.internal.common.log.SdkRequest
import com.stripe.stripeterminal.internal.common.log.SdkResponse
import com.stripe.stripeterminal.internal.common.resourcerepository.ProxyResourceRepository
import com.stripe.stripeterminal.internal.common.terminalsession.CancelableOperation
import com.stripe.stripeterminal.internal.common.terminalsession.TerminalOperationExceptionHandler
import com.stripe.stripeterminal.internal.common.terminalsession.TerminalSessionRepository
import com.stripe.stripeterminal.internal.common.validators.PermissionsValidator
import com.stripe.transaction.CancelableOperationContext
import com.stripe.transaction.ChargeAttemptManager
import com.stripe.transaction.TransactionRepository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class DiscoverReadersOperation(
    private val config: DiscoveryConfiguration,
    private val listener: DiscoveryListener,
    private val ensureSingleDiscoverOperation: EnsureSingleDiscoverOperation,
    private val backgroundScope: CoroutineScope,
    private val statusManager: TerminalStatusManager,
    private val adapter: Adapter,
    private val proxyResourceRepository: ProxyResourceRepository,
    private val chargeAttemptManager: ChargeAttemptManager,
    private val transactionRepository: TransactionRepository,
    override val exceptionHandler: TerminalOperationExceptionHandler,
    override val logger: SimpleLogger<ApplicationTrace, ApplicationTraceResult>,
    override val repository: TerminalSessionRepository,
    private val locationValidator: LocationServicesValidator,
    private val permissionsValidator: PermissionsValidator,
    private val locationUpdateListener: GeolocationUpdateListener,
    callback: Callback,
) : CancelableOperation<Callback>(callback), CancelableDiscoverReadersOperation {

    /**
     * Read from the adapter on every access rather than stored.
     */
    override val adapterType: AdapterType
        get() = adapter.adapterType()

    /**
     * Fetched from the transaction repository on every access and may be null.
     */
    override val cancelableOperationContext: CancelableOperationContext?
        get() = transactionRepository.getCancelableOperationContext()

    /**
     * Registration happens during construction, before execution, so the coordinator knows about
     * this operation while it is still queued. onSuccess and onFailure unregister it.
     */
    init {
        ensureSingleDiscoverOperation.onQueueDiscoverOperation(this)
    }

    override fun executeIfNotCanceled() {
        // Every status other than CONNECTING, RECONNECTING and CONNECTED falls through to the else
        // branch and starts discovery.
        when (statusManager.getConnectionStatus()) {
            ConnectionStatus.CONNECTING,
            ConnectionStatus.RECONNECTING,
            ConnectionStatus.CONNECTED -> {
                throw TerminalException(
                    TerminalErrorCode.ALREADY_CONNECTED_TO_READER,
                    "You must disconnect from reader before discovering readers.",
                )
            }
            else -> {
                // Discovery starts before the validators run. If a validator throws, the status is
                // DISCOVERING, which is the case onFailure checks for to end discovery again.
                statusManager.startDiscovery()
                permissionsValidator.validateForDiscoveryConfiguration(config)
                locationValidator.validateLocationServicesForDiscoveryConfiguration(config)
                locationUpdateListener.startListening()
                proxyResourceRepository.setResourceRepository(config)
                adapter.discoverReaders(config, listener)
                // The adapter becomes the charge attempt listener only after discoverReaders
                // returns without throwing.
                chargeAttemptManager.setChargeAttemptListener(adapter)
                onSuccess(SdkResponse.success())
            }
        }
    }

    override fun sdkRequest(): SdkRequest =
        SdkRequest.discoverReaders(config)

    /**
     * The base class handles the cancel and the caller's callback first. The adapter cancel runs
     * on the background scope, so this method returns without waiting for it. onCancelSuccess
     * follows once cancelDiscoverReaders returns.
     */
    override fun startCancel(callback: Callback) {
        super.startCancel(callback)
        backgroundScope.launch {
            adapter.cancelDiscoverReaders(CancelDiscoverReadersReason.MerchantRequestedCancellation)
            onCancelSuccess()
        }
    }

    override fun onSuccess() {
        // Discovery status ends before the caller's callback runs, and unregistering from the
        // coordinator comes last.
        statusManager.endDiscovery()
        super.onSuccess()
        callback.onSuccess()
        ensureSingleDiscoverOperation.onCompleteDiscoverOperation(this)
    }

    override fun onFailure(e: TerminalException) {
        // The check skips endDiscovery when the failure happened before startDiscovery ran. For
        // example, when the ALREADY_CONNECTED exception is thrown, the status is still CONNECTING,
        // RECONNECTING or CONNECTED.
        if (statusManager.getConnectionStatus() == ConnectionStatus.DISCOVERING) {
            statusManager.endDiscovery()
        }
        super.onFailure(e)
        ensureSingleDiscoverOperation.onCompleteDiscoverOperation(this)
    }

    override fun cancelBecauseMultipleDiscoveryOperations() {
        // Cancels this discovery because a newer one was queued; nobody waits for the cancel result.
        val dummyCancelCallback = object : Callback {
            override fun onSuccess() {}

            override fun onFailure(e: TerminalException) {}
        }
        // Same sequence as startCancel, but it uses the no-op callback and passes
        // NewDiscoverReadersQueued as the reason given to the adapter.
        super.startCancel(dummyCancelCallback)
        backgroundScope.launch {
            adapter.cancelDiscoverReaders(CancelDiscoverReadersReason.NewDiscoverReadersQueued)
            onCancelSuccess()
        }
    }
}
