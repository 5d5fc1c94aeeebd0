/*
 * Holds a deserialized service URLs response: a result code, a message, and a map from keys to
 * lists of URLs, all of them nullable.
 */
package com.zalsavel.android.auth.dto

import androidx.annotation.Keep

import com.zalsavel.android.serialization.annotations.JsonDeserialize

@Keep
data class ServiceUrlsResponsePayload(
    @JsonDeserialize("RESPONSE_CODE") val operationResultCode: Int?,
    @JsonDeserialize("RESPONSE_MESSAGE") val responseMessage: String?,
    @JsonDeserialize("PAYLOAD") val payload: Map<String, List<String>>?)
