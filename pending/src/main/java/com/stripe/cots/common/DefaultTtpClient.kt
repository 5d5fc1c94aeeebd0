/*
 * Converts the SDK's payment types into request messages and sends each one to a separate service
 * through TtpConnectionManager.makeRequest. That method takes a request name, the request message
 * and a response ADAPTER, and returns the decoded reply. Every remote method is a suspend
 * function. The methods that return Unit still go through makeRequest but drop the decoded reply.
 * Device compatibility and key setup are the only operations handled locally, through
 * PreFlightChecks. Disconnect events come straight from the manager's disconnectFlow. The class
 * holds no state of its own beyond the injected collaborators.
 */
package com.stripe.cots.common

import android.content.Context

import com.stripe.cots.aidlservice.TtpActivateReaderRequest
import com.stripe.cots.aidlservice.TtpActivateReaderResponse
import com.stripe.cots.aidlservice.TtpCancelCollectPaymentMethodRequest
import com.stripe.cots.aidlservice.TtpCancelCollectPaymentMethodResponse
import com.stripe.cots.aidlservice.TtpCancelSurchargeConsentRequest
import com.stripe.cots.aidlservice.TtpCancelSurchargeConsentResponse
import com.stripe.cots.aidlservice.TtpCaptureAttestationPayloadsRequest
import com.stripe.cots.aidlservice.TtpCaptureAttestationPayloadsResponse
import com.stripe.cots.aidlservice.TtpChargeAttemptChangedResponse
import com.stripe.cots.aidlservice.TtpCollectPaymentMethodRequest
import com.stripe.cots.aidlservice.TtpCollectPaymentMethodResponse
import com.stripe.cots.aidlservice.TtpCollectPinRequest
import com.stripe.cots.aidlservice.TtpCollectPinResponse
import com.stripe.cots.aidlservice.TtpDiscoverReaderRequest
import com.stripe.cots.aidlservice.TtpDiscoverReaderResponse
import com.stripe.cots.aidlservice.TtpDisplaySurchargeConsentRequest
import com.stripe.cots.aidlservice.TtpDisplaySurchargeConsentResponse
import com.stripe.cots.aidlservice.TtpHandleNonCardPaymentMethodConfirmationRequest
import com.stripe.cots.aidlservice.TtpHandleNonCardPaymentMethodConfirmationResponse
import com.stripe.cots.aidlservice.TtpKillAidlServerRequest
import com.stripe.cots.aidlservice.TtpKillAidlServerResponse
import com.stripe.cots.aidlservice.TtpLocaleConfig
import com.stripe.cots.aidlservice.TtpOnCollectPaymentMethodApiErrorRequest
import com.stripe.cots.aidlservice.TtpOnCollectPaymentMethodApiErrorResponse
import com.stripe.cots.aidlservice.TtpSelectDynamicCurrencyConversionRequest
import com.stripe.cots.aidlservice.TtpSelectDynamicCurrencyConversionResponse
import com.stripe.cots.aidlservice.TtpSetEndToEndTestParametersRequest
import com.stripe.cots.aidlservice.TtpSetEndToEndTestParametersResponse
import com.stripe.cots.aidlservice.TtpTransactionDataObject
import com.stripe.cots.aidlservice.TtpUpdateReaderRequest
import com.stripe.cots.aidlservice.TtpUpdateReaderResponse
import com.stripe.cots.aidlservice.TtpUpdateSessionTokensRequest
import com.stripe.cots.aidlservice.TtpUpdateSessionTokensResponse
import com.stripe.cots.aidlservice.TtpUxConfig
import com.stripe.cots.common.compatibility.PreFlightChecks
import com.stripe.currency.Amount
import com.stripe.logging.terminal.log.SimpleLogger
import com.stripe.loggingmodels.ApplicationTrace
import com.stripe.loggingmodels.ApplicationTraceResult
import com.stripe.transaction.ChargeAttempt
import com.stripe.transaction.DynamicCurrencyConversionData
import com.stripe.transaction.NonCardPaymentMethodData

import kotlinx.coroutines.flow.Flow

import okio.ByteString.Companion.toByteString

/**
 * A client for interacting with the AidlService.
 */
