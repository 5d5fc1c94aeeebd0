/*
 * Makes the app's own Android device act as the card reader by sending every reader operation over
 * an AIDL RPC client to a payment app and launching that app's screen when a customer must
 * interact. Most operations follow one pattern: create a CompletableDeferred, send a named request
 * built by the request factory, hand the deferred to a callback object, then block the caller with
 * runBlocking until the callback completes it with a value or an exception. The collection
 * operations instead return at once and report through the caller's success and failure lambdas.
 * Shared state is the RPC binding, set up by discoverReaders and torn down by disconnectReader,
 * plus the current Activity, which is needed both to start the payment app and to finish it with
 * the same request code.
 */
package com.stripe.stripeterminal.handoffclient

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Looper
import com.stripe.core.aidlrpc.AidlServers
import com.stripe.core.aidlrpc.AidlServices
import com.stripe.currency.Amount
import com.stripe.jvmcore.crpcclient.CrpcClient
import com.stripe.jvmcore.logging.terminal.log.SimpleLogger
import com.stripe.jvmcore.loggingmodels.ApplicationTrace
import com.stripe.jvmcore.loggingmodels.ApplicationTraceResult
import com.stripe.jvmcore.terminal.extensions.toOfflineBehaviorProto
import com.stripe.jvmcore.terminal.requestfactories.JackRabbitApiRequestFactory
import com.stripe.kmpcore.jackrabbitclient.models.KmpCollectInputsParameters
import com.stripe.kmpcore.jackrabbitclient.models.KmpCollectInputsResult
import com.stripe.proto.api.sdk.ActivateTerminalResponse
import com.stripe.proto.api.sdk.CancelCollectPaymentMethodResponse
import com.stripe.proto.api.sdk.CancelPaymentIntentResponse
import com.stripe.proto.api.sdk.CancelSetupIntentResponse
import com.stripe.proto.api.sdk.ConfirmInteracRefundResponse
import com.stripe.proto.api.sdk.ConfirmPaymentResponse
import com.stripe.proto.api.sdk.ConfirmSetupIntentResponse
import com.stripe.proto.api.sdk.CreatePaymentIntentResponse
import com.stripe.proto.api.sdk.CreateSetupIntentResponse
import com.stripe.proto.api.sdk.DiscoverReadersResponse
import com.stripe.proto.api.sdk.GetReaderSettingsResponse
import com.stripe.proto.api.sdk.OnPaymentIntentUpdatedResponse
import com.stripe.proto.api.sdk.QueryPaymentMethodResponse
import com.stripe.proto.api.sdk.SetReaderSettingsResponse
import com.stripe.proto.model.rest.PaymentIntent as RestPaymentIntent
import com.stripe.proto.model.rest.PaymentMethodOptions
import com.stripe.proto.model.rest.SetupIntent as RestSetupIntent
import com.stripe.proto.model.sdk.PaymentMethod
import com.stripe.stripeterminal.external.models.Cart
import com.stripe.stripeterminal.external.models.ConnectionConfiguration
import com.stripe.stripeterminal.external.models.CreateConfiguration
import com.stripe.stripeterminal.external.models.OfflineBehavior
import com.stripe.stripeterminal.external.models.OfflineDetails
import com.stripe.stripeterminal.external.models.PaymentIntent
import com.stripe.stripeterminal.external.models.PaymentIntentParameters
import com.stripe.stripeterminal.external.models.Reader
import com.stripe.stripeterminal.external.models.ReaderSettings
import com.stripe.stripeterminal.external.models.ReaderSettingsParameters
import com.stripe.stripeterminal.external.models.Refund
import com.stripe.stripeterminal.external.models.RefundParameters
import com.stripe.stripeterminal.external.models.SetupIntent
import com.stripe.stripeterminal.external.models.SetupIntentCancellationParameters
import com.stripe.stripeterminal.external.models.SetupIntentOfflineDetails
import com.stripe.stripeterminal.external.models.SetupIntentParameters
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.internal.common.CurrentActivityTracker
import com.stripe.stripeterminal.internal.common.TerminalStatusManager
import com.stripe.stripeterminal.internal.common.crpc.RemoteReaderRequestContextProvider
import com.stripe.stripeterminal.internal.common.extensions.ConfirmInteracRefundResponseExtensions.ConfirmInteracRefundResponseResult
import com.stripe.stripeterminal.internal.common.extensions.ConfirmInteracRefundResponseExtensions.toResult
import com.stripe.stripeterminal.internal.common.extensions.ConfirmSetupIntentResponseExtensions.ConfirmSetupIntentResponseResult
import com.stripe.stripeterminal.internal.common.extensions.ConfirmSetupIntentResponseExtensions.toResult
import com.stripe.stripeterminal.internal.common.makers.PaymentMethodDataMaker
import com.stripe.stripeterminal.internal.common.makers.ReaderMaker
import com.stripe.stripeterminal.internal.common.proto.ProtoConverter.toProtoOfflineDetails
import com.stripe.stripeterminal.internal.common.remotereadercontrollers.RemoteReaderController
import com.stripe.stripeterminal.internal.models.PaymentMethodData
import javax.inject.Provider
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * Reader controller for handoff mode. Callbacks receive `this` so they can reach
 * finishReaderActivity, getCurrentPosActivity and newIpData. The injected request-context provider
 * must be a RemoteReaderRequestContextProvider, because onActivateReader casts it to store the
 * session token.
 */
