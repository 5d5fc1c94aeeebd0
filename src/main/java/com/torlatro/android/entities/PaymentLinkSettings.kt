/*
 * Exposes two payment-link flags as a read-only interface, so callers outside the module only see
 * this type.
 */
package com.torlatro.android.entities

public interface PaymentLinkSettings {
    public val isEnabled: Boolean
    public val isCheckoutEnabled: Boolean

    /**
     * The companion is a two-Boolean function, so PaymentLinkSettings(a, b) builds an instance.
     */
    public companion object : (Boolean, Boolean) -> PaymentLinkSettings {
        public override operator fun invoke(
            isEnabled: Boolean,
            isCheckoutEnabled: Boolean,
        ): PaymentLinkSettings = PaymentLinkSettingsImpl(
            isEnabled = isEnabled,
            isCheckoutEnabled = isCheckoutEnabled,
        )
    }
}
