package com.fenvevo.receipts.core.generated.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The result of a receipt request.
 *
 * @param serverVersion The server version that was used to process the request.
 * @param requestId Unique API request identifier.
 * @param statusCode HTTP status code of the response.
 * @param status Response status.
 */
@JsonClass(generateAdapter = true)
public data class RequestReceiptResponseApiModel(
    @Json(name = "_serverVersion")
    public val serverVersion: String? = null,
    @Json(name = "_requestId")
    public val requestId: String? = null,
    @Json(name = "_statusCode")
    public val statusCode: Int? = null,
    @Json(name = "_status")
    public val status: String? = null,
)
