package com.stripe.stripeterminal.external.models

import java.util.Locale

/**
 * Which locale the reader's prompts use: the device's, or one given as a language tag.
 */
sealed class LocaleConfig {
    abstract val locale: Locale

    object DeviceLocale : LocaleConfig() {
        override val locale: Locale
            get() = Locale.getDefault()
    }

    class HardcodedLocale private constructor(val languageTag: String) : LocaleConfig() {
        override val locale: Locale
            get() = Locale.forLanguageTag(languageTag)

        class Builder(private val languageTag: String) {
            fun build(): HardcodedLocale = HardcodedLocale(languageTag)
        }
    }
}
