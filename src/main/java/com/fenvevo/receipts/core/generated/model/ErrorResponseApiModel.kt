package com.fenvevo.receipts.core.generated.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** error object with additional metadata. */
@JsonClass(generateAdapter = true)
data class ErrorResponseApiModel(

    @Json(name = "error")
    val error: ErrorApiModel,

    @Json(name = "_serverVersion")
    val serverVersion: String? = null,

    @Json(name = "_requestId")
    val requestId: String? = null,

    @Json(name = "_statusCode")
    val statusCode: Int? = null,

    @Json(name = "_status")
    val status: String? = null
)
