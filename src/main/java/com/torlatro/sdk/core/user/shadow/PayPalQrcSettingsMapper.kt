/*
 * Turns a PayPalQrcSettingsDto into a PayPalQrcSettings entity, flag by flag.
 */
package com.torlatro.sdk.core.user.shadow

import com.torlatro.android.entities.PayPalQrcSettings

internal class PayPalQrcSettingsMapper {
    fun map(from: PayPalQrcSettingsDto) = PayPalQrcSettings.invoke(
        isEnabled = from.isEnabled ?: false,
        isCheckoutEnabled = from.isCheckoutEnabled ?: false,
        isActivated = from.isActivated ?: false
    )
}
