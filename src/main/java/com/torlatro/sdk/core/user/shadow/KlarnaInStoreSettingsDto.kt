/*
 * Holds the same three nullable flags, each decoded from its enabled, checkoutEnabled or activated
 * key.
 */
package com.torlatro.sdk.core.user.shadow

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each property defaults to null, so input lacking a key still decodes without error.
 */
@Serializable
data class KlarnaInStoreSettingsDto(
    @SerialName("enabled") val isEnabled: Boolean? = null,
    @SerialName("checkoutEnabled") val isCheckoutEnabled: Boolean? = null,
    @SerialName("activated") val isActivated: Boolean? = null,
)
