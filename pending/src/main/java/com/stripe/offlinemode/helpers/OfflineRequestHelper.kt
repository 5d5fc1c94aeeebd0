/*
 * Declares how a create or a confirm payment-intent request becomes an HTTP call: a URL, a header
 * map and an ordered list of key/value body pairs.
 */
package com.stripe.offlinemode.helpers

import com.stripe.proto.api.rest.ConfirmPaymentIntentRequest
import com.stripe.proto.api.rest.CreatePaymentIntentRequest
import kotlin.Pair

interface OfflineRequestHelper {
    fun getUrl(request: CreatePaymentIntentRequest): String

    fun getHeaders(
        request: CreatePaymentIntentRequest
    ): Map<String, String>

    /**
     * Body is a list of pairs rather than a map, so order and repeated keys can be kept.
     */
    fun getBody(
        request: CreatePaymentIntentRequest
    ): List<Pair<String, String>>

    fun getUrl(request: ConfirmPaymentIntentRequest): String

    fun getHeaders(
        request: ConfirmPaymentIntentRequest
    ): Map<String, String>

    fun getBody(
        request: ConfirmPaymentIntentRequest
    ): List<Pair<String, String>>
}
