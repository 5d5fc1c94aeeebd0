/*
 * Lists the three reasons a SetupIntent can be canceled, each mapped by Moshi to its lowercase
 * JSON string.
 */
package com.stripe.stripeterminal.external.models

import com.squareup.moshi.Json

/** Reason why a [SetupIntent] was canceled. */
public enum class SetupIntentCancellationReason {
    @Json(name = "duplicate")
    DUPLICATE,
    @Json(name = "requested_by_customer")
    REQUESTED_BY_CUSTOMER,
    @Json(name = "abandoned")
    ABANDONED,
}
