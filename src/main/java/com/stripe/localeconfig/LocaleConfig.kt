package com.stripe.localeconfig

sealed class LocaleConfig {
    /**
     * The locale is hardcoded to a specific locale
     */
    data class HardcodedLocale(val locale: String) : LocaleConfig()

    /**
     * The locale is dynamic, based on the cardholder's current language preference
     */
    data object CardLanguagePreferenceIfAvailable : LocaleConfig()

    companion object {
        /**
         * The repository starts from this value, so Accept-Language is en-US until a config is
         * set.
         */
        val DEFAULT: LocaleConfig = HardcodedLocale("en-US")
    }
}
