/*
 * Declares three Boolean flags and a companion, so PayPalQrcSettings(a, b, c) builds a
 * PayPalQrcSettingsImpl.
 */
package com.torlatro.android.entities

interface PayPalQrcSettings {
    val isEnabled: Boolean
    val isCheckoutEnabled: Boolean
    val isActivated: Boolean

    companion object : ((Boolean, Boolean, Boolean) -> PayPalQrcSettings) {
        override fun invoke(isEnabled: Boolean, isCheckoutEnabled: Boolean, isActivated: Boolean): PayPalQrcSettings =
            PayPalQrcSettingsImpl(isEnabled, isCheckoutEnabled, isActivated)
    }
}
