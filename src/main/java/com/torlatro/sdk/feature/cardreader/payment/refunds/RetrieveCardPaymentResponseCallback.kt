/*
 * Handles the network reply for fetching one card payment by id. It either passes a parsed payload
 * to checkRefundable or reports a failure reason to the callback. Transport errors, an empty or
 * missing body, a body that is not JSON, and IOExceptions during handling all become NetworkError.
 * On success this class never completes the callback itself; it hands the callback to
 * checkRefundable along with the payload.
 */
package com.torlatro.sdk.feature.cardreader.payment.refunds

import com.torlatro.sdk.commons.network.NetworkClient
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.payment.network.CardPaymentPayloadParser
import com.torlatro.sdk.feature.cardreader.readers.core.Translations
import java.io.IOException

/**
 * Log prefix; each log line appends the payment id and closes the bracket with "]".
 */
private const val TO =
    "App <- Backend [RetrieveCardPayment:"

private const val NOT_AUTHORIZED_HTTP_CODE = 401
private const val NO_RESULT_HTTP_CODE = 404

internal class RetrieveCardPaymentResponseCallback(
    private val id: String,
    private val translations: Translations,
    private val callback: RefundsManager.Callback<CardPaymentPayload, RetrieveCardPaymentFailureReason>,
    private val parser: CardPaymentPayloadParser,
    private val checkRefundable: (CardPaymentPayload, RefundsManager.Callback<CardPaymentPayload, RetrieveCardPaymentFailureReason>) -> Unit,
): NetworkClient.Callback {

    /**
     * A transport failure before any response arrives is reported as NetworkError.
     */
    override fun onFailure(e: IOException) {
        Log.refundsManager.e("Failed to retrieve card payment", e)

        callback.onFailure(RetrieveCardPaymentFailureReason.NetworkError(translations))
    }

    override fun onResponse(response: NetworkClient.Response) {
        try {
            if (!response.isSuccessful()) {
                Log.refundsManager
                    .d("${TO}${id}] http code ${response.code}")

                // "in 401 until 404" covers 401, 402 and 403, so 403 gives NotAuthorized, 404
                // gives NotFound, and 500 falls to TechnicalError.
                when(response.code) {
                    in NOT_AUTHORIZED_HTTP_CODE until NO_RESULT_HTTP_CODE ->
                        callback.onFailure(RetrieveCardPaymentFailureReason.NotAuthorized(translations))
                    NO_RESULT_HTTP_CODE ->
                        callback.onFailure(RetrieveCardPaymentFailureReason.NotFound(translations))
                    else ->
                        callback.onFailure(RetrieveCardPaymentFailureReason.TechnicalError(translations))
                }
            } else {
                val body = response.body()
                Log.refundsManager.d("${TO}${id}] $body")
                // A null body and an empty body both end in NetworkError.
                if (body != null && body.isNotEmpty()) {
                    // If the conversion yields null, the result is also reported as NetworkError.
                    val json = body.toJsonObjectOrNull()
                    if (json != null) {
                        // checkRefundable receives the callback and is responsible for calling it
                        // with the final result.
                        checkRefundable(parser.parse(json = json), callback)
                    } else {
                        callback.onFailure(RetrieveCardPaymentFailureReason.NetworkError(translations))
                    }
                } else {
                    callback.onFailure(RetrieveCardPaymentFailureReason.NetworkError(translations))
                }
            }
        } catch(e: IOException) {
            // An IOException from any step in the try, such as reading or parsing the body, ends
            // as NetworkError.
            Log.refundsManager.e("Failed to parse card payment", e)

            callback.onFailure(RetrieveCardPaymentFailureReason.NetworkError(translations))
        }
    }
}
