/*
 * Key-in settings combine three flags (enabled, checkout-enabled and activated), built through a
 * companion that acts as a three-argument factory.
 */
package com.torlatro.android.entities

interface KeyInSettings {
    val isEnabled: Boolean
    val isCheckoutEnabled: Boolean
    val isActivated: Boolean

    /**
     * Arguments map by position, so KeyInSettings(true, false, true) gives enabled, checkout
     * disabled and activated.
     */
    companion object : (Boolean, Boolean, Boolean) -> KeyInSettings {
        override operator fun invoke(
            isEnabled: Boolean,
            isCheckoutEnabled: Boolean,
            isActivated: Boolean,
        ): KeyInSettings =
            KeyInSettingsImpl(isEnabled, isCheckoutEnabled, isActivated)
    }
}
