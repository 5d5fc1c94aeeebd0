/*
 * Carries the "enabled" and "checkoutEnabled" flags under Kotlin names; an omitted key leaves its
 * property null.
 */
package com.torlatro.sdk.core.user.shadow

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class InvoiceSettingsDto(
    @SerialName("enabled")
    val isEnabled: Boolean? = null,
    @SerialName("checkoutEnabled")
    val isCheckoutEnabled: Boolean? = null
)
