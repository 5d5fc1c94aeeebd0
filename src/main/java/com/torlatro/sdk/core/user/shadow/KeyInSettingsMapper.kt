package com.torlatro.sdk.core.user.shadow

import com.torlatro.android.entities.KeyInSettings

internal class KeyInSettingsMapper {
    /**
     * Null flags become false; arguments are positional, so their order must stay enabled,
     * checkout, activated.
     */
    fun map(from: KeyInSettingsDto) = KeyInSettings(
        from.isEnabled ?: false,
        from.isCheckoutEnabled ?: false,
        from.isActivated ?: false,
    )
}
