/*
 * Adapts the RemoteReaderController operations to a reader reached through the HandoffService
 * channel of handoffRpcClient, turning SDK calls into named requests and responses into SDK models
 * or raw protos. The lifecycle runs in a fixed order: discoverReaders binds to readerAidlServer,
 * connectReader registers an update listener, and onActivateReader activates the terminal, stores
 * the session token in the request context provider and loads reader feature flags. onDisconnect
 * later clears the listener and unbinds. The controller keeps no reader field of its own, so every
 * guard reads the connection state from terminalStatusManager. A READER_COMMUNICATION_ERROR from
 * any listener tears down the binding through one shared disconnect helper.
 */
package com.stripe.stripeterminal.appsondevices

import android.content.Context

import com.stripe.core.aidlrpc.AidlServers
import com.stripe.core.aidlrpc.AidlServices.ReaderService.HandoffService
import com.stripe.crpcclient.CrpcRequestContextProvider
import com.stripe.crpcclient.CrpcResponse
import com.stripe.currency.Amount
import com.stripe.giftcards.GiftCardBrand
import com.stripe.giftcards.GiftCardOperationType
import com.stripe.jvmcore.featureflag.FeatureFlagsRepository
import com.stripe.jvmcore.terminal.requestfactories.JackRabbitApiRequestFactory
import com.stripe.kmpcore.jackrabbitclient.models.KmpCollectInputsParameters
import com.stripe.kmpcore.jackrabbitclient.models.KmpCollectInputsResult
import com.stripe.logging.terminal.log.LoggerFactory
import com.stripe.logging.terminal.log.SimpleLogger
import com.stripe.loggingmodels.ApplicationTrace
import com.stripe.loggingmodels.ApplicationTraceResult
import com.stripe.proto.api.sdk.ActivateTerminalResponse
import com.stripe.proto.api.sdk.CancelBarcodeScanningRequest
import com.stripe.proto.api.sdk.CancelBarcodeScanningResponse
import com.stripe.proto.api.sdk.CancelCollectDataRequest
import com.stripe.proto.api.sdk.CancelCollectDataResponse
import com.stripe.proto.api.sdk.CancelCollectPaymentMethodResponse
import com.stripe.proto.api.sdk.CancelConfirmInteracRefundResponse
import com.stripe.proto.api.sdk.CancelConfirmPaymentIntentResponse
import com.stripe.proto.api.sdk.CancelConfirmSetupIntentResponse
import com.stripe.proto.api.sdk.CancelPaymentIntentResponse
import com.stripe.proto.api.sdk.CancelSetupIntentResponse
import com.stripe.proto.api.sdk.CollectDataRequest
import com.stripe.proto.api.sdk.ConfirmInteracRefundResponse
import com.stripe.proto.api.sdk.ConfirmPaymentResponse
import com.stripe.proto.api.sdk.ConfirmSetupIntentResponse
import com.stripe.proto.api.sdk.CreatePaymentIntentResponse
import com.stripe.proto.api.sdk.CreateSetupIntentResponse
import com.stripe.proto.api.sdk.CreateTerminalRefundRequest
import com.stripe.proto.api.sdk.CreateTerminalRefundResponse
import com.stripe.proto.api.sdk.DiscoverReadersResponse
import com.stripe.proto.api.sdk.DiscoverScannersRequest
import com.stripe.proto.api.sdk.DiscoverScannersResponse
import com.stripe.proto.api.sdk.FetchReaderConfigRequest
import com.stripe.proto.api.sdk.FetchReaderConfigResponse
import com.stripe.proto.api.sdk.FetchStandaloneConfigRequest
import com.stripe.proto.api.sdk.FetchStandaloneConfigResponse
import com.stripe.proto.api.sdk.GetReaderSettingsResponse
import com.stripe.proto.api.sdk.GetRpcSessionTokenRequest
import com.stripe.proto.api.sdk.GetRpcSessionTokenResponse
import com.stripe.proto.api.sdk.ListTransactionsRequest
import com.stripe.proto.api.sdk.ListTransactionsResponse
import com.stripe.proto.api.sdk.OnPaymentMethodCollectedForPaymentIntentResponse
import com.stripe.proto.api.sdk.PrintToEmbeddedPrinterRequest
import com.stripe.proto.api.sdk.PrintToEmbeddedPrinterResponse
import com.stripe.proto.api.sdk.QueryCollectDataResponse
import com.stripe.proto.api.sdk.QueryPaymentIntentNextActionsResponse
import com.stripe.proto.api.sdk.QueryPaymentMethodResponse
import com.stripe.proto.api.sdk.ScanBarcodeRequest
import com.stripe.proto.api.sdk.ScanBarcodeResponse
import com.stripe.proto.api.sdk.SendEmailReceiptRequest
import com.stripe.proto.api.sdk.SendEmailReceiptResponse
import com.stripe.proto.api.sdk.SetReaderSettingsResponse
import com.stripe.proto.api.sdk.SetSimulatedOfflineModeResponse
import com.stripe.proto.model.rest.PaymentMethodOptions
import com.stripe.proto.model.sdk.PaymentMethod
import com.stripe.stripeterminal.appsondevices.extensions.toProto
import com.stripe.stripeterminal.external.callable.Callback
import com.stripe.stripeterminal.external.models.AllowRedisplay
import com.stripe.stripeterminal.external.models.AppTransitionAnimation
import com.stripe.stripeterminal.external.models.Cart
import com.stripe.stripeterminal.external.models.ConnectionConfiguration
import com.stripe.stripeterminal.external.models.CreateConfiguration
import com.stripe.stripeterminal.external.models.DiscoveryFilter
import com.stripe.stripeterminal.external.models.MotoConfiguration
import com.stripe.stripeterminal.external.models.OfflineBehavior
import com.stripe.stripeterminal.external.models.OfflineDetails
import com.stripe.stripeterminal.external.models.PaymentIntent
import com.stripe.stripeterminal.external.models.PaymentIntentParameters
import com.stripe.stripeterminal.external.models.PaymentIntentStatus
import com.stripe.stripeterminal.external.models.Reader
import com.stripe.stripeterminal.external.models.ReaderSettings
import com.stripe.stripeterminal.external.models.ReaderSettingsParameters
import com.stripe.stripeterminal.external.models.Refund
import com.stripe.stripeterminal.external.models.RefundParameters
import com.stripe.stripeterminal.external.models.SetupIntent
import com.stripe.stripeterminal.external.models.SetupIntentCancellationParameters
import com.stripe.stripeterminal.external.models.SetupIntentOfflineDetails
import com.stripe.stripeterminal.external.models.SetupIntentParameters
import com.stripe.stripeterminal.external.models.SimulatedOfflineMode
import com.stripe.stripeterminal.external.models.TerminalErrorCode
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.internal.common.TerminalStatusManager
import com.stripe.stripeterminal.internal.common.adapter.requireOnlineId
import com.stripe.stripeterminal.internal.common.crpc.RemoteReaderRequestContextProvider
import com.stripe.stripeterminal.internal.common.enum_.InternalDisconnectReason
import com.stripe.stripeterminal.internal.common.extensions.CancelPaymentIntentResponseExtensions.CancelPaymentIntentResponseResult
import com.stripe.stripeterminal.internal.common.extensions.CancelPaymentIntentResponseExtensions.toResult
import com.stripe.stripeterminal.internal.common.extensions.CancelSetupIntentResponseExtensions.CancelSetupIntentResponseResult
import com.stripe.stripeterminal.internal.common.extensions.CancelSetupIntentResponseExtensions.toResult
import com.stripe.stripeterminal.internal.common.extensions.ConfirmInteracRefundResponseExtensions.ConfirmInteracRefundResponseResult
import com.stripe.stripeterminal.internal.common.extensions.ConfirmInteracRefundResponseExtensions.toResult
import com.stripe.stripeterminal.internal.common.extensions.ConfirmPaymentResponseExtensions.ConfirmPaymentResponseResult
import com.stripe.stripeterminal.internal.common.extensions.ConfirmPaymentResponseExtensions.toResult
import com.stripe.stripeterminal.internal.common.extensions.ConfirmSetupIntentResponseExtensions.ConfirmSetupIntentResponseResult
import com.stripe.stripeterminal.internal.common.extensions.ConfirmSetupIntentResponseExtensions.toResult
import com.stripe.stripeterminal.internal.common.extensions.CreateSetupIntentResponseExtensions.CreateSetupIntentResponseResult
import com.stripe.stripeterminal.internal.common.extensions.CreateSetupIntentResponseExtensions.toResult
import com.stripe.stripeterminal.internal.common.extensions.toOfflineBehaviorProto
import com.stripe.stripeterminal.internal.common.makers.PaymentMethodDataMaker
import com.stripe.stripeterminal.internal.common.makers.ReaderMaker
import com.stripe.stripeterminal.internal.common.proto.ProtoConverter
import com.stripe.stripeterminal.internal.common.proto.ProtoConverter.toProtoAllowRedisplay
import com.stripe.stripeterminal.internal.common.proto.ProtoConverter.toProtoMotoConfiguration
import com.stripe.stripeterminal.internal.common.proto.ProtoConverter.toProtoOfflineDetails
import com.stripe.stripeterminal.internal.common.remotereadercontrollers.RemoteReaderController
import com.stripe.stripeterminal.internal.models.GiftCardOperationData
import com.stripe.stripeterminal.internal.models.PaymentMethodData
import com.stripe.terminal.activate.ActivationAuthToken

import javax.inject.Provider

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.runBlocking

/**
 * Drives a reader over the HandoffService RPC channel of handoffRpcClient. Request/response
 * operations send one named request and block the calling thread in runBlocking until the listener
 * completes a CompletableDeferred; await then returns the value or rethrows the TerminalException.
 * Collection operations return as soon as the request is sent and report later through their
 * callbacks. These blocking methods must not be called on the thread that delivers listener
 * callbacks, or await never returns. Every operation except discovery, connect and activation
 * first throws NOT_CONNECTED_TO_READER when no reader is active.
 */
