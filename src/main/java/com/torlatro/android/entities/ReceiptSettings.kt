/*
 * Holds three receipt display flags behind an interface, with the companion acting as a
 * three-Boolean factory function.
 */
package com.torlatro.android.entities

public interface ReceiptSettings {
    public val showLegalDisclaimer: Boolean
    public val isEmailSuggestionsDisabled: Boolean
    public val isPhoneSuggestionsDisabled: Boolean

    /**
     * All three arguments are Boolean, so the order is disclaimer, email-suggestions-disabled,
     * then phone-suggestions-disabled, and a swap still compiles.
     */
    public companion object : (Boolean, Boolean, Boolean) -> ReceiptSettings {
        public override operator fun invoke(
            showLegalDisclaimer: Boolean,
            isEmailSuggestionsDisabled: Boolean,
            isPhoneSuggestionsDisabled: Boolean,
        ): ReceiptSettings = ReceiptSettingsImpl(
            showLegalDisclaimer = showLegalDisclaimer,
            isEmailSuggestionsDisabled = isEmailSuggestionsDisabled,
            isPhoneSuggestionsDisabled = isPhoneSuggestionsDisabled,
        )
    }
}
