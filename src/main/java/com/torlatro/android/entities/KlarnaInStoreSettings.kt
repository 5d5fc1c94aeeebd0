/*
 * Declares three Boolean flags and a companion factory that returns the internal implementation.
 */
package com.torlatro.android.entities

interface KlarnaInStoreSettings {
    val isEnabled: Boolean
    val isCheckoutEnabled: Boolean
    val isActivated: Boolean

    /**
     * The companion implements a three-Boolean function type, so KlarnaInStoreSettings(true,
     * false, true) resolves to invoke.
     */
    companion object : ((Boolean, Boolean, Boolean) -> KlarnaInStoreSettings) {
        override fun invoke(isEnabled: Boolean, isCheckoutEnabled: Boolean, isActivated: Boolean): KlarnaInStoreSettings =
            KlarnaInStoreSettingsImpl(isEnabled, isCheckoutEnabled, isActivated)
    }
}
