package com.torlatro.sdk.core.user.shadow

import com.torlatro.android.entities.InvoiceSettings

internal class InvoiceSettingsMapper {
    /**
     * A missing or null flag maps to false, so unknown settings count as disabled.
     */
    fun map(from: InvoiceSettingsDto) = InvoiceSettings(
        from.isEnabled ?: false,
        from.isCheckoutEnabled ?: false,
    )
}
