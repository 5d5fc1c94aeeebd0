/*
 * Describes one error detail: a required message and an optional param string.
 */
package com.fenvevo.receipts.core.generated.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ErrorDetailsApiModel(

    @Json(name = "message")
    val message: String,

    @Json(name = "param")
    val param: String? = null
)
