/*
 * Describes one API error: a required code string plus an optional message and an optional list of
 * detail entries.
 */
package com.fenvevo.receipts.core.generated.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ErrorApiModel(

    @Json(name = "code")
    val code: String,

    @Json(name = "message")
    val message: String? = null,

    @Json(name = "details")
    val details: List<ErrorDetailsApiModel>? = null
)
