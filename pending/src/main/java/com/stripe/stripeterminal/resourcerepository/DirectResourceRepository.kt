/*
 * Carries out reader and payment-intent operations by calling the API client directly. Activation
 * and creation pass straight through. processPayment confirms a collected card payment over the
 * REST client, records a charge attempt built from the reply, and converts the result into the SDK
 * model. When the transaction supports SCA, confirmPaymentIntentWithSca hands the server's
 * authorization data to the reader through the handleAuthResponse callback and, for contact cards,
 * reports the reader's outcome back with a second-generation data request. When nothing has been
 * collected, confirmation goes through the API client's own confirm call with the connected
 * reader.
 */
package com.stripe.stripeterminal.resourcerepository

import com.google.protobuf.BoolValue.of
import com.google.protobuf.StringValue.of
import com.stripe.core.hardware.emv.InterfaceType
import com.stripe.core.hardware.emv.TransactionResult
import com.stripe.core.restclient.RestResponse
import com.stripe.core.stripeterminal.log.Log
import com.stripe.core.transaction.ChargeAttempt
import com.stripe.core.transaction.CollectiblePayment
import com.stripe.core.transaction.Extensions
import com.stripe.core.transaction.payment.TraditionalEmvManager
import com.stripe.proto.api.rest.MainlandRequests.AddEmvSecondGenerationDataRequest
import com.stripe.proto.api.rest.MainlandRequests.ConfirmPaymentIntentRequest
import com.stripe.proto.api.rest.MainlandRequests.RetrievePaymentIntentRequest
import com.stripe.proto.model.rest.MainlandPayments.ErrorWrapper
import com.stripe.proto.model.rest.MainlandPayments.PaymentIntent as MainlandPaymentIntent
import com.stripe.stripeterminal.api.ApiClient
import com.stripe.stripeterminal.external.api.ActivateReaderResponse
import com.stripe.stripeterminal.external.models.ConnectionConfiguration
import com.stripe.stripeterminal.external.models.PaymentIntent
import com.stripe.stripeterminal.external.models.PaymentIntentParameters
import com.stripe.stripeterminal.external.models.Reader
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.external.models.TerminalException.TerminalErrorCode
import com.stripe.stripeterminal.internal.common.ChargeAttemptManager
import com.stripe.stripeterminal.internal.common.TerminalStatusManager
import com.stripe.stripeterminal.internal.common.proto.ProtoConverter
import com.stripe.stripeterminal.internal.models.PaymentMethodData
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.runBlocking

/**
 * Held as one shared instance by the injector and keeps no mutable state of its own: charge
 * attempts are stored in chargeAttemptManager, and the connected reader is read from
 * statusManager.
 */
