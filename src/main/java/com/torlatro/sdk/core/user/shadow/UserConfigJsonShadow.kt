package com.torlatro.sdk.core.user.shadow

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Wrapping JSON shape for user config.
 * Contains metadata (code, message) and optional payload.
 */
@Serializable
internal data class UserConfigJsonShadow(
    @SerialName("RESPONSE_CODE")
    private val operationResultCode: Int? = null,
    @SerialName("RESPONSE_MESSAGE")
    private val responseMessage: String? = null,
    @SerialName("PAYLOAD")
    val payload: UserConfigShadow? = null
)
