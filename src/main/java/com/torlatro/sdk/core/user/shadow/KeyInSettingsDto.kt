/*
 * Carries three nullable settings flags mapped by kotlinx.serialization from the enabled,
 * checkoutEnabled and activated keys.
 */
package com.torlatro.sdk.core.user.shadow

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An absent key takes the default null, so null means unset rather than false.
 */
@Serializable
data class KeyInSettingsDto(
    @SerialName("enabled") val isEnabled: Boolean? = null,
    @SerialName("checkoutEnabled") val isCheckoutEnabled: Boolean? = null,
    @SerialName("activated") val isActivated: Boolean? = null,
)
