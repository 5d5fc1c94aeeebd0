/*
 * Declares forwarding of a stored offline payment intent request over a given connection and
 * reader. It returns the resulting PaymentIntent or throws ForwardingApiException or
 * ConnectionTokenException, and it also offers a way to drop stored credentials.
 */
package com.stripe.offlinemode.forwarding

import com.stripe.proto.model.offline_mode.OfflineConnection
import com.stripe.proto.model.offline_mode.OfflinePaymentIntentRequest
import com.stripe.proto.model.offline_mode.OfflineReader
import com.stripe.proto.model.rest.PaymentIntent
import com.stripe.stripeterminal.external.models.ConnectionTokenException

internal interface OfflineForwardingApiClient {
    @Throws(ForwardingApiException::class, ConnectionTokenException::class)
    suspend fun forwardOfflinePayment(
        request: OfflinePaymentIntentRequest,
        connection: OfflineConnection,
        forwardingReader: OfflineReader
    ): PaymentIntent

    fun clearStoredCredentials()
}