internal class HandoffReaderController internal constructor(
    private val context: Context,
    private val handoffRpcClient: HandoffRpcClient,
    private val jackRabbitApiRequestFactory: JackRabbitApiRequestFactory,
    private val remoteReaderRequestContextProvider: CrpcRequestContextProvider,
    private val callbackListenerFactory: Provider<HandoffRpcCallbackListener>,
    private val featureFlagsRepository: FeatureFlagsRepository,
    private val loggerFactory: LoggerFactory,
    logger: SimpleLogger<ApplicationTrace, ApplicationTraceResult>,
    private val terminalStatusManager: TerminalStatusManager,
    private val readerAidlServer: AidlServers.Reader,
    private val isStandalonePosPackage: Boolean,
) : RemoteReaderController(logger) {
    /**
     * Read from terminalStatusManager on every access, so a reader cleared elsewhere is seen by
     * the next call's guard.
     */
    override val activeReader: Reader?
        get() = terminalStatusManager.activeReader

    /**
     * Non-blocking. The call returns once the request is sent, and the result arrives later
     * through onDataCollected or onFailure.
     */
    override fun collectData(
        type: CollectDataRequest.CollectDataType,
        enableCustomerCancellation: Boolean,
        onDataCollected: (RemoteReaderController.CollectedDataResult) -> Unit,
        onFailure: (TerminalException) -> Unit,
    ) {
        // Checked before logging and before any request, so nothing is sent without a connected
        // reader.
        if (activeReader == null) throw TerminalException(TerminalErrorCode.NOT_CONNECTED_TO_READER, "No active Reader")
        // Logged only after the guard passes, so a call rejected for having no reader leaves no
        // collectData entry in the log. The collection type and cancellation flag are recorded so
        // a later callback can be matched with the request that started it.
        logger.i(
            "collectData",
            "type" to type,
            "enableCustomerCancellation" to enableCustomerCancellation
        )

        // makeRequest takes the listener and this method returns straight afterwards. The outcome
        // of COLLECT_DATA therefore reaches the caller later through onDataCollected or onFailure,
        // on whatever thread invokes the listener, and never as a return value from here.
        handoffRpcClient.makeRequest(
            HandoffService,
            "COLLECT_DATA",
            CollectDataRequest(
                type = type,
                enable_customer_cancellation = enableCustomerCancellation,
            ),
            object : HandoffAidlRpcListener<QueryCollectDataResponse>(
                protoAdapter = QueryCollectDataResponse.ADAPTER,
                loggerFactory = loggerFactory,
                isStandalonePOSPackage = isStandalonePosPackage
            ) {
                // The proto is converted with ProtoConverter.toCollectedDataResult before it is
                // handed on, so onDataCollected receives the controller's CollectedDataResult type
                // and never sees QueryCollectDataResponse itself.
                override fun handleResponseContent(result: QueryCollectDataResponse) {
                    onDataCollected(ProtoConverter.toCollectedDataResult(result))
                }

                // There is no deferred in this non-blocking method, so a transport failure of
                // COLLECT_DATA is passed to onFailure directly instead of being rethrown from an
                // await.
                override fun handleException(
                    e: TerminalException,
                    response: CrpcResponse<QueryCollectDataResponse>?
                ) {
                    // The disconnect check runs before onFailure, so after a communication error
                    // the callback already sees the reader unbound.
                    disconnectOnReaderCommunicationError(e)
                    onFailure(e)
                }
            }
        )
    }

    /**
     * Blocks until the reader acknowledges the cancel. The response body is ignored.
     */
    override fun cancelCollectData() {
        // This is the same guard that every reader-bound method uses. The null check comes before
        // logging and before the request, and its exception reaches the caller synchronously
        // rather than through a listener.
        if (activeReader == null) throw TerminalException(TerminalErrorCode.NOT_CONNECTED_TO_READER, "No active Reader")
        logger.i("cancelCollectData")

        // Typed as Unit because only the fact of completion matters. Whatever the response holds
        // is dropped in handleResponseContent.
        val continuation = CompletableDeferred<Unit>()
        // The cancel is a freshly built, empty CancelCollectDataRequest. Nothing in it names a
        // particular collection, so the reader receives no id for the collection being cancelled.
        handoffRpcClient.makeRequest(
            HandoffService,
            "CANCEL_COLLECT_DATA",
            CancelCollectDataRequest(),
            object : HandoffAidlRpcListener<CancelCollectDataResponse>(
                protoAdapter = CancelCollectDataResponse.ADAPTER,
                loggerFactory = loggerFactory,
                isStandalonePOSPackage = isStandalonePosPackage
            ) {
                override fun handleResponseContent(result: CancelCollectDataResponse) {
                    // Completing with Unit releases the thread blocked in runBlocking below. The
                    // CancelCollectDataResponse passed in is not read.
                    continuation.complete(Unit)
                }

                override fun handleException(
                    e: TerminalException,
                    response: CrpcResponse<CancelCollectDataResponse>?
                ) {
                    // The extension runs the disconnect check and then fails the deferred, so the
                    // await below rethrows e.
                    continuation.completeExceptionallyAndDisconnectIfCommunicationError(e)
                }
            }
        )
        // Blocks the calling thread until one of the two listener methods completes the deferred.
        // No timeout is applied, so the call keeps waiting for as long as the listener stays
        // silent.
        runBlocking { continuation.await() }
    }

    /**
     * Handoff mode has no collect-inputs request. The connection check still comes first, so a
     * disconnected caller gets NOT_CONNECTED_TO_READER rather than UNSUPPORTED_OPERATION.
     */
    override fun collectInputs(kmpCollectInputsParameters: KmpCollectInputsParameters): KmpCollectInputsResult {
        // The guard throws first. The throw below is reached only when activeReader is non-null.
        if (activeReader == null) throw TerminalException(TerminalErrorCode.NOT_CONNECTED_TO_READER, "No active Reader")
        // Thrown without sending any request, so this controller never produces a
        // KmpCollectInputsResult.
        throw TerminalException(
            TerminalErrorCode.UNSUPPORTED_OPERATION,
            "Collect inputs not supported in handoff mode"
        )
    }

    /**
     * The connection check precedes the unsupported-operation error, as in collectInputs.
     */
    override fun cancelCollectInputs() {
        if (activeReader == null) throw TerminalException(TerminalErrorCode.NOT_CONNECTED_TO_READER, "No active Reader")
        // No request is sent. A connected caller always gets UNSUPPORTED_OPERATION here, the same
        // outcome as collectInputs, so both calls fail in the same way.
        throw TerminalException(
            TerminalErrorCode.UNSUPPORTED_OPERATION,
            "Collect inputs not supported in handoff mode"
        )
    }

    /**
     * Runs while connecting, before the reader is active, so it makes no activeReader check of its
     * own. It blocks until activation, token storage and the reader config fetch have all
     * finished.
     */
    @Throws(TerminalException::class)
    override fun onActivateReader(
        reader: Reader,
        activationAuthToken: ActivationAuthToken,
        connectionConfiguration: ConnectionConfiguration
    ): ActivateTerminalResponse {
        // Logged before the request, so a failed activation still leaves a record of which reader
        // was being activated.
        logger.i("onActivateReader", "reader" to reader)

        // Only the apps-on-devices configuration carries an animation. Any other configuration
        // type, or a null animation, falls back to SystemDefault.
        val activateTerminalConfiguration =
            connectionConfiguration as? ConnectionConfiguration.AppsOnDevicesConnectionConfiguration
        val appTransitionAnimation = activateTerminalConfiguration?.appTransitionAnimation ?: AppTransitionAnimation.SystemDefault

        // This is the same CompletableDeferred as the imported one, written with its full package
        // name. It carries the whole response so that the session token can be read after await
        // returns.
        val continuation = kotlinx.coroutines.CompletableDeferred<ActivateTerminalResponse>()
        // failIfInUse is read from the configuration whatever its subtype. The animation is
        // converted to proto with context and logger while the request is built, before anything
        // is sent.
        handoffRpcClient.makeRequest(
            HandoffService,
            "ACTIVATE_TERMINAL",
            jackRabbitApiRequestFactory.activateTerminal(
                activationAuthToken,
                connectionConfiguration.failIfInUse,
                appTransitionAnimation.toProto(context, logger)
            ),
            object : HandoffAidlRpcListener<ActivateTerminalResponse>(
                protoAdapter = ActivateTerminalResponse.ADAPTER,
                loggerFactory = loggerFactory,
                isStandalonePOSPackage = isStandalonePosPackage
            ) {
                override fun handleResponseContent(result: ActivateTerminalResponse) {
                    // The activation response is kept as it arrives. Its session_token is read
                    // after await, and the caller receives the response unchanged.
                    continuation.complete(result)
                }

                override fun handleException(
                    e: TerminalException,
                    response: CrpcResponse<ActivateTerminalResponse>?
                ) {
                    // A communication error during activation unbinds the service through
                    // onDisconnect(true), even though no reader is active yet at this stage.
                    continuation.completeExceptionallyAndDisconnectIfCommunicationError(e)
                }
            }
        )
        // await rethrows the listener's exception, so a failed activation throws here before any
        // token is stored. The cast below throws ClassCastException unless the injected provider
        // is a RemoteReaderRequestContextProvider.
        val activateReaderResponse = runBlocking { continuation.await() }
        // Later requests to the reader are authenticated with the session token from activation.
        (remoteReaderRequestContextProvider as RemoteReaderRequestContextProvider).setToken(activateReaderResponse.session_token)
        // Runs after the token is stored, so FETCH_READER_CONFIG goes out under the new session.
        // If the fetch fails, onActivateReader throws even though the session token is already
        // set.
        updateReaderFeatureFlags()
        // Reached only after activation, token storage and FETCH_READER_CONFIG have all succeeded.
        // Any earlier failure has already thrown out of this method.
        return activateReaderResponse
    }

    /**
     * A failure may come as a transport exception or as an Error result inside the response. Both
     * take the same disconnect check before failing the deferred.
     */
    override fun confirmInteracRefund(
        refundParams: RefundParameters,
        paymentMethod: PaymentMethod,
        reason: String
    ): Refund {
        // The guard runs before logging, so a disconnected caller gets NOT_CONNECTED_TO_READER and
        // no refund request is built.
        if (activeReader == null) throw TerminalException(TerminalErrorCode.NOT_CONNECTED_TO_READER, "No active Reader")
        logger.i("confirmInteracRefund")

        // Holds the converted Refund. The conversion therefore happens on the listener side, and
        // await hands back the SDK model directly.
        val deferred = CompletableDeferred<Refund>()
        // The refund parameters, the collected payment method and the reason string all go to the
        // request factory, which builds the CONFIRM_REFUND payload from them.
        handoffRpcClient.makeRequest(
            HandoffService,
            "CONFIRM_REFUND",
            jackRabbitApiRequestFactory.confirmInteracRefund(
                refundParams,
                paymentMethod,
                reason
            ),
            object : HandoffAidlRpcListener<ConfirmInteracRefundResponse>(
                protoAdapter = ConfirmInteracRefundResponse.ADAPTER,
                loggerFactory = loggerFactory,
                isStandalonePOSPackage = isStandalonePosPackage
            ) {
                override fun handleResponseContent(result: ConfirmInteracRefundResponse) {
                    // toResult splits a delivered response into Success or Error. An Error here
                    // was reported inside the response rather than by the transport, yet it takes
                    // the same disconnect check and fails the deferred in the same way.
                    when (val responseResult = result.toResult()) {
                        is ConfirmInteracRefundResponseResult.Success -> deferred.complete(
                            responseResult.refund
                        )

                        is ConfirmInteracRefundResponseResult.Error -> {
                            // If the embedded error is READER_COMMUNICATION_ERROR, the binding is
                            // dropped before the waiting caller is woken. This keeps the same
                            // order as the transport path below.
                            disconnectOnReaderCommunicationError(responseResult.exception)
                            deferred.completeExceptionally(responseResult.exception)
                        }
                    }
                }

                override fun handleException(
                    e: TerminalException,
                    response: CrpcResponse<ConfirmInteracRefundResponse>?
                ) {
                    disconnectOnReaderCommunicationError(e)
                    deferred.completeExceptionally(e)
                }
            }
        )
        // Returns the Refund from the Success branch, or rethrows whichever TerminalException was
        // passed to completeExceptionally.
        return runBlocking { deferred.await() }
    }

    /**
     * Forwards the caller's request unchanged and returns the raw response, without conversion or
     * logging.
     */
    override fun createTerminalRefund(
        request: CreateTerminalRefundRequest
    ): CreateTerminalRefundResponse {
        // This method writes no log entry, so the guard is the only step before the request is
        // sent.
        if (activeReader == null) throw TerminalException(TerminalErrorCode.NOT_CONNECTED_TO_READER, "No active Reader")

        val continuation = CompletableDeferred<CreateTerminalRefundResponse>()
        // The caller's CreateTerminalRefundRequest is neither checked nor changed here before it
        // is sent.
        handoffRpcClient.makeRequest(
            HandoffService,
            "CREATE_TERMINAL_REFUND",
            request,
            object : HandoffAidlRpcListener<CreateTerminalRefundResponse>(
                protoAdapter = CreateTerminalRefundResponse.ADAPTER,
                loggerFactory = loggerFactory,
                isStandalonePOSPackage = isStandalonePosPackage
            ) {
                override fun handleResponseContent(result: CreateTerminalRefundResponse) {
                    // The raw CreateTerminalRefundResponse completes the deferred, so the caller
                    // must read any refund fields from the proto itself.
                    continuation.complete(result)
                }

                override fun handleException(
                    e: TerminalException,
                    response: CrpcResponse<CreateTerminalRefundResponse>?
                ) {
                    continuation.completeExceptionallyAndDisconnectIfCommunicationError(e)
                }
            }
        )
        return runBlocking { continuation.await() }
    }

    /**
     * The intent is created on the reader side, and the response is converted to the SDK
     * PaymentIntent before returning.
     */
    override fun onCreatePaymentIntent(
        paymentIntentParameters: PaymentIntentParameters,
        createConfiguration: CreateConfiguration
    ): PaymentIntent {
        // There is no log call in this method, so the guard is the only step before the request.
        if (activeReader == null) throw TerminalException(TerminalErrorCode.NOT_CONNECTED_TO_READER, "No active Reader")

        val deferred = CompletableDeferred<PaymentIntent>()
        // The request factory builds the payload from both the intent parameters and the create
        // configuration. CREATE_JACK_RABBIT_PAYMENT_INTENT only names the RPC.
        handoffRpcClient.makeRequest(
            HandoffService,
            "CREATE_JACK_RABBIT_PAYMENT_INTENT",
            jackRabbitApiRequestFactory.createPaymentIntent(
                paymentIntentParameters,
                createConfiguration
            ),
            object : HandoffAidlRpcListener<CreatePaymentIntentResponse>(
                protoAdapter = CreatePaymentIntentResponse.ADAPTER,
                loggerFactory = loggerFactory,
                isStandalonePOSPackage = isStandalonePosPackage
            ) {
                override fun handleResponseContent(result: CreatePaymentIntentResponse) {
                    // The response is converted here rather than after await, so the deferred
                    // already holds the SDK PaymentIntent that the method returns.
                    deferred.complete(ProtoConverter.toSdkPaymentIntent(result))
                }

                override fun handleException(
                    e: TerminalException,
                    response: CrpcResponse<CreatePaymentIntentResponse>?
                ) {
                    // This response has no toResult step, unlike createSetupIntent. Only a
                    // transport failure fails this request.
                    deferred.completeExceptionallyAndDisconnectIfCommunicationError(e)
                }
            }
        )
        return runBlocking { deferred.await() }
    }

    /**
     * A failure may come as a transport exception or as an Error result inside the response. Both
     * take the same disconnect check.
     */
    override fun createSetupIntent(
        setupIntentParameters: SetupIntentParameters,
        createConfiguration: CreateConfiguration
    ): SetupIntent {
        if (activeReader == null) throw TerminalException(TerminalErrorCode.NOT_CONNECTED_TO_READER, "No active Reader")
        logger.i("createSetupIntent")

        // The deferred holds the SDK SetupIntent that toResult has already extracted, so no
        // further conversion happens after await.
        val continuation = CompletableDeferred<SetupIntent>()
        handoffRpcClient.makeRequest(
            HandoffService,
            "CREATE_JACK_RABBIT_SETUP_INTENT",
            jackRabbitApiRequestFactory.createSetupIntent(
                setupIntentParameters,
                createConfiguration
            ),
            object : HandoffAidlRpcListener<CreateSetupIntentResponse>(
                protoAdapter = CreateSetupIntentResponse.ADAPTER,
                loggerFactory = loggerFactory,
                isStandalonePOSPackage = isStandalonePosPackage
            ) {
                override fun handleResponseContent(result: CreateSetupIntentResponse) {
                    // Success already carries a SetupIntent, so no ProtoConverter call is needed
                    // for the result.
                    when (val responseResult = result.toResult()) {
                        is CreateSetupIntentResponseResult.Success -> continuation.complete(
                            responseResult.setupIntent
                        )

                        is CreateSetupIntentResponseResult.Error -> {
                            disconnectOnReaderCommunicationError(responseResult.exception)
                            continuation.completeExceptionally(responseResult.exception)
                        }
                    }
                }

                override fun handleException(
                    e: TerminalException,
                    response: CrpcResponse<CreateSetupIntentResponse>?
                ) {
                    disconnectOnReaderCommunicationError(e)
                    continuation.completeExceptionally(e)
                }
            }
        )
        // Returns the created SetupIntent, or rethrows the error that the listener recorded from
        // either failure path.
        return runBlocking { continuation.await() }
    }

    /**
     * Blocks until the reader acknowledges the cancel. Nothing from the response body is used.
     */
    override fun cancelCollectPaymentMethod() {
        if (activeReader == null) throw TerminalException(TerminalErrorCode.NOT_CONNECTED_TO_READER, "No active Reader")
        logger.i("cancelCollectPaymentMethod")

        // A Unit deferred is enough here, since completion alone signals that the reader
        // acknowledged the cancel.
        val deferred = CompletableDeferred<Unit>()
        // The request factory is called with no arguments, so nothing that identifies a specific
        // collection is sent with CANCEL_COLLECT.
        handoffRpcClient.makeRequest(
            HandoffService,
            "CANCEL_COLLECT",
            jackRabbitApiRequestFactory.cancelCollectPaymentMethod(),
            object : HandoffAidlRpcListener<CancelCollectPaymentMethodResponse>(
                protoAdapter = CancelCollectPaymentMethodResponse.ADAPTER,
                loggerFactory = loggerFactory,
                isStandalonePOSPackage = isStandalonePosPackage
            ) {
                override fun handleResponseContent(result: CancelCollectPaymentMethodResponse) {
                    deferred.complete(Unit)
                }

                override fun handleException(
                    e: TerminalException,
                    response: CrpcResponse<CancelCollectPaymentMethodResponse>?
                ) {
                    deferred.completeExceptionallyAndDisconnectIfCommunicationError(e)
                }
            }
        )
        // The value of runBlocking is discarded. The method returns normally only when the reader
        // answers successfully.
        runBlocking { deferred.await() }
    }

    /**
     * Blocks until the reader acknowledges the cancel, and fails like the other cancels on a
     * communication error.
     */
    override fun cancelCollectInteracRefundMethod() {
        if (activeReader == null) throw TerminalException(TerminalErrorCode.NOT_CONNECTED_TO_READER, "No active Reader")
        logger.i("cancelCollectInteracRefundMethod")

        val deferred = CompletableDeferred<Unit>()
        // The request is named CANCEL_REFUND_COLLECT, and its answer is decoded as a
        // CancelCollectPaymentMethodResponse.
        handoffRpcClient.makeRequest(
            HandoffService,
            "CANCEL_REFUND_COLLECT",
            jackRabbitApiRequestFactory.cancelCollectPaymentMethod(),
            object : HandoffAidlRpcListener<CancelCollectPaymentMethodResponse>(
                protoAdapter = CancelCollectPaymentMethodResponse.ADAPTER,
                loggerFactory = loggerFactory,
                isStandalonePOSPackage = isStandalonePosPackage
            ) {
                override fun handleResponseContent(result: CancelCollectPaymentMethodResponse) {
                    deferred.complete(Unit)
                }

                override fun handleException(
                    e: TerminalException,
                    response: CrpcResponse<CancelCollectPaymentMethodResponse>?
                ) {
                    deferred.completeExceptionallyAndDisconnectIfCommunicationError(e)
                }
            }
        )
        // As with the other cancels, a failure arrives here as a rethrown TerminalException after
        // any disconnect has already run.
        runBlocking { deferred.await() }
    }

    /**
     * Blocks until the reader acknowledges the cancel. Nothing from the response body is used.
     */
    override fun cancelCollectSetupIntentPaymentMethod() {
        if (activeReader == null) throw TerminalException(TerminalErrorCode.NOT_CONNECTED_TO_READER, "No active Reader")
        logger.i("cancelCollectSetupIntentPaymentMethod")

        val deferred = CompletableDeferred<Unit>()
        // Uses the cancelSetupIntentPaymentMethod factory and the name
        // CANCEL_SETUP_INTENT_COLLECT. The response is decoded as the same
        // CancelCollectPaymentMethodResponse type as the payment-method cancel.
        handoffRpcClient.makeRequest(
            HandoffService,
            "CANCEL_SETUP_INTENT_COLLECT",
            jackRabbitApiRequestFactory.cancelSetupIntentPaymentMethod(),
            object : HandoffAidlRpcListener<CancelCollectPaymentMethodResponse>(
                protoAdapter = CancelCollectPaymentMethodResponse.ADAPTER,
                loggerFactory = loggerFactory,
                isStandalonePOSPackage = isStandalonePosPackage
            ) {
                override fun handleResponseContent(result: CancelCollectPaymentMethodResponse) {
                    deferred.complete(Unit)
                }

                override fun handleException(
                    e: TerminalException,
                    response: CrpcResponse<CancelCollectPaymentMethodResponse>?
                ) {
                    deferred.completeExceptionallyAndDisconnectIfCommunicationError(e)
                }
            }
        )
        runBlocking { deferred.await() }
    }

    /**
     * runBlocking throws InterruptedException if the waiting thread is interrupted. await rethrows
     * any TerminalException from FETCH_READER_CONFIG. The repository is updated only with a
     * successful response.
     */
    @Throws(TerminalException::class, InterruptedException::class)
    private fun updateReaderFeatureFlags() {
        // Holds the raw config response. It is applied to featureFlagsRepository inside
        // runBlocking below rather than inside the listener.
        val deferred = CompletableDeferred<FetchReaderConfigResponse>()
        // There is no activeReader guard here, since onActivateReader calls this while the reader
        // is not yet active.
        handoffRpcClient.makeRequest(
            HandoffService,
            "FETCH_READER_CONFIG",
            FetchReaderConfigRequest(),
            object : HandoffAidlRpcListener<FetchReaderConfigResponse>(
                protoAdapter = FetchReaderConfigResponse.ADAPTER,
                loggerFactory = loggerFactory,
                isStandalonePOSPackage = isStandalonePosPackage
            ) {
                override fun handleResponseContent(result: FetchReaderConfigResponse) {
                    deferred.complete(result)
                }

                override fun handleException(
                    e: TerminalException,
                    response: CrpcResponse<FetchReaderConfigResponse>?
                ) {
                    // A communication error here unbinds the service partway through activation,
                    // and the exception then propagates out of onActivateReader.
                    deferred.completeExceptionallyAndDisconnectIfCommunicationError(e)
                }
            }
        )
        // The repository update runs inside the same blocking scope, so this method returns only
        // after the flags are stored.
        runBlocking {
            // If await rethrows, the repository call is skipped, so the reader feature flags
            // already stored stay as they were.
            featureFlagsRepository.updateReaderFeatureFlags(deferred.await())
        }
    }

    /**
     * Blocks until the reader acknowledges the cancel. The result is reported by throwing or
     * returning, not through the callback.
     */
    override fun cancelConfirmPaymentIntent(callback: Callback) {
        if (activeReader == null) throw TerminalException(TerminalErrorCode.NOT_CONNECTED_TO_READER, "No active Reader")
        logger.i("cancelConfirmPaymentIntent")

        val continuation = CompletableDeferred<Unit>()
        // The cancel request comes from a factory call with no arguments, so no payment intent id
        // travels with CANCEL_CONFIRM_PAYMENT_INTENT.
        handoffRpcClient.makeRequest(
            HandoffService,
            "CANCEL_CONFIRM_PAYMENT_INTENT",
            jackRabbitApiRequestFactory.cancelConfirmPaymentIntent(),
            object : HandoffAidlRpcListener<CancelConfirmPaymentIntentResponse>(
                protoAdapter = CancelConfirmPaymentIntentResponse.ADAPTER,
                loggerFactory = loggerFactory,
                isStandalonePOSPackage = isStandalonePosPackage
            ) {
                override fun handleResponseContent(result: CancelConfirmPaymentIntentResponse) {
                    continuation.complete(Unit)
                }

                override fun handleException(
                    e: TerminalException,
                    response: CrpcResponse<CancelConfirmPaymentIntentResponse>?
                ) {
                    continuation.completeExceptionallyAndDisconnectIfCommunicationError(e)
                }
            }
        )
        // On failure this throws; on success the method returns. Either way the callback argument
        // is left as it was.
        runBlocking { continuation.await() }
    }

    /**
     * Blocks until the reader acknowledges the cancel. The result is reported by throwing or
     * returning, not through the callback.
     */
    override fun cancelConfirmSetupIntent(callback: Callback) {
        if (activeReader == null) throw TerminalException(TerminalErrorCode.NOT_CONNECTED_TO_READER, "No active Reader")
        logger.i("cancelConfirmSetupIntent")

        val continuation = CompletableDeferred<Unit>()
        // Works like the payment-intent cancel, with its own request name and response type. No
        // setup intent id is sent.
        handoffRpcClient.makeRequest(
            HandoffService,
            "CANCEL_CONFIRM_SETUP_INTENT",
            jackRabbitApiRequestFactory.cancelConfirmSetupIntent(),
            object : HandoffAidlRpcListener<CancelConfirmSetupIntentResponse>(
                protoAdapter = CancelConfirmSetupIntentResponse.ADAPTER,
                loggerFactory = loggerFactory,
                isStandalonePOSPackage = isStandalonePosPackage
            ) {
                override fun handleResponseContent(result: CancelConfirmSetupIntentResponse) {
                    continuation.complete(Unit)
                }

                override fun handleException(
                    e: TerminalException,
                    response: CrpcResponse<CancelConfirmSetupIntentResponse>?
                ) {
                    continuation.completeExceptionallyAndDisconnectIfCommunicationError(e)
                }
            }
        )
        // Returns only after the acknowledgement. After a READER_COMMUNICATION_ERROR the service
        // has already been unbound before this line rethrows.
        runBlocking { continuation.await() }
    }

    /**
     * Blocks until the reader acknowledges the cancel. The result is reported by throwing or
     * returning, not through the callback.
     */
    override fun cancelConfirmInteracRefund(callback: Callback) {
        if (activeReader == null) throw TerminalException(TerminalErrorCode.NOT_CONNECTED_TO_READER, "No active Reader")
        logger.i("cancelConfirmInteracRefund")

        val continuation = CompletableDeferred<Unit>()
        // Built by cancelConfirmInteracRefund with no arguments, so the request names no refund.
        handoffRpcClient.makeRequest(
            HandoffService,
            "CANCEL_CONFIRM_REFUND",
            jackRabbitApiRequestFactory.cancelConfirmInteracRefund(),
            object : HandoffAidlRpcListener<CancelConfirmInteracRefundResponse>(
                protoAdapter = CancelConfirmInteracRefundResponse.ADAPTER,
                loggerFactory = loggerFactory,
                isStandalonePOSPackage = isStandalonePosPackage
            ) {
                override fun handleResponseContent(result: CancelConfirmInteracRefundResponse) {
                    continuation.complete(Unit)
                }

                override fun handleException(
                    e: TerminalException,
                    response: CrpcResponse<CancelConfirmInteracRefundResponse>?
                ) {
                    continuation.completeExceptionallyAndDisconnectIfCommunicationError(e)
                }
            }
        )
        // Waits for the acknowledgement or the failure. No refund object comes back from this
        // call.
        runBlocking { continuation.await() }
    }

    /**
     * The intent is identified by its online id and client secret. The cancelled intent returned
     * by the reader replaces the caller's copy.
     */
    override fun cancelPaymentIntent(
        paymentIntent: PaymentIntent,
    ): PaymentIntent {
        if (activeReader == null) throw TerminalException(TerminalErrorCode.NOT_CONNECTED_TO_READER, "No active Reader")
        logger.i("cancelPaymentIntent")

        val continuation = CompletableDeferred<PaymentIntent>()
        // The id is taken through requireOnlineId, and the client secret is passed as it stands on
        // the intent.
        handoffRpcClient.makeRequest(
            HandoffService,
            "CANCEL_PAYMENT_INTENT",
            jackRabbitApiRequestFactory.cancelPaymentIntent(
                paymentIntentId = paymentIntent.requireOnlineId(),
                paymentIntentClientSecret = paymentIntent.clientSecret
            ),
            object : HandoffAidlRpcListener<CancelPaymentIntentResponse>(
                protoAdapter = CancelPaymentIntentResponse.ADAPTER,
                loggerFactory = loggerFactory,
                isStandalonePOSPackage = isStandalonePosPackage
            ) {
                override fun handleResponseContent(result: CancelPaymentIntentResponse) {
                    // Both branches complete the deferred, so the await below always has an
                    // outcome once a response arrives.
                    when (val responseResult = result.toResult()) {
                        is CancelPaymentIntentResponseResult.Success -> continuation.complete(
                            responseResult.paymentIntent
                        )

                        is CancelPaymentIntentResponseResult.Error -> {
                            disconnectOnReaderCommunicationError(responseResult.exception)
                            continuation.completeExceptionally(responseResult.exception)
                        }
                    }
                }

                override fun handleException(
                    e: TerminalException,
                    response: CrpcResponse<CancelPaymentIntentResponse>?
                ) {
                    disconnectOnReaderCommunicationError(e)
                    continuation.completeExceptionally(e)
                }
            }
        )
        // Returns the reader's cancelled intent from the Success branch. The intent passed in is
        // not modified here.
        return runBlocking { continuation.await() }
    }

    /**
     * The setup intent is identified by its online id and client secret, and params are sent
     * along. The reader's cancelled intent is returned.
     */
    override fun cancelSetupIntent(
        intent: SetupIntent,
        params: SetupIntentCancellationParameters
    ): SetupIntent {
        if (activeReader == null) throw TerminalException(TerminalErrorCode.NOT_CONNECTED_TO_READER, "No active Reader")
        logger.i("cancelSetupIntent")

        val continuation = CompletableDeferred<SetupIntent>()
        // Unlike cancelPaymentIntent, the caller's cancellation parameters travel with this
        // request.
        handoffRpcClient.makeRequest(
            HandoffService,
            "CANCEL_SETUP_INTENT",
            jackRabbitApiRequestFactory.cancelSetupIntent(
                setupIntentId = intent.requireOnlineId(),
                setupIntentClientSecret = intent.clientSecret,
                setupIntentParameters = params
            ),
            object : HandoffAidlRpcListener<CancelSetupIntentResponse>(
                protoAdapter = CancelSetupIntentResponse.ADAPTER,
                loggerFactory = loggerFactory,
                isStandalonePOSPackage = isStandalonePosPackage
            ) {
                override fun handleResponseContent(result: CancelSetupIntentResponse) {
                    when (val responseResult = result.toResult()) {
                        is CancelSetupIntentResponseResult.Success -> continuation.complete(
                            responseResult.setupIntent
                        )

                        is CancelSetupIntentResponseResult.Error -> {
                            disconnectOnReaderCommunicationError(responseResult.exception)
                            continuation.completeExceptionally(responseResult.exception)
                        }
                    }
                }

                override fun handleException(
                    e: TerminalException,
                    response: CrpcResponse<CancelSetupIntentResponse>?
                ) {
                    disconnectOnReaderCommunicationError(e)
                    continuation.completeExceptionally(e)
                }
            }
        )
        // Returns the cancelled SetupIntent from the Success branch, or rethrows the
        // TerminalException from either failure path.
        return runBlocking { continuation.await() }
    }

    /**
     * A single call may span two RPCs, confirm and then next actions, and the caller stays blocked
     * until the last one answers.
     */
    override fun confirmPayment(
        paymentIntent: PaymentIntent,
        amountSurcharge: Long?,
        returnUrl: String?
    ): PaymentIntent {
        if (activeReader == null) throw TerminalException(TerminalErrorCode.NOT_CONNECTED_TO_READER, "No active Reader")
        // Only the intent id is logged. The surcharge and the return URL are not recorded.
        logger.i("confirmPayment", "paymentIntent" to paymentIntent.id)

        // Shared by the confirm listener and the nested next-actions listener. Whichever path
        // finishes the payment completes it, and a second completion of a CompletableDeferred is
        // ignored.
        val continuation = CompletableDeferred<PaymentIntent>()
        // Non-card payment method data is sent in preference to the in-person method. With no
        // paymentMethodData both are null and the request carries no payment method parameters.
        // Offline details are converted only when the intent has them.
        handoffRpcClient.makeRequest(
            HandoffService,
            "CONFIRM_PAYMENT",
            jackRabbitApiRequestFactory.confirmPayment(
                paymentIntentId = paymentIntent.id,
                paymentIntentClientSecret = paymentIntent.clientSecret,
                paymentMethodParameters = paymentIntent.paymentMethodData?.nonCardPaymentMethod
                    ?: paymentIntent.paymentMethodData?.ipPaymentMethod,
                amountSurcharge = amountSurcharge,
                returnUrl = returnUrl,
                offlineDetails = paymentIntent.offlineDetails?.toProtoOfflineDetails()
            ),
            object : HandoffAidlRpcListener<ConfirmPaymentResponse>(
                protoAdapter = ConfirmPaymentResponse.ADAPTER,
                loggerFactory = loggerFactory,
                isStandalonePOSPackage = isStandalonePosPackage
            ) {
                // Declared to throw TerminalException. The nested makeRequest below is issued from
                // inside this handler, so the second request goes out from the listener's thread,
                // not the caller's.
                @Throws(TerminalException::class)
                override fun handleResponseContent(result: ConfirmPaymentResponse) {
                    // The qualifier picks the controller's logger over any logger member the
                    // listener may have.
                    this@HandoffReaderController.logger.i(
                        "confirmPayment - handleResponseContent",
                        "paymentIntent" to paymentIntent.id,
                        "result" to result
                    )

                    // An Error result inside a delivered response is handled like a transport
                    // failure, including the disconnect check.
                    when (val responseResult = result.toResult()) {
                        is ConfirmPaymentResponseResult.Success -> {
                            // A payment that still requires action is completed by the next-actions request.
                            if (responseResult.paymentIntent.status == PaymentIntentStatus.REQUIRES_ACTION) {
                                // The outer continuation stays pending here and is completed by
                                // the nested listener. The runBlocking in confirmPayment therefore
                                // keeps waiting across both requests. The nested request is keyed
                                // by the id of the intent passed in, not by the intent in the
                                // confirm response.
                                handoffRpcClient.makeRequest(
                                    HandoffService,
                                    "HANDLE_PAYMENT_INTENT_NEXT_ACTIONS",
                                    jackRabbitApiRequestFactory.handlePaymentIntentNextActions(
                                        paymentIntent.id!!
                                    ),
                                    object : HandoffAidlRpcListener<QueryPaymentIntentNextActionsResponse>(
                                        protoAdapter = QueryPaymentIntentNextActionsResponse.ADAPTER,
                                        loggerFactory = loggerFactory,
                                        isStandalonePOSPackage = isStandalonePosPackage
                                    ) {
                                        override fun handleResponseContent(result: QueryPaymentIntentNextActionsResponse) {
                                            // Uses the same converter as a created intent, so the
                                            // caller receives an SDK PaymentIntent whichever path
                                            // ran. For example, a confirm answered with
                                            // REQUIRES_ACTION resolves with the intent from
                                            // HANDLE_PAYMENT_INTENT_NEXT_ACTIONS, while any other
                                            // status resolves with the confirm response's own
                                            // intent.
                                            continuation.complete(ProtoConverter.toSdkPaymentIntent(result))
                                        }

                                        override fun handleException(
                                            e: TerminalException,
                                            response: CrpcResponse<QueryPaymentIntentNextActionsResponse>?
                                        ) {
                                            // A communication error on this second request unbinds
                                            // the service and fails the outer deferred.
                                            // confirmPayment then throws even though the confirm
                                            // step itself succeeded.
                                            continuation.completeExceptionallyAndDisconnectIfCommunicationError(e)
                                        }
                                    }
                                )
                            } else {
                                // Every status other than REQUIRES_ACTION returns the intent from
                                // the confirm response with no second request.
                                continuation.complete(responseResult.paymentIntent)
                            }
                        }

                        is ConfirmPaymentResponseResult.Error -> {
                            disconnectOnReaderCommunicationError(responseResult.exception)
                            continuation.completeExceptionally(responseResult.exception)
                        }
                    }
                }

                // Only a transport failure of the confirm request arrives here. Failures of the
                // nested next-actions request go through that request's own listener.
                override fun handleException(
                    e: TerminalException,
                    response: CrpcResponse<ConfirmPaymentResponse>?
                ) {
                    // The error is logged with the intent id before the disconnect check, so the
                    // log keeps the failure even when the binding is dropped afterwards.
                    this@HandoffReaderController.logger.e(
                        "confirmPayment - handleException",
                        e,
                        "paymentIntent" to paymentIntent.id
                    )

                    disconnectOnReaderCommunicationError(e)
                    continuation.completeExceptionally(e)
                }
            }
        )
        // For a REQUIRES_ACTION intent this await spans both requests, and for any other outcome
        // only the confirm request.
        return runBlocking { continuation.await() }
    }

    /**
     * Offline details are converted only when the setup intent has them. An Error result fails the
     * call like a transport failure.
     */
    override fun confirmSetupIntent(setupIntent: SetupIntent): SetupIntent {
        if (activeReader == null) throw TerminalException(TerminalErrorCode.NOT_CONNECTED_TO_READER, "No active Reader")
        logger.i("confirmSetupIntent")

        val continuation = CompletableDeferred<SetupIntent>()
        // The id and client secret are read straight from the setup intent. The offline details
        // become proto only when present.
        handoffRpcClient.makeRequest(
            HandoffService,
            "CONFIRM_SETUP_INTENT",
            jackRabbitApiRequestFactory.confirmSetupIntent(
                setupIntentId = setupIntent.id,
                setupIntentClientSecret = setupIntent.clientSecret,
                offlineDetails = setupIntent.offlineDetails?.toProtoOfflineDetails()
            ),
            object : HandoffAidlRpcListener<ConfirmSetupIntentResponse>(
                protoAdapter = ConfirmSetupIntentResponse.ADAPTER,
                loggerFactory = loggerFactory,
                isStandalonePOSPackage = isStandalonePosPackage
            ) {
                override fun handleResponseContent(result: ConfirmSetupIntentResponse) {
                    // Setup intents have no next-actions step here, so Success returns the
                    // confirmed intent at once.
                    when (val responseResult = result.toResult()) {
                        is ConfirmSetupIntentResponseResult.Success -> continuation.complete(
                            responseResult.setupIntent
                        )

                        is ConfirmSetupIntentResponseResult.Error -> {
                            disconnectOnReaderCommunicationError(responseResult.exception)
                            continuation.completeExceptionally(responseResult.exception)
                        }
                    }
                }

                override fun handleException(
                    e: TerminalException,
                    response: CrpcResponse<ConfirmSetupIntentResponse>?
                ) {
                    disconnectOnReaderCommunicationError(e)
                    continuation.completeExceptionally(e)
                }
            }
        )
        // Returns the confirmed SetupIntent, or rethrows the error from either failure path.
        return runBlocking { continuation.await() }
    }

    /**
     * Returns the raw response with no conversion.
     */
    override fun discoverScanners(): DiscoverScannersResponse {
        // The scanner query goes over the same HandoffService binding as reader operations, so the
        // usual connection guard applies.
        if (activeReader == null) throw TerminalException(TerminalErrorCode.NOT_CONNECTED_TO_READER, "No active Reader")
        logger.i("discoverScanners")

        val continuation = CompletableDeferred<DiscoverScannersResponse>()
        // DiscoverScannersRequest is built empty, so no filter reaches the reader.
        handoffRpcClient.makeRequest(
            HandoffService,
            "DISCOVER_SCANNERS",
            DiscoverScannersRequest(),
            object : HandoffAidlRpcListener<DiscoverScannersResponse>(
                protoAdapter = DiscoverScannersResponse.ADAPTER,
                loggerFactory = loggerFactory,
                isStandalonePOSPackage = isStandalonePosPackage
            ) {
                override fun handleResponseContent(result: DiscoverScannersResponse) {
                    continuation.complete(result)
                }

                override fun handleException(
                    e: TerminalException,
                    response: CrpcResponse<DiscoverScannersResponse>?
                ) {
                    continuation.completeExceptionallyAndDisconnectIfCommunicationError(e)
                }
            }
        )
        // The caller receives the DiscoverScannersResponse proto exactly as the listener delivered
        // it.
        return runBlocking { continuation.await() }
    }

    /**
     * Non-blocking. The collected method arrives through onPaymentCollected, and errors through
     * onFailure after the disconnect check.
     */
    override fun startInteracRefund(
        amount: Amount,
        chargeId: String?,
        paymentIntentId: String?,
        clientSecret: String?,
        enableCustomerCancellation: Boolean,
        onPaymentCollected: (PaymentMethodData) -> Unit,
        onFailure: (TerminalException) -> Unit
    ) {
        if (activeReader == null) throw TerminalException(TerminalErrorCode.NOT_CONNECTED_TO_READER, "No active Reader")
        // The client secret is left out of the log. The charge id, intent id, amount and
        // cancellation flag are recorded.
        logger.i(
            "startInteracRefund",
            "chargeId" to chargeId,
            "paymentIntentId" to paymentIntentId,
            "amount" to amount,
            "enableCustomerCancellation" to enableCustomerCancellation
        )

        // A single request is sent, and its listener reports one outcome. Nothing here retries a
        // failed collection.
        handoffRpcClient.makeRequest(
            HandoffService,
            "COLLECT_REFUND_PAYMENT_METHOD",
            jackRabbitApiRequestFactory.collectInteracRefundMethod(
                amount,
                paymentIntentId,
                chargeId,
                clientSecret,
                enableCustomerCancellation
            ),
            object : HandoffAidlRpcListener<QueryPaymentMethodResponse>(
                protoAdapter = QueryPaymentMethodResponse.ADAPTER,
                loggerFactory = loggerFactory,
                isStandalonePOSPackage = isStandalonePosPackage
            ) {
                override fun handleResponseContent(result: QueryPaymentMethodResponse) {
                    // The offline flag is always false here, so the response's payment_intent is
                    // always kept.
                    onPaymentCollected(result.newIpData(false))
                }

                override fun handleException(
                    e: TerminalException,
                    response: CrpcResponse<QueryPaymentMethodResponse>?
                ) {
                    disconnectOnReaderCommunicationError(e)
                    onFailure(e)
                }
            }
        )
    }

    /**
     * Non-blocking. Optional settings are converted to proto only when non-null, and a null
     * setting stays null in the request.
     */
    override fun startPaymentCollection(
        amount: Amount,
        onPaymentCollected: (PaymentMethodData) -> Unit,
        onFailure: (TerminalException) -> Unit,
        skipTipping: Boolean,
        manualEntry: Boolean,
        updatePaymentIntent: Boolean,
        intentId: String?,
        tipEligibleAmount: Amount?,
        computedPriorities: List<PaymentMethodOptions.RoutingPriority>?,
        stripeAccountId: String?,
        offlineDetails: OfflineDetails?,
        enableCustomerCancellation: Boolean,
        paymentIntent: com.stripe.proto.model.rest.PaymentIntent?,
        requestDynamicCurrencyConversion: Boolean,
        offlineBehavior: OfflineBehavior?,
        surchargeNotice: String?,
        allowRedisplay: AllowRedisplay?,
        motoConfiguration: MotoConfiguration?,
        skipDonation: Boolean
    ) {
        if (activeReader == null) throw TerminalException(TerminalErrorCode.NOT_CONNECTED_TO_READER, "No active Reader")
        // Only the intent, update, cancellation and offline settings are logged. The surcharge
        // notice, redisplay and MOTO settings are not.
        logger.i(
            "startPaymentCollection",
            "intentId" to intentId,
            "updatePaymentIntent" to updatePaymentIntent,
            "enableCustomerCancellation" to enableCustomerCancellation,
            "offlineDetails" to offlineDetails,
            "offlineBehavior" to offlineBehavior
        )

        // Named arguments keep the many settings aligned with the factory's parameters. The
        // offline, redisplay and MOTO settings are mapped to proto, while the amounts, priorities,
        // account id and the REST paymentIntent pass through as given.
        handoffRpcClient.makeRequest(
            HandoffService,
            "COLLECT_PAYMENT_METHOD",
            jackRabbitApiRequestFactory.collectPaymentMethod(
                amount = amount,
                skipTipping = skipTipping,
                manualEntry = manualEntry,
                updatePaymentIntent = updatePaymentIntent,
                intentId = intentId,
                tipEligibleAmount = tipEligibleAmount,
                computedPriorities = computedPriorities,
                stripeAccountId = stripeAccountId,
                offlineDetails = offlineDetails?.toProtoOfflineDetails(),
                enableCustomerCancellation = enableCustomerCancellation,
                paymentIntent = paymentIntent,
                requestDynamicCurrencyConversion = requestDynamicCurrencyConversion,
                offlineBehavior = offlineBehavior?.toOfflineBehaviorProto(),
                surchargeNotice = surchargeNotice,
                allowRedisplay = allowRedisplay?.toProtoAllowRedisplay(),
                motoConfiguration = motoConfiguration?.toProtoMotoConfiguration(),
                skipDonation = skipDonation
            ),
            object : HandoffAidlRpcListener<QueryPaymentMethodResponse>(
                protoAdapter = QueryPaymentMethodResponse.ADAPTER,
                loggerFactory = loggerFactory,
                isStandalonePOSPackage = isStandalonePosPackage
            ) {
                override fun handleResponseContent(result: QueryPaymentMethodResponse) {
                    // The listener's log repeats the request's intent and offline settings, so the
                    // response can be matched with its request in the log.
                    this@HandoffReaderController.logger.i(
                        "startPaymentCollection - handleResponseContent",
                        "intentId" to intentId,
                        "updatePaymentIntent" to updatePaymentIntent,
                        "offlineBehavior" to offlineBehavior
                    )
                    // A non-null offlineDetails marks this collection as offline, so the
                    // payment_intent in the response is discarded.
                    onPaymentCollected(result.newIpData(offlineDetails != null))
                }

                override fun handleException(
                    e: TerminalException,
                    response: CrpcResponse<QueryPaymentMethodResponse>?
                ) {
                    // A communication error unbinds before onFailure runs. The failure is handed
                    // back through the callback and is never thrown from startPaymentCollection.
                    disconnectOnReaderCommunicationError(e)
                    onFailure(e)
                }
            }
        )
    }

    /**
     * Blocks until the reader acknowledges. The response is awaited only for completion.
     */
    override fun onPaymentMethodCollectedForPaymentIntent() {
        if (activeReader == null) throw TerminalException(TerminalErrorCode.NOT_CONNECTED_TO_READER, "No active Reader")

        // The response is stored in the deferred, but its value is discarded after await.
        val deferred = CompletableDeferred<OnPaymentMethodCollectedForPaymentIntentResponse>()
        handoffRpcClient.makeRequest(
            HandoffService,
            "ON_PAYMENT_INTENT_UPDATED",
            jackRabbitApiRequestFactory.onPaymentMethodCollectedForPaymentIntent(),
            object : HandoffAidlRpcListener<OnPaymentMethodCollectedForPaymentIntentResponse>(
                protoAdapter = OnPaymentMethodCollectedForPaymentIntentResponse.ADAPTER,
                loggerFactory = loggerFactory,
                isStandalonePOSPackage = isStandalonePosPackage
            ) {
                override fun handleResponseContent(result: OnPaymentMethodCollectedForPaymentIntentResponse) {
                    deferred.complete(result)
                }

                override fun handleException(
                    e: TerminalException,
                    response: CrpcResponse<OnPaymentMethodCollectedForPaymentIntentResponse>?
                ) {
                    deferred.completeExceptionallyAndDisconnectIfCommunicationError(e)
                }
            }
        )
        // Returns normally once the reader answers, and throws the listener's TerminalException
        // otherwise.
        runBlocking { deferred.await() }
    }

    /**
     * An explicit disconnect is reported as expected, and no request is sent to the reader before
     * unbinding.
     */
    override fun disconnectReader() {
        // Once terminalStatusManager reports no active reader, a further disconnectReader throws
        // here instead of unbinding again.
        if (activeReader == null) throw TerminalException(TerminalErrorCode.NOT_CONNECTED_TO_READER, "No active Reader")
        logger.i("disconnectReader")
        onDisconnect(false)
    }

    /**
     * Returns the raw response with no conversion.
     */
    override fun fetchStandaloneConfig(): FetchStandaloneConfigResponse {
        if (activeReader == null) throw TerminalException(TerminalErrorCode.NOT_CONNECTED_TO_READER, "No active Reader")

        val continuation = CompletableDeferred<FetchStandaloneConfigResponse>()
        // FetchStandaloneConfigRequest is sent empty, so all of the configuration comes back in
        // the response.
        handoffRpcClient.makeRequest(
            HandoffService,
            "FETCH_STANDALONE_CONFIG",
            FetchStandaloneConfigRequest(),
            object : HandoffAidlRpcListener<FetchStandaloneConfigResponse>(
                protoAdapter = FetchStandaloneConfigResponse.ADAPTER,
                loggerFactory = loggerFactory,
                isStandalonePOSPackage = isStandalonePosPackage
            ) {
                override fun handleResponseContent(result: FetchStandaloneConfigResponse) {
                    continuation.complete(result)
                }

                override fun handleException(
                    e: TerminalException,
                    response: CrpcResponse<FetchStandaloneConfigResponse>?
                ) {
                    continuation.completeExceptionallyAndDisconnectIfCommunicationError(e)
                }
            }
        )
        // The caller receives the raw FetchStandaloneConfigResponse, and nothing from it is stored
        // in this controller.
        return runBlocking { continuation.await() }
    }

    /**
     * Blocks until the reader acknowledges the new mode. The response body is ignored.
     */
    override fun setSimulatedOfflineMode(readerOfflineMode: SimulatedOfflineMode) {
        if (activeReader == null) throw TerminalException(TerminalErrorCode.NOT_CONNECTED_TO_READER, "No active Reader")
        logger.i("setSimulatedOfflineMode")

        val continuation = CompletableDeferred<Unit>()
        // The chosen mode goes to the request factory. Only completion is awaited, so the caller
        // cannot read back the mode the reader applied.
        handoffRpcClient.makeRequest(
            HandoffService,
            "SET_SIMULATED_OFFLINE_MODE",
            jackRabbitApiRequestFactory.setSimulatedOfflineMode(readerOfflineMode),
            object : HandoffAidlRpcListener<SetSimulatedOfflineModeResponse>(
                protoAdapter = SetSimulatedOfflineModeResponse.ADAPTER,
                loggerFactory = loggerFactory,
                isStandalonePOSPackage = isStandalonePosPackage
            ) {
                override fun handleResponseContent(result: SetSimulatedOfflineModeResponse) {
                    continuation.complete(Unit)
                }

                override fun handleException(
                    e: TerminalException,
                    response: CrpcResponse<SetSimulatedOfflineModeResponse>?
                ) {
                    continuation.completeExceptionallyAndDisconnectIfCommunicationError(e)
                }
            }
        )
        runBlocking { continuation.await() }
    }

    /**
     * The connection check still applies, so a disconnected caller gets NOT_CONNECTED_TO_READER.
     * No request is sent for this step.
     */
    override fun finishConfirmPayment() {
        if (activeReader == null) throw TerminalException(TerminalErrorCode.NOT_CONNECTED_TO_READER, "No active Reader")
        // Do nothing.
    }

    /**
     * The type argument fixes the response type for makeRequest. The result is converted with
     * toReaderSettings.
     */
    override fun getReaderSettings(): ReaderSettings {
        if (activeReader == null) throw TerminalException(TerminalErrorCode.NOT_CONNECTED_TO_READER, "No active Reader")
        logger.i("getReaderSettings")

        val continuation = CompletableDeferred<ReaderSettings>()
        handoffRpcClient.makeRequest<GetReaderSettingsResponse>(
            HandoffService,
            "GET_READER_SETTINGS",
            jackRabbitApiRequestFactory.getReaderSettings(),
            object : HandoffAidlRpcListener<GetReaderSettingsResponse>(
                protoAdapter = GetReaderSettingsResponse.ADAPTER,
                loggerFactory = loggerFactory,
                isStandalonePOSPackage = isStandalonePosPackage
            ) {
                override fun handleResponseContent(result: GetReaderSettingsResponse) {
                    // Converted on the listener side, so await returns ReaderSettings rather than
                    // the proto.
                    continuation.complete(ProtoConverter.toReaderSettings(result))
                }

                override fun handleException(
                    e: TerminalException,
                    response: CrpcResponse<GetReaderSettingsResponse>?
                ) {
                    continuation.completeExceptionallyAndDisconnectIfCommunicationError(e)
                }
            }
        )
        return runBlocking { continuation.await() }
    }

    /**
     * Returns the settings as converted from the reader's response, not the params that were sent.
     */
    override fun setReaderSettings(params: ReaderSettingsParameters): ReaderSettings {
        if (activeReader == null) throw TerminalException(TerminalErrorCode.NOT_CONNECTED_TO_READER, "No active Reader")
        logger.i("setReaderSettings")

        val continuation = CompletableDeferred<ReaderSettings>()
        // The params go through the request factory, and the explicit type argument again fixes
        // the response type.
        handoffRpcClient.makeRequest<SetReaderSettingsResponse>(
            HandoffService,
            "SET_READER_SETTINGS",
            jackRabbitApiRequestFactory.setReaderSettings(params),
            object : HandoffAidlRpcListener<SetReaderSettingsResponse>(
                protoAdapter = SetReaderSettingsResponse.ADAPTER,
                loggerFactory = loggerFactory,
                isStandalonePOSPackage = isStandalonePosPackage
            ) {
                override fun handleResponseContent(result: SetReaderSettingsResponse) {
                    // Converted with the same toReaderSettings helper used by getReaderSettings,
                    // so both methods return the same model type.
                    continuation.complete(ProtoConverter.toReaderSettings(result))
                }

                override fun handleException(
                    e: TerminalException,
                    response: CrpcResponse<SetReaderSettingsResponse>?
                ) {
                    continuation.completeExceptionallyAndDisconnectIfCommunicationError(e)
                }
            }
        )
        return runBlocking { continuation.await() }
    }

    /**
     * The connection check comes first, so UNSUPPORTED_OPERATION is only thrown while a reader is
     * active.
     */
    override fun setReaderDisplay(cart: Cart) {
        if (activeReader == null) throw TerminalException(TerminalErrorCode.NOT_CONNECTED_TO_READER, "No active Reader")
        // No request is made, so the cart never reaches the reader.
        throw TerminalException(
            TerminalErrorCode.UNSUPPORTED_OPERATION,
            "Set reader display isn't yet supported with this type of reader"
        )
    }

    /**
     * The connection check comes first, so UNSUPPORTED_OPERATION is only thrown while a reader is
     * active.
     */
    override fun clearReaderDisplay() {
        if (activeReader == null) throw TerminalException(TerminalErrorCode.NOT_CONNECTED_TO_READER, "No active Reader")
        // Nothing is sent to the reader before the exception is thrown.
        throw TerminalException(
            TerminalErrorCode.UNSUPPORTED_OPERATION,
            "Clear reader display isn't yet supported with this type of reader"
        )
    }

    override fun checkGiftCardBalance(
        brand: GiftCardBrand,
        onSuccess: (GiftCardOperationData) -> Unit,
        onFailure: (TerminalException) -> Unit
    ) {
        if (activeReader == null) throw TerminalException(TerminalErrorCode.NOT_CONNECTED_TO_READER, "No active Reader")
        TODO("TERMINAL-53524")
    }

    override fun activateGiftCard(
        amount: Long,
        currency: String,
        brand: GiftCardBrand,
        onSuccess: (GiftCardOperationData) -> Unit,
        onFailure: (TerminalException) -> Unit
    ) {
        if (activeReader == null) throw TerminalException(TerminalErrorCode.NOT_CONNECTED_TO_READER, "No active Reader")
        TODO("TERMINAL-53524")
    }

    override fun reloadGiftCard(
        amount: Long,
        currency: String,
        brand: GiftCardBrand,
        onSuccess: (GiftCardOperationData) -> Unit,
        onFailure: (TerminalException) -> Unit
    ) {
        if (activeReader == null) throw TerminalException(TerminalErrorCode.NOT_CONNECTED_TO_READER, "No active Reader")
        TODO("TERMINAL-53524")
    }

    override fun cashoutGiftCard(
        brand: GiftCardBrand,
        onSuccess: (GiftCardOperationData) -> Unit,
        onFailure: (TerminalException) -> Unit
    ) {
        if (activeReader == null) throw TerminalException(TerminalErrorCode.NOT_CONNECTED_TO_READER, "No active Reader")
        TODO("TERMINAL-53524")
    }

    override fun cancelGiftCardOperation(operationType: GiftCardOperationType) {
        if (activeReader == null) throw TerminalException(TerminalErrorCode.NOT_CONNECTED_TO_READER, "No active Reader")
        TODO("TERMINAL-53524")
    }

    /**
     * The connection check comes first, so UNSUPPORTED_OPERATION is only thrown while a reader is
     * active.
     */
    override fun displaySurchargeConsent(
        amountSurcharge: Long,
        surchargeConsentNotice: String?
    ) {
        if (activeReader == null) throw TerminalException(TerminalErrorCode.NOT_CONNECTED_TO_READER, "No active Reader")
        // The surcharge amount and notice are not sent, because the call fails before any request
        // is built.
        throw TerminalException(
            TerminalErrorCode.UNSUPPORTED_OPERATION,
            "Display surcharge consent not supported in handoff mode"
        )
    }

    /**
     * Returns the raw response with no conversion. This is separate from the token stored during
     * activation.
     */
    override fun getRpcSessionToken(): GetRpcSessionTokenResponse {
        if (activeReader == null) throw TerminalException(TerminalErrorCode.NOT_CONNECTED_TO_READER, "No active Reader")

        val continuation = CompletableDeferred<GetRpcSessionTokenResponse>()
        handoffRpcClient.makeRequest(
            HandoffService,
            "GET_RPC_SESSION_TOKEN",
            GetRpcSessionTokenRequest(),
            object : HandoffAidlRpcListener<GetRpcSessionTokenResponse>(
                protoAdapter = GetRpcSessionTokenResponse.ADAPTER,
                loggerFactory = loggerFactory,
                isStandalonePOSPackage = isStandalonePosPackage
            ) {
                override fun handleResponseContent(result: GetRpcSessionTokenResponse) {
                    // The token response only goes back to the caller. Unlike the activation
                    // token, it is not written to the request context provider.
                    continuation.complete(result)
                }

                override fun handleException(
                    e: TerminalException,
                    response: CrpcResponse<GetRpcSessionTokenResponse>?
                ) {
                    continuation.completeExceptionallyAndDisconnectIfCommunicationError(e)
                }
            }
        )
        return runBlocking { continuation.await() }
    }

    /**
     * Forwards the caller's request unchanged and returns the raw response.
     */
    override fun listTransactions(request: ListTransactionsRequest): ListTransactionsResponse {
        if (activeReader == null) throw TerminalException(TerminalErrorCode.NOT_CONNECTED_TO_READER, "No active Reader")

        val continuation = CompletableDeferred<ListTransactionsResponse>()
        // Paging and filters are whatever the caller put in the ListTransactionsRequest. Nothing
        // is added or checked here.
        handoffRpcClient.makeRequest(
            HandoffService,
            "LIST_TRANSACTIONS",
            request,
            object : HandoffAidlRpcListener<ListTransactionsResponse>(
                protoAdapter = ListTransactionsResponse.ADAPTER,
                loggerFactory = loggerFactory,
                isStandalonePOSPackage = isStandalonePosPackage
            ) {
                override fun handleResponseContent(result: ListTransactionsResponse) {
                    continuation.complete(result)
                }

                override fun handleException(
                    e: TerminalException,
                    response: CrpcResponse<ListTransactionsResponse>?
                ) {
                    continuation.completeExceptionallyAndDisconnectIfCommunicationError(e)
                }
            }
        )
        // The raw ListTransactionsResponse is returned without conversion to SDK models.
        return runBlocking { continuation.await() }
    }

    /**
     * Forwards the caller's request unchanged and blocks until the scan answers or fails.
     */
    override fun scanBarcode(scanBarcodeRequest: ScanBarcodeRequest): ScanBarcodeResponse {
        if (activeReader == null) throw TerminalException(TerminalErrorCode.NOT_CONNECTED_TO_READER, "No active Reader")
        logger.i("scanBarcode")

        val continuation = CompletableDeferred<ScanBarcodeResponse>()
        // The scan request is forwarded as given, and the reader's answer is awaited below.
        handoffRpcClient.makeRequest(
            HandoffService,
            "SCAN_BARCODE",
            scanBarcodeRequest,
            object : HandoffAidlRpcListener<ScanBarcodeResponse>(
                protoAdapter = ScanBarcodeResponse.ADAPTER,
                loggerFactory = loggerFactory,
                isStandalonePOSPackage = isStandalonePosPackage
            ) {
                override fun handleResponseContent(result: ScanBarcodeResponse) {
                    continuation.complete(result)
                }

                override fun handleException(
                    e: TerminalException,
                    response: CrpcResponse<ScanBarcodeResponse>?
                ) {
                    continuation.completeExceptionallyAndDisconnectIfCommunicationError(e)
                }
            }
        )
        // Because this holds the caller's thread until the scan answers, cancelScanBarcode has to
        // be issued from a different thread to interrupt it.
        return runBlocking { continuation.await() }
    }

    /**
     * Blocks until the reader acknowledges the cancel. The response body is ignored.
     */
    override fun cancelScanBarcode() {
        if (activeReader == null) throw TerminalException(TerminalErrorCode.NOT_CONNECTED_TO_READER, "No active Reader")
        // The log tag is cancelBarcodeScanning, which matches the request name rather than the
        // method name.
        logger.i("cancelBarcodeScanning")

        val continuation = CompletableDeferred<Unit>()
        handoffRpcClient.makeRequest(
            HandoffService,
            "CANCEL_BARCODE_SCANNING",
            CancelBarcodeScanningRequest(),
            object : HandoffAidlRpcListener<CancelBarcodeScanningResponse>(
                protoAdapter = CancelBarcodeScanningResponse.ADAPTER,
                loggerFactory = loggerFactory,
                isStandalonePOSPackage = isStandalonePosPackage
            ) {
                override fun handleResponseContent(result: CancelBarcodeScanningResponse) {
                    continuation.complete(Unit)
                }

                override fun handleException(
                    e: TerminalException,
                    response: CrpcResponse<CancelBarcodeScanningResponse>?
                ) {
                    continuation.completeExceptionallyAndDisconnectIfCommunicationError(e)
                }
            }
        )
        // Returns after the acknowledgement. If the cancel fails, the TerminalException is
        // rethrown here.
        runBlocking { continuation.await() }
    }

    /**
     * Forwards the caller's request unchanged and returns the raw response.
     */
    override fun printToEmbeddedPrinter(request: PrintToEmbeddedPrinterRequest): PrintToEmbeddedPrinterResponse {
        if (activeReader == null) throw TerminalException(TerminalErrorCode.NOT_CONNECTED_TO_READER, "No active Reader")
        logger.i("printToEmbeddedPrinter")

        val continuation = CompletableDeferred<PrintToEmbeddedPrinterResponse>()
        // The print request is forwarded unchanged, so its content and layout are decided entirely
        // by the caller.
        handoffRpcClient.makeRequest(
            HandoffService,
            "PRINT_TO_EMBEDDED_PRINTER",
            request,
            object : HandoffAidlRpcListener<PrintToEmbeddedPrinterResponse>(
                protoAdapter = PrintToEmbeddedPrinterResponse.ADAPTER,
                loggerFactory = loggerFactory,
                isStandalonePOSPackage = isStandalonePosPackage
            ) {
                override fun handleResponseContent(result: PrintToEmbeddedPrinterResponse) {
                    continuation.complete(result)
                }

                override fun handleException(
                    e: TerminalException,
                    response: CrpcResponse<PrintToEmbeddedPrinterResponse>?
                ) {
                    continuation.completeExceptionallyAndDisconnectIfCommunicationError(e)
                }
            }
        )
        // Blocks until the printer request answers, then returns the
        // PrintToEmbeddedPrinterResponse proto as delivered.
        return runBlocking { continuation.await() }
    }

    /**
     * Forwards the caller's request unchanged and returns the raw response.
     */
    override fun sendEmailReceipt(
        request: SendEmailReceiptRequest
    ): SendEmailReceiptResponse {
        if (activeReader == null) throw TerminalException(TerminalErrorCode.NOT_CONNECTED_TO_READER, "No active Reader")

        val continuation = CompletableDeferred<SendEmailReceiptResponse>()
        // The receipt request is forwarded as given, with no log entry for this method.
        handoffRpcClient.makeRequest(
            HandoffService,
            "SEND_EMAIL_RECEIPT",
            request,
            object : HandoffAidlRpcListener<SendEmailReceiptResponse>(
                protoAdapter = SendEmailReceiptResponse.ADAPTER,
                loggerFactory = loggerFactory,
                isStandalonePOSPackage = isStandalonePosPackage
            ) {
                override fun handleResponseContent(result: SendEmailReceiptResponse) {
                    continuation.complete(result)
                }

                override fun handleException(
                    e: TerminalException,
                    response: CrpcResponse<SendEmailReceiptResponse>?
                ) {
                    continuation.completeExceptionallyAndDisconnectIfCommunicationError(e)
                }
            }
        )
        // Returns the raw SendEmailReceiptResponse, or rethrows the listener's TerminalException.
        return runBlocking { continuation.await() }
    }

    /**
     * Non-blocking. It resumes collection for intentId, and the result arrives through the same
     * callbacks as a fresh collection.
     */
    override fun resumeCollectPaymentMethod(
        intentId: String,
        offlineDetails: OfflineDetails?,
        onPaymentCollected: (PaymentMethodData) -> Unit,
        onFailure: (TerminalException) -> Unit,
    ) {
        if (activeReader == null) throw TerminalException(TerminalErrorCode.NOT_CONNECTED_TO_READER, "No active Reader")
        logger.i(
            "resumeCollectPaymentMethod",
            "intentId" to intentId,
            "offlineDetails" to offlineDetails
        )

        // Only the intent id and the converted offline details are sent. Amount and the other
        // collection settings are not repeated in the resume request.
        handoffRpcClient.makeRequest(
            HandoffService,
            "RESUME_COLLECT_PAYMENT_METHOD",
            jackRabbitApiRequestFactory.resumeCollectPaymentMethod(
                intentId = intentId,
                offlineDetails = offlineDetails?.toProtoOfflineDetails()
            ),
            object : HandoffAidlRpcListener<QueryPaymentMethodResponse>(
                protoAdapter = QueryPaymentMethodResponse.ADAPTER,
                loggerFactory = loggerFactory,
                isStandalonePOSPackage = isStandalonePosPackage
            ) {
                override fun handleResponseContent(result: QueryPaymentMethodResponse) {
                    // Follows the same offline rule as startPaymentCollection: a non-null
                    // offlineDetails drops the response's payment_intent.
                    onPaymentCollected(result.newIpData(offlineDetails != null))
                }

                override fun handleException(
                    e: TerminalException,
                    response: CrpcResponse<QueryPaymentMethodResponse>?
                ) {
                    disconnectOnReaderCommunicationError(e)
                    // Failures go back through onFailure after the disconnect check, as in
                    // startPaymentCollection, and are never thrown from this method.
                    onFailure(e)
                }
            }
        )
    }

    /**
     * Non-blocking. Optional settings are converted to proto only when non-null, and the setup
     * intent is forwarded as given.
     */
    override fun startSetupIntentPaymentCollection(
        intentId: String?,
        enableCustomerCancellation: Boolean,
        manualEntry: Boolean,
        offlineDetails: SetupIntentOfflineDetails?,
        offlineBehavior: OfflineBehavior?,
        allowRedisplay: AllowRedisplay?,
        setupIntent: com.stripe.proto.model.rest.SetupIntent,
        motoConfiguration: MotoConfiguration?,
        onPaymentCollected: (PaymentMethodData) -> Unit,
        onFailure: (TerminalException) -> Unit
    ) {
        if (activeReader == null) throw TerminalException(TerminalErrorCode.NOT_CONNECTED_TO_READER, "No active Reader")
        // Only the intent id and cancellation flag are logged. The offline, redisplay and MOTO
        // settings are not.
        logger.i(
            "startSetupIntentPaymentCollection",
            "intentId" to intentId,
            "enableCustomerCancellation" to enableCustomerCancellation
        )

        // The optional settings become proto only when non-null. The REST setupIntent and the
        // manual-entry flag are passed through as given.
        handoffRpcClient.makeRequest(
            HandoffService,
            "COLLECT_SETUP_INTENT_PAYMENT_METHOD",
            jackRabbitApiRequestFactory.collectSetupIntentPaymentMethod(
                intentId = intentId,
                enableCustomerCancellation = enableCustomerCancellation,
                manualEntry = manualEntry,
                offlineDetails = offlineDetails?.toProtoOfflineDetails(),
                offlineBehavior = offlineBehavior?.toOfflineBehaviorProto(),
                allowRedisplay = allowRedisplay?.toProtoAllowRedisplay(),
                setupIntent = setupIntent,
                motoConfiguration = motoConfiguration?.toProtoMotoConfiguration()
            ),
            object : HandoffAidlRpcListener<QueryPaymentMethodResponse>(
                protoAdapter = QueryPaymentMethodResponse.ADAPTER,
                loggerFactory = loggerFactory,
                isStandalonePOSPackage = isStandalonePosPackage
            ) {
                override fun handleResponseContent(result: QueryPaymentMethodResponse) {
                    // The offline flag is always false here, so the response's payment_intent is
                    // kept whatever offlineDetails holds.
                    onPaymentCollected(result.newIpData(false))
                }

                override fun handleException(
                    e: TerminalException,
                    response: CrpcResponse<QueryPaymentMethodResponse>?
                ) {
                    disconnectOnReaderCommunicationError(e)
                    // A communication error unbinds first, and the collection failure then reaches
                    // the caller only through onFailure.
                    onFailure(e)
                }
            }
        )
    }

    /**
     * There is no activeReader guard, because no reader is active until the connection has
     * finished.
     */
    override fun connectReader(
        reader: Reader,
        disconnectCallback: (InternalDisconnectReason) -> Unit
    ) {
        logger.i("connectReader", "reader" to reader)
        // Only registers the update listener; the service was bound during discovery and the
        // session is set up later in onActivateReader. The listener is obtained from the provider
        // on every connect rather than held by the controller.
        handoffRpcClient.setUpdateListener(
            HandoffService,
            callbackListenerFactory.get()
        )
    }

    /**
     * Clears the HandoffService update listener first, then unbinds. isUnexpected is true only
     * when reached from disconnectOnReaderCommunicationError and false only from disconnectReader.
     * It is passed straight to unbindFromService.
     */
    private fun onDisconnect(isUnexpected: Boolean) {
        logger.i("onDisconnect", "unexpected" to isUnexpected)
        // Cleared before unbinding, so the listener registered in connectReader is detached before
        // the service goes away.
        handoffRpcClient.clearUpdateListener(HandoffService)
        handoffRpcClient.unbindFromService(isUnexpected)
    }

    override fun discoverReaders(
        connectionToken: String,
        location: String?,
        timeoutInSeconds: Int,
        filter: DiscoveryFilter
    ): List<Reader> {
        // The connection token is left out of the log. The location and the server being bound are
        // recorded.
        logger.i(
            "discoverReaders",
            "location" to location,
            "readerAidlServer" to readerAidlServer
        )
        // Discovery is the step that binds to readerAidlServer. connectReader does not bind, so it
        // relies on discoverReaders having run on this client first. There is no activeReader
        // check because no reader is connected yet at this point.
        handoffRpcClient.bindToService(readerAidlServer)
        // Holds the raw discovery response, so Reader objects are built after await on the
        // caller's thread.
        val deferred = CompletableDeferred<DiscoverReadersResponse>()
        // The request carries only the connection token and the optional location.
        handoffRpcClient.makeRequest(
            HandoffService,
            "DISCOVER_READERS",
            jackRabbitApiRequestFactory.discoverReaders(
                connectionToken = connectionToken,
                location = location
            ),
            object : HandoffAidlRpcListener<DiscoverReadersResponse>(
                protoAdapter = DiscoverReadersResponse.ADAPTER,
                loggerFactory = loggerFactory,
                isStandalonePOSPackage = isStandalonePosPackage
            ) {
                override fun handleResponseContent(result: DiscoverReadersResponse) {
                    deferred.complete(result)
                }

                override fun handleException(
                    e: TerminalException,
                    response: CrpcResponse<DiscoverReadersResponse>?
                ) {
                    // A communication error here unbinds the service that discoverReaders has just
                    // bound.
                    deferred.completeExceptionallyAndDisconnectIfCommunicationError(e)
                }
            }
        )
        // Blocks until discovery answers. await rethrows any failure from the listener.
        val response = runBlocking { deferred.await() }
        // A discovered reader that ReaderMaker cannot build maps to null and is dropped. A
        // discovery with no usable readers returns an empty list, not an error.
        return response.discoveredReaders.mapNotNull {
            // For example, three discovered readers of which one cannot be built by
            // fromDiscoveredReader yield a list of two.
            ReaderMaker.fromDiscoveredReader(it)
        }
    }

    // Offline collections carry no payment intent data.
    private fun QueryPaymentMethodResponse.newIpData(isOffline: Boolean): PaymentMethodData =
        PaymentMethodDataMaker.newIpData(
            paymentMethod = payment_method ?: PaymentMethod(),
            paymentIntentData = if (isOffline) null else payment_intent
        )

    /**
     * Disconnects before completing the deferred. When the error is READER_COMMUNICATION_ERROR,
     * the blocked caller's await rethrows e only after the update listener has been cleared and
     * the service unbound. Any other error code only fails the deferred and leaves the connection
     * as it was.
     */
    private fun <T> CompletableDeferred<T>.completeExceptionallyAndDisconnectIfCommunicationError(
        e: TerminalException
    ) {
        disconnectOnReaderCommunicationError(e)
        completeExceptionally(e)
    }

    /**
     * Only READER_COMMUNICATION_ERROR counts as a lost connection, and it is reported as an
     * unexpected disconnect. Every other error code leaves the binding in place, so the next call
     * can still reach the reader. Errors from a delivered response's Error result pass through
     * here too, not just transport failures.
     */
    internal fun disconnectOnReaderCommunicationError(exception: TerminalException) {
        // Only the error code is compared. The exception's message and cause play no part in
        // deciding whether to disconnect.
        if (exception.errorCode == TerminalErrorCode.READER_COMMUNICATION_ERROR) {
            // true reports the disconnect to unbindFromService as unexpected.
            onDisconnect(true)
        }
    }
}
