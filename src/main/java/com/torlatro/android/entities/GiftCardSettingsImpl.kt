/*
 * Data class behind GiftCardSettings; both flags take part in equals, hashCode and copy.
 */
package com.torlatro.android.entities

internal data class GiftCardSettingsImpl(
    override val isEnabled: Boolean,
    override val isCheckoutEnabled: Boolean,
) : GiftCardSettings
