/*
 * Lists a setup attempt's possible states; each @Json name is the exact string Moshi reads and
 * writes for that constant.
 */
package com.stripe.stripeterminal.external.models

import com.squareup.moshi.Json

public enum class SetupAttemptStatus {
    @Json(name = "requires_confirmation")
    REQUIRES_CONFIRMATION,

    @Json(name = "requires_action")
    REQUIRES_ACTION,

    @Json(name = "processing")
    PROCESSING,

    @Json(name = "succeeded")
    SUCCEEDED,

    @Json(name = "failed")
    FAILED,

    @Json(name = "abandoned")
    ABANDONED,
}
