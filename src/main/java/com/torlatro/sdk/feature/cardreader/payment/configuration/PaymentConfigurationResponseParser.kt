/*
 * Declares a single-method parser that turns a JSON string into a PaymentConfigurationResponse,
 * declared to throw IOException, plus a factory for the default implementation.
 */
package com.torlatro.sdk.feature.cardreader.payment.configuration

import java.io.IOException

internal fun interface PaymentConfigurationResponseParser {
    @Throws(IOException::class)
    fun parse(json: String): PaymentConfigurationResponse

    companion object {
        fun create(): PaymentConfigurationResponseParser = PaymentConfigurationResponseParserImpl()
    }
}
