/*
 * Stands in for a tap-to-pay reader. Discovery, payment collection and cancellation go through the
 * connection manager, and collection sends a simulated EMV blob from the provider instead of a
 * card read. Activation, disconnection, updates and surcharge consent are answered locally without
 * a request. Two fields hold the state: the cached reader, filled by discoverReader, and the
 * connected flag, set by activateReader and cleared by disconnectReader. So calls must run
 * discoverReader, then activateReader, then collectPaymentMethod: activating first returns a null
 * reader, and collecting before activating throws.
 */
package com.stripe.cots.common

import com.stripe.core.aidlrpc.AidlRpcException
import com.stripe.cots.aidlservice.TtpActivateReaderResponse
import com.stripe.cots.aidlservice.TtpCancelCollectPaymentMethodRequest
import com.stripe.cots.aidlservice.TtpCancelCollectPaymentMethodResponse
import com.stripe.cots.aidlservice.TtpCaptureAttestationPayloadsResponse
import com.stripe.cots.aidlservice.TtpCollectPaymentMethodResponse
import com.stripe.cots.aidlservice.TtpCollectPinResponse
import com.stripe.cots.aidlservice.TtpDiscoverReaderRequest
import com.stripe.cots.aidlservice.TtpDiscoverReaderResponse
import com.stripe.cots.aidlservice.TtpDisplaySurchargeConsentResponse
import com.stripe.cots.aidlservice.TtpHandleNonCardPaymentMethodConfirmationResponse
import com.stripe.cots.aidlservice.TtpLocaleConfig
import com.stripe.cots.aidlservice.TtpReader
import com.stripe.cots.aidlservice.TtpSelectDynamicCurrencyConversionResponse
import com.stripe.cots.aidlservice.TtpSimulateCollectPaymentMethodRequest
import com.stripe.cots.aidlservice.TtpUpdateReaderResponse
import com.stripe.cots.aidlservice.TtpUpdateReaderStatus
import com.stripe.cots.aidlservice.TtpUxConfig
import com.stripe.cots.common.compatibility.PreFlightChecks
import com.stripe.currency.Amount
import com.stripe.transaction.ChargeAttempt
import com.stripe.transaction.DynamicCurrencyConversionData
import com.stripe.transaction.NonCardPaymentMethodData

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/** Implementation of [TtpClient] that simulates payment method collection with a simulated EMV blob.
 * */