class HandoffReaderController(
    private val handoffRpcClient: HandoffRpcClient,
    private val jackRabbitApiRequestFactory: JackRabbitApiRequestFactory,
    private val remoteReaderRequestContextProvider: CrpcClient.CrpcRequestContextProvider,
    private val currentActivityTracker: CurrentActivityTracker,
    private val callbackListenerFactory: Provider<HandoffRpcCallbackListener>,
    private val appScope: CoroutineScope,
    private val mainDispatcher: CoroutineContext,
    logger: SimpleLogger<ApplicationTrace, ApplicationTraceResult>,
    private val terminalStatusManager: TerminalStatusManager,
) : RemoteReaderController(logger) {
    override fun onActivateReader(
        reader: Reader,
        connectionToken: String,
        connectionConfiguration: ConnectionConfiguration,
    ): ActivateTerminalResponse {
        logger.i("onActivateReader", "reader" to reader)

        // Completed by ActivateTerminalCallback; the runBlocking below waits on it, so the calling
        // thread stays blocked until the response or an error arrives.
        val result = CompletableDeferred<ActivateTerminalResponse>()
        handoffRpcClient.makeRequest(
            AidlServices.ReaderService.HandoffService,
            "ACTIVATE_TERMINAL",
            jackRabbitApiRequestFactory.activateTerminal(
                connectionToken,
                connectionConfiguration.failIfInUse
            ),
            ActivateTerminalCallback(result, ActivateTerminalResponse.ADAPTER)
        )

        // Once activation succeeds, the session token from the response is stored on the shared
        // request-context provider for later requests. If the deferred completes exceptionally,
        // await rethrows and the token is left unchanged. A provider of any other type makes the
        // cast throw ClassCastException.
        return runBlocking { result.await() }
            .also {
                (remoteReaderRequestContextProvider as RemoteReaderRequestContextProvider)
                    .setToken(it.session_token)
            }
    }

    /**
     * Blocks until CreatePaymentIntentCallback completes the deferred, so the caller gets the
     * created intent or the exception that callback sets.
     */
    override fun onCreatePaymentIntent(
        paymentIntentParameters: PaymentIntentParameters,
        createConfiguration: CreateConfiguration,
    ): PaymentIntent {
        val result = CompletableDeferred<PaymentIntent>()
        handoffRpcClient.makeRequest(
            AidlServices.ReaderService.HandoffService,
            "CREATE_JACK_RABBIT_PAYMENT_INTENT",
            jackRabbitApiRequestFactory.createPaymentIntent(
                paymentIntentParameters,
                createConfiguration
            ),
            CreatePaymentIntentCallback(result, CreatePaymentIntentResponse.ADAPTER)
        )

        return runBlocking { result.await() }
    }

    /**
     * Same blocking request pattern as payment intent creation, but for setup intents.
     */
    override fun createSetupIntent(
        setupIntentParameters: SetupIntentParameters,
        createConfiguration: CreateConfiguration,
    ): SetupIntent {
        logger.i("createSetupIntent")
        val result = CompletableDeferred<SetupIntent>()
        handoffRpcClient.makeRequest(
            AidlServices.ReaderService.HandoffService,
            "CREATE_JACK_RABBIT_SETUP_INTENT",
            jackRabbitApiRequestFactory.createSetupIntent(
                setupIntentParameters,
                createConfiguration
            ),
            CreateSetupIntentCallback(result, CreateSetupIntentResponse.ADAPTER)
        )

        return runBlocking { result.await() }
    }

    /**
     * The request body comes from the same factory method as cancelCollectPaymentMethod; only the
     * RPC method name tells the payment app to cancel refund collection. The call returns once the
     * callback completes the Unit deferred.
     */
    override fun cancelCollectInteracRefundMethod() {
        logger.i("cancelCollectInteracRefundMethod")
        val result = CompletableDeferred<Unit>()
        handoffRpcClient.makeRequest(
            AidlServices.ReaderService.HandoffService,
            "CANCEL_REFUND_COLLECT",
            jackRabbitApiRequestFactory.cancelCollectPaymentMethod(),
            CancelCollectInteracRefundCallback(result, CancelCollectPaymentMethodResponse.ADAPTER)
        )

        return runBlocking { result.await() }
    }

    /**
     * Blocks until the payment app confirms or rejects the cancellation; a failure reaches the
     * caller as the exception await rethrows.
     */
    override fun cancelCollectPaymentMethod() {
        logger.i("cancelCollectPaymentMethod")
        val result = CompletableDeferred<Unit>()
        handoffRpcClient.makeRequest(
            AidlServices.ReaderService.HandoffService,
            "CANCEL_COLLECT",
            jackRabbitApiRequestFactory.cancelCollectPaymentMethod(),
            CancelCollectPaymentMethodCallback(result, CancelCollectPaymentMethodResponse.ADAPTER)
        )

        return runBlocking { result.await() }
    }

    /**
     * Cancels an in-progress setup intent collection. The response is decoded with the
     * cancel-collect-payment-method adapter, and the call blocks until that callback completes.
     */
    override fun cancelCollectSetupIntentPaymentMethod() {
        logger.i("cancelCollectSetupIntentPaymentMethod")
        val result = CompletableDeferred<Unit>()
        handoffRpcClient.makeRequest(
            AidlServices.ReaderService.HandoffService,
            "CANCEL_SETUP_INTENT_COLLECT",
            jackRabbitApiRequestFactory.cancelSetupIntentPaymentMethod(),
            CancelCollectSetupIntentPaymentMethodCallback(
                result,
                CancelCollectPaymentMethodResponse.ADAPTER
            )
        )

        return runBlocking { result.await() }
    }

    /**
     * Not available in handoff mode; callers always get UNSUPPORTED_OPERATION.
     */
    override fun clearReaderDisplay() {
        throw TerminalException(
            TerminalException.TerminalErrorCode.UNSUPPORTED_OPERATION,
            "Clear reader display isn't yet supported with this type of reader"
        )
    }

    /**
     * Sends the refund confirmation and blocks for the result. The inline listener closes the
     * payment app screen whether the call succeeds or fails.
     */
    override fun confirmInteracRefund(
        refundParams: RefundParameters,
        paymentMethod: PaymentMethod,
        reason: String,
    ): Refund {
        logger.i("confirmInteracRefund")
        val result = CompletableDeferred<Refund>()
        handoffRpcClient.makeRequest(
            AidlServices.ReaderService.HandoffService,
            "CONFIRM_REFUND",
            jackRabbitApiRequestFactory.confirmInteracRefund(
                refundParams,
                paymentMethod,
                reason
            ),
            object :
                HandoffAidlRpcListener<ConfirmInteracRefundResponse>(ConfirmInteracRefundResponse.ADAPTER) {
                override fun handleResponseContent(response: ConfirmInteracRefundResponse) {
                    // finishReaderActivity returns false when no current Activity is held. In that
                    // case the response is not parsed at all, even a successful one, and the
                    // caller gets the missing-activity exception.
                    if (finishReaderActivity()) {
                        // toResult splits the response into an exception or a Refund, and the
                        // deferred is completed with whichever one is present.
                        when (val parsedResult = response.toResult()) {
                            is ConfirmInteracRefundResponseResult.Error -> {
                                result.completeExceptionally(parsedResult.exception)
                            }
                            is ConfirmInteracRefundResponseResult.Success -> {
                                result.complete(parsedResult.refund)
                            }
                        }
                        // Returns here so that the missing-activity failure below is reached only
                        // when no Activity could be finished.
                        return
                    }

                    result.completeExceptionally(createMissingActivityException())
                }

                // Transport or decoding failures still close the payment app screen first. The
                // Boolean from finishReaderActivity is ignored here, because the original error is
                // what the caller receives.
                override fun handleException(e: TerminalException) {
                    finishReaderActivity()
                    result.completeExceptionally(e)
                }
            }
        )

        return runBlocking { result.await() }
    }

    /**
     * Confirms a collected payment and blocks for the updated intent. ConfirmPaymentCallback also
     * receives the original intent and `this`. Closing the payment app screen is a separate step,
     * done in finishConfirmPayment.
     */
    override fun confirmPayment(
        paymentIntent: PaymentIntent,
        amountSurcharge: Long?,
    ): PaymentIntent {
        logger.i("confirmPayment")
        val result = CompletableDeferred<PaymentIntent>()

        // Uses the non-card payment method if there is one and otherwise the IP payment method. If
        // both are absent, or paymentMethodData is null, null is sent to the factory.
        val paymentMethod = paymentIntent.paymentMethodData?.nonCardPaymentMethod
            ?: paymentIntent.paymentMethodData?.ipPaymentMethod

        handoffRpcClient.makeRequest(
            AidlServices.ReaderService.HandoffService,
            "CONFIRM_PAYMENT",
            jackRabbitApiRequestFactory.confirmPayment(
                paymentIntent.id,
                paymentMethod,
                amountSurcharge,
                paymentIntent.offlineDetails?.toProtoOfflineDetails()
            ),
            ConfirmPaymentCallback(
                result,
                this,
                paymentIntent,
                ConfirmPaymentResponse.ADAPTER
            )
        )

        return runBlocking { result.await() }
    }

    /**
     * Closes the payment app screen after a payment confirmation. The return value is discarded,
     * so a missing Activity goes unreported here.
     */
    override fun finishConfirmPayment() {
        finishReaderActivity()
    }

    /**
     * Works like confirmInteracRefund: the screen is closed before the response is parsed, and a
     * response that arrives with no current Activity fails with the missing-activity exception.
     */
    override fun confirmSetupIntent(setupIntent: SetupIntent): SetupIntent {
        logger.i("confirmSetupIntent")
        val result = CompletableDeferred<SetupIntent>()
        handoffRpcClient.makeRequest(
            AidlServices.ReaderService.HandoffService,
            "CONFIRM_SETUP_INTENT",
            jackRabbitApiRequestFactory.confirmSetupIntent(
                setupIntent.id,
                setupIntent.offlineDetails?.toProtoOfflineDetails()
            ),
            object :
                HandoffAidlRpcListener<ConfirmSetupIntentResponse>(ConfirmSetupIntentResponse.ADAPTER) {
                override fun handleResponseContent(response: ConfirmSetupIntentResponse) {
                    // The parsed result goes to the caller only after the payment app screen has
                    // been finished.
                    if (finishReaderActivity()) {
                        when (val parsedResult = response.toResult()) {
                            is ConfirmSetupIntentResponseResult.Error -> {
                                result.completeExceptionally(parsedResult.exception)
                            }
                            is ConfirmSetupIntentResponseResult.Success -> {
                                result.complete(parsedResult.setupIntent)
                            }
                        }
                        return
                    }

                    result.completeExceptionally(createMissingActivityException())
                }

                // Finishes the screen before failing, so an RPC error does not leave the payment
                // app in the foreground.
                override fun handleException(e: TerminalException) {
                    finishReaderActivity()
                    result.completeExceptionally(e)
                }
            }
        )

        return runBlocking { result.await() }
    }

    /**
     * Connecting opens no new channel; it only registers for updates on the binding that
     * discoverReaders made. disconnectCallback is not stored or called here.
     */
    override fun connectReader(reader: Reader, disconnectCallback: () -> Unit) {
        logger.i("connectReader", "reader" to reader)
        // Each connect takes a new listener instance from the provider and replaces the update
        // listener for the handoff service.
        handoffRpcClient.setUpdateListener(AidlServices.ReaderService.HandoffService, callbackListenerFactory.get())
    }

    /**
     * The listener is cleared before unbinding, so that no update is delivered to it after the
     * connection goes away. After this, discoverReaders must run again before further requests.
     */
    override fun disconnectReader() {
        logger.i("disconnectReader")
        handoffRpcClient.clearUpdateListener(AidlServices.ReaderService.HandoffService)
        handoffRpcClient.unbindFromService()
    }

    /**
     * Not cached here; it reads from the shared status manager on every access.
     */
    override val connectedReader: Reader?
        get() = terminalStatusManager.connectedReader

    /**
     * Input collection is unsupported in handoff mode and always throws UNSUPPORTED_OPERATION.
     */
    override fun collectInputs(kmpCollectInputsParameters: KmpCollectInputsParameters): KmpCollectInputsResult {
        throw TerminalException(
            TerminalException.TerminalErrorCode.UNSUPPORTED_OPERATION,
            "Collect inputs not supported in handoff mode"
        )
    }

    /**
     * Always throws, to match collectInputs.
     */
    override fun cancelCollectInputs() {
        throw TerminalException(
            TerminalException.TerminalErrorCode.UNSUPPORTED_OPERATION,
            "Collect inputs not supported in handoff mode"
        )
    }

    /**
     * This is the only place that binds to the reader service, so it must come before
     * connectReader and before any other request on this controller.
     */
    override fun discoverReaders(connectionToken: String, location: String?): List<Reader> {
        logger.i("discoverReaders", "location" to location)
        handoffRpcClient.bindToService(AidlServers.Reader)

        val result = CompletableDeferred<DiscoverReadersResponse>()
        handoffRpcClient.makeRequest(
            AidlServices.ReaderService.HandoffService,
            "DISCOVER_READERS",
            jackRabbitApiRequestFactory.discoverReaders(connectionToken, location),
            DiscoverReadersCallback(result, DiscoverReadersResponse.ADAPTER)
        )

        // Readers that ReaderMaker.fromDiscoveredReader turns into null are dropped. For example,
        // three discovered entries where one cannot be converted give a list of two.
        return runBlocking { result.await() }.discoveredReaders.mapNotNull {
            ReaderMaker.fromDiscoveredReader(it)
        }
    }

    /**
     * Always throws UNSUPPORTED_OPERATION in handoff mode.
     */
    override fun setReaderDisplay(cart: Cart) {
        throw TerminalException(
            TerminalException.TerminalErrorCode.UNSUPPORTED_OPERATION,
            "Set reader display isn't yet supported with this type of reader"
        )
    }

    /**
     * The request runs inside the inherited assertReaderSettingsIsSupported wrapper, and its value
     * is what this method returns.
     */
    override fun setReaderSettings(params: ReaderSettingsParameters): ReaderSettings {
        return assertReaderSettingsIsSupported {
            logger.i("setReaderSettings")
            val result = CompletableDeferred<ReaderSettings>()
            handoffRpcClient.makeRequest(
                AidlServices.ReaderService.HandoffService,
                "SET_READER_SETTINGS",
                jackRabbitApiRequestFactory.setReaderSettings(params),
                SetReaderSettingsCallback(result, this, SetReaderSettingsResponse.ADAPTER)
            )

            // The labeled return hands the awaited settings back from the lambda to the wrapper,
            // not from setReaderSettings itself.
            return@assertReaderSettingsIsSupported runBlocking { result.await() }
        }
    }

    /**
     * Same wrapped and blocking pattern as setReaderSettings, but with the get-settings request
     * and callback.
     */
    override fun getReaderSettings(): ReaderSettings {
        return assertReaderSettingsIsSupported {
            logger.i("getReaderSettings")
            val result = CompletableDeferred<ReaderSettings>()
            handoffRpcClient.makeRequest(
                AidlServices.ReaderService.HandoffService,
                "GET_READER_SETTINGS",
                jackRabbitApiRequestFactory.getReaderSettings(),
                GetReaderSettingsCallback(result, this, GetReaderSettingsResponse.ADAPTER)
            )

            return@assertReaderSettingsIsSupported runBlocking { result.await() }
        }
    }

    /**
     * Asynchronous: the method returns once the request has been sent, and the result arrives
     * later through onPaymentCollected or onFailure inside PaymentCollectionCallback.
     * surchargeNotice is logged nowhere and is not passed on. The factory's final argument is
     * always null.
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
        paymentIntent: RestPaymentIntent?,
        requestDynamicCurrencyConversion: Boolean,
        offlineBehavior: OfflineBehavior?,
        surchargeNotice: String?,
    ) {
        logger.i(
            "startPaymentCollection",
            "intentId" to intentId,
            "updatePaymentIntent" to updatePaymentIntent,
            "enableCustomerCancellation" to enableCustomerCancellation,
        )

        // Throws MISSING_PREREQUISITE before any RPC is sent when there is no current Activity.
        // The launch itself is only queued on the main dispatcher, so the request below may be
        // sent before the payment app screen appears.
        startReader()

        // offlineDetails is converted to its proto form for the request, and the original model is
        // also given to the callback for use when the response is handled.
        handoffRpcClient.makeRequest(
            AidlServices.ReaderService.HandoffService,
            "COLLECT_PAYMENT_METHOD",
            jackRabbitApiRequestFactory.collectPaymentMethod(
                amount,
                skipTipping,
                manualEntry,
                updatePaymentIntent,
                intentId,
                tipEligibleAmount,
                computedPriorities,
                stripeAccountId,
                offlineDetails?.toProtoOfflineDetails(),
                enableCustomerCancellation,
                paymentIntent,
                requestDynamicCurrencyConversion,
                offlineBehavior?.toOfflineBehaviorProto(),
                null,
            ),
            PaymentCollectionCallback(
                onPaymentCollected,
                this,
                offlineDetails,
                onFailure,
                QueryPaymentMethodResponse.ADAPTER
            )
        )
    }

    /**
     * Resumes a collection that is already under way. startReader is not called here, so this
     * relies on the payment app screen started by the earlier collection.
     */
    override fun resumeCollectPaymentMethod(
        intentId: String,
        offlineDetails: OfflineDetails?,
        onPaymentCollected: (PaymentMethodData) -> Unit,
        onFailure: (TerminalException) -> Unit,
    ) {
        logger.i(
            "resumeCollectPaymentMethod",
            "intentId" to intentId,
            "offlineDetails" to offlineDetails,
        )
        handoffRpcClient.makeRequest(
            AidlServices.ReaderService.HandoffService,
            "RESUME_COLLECT_PAYMENT_METHOD",
            jackRabbitApiRequestFactory.resumeCollectPaymentMethod(
                intentId,
                offlineDetails?.toProtoOfflineDetails()
            ),
            ResumeCollectPaymentMethodCallback(
                onPaymentCollected,
                this,
                offlineDetails,
                onFailure,
                QueryPaymentMethodResponse.ADAPTER
            )
        )
    }

    /**
     * Asynchronous like startPaymentCollection. The payment app screen is started first, and the
     * collected refund payment method is delivered through the callback lambdas.
     */
    override fun startInteracRefund(
        amount: Amount,
        chargeId: String?,
        paymentIntentId: String?,
        enableCustomerCancellation: Boolean,
        onPaymentCollected: (PaymentMethodData) -> Unit,
        onFailure: (TerminalException) -> Unit,
    ) {
        logger.i(
            "startInteracRefund",
            "chargeId" to chargeId,
            "paymentIntentId" to paymentIntentId,
            "amount" to amount,
            "enableCustomerCancellation" to enableCustomerCancellation,
        )

        // With no current Activity this throws MISSING_PREREQUISITE, and the refund collection
        // request is never sent.
        startReader()

        handoffRpcClient.makeRequest(
            AidlServices.ReaderService.HandoffService,
            "COLLECT_REFUND_PAYMENT_METHOD",
            jackRabbitApiRequestFactory.collectInteracRefundMethod(
                amount,
                paymentIntentId,
                chargeId,
                enableCustomerCancellation
            ),
            StartInteracRefundCallback(
                onPaymentCollected,
                this,
                onFailure,
                QueryPaymentMethodResponse.ADAPTER
            )
        )
    }

    /**
     * Asynchronous setup intent collection. Both the intent id and the REST setup intent go into
     * the request, and the outcome reaches the caller only through onPaymentCollected or
     * onFailure.
     */
    override fun startSetupIntentPaymentCollection(
        intentId: String?,
        enableCustomerCancellation: Boolean,
        manualEntry: Boolean,
        offlineDetails: SetupIntentOfflineDetails?,
        offlineBehavior: OfflineBehavior?,
        setupIntent: RestSetupIntent,
        onPaymentCollected: (PaymentMethodData) -> Unit,
        onFailure: (TerminalException) -> Unit,
    ) {
        logger.i(
            "startSetupIntentPaymentCollection",
            "intentId" to intentId,
            "enableCustomerCancellation" to enableCustomerCancellation,
        )

        // Same precondition as the other collection entry points: a current Activity must exist or
        // this throws.
        startReader()

        handoffRpcClient.makeRequest(
            AidlServices.ReaderService.HandoffService,
            "COLLECT_SETUP_INTENT_PAYMENT_METHOD",
            jackRabbitApiRequestFactory.collectSetupIntentPaymentMethod(
                intentId,
                enableCustomerCancellation,
                manualEntry,
                offlineDetails?.toProtoOfflineDetails(),
                offlineBehavior?.toOfflineBehaviorProto(),
                setupIntent
            ),
            SetupIntentPaymentCollectionCallback(
                onPaymentCollected,
                this,
                onFailure,
                QueryPaymentMethodResponse.ADAPTER
            )
        )
    }

    /**
     * Blocks until CancelPaymentIntentCallback completes. A null intent id is sent as an empty
     * string rather than rejected here.
     */
    override fun cancelPaymentIntent(
        paymentIntent: PaymentIntent,
    ): PaymentIntent {
        logger.i("cancelPaymentIntent")
        val result = CompletableDeferred<PaymentIntent>()
        handoffRpcClient.makeRequest(
            AidlServices.ReaderService.HandoffService,
            "CANCEL_PAYMENT_INTENT",
            jackRabbitApiRequestFactory.cancelPaymentIntent(paymentIntent.id ?: ""),
            CancelPaymentIntentCallback(result, CancelPaymentIntentResponse.ADAPTER)
        )

        return runBlocking { result.await() }
    }

    /**
     * Blocks for the cancelled setup intent; the cancellation parameters are passed unchanged to
     * the request factory.
     */
    override fun cancelSetupIntent(
        intent: SetupIntent,
        params: SetupIntentCancellationParameters
    ): SetupIntent {
        logger.i("cancelSetupIntent")
        val result = CompletableDeferred<SetupIntent>()
        handoffRpcClient.makeRequest(
            AidlServices.ReaderService.HandoffService,
            "CANCEL_SETUP_INTENT",
            jackRabbitApiRequestFactory.cancelSetupIntent(intent.id, params),
            CancelSetupIntentCallback(result, CancelSetupIntentResponse.ADAPTER)
        )

        return runBlocking { result.await() }
    }

    /**
     * Tells the payment app that the intent changed and blocks until it acknowledges, or until the
     * callback sets an exception.
     */
    override fun onPaymentIntentUpdated() {
        val result = CompletableDeferred<Unit>()
        handoffRpcClient.makeRequest(
            AidlServices.ReaderService.HandoffService,
            "ON_PAYMENT_INTENT_UPDATED",
            jackRabbitApiRequestFactory.onPaymentIntentUpdated(),
            OnPaymentIntentUpdatedCallback(result, OnPaymentIntentUpdatedResponse.ADAPTER)
        )

        return runBlocking { result.await() }
    }

    /**
     * Resolves the current Activity at call time. The elvis branch throws only when
     * getCurrentPosActivity returns null, and that case has already been logged as an error there.
     */
    private fun startReader() {
        getCurrentPosActivity()?.let {
            startReader(it)
        } ?: throw createMissingActivityException()
    }

    // Hands off to the payment app from the current activity, on the main dispatcher.
    private fun startReader(activity: Activity) {
        // Activity methods must run on the main thread, and the controller's public methods may be
        // called from other threads. The launch does not wait, so startReader returns before the
        // Activity is started.
        appScope.launch(mainDispatcher) {
            // Logs the Activity's lifecycle flags just before the handoff, which helps explain a
            // launch that fails or is ignored.
            logger.d(
                "startReader",
                *buildList<Pair<String, Any?>> {
                    add("componentName" to activity.componentName)
                    add("isMainThread" to (Looper.myLooper() == Looper.getMainLooper()))
                    add("isFinishing" to activity.isFinishing)
                    add("isDestroyed" to activity.isDestroyed)
                    add("isActivityTransitionRunning" to activity.isActivityTransitionRunning)
                    add("isChangingConfigurations" to activity.isChangingConfigurations)
                    add("isChild" to activity.isChild)
                    // Activity.isUiContext exists only from API 31, so it is logged only on
                    // devices at that level or higher.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        add("isUiContext" to activity.isUiContext)
                    }
                }.toTypedArray()
            )
            // Explicit component launch of the payment app. Using startActivityForResult with
            // PAYMENT_APP_REQUEST_CODE is what lets finishReaderActivity close that same screen
            // later through finishActivity.
            activity.startActivityForResult(
                Intent("com.stripe.stripeterminal.handoffclient.HANDOFF_TO_PAYMENT_APP")
                    .setClassName("com.stripe.reader", "com.stripe.reader.MainActivity"),
                PAYMENT_APP_REQUEST_CODE
            )
        }
    }

    /**
     * Shared by startReader and the confirm listeners whenever no current Activity is available.
     */
    private fun createMissingActivityException(): TerminalException {
        return TerminalException(
            TerminalException.TerminalErrorCode.MISSING_PREREQUISITE,
            "Reference to the app's current Activity is missing. Did you call TerminalApplicationDelegate::onCreate before calling initTerminal? See https://stripe.com/docs/terminal/payments/setup-integration?terminal-sdk-platform=android#initialize for more details."
        )
    }

    /**
     * Returns true once finishActivity has been requested on the current Activity, and false when
     * there is none. True does not confirm that the payment app screen was open.
     */
    internal fun finishReaderActivity(): Boolean {
        val activity = getCurrentPosActivity()
        return if (activity != null) {
            // finishActivity closes the activity that was started for a result with this request
            // code, so the code here must match the one used in startReader.
            activity.finishActivity(PAYMENT_APP_REQUEST_CODE)
            true
        } else {
            false
        }
    }

    /**
     * Returns the Activity held by the tracker's reference, or null. Every null result is logged
     * as an error, including calls from the confirm paths.
     */
    internal fun getCurrentPosActivity(): Activity? {
        val activity = currentActivityTracker.currentActivityRef.get()
        return if (activity != null) {
            activity
        } else {
            logger.e("HandoffReaderController::getCurrentActivity returned null")
            null
        }
    }

    /**
     * Member extension used by the collection callbacks to build IP payment method data from a
     * query response.
     */
    internal fun QueryPaymentMethodResponse.newIpData(
        isOffline: Boolean
    ): PaymentMethodData {
        // A missing payment_method is replaced by a default PaymentMethod instance. The payment
        // intent is passed only when online; for example, isOffline = true always gives null for
        // the intent even if the response contains one.
        return PaymentMethodDataMaker.newIpData(
            payment_method ?: PaymentMethod(),
            if (isOffline) null else payment_intent
        )
    }

    companion object {
        /**
         * Shared by startActivityForResult and finishActivity; changing it in one place without
         * the other leaves the payment app screen unclosed.
         */
        const val PAYMENT_APP_REQUEST_CODE = 1
    }
}
