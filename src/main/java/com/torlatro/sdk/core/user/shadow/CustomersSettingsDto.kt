/*
 * Holds the serialized "enabled" flag, which stays null when the key is absent.
 */
package com.torlatro.sdk.core.user.shadow

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CustomersSettingsDto(
    @SerialName("enabled")
    val isEnabled: Boolean? = null
)
