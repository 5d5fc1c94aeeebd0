/*
 * Maps three JSON flags onto is-prefixed Kotlin properties for kotlinx serialization.
 */
package com.torlatro.sdk.core.user.shadow

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Null defaults let absent keys decode without error instead of failing.
 */
@Serializable
data class PayPalQrcSettingsDto(
    @SerialName("enabled")
    val isEnabled: Boolean? = null,
    @SerialName("checkoutEnabled")
    val isCheckoutEnabled: Boolean? = null,
    @SerialName("activated")
    val isActivated: Boolean? = null,
)
