/*
 * Turns a PaymentLinkSettingsDto into a PaymentLinkSettings entity with its two flags.
 */
package com.torlatro.sdk.core.user.shadow

import com.torlatro.android.entities.PaymentLinkSettings

internal class PaymentLinkSettingsMapper {
    fun map(from: PaymentLinkSettingsDto) = PaymentLinkSettings.invoke(
        isEnabled = from.isEnabled ?: false,
        isCheckoutEnabled = from.isCheckoutEnabled ?: false
    )
}
