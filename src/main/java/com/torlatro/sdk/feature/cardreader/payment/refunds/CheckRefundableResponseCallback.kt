/*
 * Handles the backend reply to a refundability check on a card payment and reports exactly one
 * outcome through a refunds callback. A transport failure, an HTTP error, an empty body, or a body
 * without a usable isRefundable flag becomes a failure reason. A valid flag yields a new
 * CardPaymentPayload built from the original payload plus that flag.
 */
package com.torlatro.sdk.feature.cardreader.payment.refunds

import com.torlatro.sdk.commons.network.NetworkClient
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.readers.core.Translations
import java.io.IOException

class CheckRefundableResponseCallback(
    private val cardPaymentPayload: CardPaymentPayload,
    private val translations: Translations,
    private val callback: RefundsManager.Callback<CardPaymentPayload, RetrieveCardPaymentFailureReason>,
) : NetworkClient.Callback {
    override fun onFailure(e: IOException) {
        Log.refundsManager.e("Failed to retrieve card payment", e)
        callback.onFailure(RetrieveCardPaymentFailureReason.NetworkError(translations))
    }

    override fun onResponse(response: NetworkClient.Response) {
        try {
            if (!response.isSuccessful()) {
                Log.refundsManager.d("App <- Backend [CheckRefundable:${cardPaymentPayload.transactionId}] http code ${response.code}")

                // Codes 401 through 403 map to NotAuthorized and 404 maps to NotFound. Any other
                // unsuccessful code, such as 400 or 500, becomes a TechnicalError.
                if (response.code in 401..403) {
                    callback.onFailure(
                        RetrieveCardPaymentFailureReason.NotAuthorized(
                            translations
                        )
                    )
                } else if (response.code == 404) {
                    callback.onFailure(
                        RetrieveCardPaymentFailureReason.NotFound(
                            translations
                        )
                    )
                } else {
                    callback.onFailure(
                        RetrieveCardPaymentFailureReason.TechnicalError(
                            translations
                        )
                    )
                }
                return
            }

            val body = response.body()

            Log.refundsManager.d("App <- Backend [CheckRefundable:${cardPaymentPayload.transactionId}] $body")

            // A missing or empty body is reported as a network error, not as a technical one.
            if (body.isNullOrEmpty()) {
                callback.onFailure(RetrieveCardPaymentFailureReason.NetworkError(translations))
            } else {
                val isRefundable =
                    body.toJsonObjectOrNull()
                        ?.getBooleanOrNull("isRefundable")

                // A body that is not JSON or has no usable isRefundable value ends up null here
                // and is reported as a network error.
                if (isRefundable == null) {
                    callback.onFailure(RetrieveCardPaymentFailureReason.NetworkError(translations))
                } else {
                    callback.onSuccess(CardPaymentPayload(cardPaymentPayload, isRefundable))
                }
            }
        } catch (e: IOException) {
            // An IOException raised while reading or parsing the body ends up here and is reported
            // as a network error, so the caller is still notified.
            Log.refundsManager.e("Failed to parse card payment", e)
            callback.onFailure(RetrieveCardPaymentFailureReason.NetworkError(translations))
        }
    }
}
