package com.stripe.cots.common

import com.stripe.core.aidlrpc.AidlRpcException
import com.stripe.cots.aidlservice.TtpActivateReaderResponse
import com.stripe.cots.aidlservice.TtpCaptureAttestationPayloadsResponse
import com.stripe.cots.aidlservice.TtpCollectPaymentMethodResponse
import com.stripe.cots.aidlservice.TtpCollectPinResponse
import com.stripe.cots.aidlservice.TtpDiscoverReaderResponse
import com.stripe.cots.aidlservice.TtpDisplaySurchargeConsentResponse
import com.stripe.cots.aidlservice.TtpHandleNonCardPaymentMethodConfirmationResponse
import com.stripe.cots.aidlservice.TtpLocaleConfig
import com.stripe.cots.aidlservice.TtpSelectDynamicCurrencyConversionResponse
import com.stripe.cots.aidlservice.TtpUpdateReaderResponse
import com.stripe.cots.aidlservice.TtpUxConfig
import com.stripe.currency.Amount
import com.stripe.transaction.ChargeAttempt
import com.stripe.transaction.DynamicCurrencyConversionData
import com.stripe.transaction.NonCardPaymentMethodData

import kotlinx.coroutines.flow.Flow

/**
 * The TtpClient provides access to the underlying TTP reader.
 */
interface TtpClient {
    /** Discovers a reader capable of reading payment methods. */
    @Throws(AidlRpcException::class)
    suspend fun discoverReader(): TtpDiscoverReaderResponse

    /**
     * Activates and connects to a payment method reader.
     *
     * @param sessionToken Session token
     * @param sdkRpcSessionToken SDK RPC session token
     * @param readerRpcSessionToken Reader RPC session token
     * @param accountId The ID of the account using the SDK
     * @param clientType The type of the client
     * @param clientVersion The version of the SDK client
     * @param deviceUuid The UUID associated with this device
     * @param countryCode Country code
     * @param localeConfig Localization configuration
     */
    @Throws(IllegalStateException::class, AidlRpcException::class)
    suspend fun activateReader(
        sessionToken: String,
        sdkRpcSessionToken: String,
        readerRpcSessionToken: String,
        accountId: String,
        clientType: String,
        clientVersion: String,
        deviceUuid: String,
        countryCode: String,
        localeConfig: TtpLocaleConfig?,
    ): TtpActivateReaderResponse

    /**
     * Ends the connection made by activateReader. In the simulated client this only clears a local
     * flag, after which collectPaymentMethod throws IllegalStateException until activateReader is
     * called again. No request goes to the service, so failures there cannot occur in that
     * implementation despite the declared exception.
     */
    @Throws(AidlRpcException::class)
    suspend fun disconnectReader()

    /**
     * The outcome is reported through the status in the returned response rather than by throwing.
     * The simulated client always reports SUCCESS without contacting the service, so it never
     * exercises a failed or partial update path.
     */
    suspend fun updateReader(): TtpUpdateReaderResponse

    /**
     * Initiates an interaction to collect a payment method from a customer.
     *
     * @param parameters TtpCollectionParameters object with all parameters for payment collection
     */
    @Throws(IllegalStateException::class, AidlRpcException::class)
    suspend fun collectPaymentMethod(parameters: TtpCollectionParameters): TtpCollectPaymentMethodResponse

    /**
     * Cancels the pending operation of [collectPaymentMethod].
     */
    suspend fun cancelCollectPaymentMethod()

    /**
     * Cancels the surcharge/fee consent flow.
     * No-op for simulated client.
     */
    suspend fun cancelSurchargeConsent()

    /**
     * Prompts the customer to enter their PIN.
     * @param amount the transaction amount
     */
    @Throws(AidlRpcException::class)
    suspend fun collectPin(amount: Amount): TtpCollectPinResponse

    /**
     * Captures attestation payloads.
     */
    suspend fun captureAttestationPayloads(): TtpCaptureAttestationPayloadsResponse

    /**
     * Handle the response from non-card payment method confirmation.
     */
    suspend fun handleNonCardPaymentMethodConfirmationResponse(
        data: NonCardPaymentMethodData
    ): TtpHandleNonCardPaymentMethodConfirmationResponse

    /**
     * Checks whether the device this code is running on is compatible, returning an error if not.
     */
    @Throws(InterruptedException::class)
    fun checkDeviceCompatibility(): TtpError?

    /**
     * Makes sure any required keys/certificates are provisioned.
     */
    fun initializeKeys()

    /** Kills the AIDL server after [delayMs]. */
    suspend fun killAidlServer(delayMs: Long)

    /** Notify TtpService about a charge attempt change. */
    suspend fun onChargeAttemptChanged(chargeAttempt: ChargeAttempt)

    /** Notify TtpService that collectPayment API failed on the client side. */
    suspend fun onCollectPaymentMethodApiError()

    /** Updates session tokens. */
    suspend fun updateSessionTokens(
        sessionToken: String,
        sdkRpcSessionToken: String,
        readerRpcSessionToken: String,
    )

    /**
     * Takes a payment method name for end-to-end test runs. The simulated client ignores it
     * entirely, so nothing set here changes what its collectPaymentMethod sends. That request
     * always carries the blob from its SimulatedEmvBlobProvider regardless of this value.
     */
    suspend fun setEndToEndTestParameters(fakedPaymentMethodName: String)

    /** Select a DCC option for a payment method. */
    suspend fun selectDynamicCurrencyConversion(
        dynamicCurrencyConversionData: DynamicCurrencyConversionData
    ): TtpSelectDynamicCurrencyConversionResponse

    /**
     * Displays a surcharge/fee consent flow with amount information.
     * The simulated client always grants consent.
     *
     * @param amountSubtotal The subtotal amount of the transaction (before surcharge)
     * @param amountSurcharge The surcharge amount
     * @param surchargeConsentNotice Optional notice to display to the customer
     * @param uxConfig Optional UX configuration
     */
    suspend fun displaySurchargeConsent(
        amountSubtotal: Amount,
        amountSurcharge: Amount,
        surchargeConsentNotice: String?,
        uxConfig: TtpUxConfig?,
    ): TtpDisplaySurchargeConsentResponse

    /**
     * Flow that emits when the AIDL service disconnects unexpectedly during operations.
     * Always emits false for simulated client.
     */
    val disconnectFlow: Flow<Boolean>
}
