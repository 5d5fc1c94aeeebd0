/*
 * Gift card settings hold two separate flags, enabled and checkout-enabled, and the companion acts
 * as a two-argument factory for the internal data class.
 */
package com.torlatro.android.entities

interface GiftCardSettings {
    val isEnabled: Boolean
    val isCheckoutEnabled: Boolean

    /**
     * Both arguments are Boolean and positional, so swapping them compiles yet swaps the two
     * flags.
     */
    companion object : (Boolean, Boolean) -> GiftCardSettings {
        override operator fun invoke(
            isEnabled: Boolean,
            isCheckoutEnabled: Boolean,
        ): GiftCardSettings = GiftCardSettingsImpl(isEnabled, isCheckoutEnabled)
    }
}