internal class SimulatedTtpClient(
    private val preFlightChecks: PreFlightChecks,
    private val simulatedEmvBlobProvider: SimulatedEmvBlobProvider,
    private val connectionManager: TtpConnectionManager,
) : TtpClient {
    /**
     * Filled by the first discovery that returns a reader, then reused by every later
     * discoverReader and activateReader response.
     */
    private var reader: TtpReader? = null
    /**
     * Gate for collectPaymentMethod; only activateReader and disconnectReader change it, and no
     * service response does.
     */
    private var isConnected = false

    @Throws(AidlRpcException::class)
    override suspend fun discoverReader(): TtpDiscoverReaderResponse {
        // If the service returns a null reader the cache stays empty, so the next call sends the
        // request again.
        if (reader == null) {
            reader = connectionManager.makeRequest(
                name = TtpServiceRequestName.DISCOVER_READER,
                request = TtpDiscoverReaderRequest(),
                adapter = TtpDiscoverReaderResponse.ADAPTER,
            ).ttpReader
        }
        // Once a reader is cached, repeated calls return that same reader without another request.
        return TtpDiscoverReaderResponse(reader, null)
    }

    @Throws(IllegalStateException::class, AidlRpcException::class)
    override suspend fun activateReader(
        sessionToken: String,
        sdkRpcSessionToken: String,
        readerRpcSessionToken: String,
        accountId: String,
        clientType: String,
        clientVersion: String,
        deviceUuid: String,
        countryCode: String,
        localeConfig: TtpLocaleConfig?,
    ): TtpActivateReaderResponse {
        // Tokens, account, device, country and locale are all ignored; activation cannot fail here
        // and only marks the client connected.
        isConnected = true
        // Passes back whatever discovery cached, which is null if discoverReader has not run.
        return TtpActivateReaderResponse(reader, null)
    }

    @Throws(AidlRpcException::class)
    override suspend fun disconnectReader() {
        // Sends nothing to the service; collectPaymentMethod throws again until the next
        // activateReader.
        isConnected = false
    }

    /**
     * Reports success every time without contacting the service.
     */
    override suspend fun updateReader(): TtpUpdateReaderResponse {
        return TtpUpdateReaderResponse(
            ttpUpdateReaderStatus = TtpUpdateReaderStatus.SUCCESS,
        )
    }

    @Throws(IllegalStateException::class, AidlRpcException::class)
    override suspend fun collectPaymentMethod(parameters: TtpCollectionParameters): TtpCollectPaymentMethodResponse {
        // A client that was never activated, or was disconnected since, fails here before any
        // request is made.
        if (!isConnected) {
            throw IllegalStateException("Can't call collectPaymentMethod from TtpReader. TtpService not connected.")
        }
        // The amount value is passed unchanged, while currency, collection type and routing
        // priority go as enum names, with a null routing priority sent as null. A fresh blob is
        // fetched from the provider on each call.
        return connectionManager.makeRequest(
            name = TtpServiceRequestName.SIMULATE_COLLECT_PAYMENT_METHOD,
            request = TtpSimulateCollectPaymentMethodRequest(
                amount = parameters.amount.value,
                currency = parameters.amount.currency.name,
                emvBlob = simulatedEmvBlobProvider.getSimulatedEmvBlob(),
                routingPriority = parameters.routingPriority?.name,
                collectionType = parameters.collectionType.name,
                uxConfig = parameters.uxConfig,
                merchantDisplayName = parameters.merchantDisplayName,
            ),
            adapter = TtpCollectPaymentMethodResponse.ADAPTER,
        )
    }

    override suspend fun cancelCollectPaymentMethod() {
        // Sent whether or not the client is connected, and the response is discarded.
        connectionManager.makeRequest(
            name = TtpServiceRequestName.CANCEL_COLLECT_PAYMENT_METHOD,
            request = TtpCancelCollectPaymentMethodRequest(),
            adapter = TtpCancelCollectPaymentMethodResponse.ADAPTER,
        )
    }

    /**
     * NotImplementedError is an Error, not an Exception, so callers that catch only Exception will
     * not catch it.
     */
    override suspend fun collectPin(amount: Amount): TtpCollectPinResponse {
        throw NotImplementedError("collectPin is not implemented in SimulatedTtpClient")
    }

    @Throws(InterruptedException::class)
    override fun checkDeviceCompatibility(): TtpError? {
        // Returns whatever the pre-flight checks hold, with null meaning the device passed.
        return preFlightChecks.deviceCompatibility
    }

    override suspend fun killAidlServer(delayMs: Long) {
        throw NotImplementedError("killAidlServer is not implemented in SimulatedTtpClient")
    }

    override fun initializeKeys() {
        // Key setup is handed entirely to the pre-flight checks, the same object that answers the
        // compatibility check.
        preFlightChecks.initialize()
    }

    override suspend fun captureAttestationPayloads(): TtpCaptureAttestationPayloadsResponse {
        throw NotImplementedError("captureAttestationPayloads is not implemented in SimulatedTtpClient")
    }

    override suspend fun handleNonCardPaymentMethodConfirmationResponse(data: NonCardPaymentMethodData): TtpHandleNonCardPaymentMethodConfirmationResponse {
        throw NotImplementedError("handleNonCardPaymentMethodConfirmationResponse is not implemented in SimulatedTtpClient")
    }

    override suspend fun onChargeAttemptChanged(chargeAttempt: ChargeAttempt) {
        // No-op in simulated client
    }

    override suspend fun onCollectPaymentMethodApiError() {
        // No-op in simulated client
    }

    override suspend fun updateSessionTokens(
        sessionToken: String,
        sdkRpcSessionToken: String,
        readerRpcSessionToken: String
    ) {
        // No-op in simulated client
    }

    override suspend fun setEndToEndTestParameters(fakedPaymentMethodName: String) {
        // No-op in simulated client
    }

    override suspend fun selectDynamicCurrencyConversion(dynamicCurrencyConversionData: DynamicCurrencyConversionData): TtpSelectDynamicCurrencyConversionResponse {
        throw NotImplementedError("selectDynamicCurrencyConversion is not implemented in SimulatedTtpClient")
    }

    override suspend fun displaySurchargeConsent(
        amountSubtotal: Amount,
        amountSurcharge: Amount,
        surchargeConsentNotice: String?,
        uxConfig: TtpUxConfig?
    ): TtpDisplaySurchargeConsentResponse {
        // Grants consent without showing anything; the amounts, notice and UX config are ignored.
        return TtpDisplaySurchargeConsentResponse(consentGranted = true)
    }

    /**
     * A state flow holding false that nothing here ever changes, so collectors get a single false
     * and no later emissions.
     */
    override val disconnectFlow: Flow<Boolean> = MutableStateFlow(false)

    override suspend fun cancelSurchargeConsent() {
        // No-op in simulated client
    }
}
