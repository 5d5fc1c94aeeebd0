/*
 * Maps two JSON flags onto is-prefixed Kotlin properties for kotlinx serialization.
 */
package com.torlatro.sdk.core.user.shadow

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing keys decode to null through the defaults.
 */
@Serializable
data class PaymentLinkSettingsDto(
    @SerialName("enabled")
    val isEnabled: Boolean? = null,
    @SerialName("checkoutEnabled")
    val isCheckoutEnabled: Boolean? = null,
)
