/*
 * Turns the HTTP outcome of a refund request into a success or failure call on the refunds
 * callback. Transport errors, HTTP error codes, empty bodies, error statuses inside the parsed
 * body, missing payloads and unreadable payloads each map to a RefundFailureReason. Only a body
 * that parses as a refund payload reaches onSuccess, and a body that parses only as an error
 * payload becomes the failure reason it carries.
 */
package com.torlatro.sdk.feature.cardreader.payment.refunds

import com.torlatro.sdk.commons.network.NetworkClient
import com.torlatro.sdk.commons.network.ResponseParser
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.payment.network.RefundErrorPayloadParser
import com.torlatro.sdk.feature.cardreader.payment.network.toRefundPayload
import com.torlatro.sdk.feature.cardreader.payment.refunds.RefundFailureReason.NetworkError
import com.torlatro.sdk.feature.cardreader.payment.refunds.RefundFailureReason.NotAuthorized
import com.torlatro.sdk.feature.cardreader.payment.refunds.RefundFailureReason.NotFound
import com.torlatro.sdk.feature.cardreader.payment.refunds.RefundFailureReason.TechnicalError
import com.torlatro.sdk.feature.cardreader.readers.core.Translations
import java.io.IOException

class RefundResponseCallback(
    private val refundInfo: RefundInfo,
    private val translations: Translations,
    private val callback: RefundsManager.Callback<RefundPayload, RefundFailureReason>,
    private val responseParser: ResponseParser = ResponseParser.create()
) : NetworkClient.Callback {

    override fun onFailure(ex: IOException) {
        Log.RefundsManager.e("Failed to perform refund", ex)
        callback.onFailure(NetworkError(translations))
    }

    override fun onResponse(response: NetworkClient.Response) {
        try {
            // HTTP errors: 401, 402 and 403 give NotAuthorized, 404 gives NotFound, and any other
            // code, e.g. 400 or 500, gives TechnicalError.
            if (!response.isSuccessful()) {
                Log.RefundsManager.d("App <- Backend [Refund] http code ${response.code}")
                callback.onFailure(
                    when (response.code) {
                        in 401 until 404 -> NotAuthorized(translations)
                        404 -> NotFound(translations)
                        else -> TechnicalError(translations)
                    }
                )
                return
            }
            val body = response.body()
            Log.RefundsManager.d("App <- Backend [Refund] $body")
            // A successful response with a null or empty body is reported as a network error
            // without attempting to parse it.
            if (body == null || body.isEmpty()) {
                callback.onFailure(NetworkError(translations))
                return
            }
            val parsedResponse = responseParser.parse(body)

            when {
                // The parsed body has its own status, mapped with the same ranges as the HTTP
                // code, so an HTTP 200 whose body says 404 still reports NotFound.
                parsedResponse.status != 200 -> callback.onFailure(
                    when (parsedResponse.status) {
                        in 401 until 404 -> NotAuthorized(translations)
                        404 -> NotFound(translations)
                        else -> TechnicalError(translations)
                    }
                )
                !parsedResponse.hasPayload -> callback.onFailure(NetworkError(translations))
                else -> try {
                    // The original card payment amount is passed in alongside the parsed response
                    // when building the payload.
                    callback.onSuccess(parsedResponse.toRefundPayload(refundInfo.cardPayment.amount))
                } catch (e: IOException) {
                    // Not a refund payload: try to read it as an error payload instead
                    try {
                        val errorPayload: RefundErrorPayload = parsedResponse.payload(RefundErrorPayloadParser())
                        callback.onFailure(errorPayload.error.toRefundFailureReason(translations))
                    } catch (e2: IOException) {
                        // When neither parse works, the error-payload failure is attached to the
                        // first exception, which is rethrown to the outer catch and reported as
                        // NetworkError.
                        e.addSuppressed(e2)
                        throw e
                    }
                }
            }
        } catch (x: IOException) {
            // Any IOException from parsing ends here, so a malformed body is reported as
            // NetworkError, not TechnicalError.
            Log.RefundsManager.e("Failed to parse card payment", x)
            callback.onFailure(NetworkError(translations))
        }
    }
}
