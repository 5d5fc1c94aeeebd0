/*
 * Holds the reader-activation reply. Every property has a default, so any key may be missing, and
 * two token properties read JSON keys whose names differ from the property names.
 */
package com.stripe.stripeterminal.internal.common.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal class ActivateReaderResponse(
    val accountRef: AccountReference? = null,
    val accountId: String? = null,
    val livemode: Boolean = false,
    val readerId: String? = null,
    val stripeSessionToken: String? = null,
    @Json(name = "sdkRpcSessionToken")
    val rpcSessionToken: String? = null,
    @Json(name = "readerRpcSessionToken")
    val readerSessionToken: String? = null,
    val connectionContextId: String? = null
) {
    /**
     * Nested object carrying only an optional storeId.
     */
    @JsonClass(generateAdapter = true)
    internal class AccountReference(val storeId: String? = null)
}
