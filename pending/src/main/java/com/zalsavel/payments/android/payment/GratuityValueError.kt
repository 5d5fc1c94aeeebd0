/*
 * Error payloads for a tip outside the allowed limits. Each resolves its title and body through
 * Translations with the Device locale source at construction and carries an amount to display.
 */
package com.zalsavel.payments.android.payment

import com.zalsavel.payments.android.readers.core.Translations

sealed class GratuityValueError {
    abstract val title: String
    abstract val description: String
    abstract val totalAmount: Long
    
    class TooLow(translations: Translations, amount: Long) : GratuityValueError() {
        override val title = translations.translate(
            Translations.LocaleSource.Device,
            R.string.gratuity_under_limit_title
        )
        override val description: String = translations.translate(
            Translations.LocaleSource.Device,
            R.string.gratuity_under_limit_body
        )
        /**
         * Holds the amount as given; toReaderCommand passes the gratuity alone here.
         */
        override val totalAmount = amount
    }

    /**
     * message is the string resource for the body, chosen by request type; toReaderCommand passes
     * the tip plus the transaction amount as amount.
     */
    class TooHigh(translations: Translations, message: Int, amount: Long) : GratuityValueError() {
        override val title = translations.translate(
            Translations.LocaleSource.Device,
            R.string.gratuity_over_limit_title
        )
        override val description: String = translations.translate(
            Translations.LocaleSource.Device,
            message
        )

        override val totalAmount = amount
    }
}