class DefaultTtpClient(
    private val context: Context,
    private val preFlightChecks: PreFlightChecks,
    private val connectionManager: TtpConnectionManager,
    private val logger: SimpleLogger<ApplicationTrace, ApplicationTraceResult>,
) : TtpClient {
    /**
     * Passes the connection manager's flow through unchanged, so subscribers see exactly the
     * manager's emissions; what each Boolean means is decided there.
     */
    override val disconnectFlow: Flow<Boolean> = connectionManager.disconnectFlow

    /**
     * Every remote call here follows the same pattern: a TtpServiceRequestName, a request message
     * built from the arguments, and the matching response type's ADAPTER. When adding a call, keep
     * these three paired.
     */
    override suspend fun discoverReader(): TtpDiscoverReaderResponse =
        connectionManager.makeRequest(
            TtpServiceRequestName.DISCOVER_READER,
            TtpDiscoverReaderRequest(),
            TtpDiscoverReaderResponse.ADAPTER,
        )

    /**
     * Runs locally without contacting the service. An unsupported application returns
     * DISCOVERY_DEBUG_NOT_ALLOWED at once, before the preflight checks run. Otherwise the
     * preflight compatibility result is returned, where null means no error was found.
     */
    override fun checkDeviceCompatibility(): TtpError? =
        if (isApplicationUnsupported(context)) {
            TtpError.DISCOVERY_DEBUG_NOT_ALLOWED
        } else {
            preFlightChecks.getDeviceCompatibility()
        }

    /**
     * Only delegates key setup to PreFlightChecks; nothing is sent over the connection.
     */
    override fun initializeKeys() {
        preFlightChecks.initialize()
    }

    /**
     * The request is built with positional arguments in a different order from this method's
     * parameters. The order is sessionToken, sdkRpcSessionToken, clientType, clientVersion,
     * deviceUuid, countryCode, readerRpcSessionToken, accountId, localeConfig. Most of these are
     * Strings, so a reordered request constructor would swap values without a compile error.
     */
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
    ): TtpActivateReaderResponse =
        connectionManager.makeRequest(
            TtpServiceRequestName.ACTIVATE_READER,
            TtpActivateReaderRequest(
                sessionToken,
                sdkRpcSessionToken,
                clientType,
                clientVersion,
                deviceUuid,
                countryCode,
                readerRpcSessionToken,
                accountId,
                localeConfig,
            ),
            TtpActivateReaderResponse.ADAPTER,
        )

    /**
     * Unlike the other calls, this sends no request message; after logging, it leaves the teardown
     * to the connection manager's disconnect.
     */
    override suspend fun disconnectReader() {
        logger.d("disconnectReader")
        connectionManager.disconnect()
    }

    override suspend fun updateReader(): TtpUpdateReaderResponse =
        connectionManager.makeRequest(
            TtpServiceRequestName.UPDATE_READER,
            TtpUpdateReaderRequest(),
            TtpUpdateReaderResponse.ADAPTER,
        )

    /**
     * Flattens the collection parameters into plain message fields. The Amount is split into its
     * value and its currency's enum name. Application ids are reduced to their id, and payment
     * method types to their typeName. Enum fields are sent as name strings, and a null
     * routingPriority or connectionType stays null through ?.name. An empty tlvEntries list
     * becomes an empty tlvs list.
     */
    override suspend fun collectPaymentMethod(
        parameters: TtpCollectionParameters,
    ): TtpCollectPaymentMethodResponse {
        return connectionManager.makeRequest(
            TtpServiceRequestName.COLLECT_PAYMENT_METHOD,
            TtpCollectPaymentMethodRequest(
                paymentIntentId = parameters.intentId,
                amountOfTransaction = parameters.amount.value,
                currencyOfTransaction = parameters.amount.currency.name,
                tlvs = parameters.tlvEntries.map {
                    // Each TLV entry keeps its tag, and its value is turned into an okio
                    // ByteString for the message.
                    TtpTransactionDataObject(
                        tag = it.tag,
                        value = it.value.toByteString(),
                    )
                },
                disabledApplicationIds = parameters.disabledApplicationIds.map { it.id },
                paymentMethodTypes = parameters.paymentMethodTypes.map { it.typeName },
                routingPriority = parameters.routingPriority?.name,
                uxConfig = parameters.uxConfig,
                collectionType = parameters.collectionType.name,
                connectionType = parameters.connectionType?.name,
                merchantDisplayName = parameters.merchantDisplayName,
                requestDynamicCurrencyConversion =
                    parameters.requestDynamicCurrencyConversion,
                surchargeNotice = parameters.surchargeNotice,
            ),
            TtpCollectPaymentMethodResponse.ADAPTER,
        )
    }

    /**
     * The cancel reply is decoded by makeRequest and then dropped; the caller gets Unit.
     */
    override suspend fun cancelCollectPaymentMethod() {
        connectionManager.makeRequest(
            TtpServiceRequestName.CANCEL_COLLECT_PAYMENT_METHOD,
            TtpCancelCollectPaymentMethodRequest(),
            TtpCancelCollectPaymentMethodResponse.ADAPTER,
        )
    }

    /**
     * The PIN request carries only the amount's value and its currency name; no intent id or other
     * context is included.
     */
    override suspend fun collectPin(amount: Amount): TtpCollectPinResponse {
        return connectionManager.makeRequest(
            TtpServiceRequestName.COLLECT_PIN,
            TtpCollectPinRequest(
                amountOfTransaction = amount.value,
                currencyOfTransaction = amount.currency.name,
            ),
            TtpCollectPinResponse.ADAPTER,
        )
    }

    /**
     * The caller's delay is sent to the service as delayTimeMs; any waiting happens in the
     * service, not here.
     */
    override suspend fun killAidlServer(delayMs: Long) {
        connectionManager.makeRequest(
            TtpServiceRequestName.KILL_AIDL_SERVER,
            TtpKillAidlServerRequest(delayTimeMs = delayMs),
            TtpKillAidlServerResponse.ADAPTER,
        )
    }

    /**
     * Takes no input: an empty request asks the service to capture attestation payloads, and the
     * decoded reply is returned as is.
     */
    override suspend fun captureAttestationPayloads(): TtpCaptureAttestationPayloadsResponse {
        return connectionManager.makeRequest(
            TtpServiceRequestName.CAPTURE_ATTESTATION_PAYLOADS,
            TtpCaptureAttestationPayloadsRequest(),
            TtpCaptureAttestationPayloadsResponse.ADAPTER,
        )
    }

    /**
     * Sends the payment method type's typeName, the raw data and the transactionIsRestartable
     * flag, copied field for field from NonCardPaymentMethodData.
     */
    override suspend fun handleNonCardPaymentMethodConfirmationResponse(
        data: NonCardPaymentMethodData,
    ): TtpHandleNonCardPaymentMethodConfirmationResponse {
        return connectionManager.makeRequest(
            TtpServiceRequestName.HANDLE_NON_CARD_PAYMENT_METHOD_CONFIRMATION,
            TtpHandleNonCardPaymentMethodConfirmationRequest(
                paymentMethodType = data.type.typeName,
                data = data.data,
                transactionIsRestartable = data.transactionIsRestartable,
            ),
            TtpHandleNonCardPaymentMethodConfirmationResponse.ADAPTER,
        )
    }

    /**
     * The request message comes from the ChargeAttempt toProto extension rather than being built
     * here; the reply is decoded with the ChargeAttemptChanged adapter and dropped.
     */
    override suspend fun onChargeAttemptChanged(chargeAttempt: ChargeAttempt) {
        connectionManager.makeRequest(
            TtpServiceRequestName.ON_CHARGE_ATTEMPT_CHANGED,
            chargeAttempt.toProto(),
            TtpChargeAttemptChangedResponse.ADAPTER,
        )
    }

    /**
     * Sends an empty request after an API error during payment method collection; the reply is
     * dropped.
     */
    override suspend fun onCollectPaymentMethodApiError() {
        connectionManager.makeRequest(
            TtpServiceRequestName.ON_COLLECT_PAYMENT_METHOD_API_ERROR,
            TtpOnCollectPaymentMethodApiErrorRequest(),
            TtpOnCollectPaymentMethodApiErrorResponse.ADAPTER,
        )
    }

    /**
     * The amount is split into its value and currency name. The rate, markup, date and
     * authorization fields are copied unchanged. The reader and card countries are sent as enum
     * names, or null when absent.
     */
    override suspend fun selectDynamicCurrencyConversion(
        dynamicCurrencyConversionData: DynamicCurrencyConversionData,
    ): TtpSelectDynamicCurrencyConversionResponse =
        connectionManager.makeRequest(
            TtpServiceRequestName.SELECT_DYNAMIC_CURRENCY_CONVERSION,
            TtpSelectDynamicCurrencyConversionRequest(
                amount = dynamicCurrencyConversionData.amount.value,
                currency = dynamicCurrencyConversionData.amount.currency.name,
                transactionFxRate = dynamicCurrencyConversionData.transactionFxRate,
                transactionMarkupPercent = dynamicCurrencyConversionData.transactionMarkupPercent,
                cardholderRate = dynamicCurrencyConversionData.cardholderRate,
                referenceFxRate = dynamicCurrencyConversionData.referenceFxRate,
                referenceMarkupPercent = dynamicCurrencyConversionData.referenceMarkupPercent,
                fxAsOf = dynamicCurrencyConversionData.fxAsOf,
                setupFutureUsage = dynamicCurrencyConversionData.setupFutureUsage,
                requestIncrementalAuth = dynamicCurrencyConversionData.requestIncrementalAuth,
                requestExtendedAuth = dynamicCurrencyConversionData.requestExtendedAuth,
                readerCountry = dynamicCurrencyConversionData.readerCountry?.name,
                cardCountry = dynamicCurrencyConversionData.cardCountry?.name,
            ),
            TtpSelectDynamicCurrencyConversionResponse.ADAPTER,
        )

    /**
     * Only amountSurcharge's currency is sent, as surchargeCurrency; amountSubtotal contributes
     * just its value. The consent notice and uxConfig may be null and pass through as given.
     */
    override suspend fun displaySurchargeConsent(
        amountSubtotal: Amount,
        amountSurcharge: Amount,
        surchargeConsentNotice: String?,
        uxConfig: TtpUxConfig?,
    ): TtpDisplaySurchargeConsentResponse =
        connectionManager.makeRequest(
            TtpServiceRequestName.DISPLAY_SURCHARGE_CONSENT,
            TtpDisplaySurchargeConsentRequest(
                surchargeTotal = amountSurcharge.value,
                surchargeCurrency = amountSurcharge.currency.name,
                surchargeCollectionMessage = surchargeConsentNotice,
                subtotal = amountSubtotal.value,
                uxConfig = uxConfig,
            ),
            TtpDisplaySurchargeConsentResponse.ADAPTER,
        )

    /**
     * Sends an empty cancel request for the surcharge consent screen; the reply is decoded and
     * dropped.
     */
    override suspend fun cancelSurchargeConsent() {
        connectionManager.makeRequest(
            TtpServiceRequestName.CANCEL_SURCHARGE_CONSENT,
            TtpCancelSurchargeConsentRequest(),
            TtpCancelSurchargeConsentResponse.ADAPTER,
        )
    }

    /**
     * Sends all three tokens together in one request using named arguments, so the field order
     * cannot be mixed up. The reply is dropped.
     */
    override suspend fun updateSessionTokens(
        sessionToken: String,
        sdkRpcSessionToken: String,
        readerRpcSessionToken: String,
    ) {
        connectionManager.makeRequest(
            TtpServiceRequestName.UPDATE_SESSION_TOKENS,
            TtpUpdateSessionTokensRequest(
                sessionToken = sessionToken,
                sdkRpcSessionToken = sdkRpcSessionToken,
                readerRpcSessionToken = readerRpcSessionToken,
            ),
            TtpUpdateSessionTokensResponse.ADAPTER,
        )
    }

    /**
     * Forwards the faked payment method name unchanged to the service's test parameters; the reply
     * is dropped.
     */
    override suspend fun setEndToEndTestParameters(fakedPaymentMethodName: String) {
        connectionManager.makeRequest(
            TtpServiceRequestName.SET_END_TO_END_TEST_PARAMETERS,
            TtpSetEndToEndTestParametersRequest(fakedPaymentMethodName = fakedPaymentMethodName),
            TtpSetEndToEndTestParametersResponse.ADAPTER,
        )
    }
}