@Singleton
internal class DirectResourceRepository @Inject constructor(
    private val apiClient: ApiClient,
    private val chargeAttemptManager: ChargeAttemptManager,
    private val statusManager: TerminalStatusManager
) : ResourceRepository {

    /**
     * Logs the call and returns the API client's activation response unchanged; any exception from
     * the client propagates to the caller.
     */
    override fun activateReader(
        reader: Reader,
        connectionToken: String,
        connectionConfiguration: ConnectionConfiguration
    ): ActivateReaderResponse {
        LOGGER.d("activateReader")
        return apiClient.activateReader(reader, connectionToken, connectionConfiguration)
    }

    override fun createPaymentIntent(paymentIntentParameters: PaymentIntentParameters): PaymentIntent {
        LOGGER.d("createPaymentIntent")
        return apiClient
            .createPaymentIntent(paymentIntentParameters)
    }

    /**
     * Returns the confirmed intent for a collected payment. When the server's error yields an
     * extended charge attempt, it first collects SCA payment method data and then runs the whole
     * flow again, calling getCollectiblePayment anew on each pass.
     */
    override fun processPayment(
        paymentIntent: PaymentIntent,
        getCollectiblePayment: () -> CollectiblePayment?,
        handleAuthResponse: (String) -> Deferred<TransactionResult>,
        collectScaPaymentMethodData: () -> PaymentMethodData
    ): PaymentIntent {
        val payment = getCollectiblePayment()
        if (payment != null) {
            val response = confirmPaymentIntent(paymentIntent, payment, handleAuthResponse)

            // A missing response is reported as an API error, not as a decline.
            if (response == null) {
                throw TerminalException(
                    TerminalErrorCode.STRIPE_API_ERROR,
                    "Failed to process payment"
                )
            }

            // The charge attempt is built and stored before the outcome is checked, so it is
            // recorded for success, server error and parse error alike.
            val chargeAttempt = Extensions.toChargeAttemptForPaymentIntent(
                response,
                payment.transactionSupportsSca
            )

            chargeAttemptManager.setChargeAttempt(chargeAttempt)

            return when (response) {
                is RestResponse.Success -> {
                    ProtoConverter.toSdkObject(response.response)
                }
                is RestResponse.ServerError -> {
                    // An extended attempt means the server wants more action, so the SCA payment
                    // method data is attached to the intent before the recursive call.
                    if (chargeAttempt is ChargeAttempt.ExtendedAttempt) {
                        paymentIntent.paymentMethodData = collectScaPaymentMethodData()
                        processPayment(paymentIntent, getCollectiblePayment, handleAuthResponse, collectScaPaymentMethodData)
                    } else {
                        throw TerminalException(
                            TerminalErrorCode.PAYMENT_DECLINED_BY_STRIPE_API,
                            "Server error",
                            ProtoConverter.toSdkObject(response.response.error)
                        )
                    }
                }
                is RestResponse.ParseError -> {
                    // The response's log string becomes the exception message.
                    throw TerminalException(TerminalErrorCode.STRIPE_API_ERROR, response.toLogString())
                }
            }
        } else {
            // With no collectible payment, confirmation is delegated to the API client together
            // with the currently connected reader.
            return apiClient.confirmPaymentIntent(paymentIntent, statusManager.connectedReader)
        }
    }

    /**
     * Returns the server's confirm response, passed through the SCA exchange when the transaction
     * supports it. If the collectible payment carries no payment data, the intent is only
     * retrieved, not confirmed, so the caller still receives its current server state.
     */
    private fun confirmPaymentIntent(
        intent: PaymentIntent,
        payment: CollectiblePayment,
        function: (String) -> Deferred<TransactionResult>
    ): RestResponse<MainlandPaymentIntent, ErrorWrapper>? {
        return payment.payment?.let {
            val request = ConfirmPaymentIntentRequest.newBuilder()
                .setId(of(intent.id))
                .setPaymentMethodData(it.asRest()).build()
            val response = apiClient.restClient.confirmPaymentIntent(request)
            if (payment.transactionSupportsSca) {
                confirmPaymentIntentWithSca(intent.id, response, payment, function)
            } else {
                response
            }
        }
            ?: apiClient.restClient.retrievePaymentIntent(
                RetrievePaymentIntentRequest
                    .newBuilder()
                    .setId(of(intent.id))
                    .build()
            )
    }

    /**
     * Relays the confirm outcome to the reader and returns the response the caller should use.
     * Only a successful contact transaction replaces it, with the reply to the second-generation
     * data request; s is the intent id.
     */
    private fun confirmPaymentIntentWithSca(
        s: String,
        response: RestResponse<MainlandPaymentIntent, ErrorWrapper>,
        payment: CollectiblePayment,
        function: (String) -> Deferred<TransactionResult>
    ): RestResponse<MainlandPaymentIntent, ErrorWrapper> {
        when (response) {
            is RestResponse.Success -> {
                // Hand the authorization response (EMV tag 8A) to the reader and wait for its result
                val authorizeResponse = TraditionalEmvManager.authData(response.response.charges, "8A023030")
                // Blocks the calling thread until the reader's deferred result arrives. Any
                // exception, including one from the await, becomes a DEVICE_FAILURE result with an
                // empty TLV blob, which then takes the rejected branch.
                val result = try {
                    runBlocking { function(authorizeResponse).await() }
                } catch (e: Exception) {
                    TransactionResult(TransactionResult.Result.DEVICE_FAILURE, "")
                }

                // Only contact transactions send second-generation data back; for other interfaces
                // the original success response is returned unchanged.
                if (payment.interfaceType == InterfaceType.CONTACT) {
                    // Card removal maps to card_absent and every other result to card_rejected.
                    // The reason is attached only when the result is not APPROVED.
                    val rejectionReason = if (result.result == TransactionResult.Result.ICC_CARD_REMOVED) {
                        "card_absent"
                    } else {
                        "card_rejected"
                    }
                    // Both requests carry the reader's TLV blob; they differ in the approved flag
                    // and, on rejection, in the added reason.
                    val request = if (result.result == TransactionResult.Result.APPROVED) {
                        AddEmvSecondGenerationDataRequest.newBuilder()
                            .setId(of(s))
                            .setIsApproved(of(true))
                            .setSecondGenerationData(of(result.tlvBlob)).build()
                    } else {
                        AddEmvSecondGenerationDataRequest.newBuilder()
                            .setId(of(s))
                            .setIsApproved(of(false))
                            .setSecondGenerationData(of(result.tlvBlob))
                            .setRejectionReason(of(rejectionReason))
                            .build()
                    }

                    return apiClient.restClient.addEmvSecondGenerationData(request)
                }
            }
            is RestResponse.ServerError -> {
                val error = response.response.error
                // Declines and responses that need extended action pass on authorization data
                // built from the charges in the error's payment intent. Any other server error
                // sends a fixed response string to the reader instead.
                if (error.code.value == "card_declined" || Extensions.requiresExtendedActionForPaymentIntent(response)) {
                    val authorizeResponse = TraditionalEmvManager.authData(response.response.error.paymentIntent.charges, "8A023035")
                    // Exceptions from the callback are swallowed, so the server error response is
                    // still returned to processPayment.
                    try { function(authorizeResponse) } catch (e: Exception) { }
                } else {
                    try { function("8A025A33") } catch (e: Exception) { }
                }
            }
            is RestResponse.ParseError -> {
                // A parse error sends the reader the same fixed response string as an ordinary
                // server error, and the parse error itself is still returned.
                try { function("8A025A33") } catch (e: Exception) { }
            }
        }
        return response
    }

    companion object {
        private val LOGGER = Log.getLogger(DirectResourceRepository::class.java)
    }
}
