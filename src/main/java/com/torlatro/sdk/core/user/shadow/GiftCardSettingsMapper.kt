/*
 * Converts a gift card settings DTO into the entity, copying its two flags.
 */
package com.torlatro.sdk.core.user.shadow

import com.torlatro.android.entities.GiftCardSettings

class GiftCardSettingsMapper {
    fun map(from: GiftCardSettingsDto): GiftCardSettings {
        // Each null flag becomes false on its own, so a missing isCheckoutEnabled yields false
        // even when isEnabled is true.
        return GiftCardSettings(
            isEnabled = from.isEnabled ?: false,
            isCheckoutEnabled = from.isCheckoutEnabled ?: false,
        )
    }
}
