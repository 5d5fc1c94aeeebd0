/*
 * Describes a tip that falls outside its limits. Each error carries a title and description
 * translated in the device locale when it is constructed, the total amount to show, and the
 * matching tipping-event error type, which defaults per subclass. TooLow always uses the
 * under-limit body, while TooHigh takes its body string resource from the caller, which picks it
 * by request type or event style.
 */
package com.torlatro.sdk.feature.cardreader.payment

import com.torlatro.sdk.feature.cardreader.readers.core.Translations
import com.torlatro.sdk.feature.tipping.core.v3.TippingEventTagError

internal sealed class GratuityValueError {
    abstract val title: String
    abstract val description: String
    abstract val totalAmount: Long
    abstract val v3ErrorType: TippingEventTagError

    class TooLow(
        translations: Translations,
        override val totalAmount: Long,
        override val v3ErrorType: TippingEventTagError = TippingEventTagError.TooLow
    ) : GratuityValueError() {
        override val title = translations.translate(
            Translations.LocaleSource.Device,
            R.string.gratuity_under_limit_title
        )
        override val description = translations.translate(
            Translations.LocaleSource.Device,
            R.string.gratuity_under_limit_body
        )
    }

    class TooHigh(
        translations: Translations,
        body: Int,
        override val totalAmount: Long,
        override val v3ErrorType: TippingEventTagError = TippingEventTagError.TooHigh
    ) : GratuityValueError() {
        override val title = translations.translate(
            Translations.LocaleSource.Device,
            R.string.gratuity_over_limit_title
        )
        /**
         * body is a string resource id, translated here in the device locale, unlike the
         * account-locale titles the callers build separately.
         */
        override val description = translations.translate(Translations.LocaleSource.Device, body)
    }
}
