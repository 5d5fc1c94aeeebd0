/*
 * Exposes two read-only flags; the companion lets callers write VenmoQrcSettings(a, b) to get a
 * VenmoQrcSettingsImpl.
 */
package com.torlatro.android.entities

interface VenmoQrcSettings {
    val isEnabled: Boolean
    val isCheckoutEnabled: Boolean

    companion object : (Boolean, Boolean) -> VenmoQrcSettings {
        override operator fun invoke(isEnabled: Boolean, isCheckoutEnabled: Boolean): VenmoQrcSettings = VenmoQrcSettingsImpl(
            isEnabled,
            isCheckoutEnabled
        )
    }
}
