/*
 * Converts a ReceiptSettingsDto into a ReceiptSettings entity, with any null flag becoming false.
 */
package com.torlatro.sdk.core.user.shadow

import com.torlatro.android.entities.ReceiptSettings

internal class ReceiptSettingsMapper {
    fun map(from: ReceiptSettingsDto) = with(from) {
        // Positional arguments must follow the constructor's parameter order.
        ReceiptSettings(
            showLegalDisclaimer ?: false,
            isEmailSuggestionsDisabled ?: false,
            isPhoneSuggestionsDisabled ?: false,
        )
    }
}
