/*
 * Resolves language codes, with an optional country code, to Locales from a supported list, and
 * fixed overrides take precedence. getPreferredLocale tries in order: the overrides, an exact
 * language-and-country match, the Locale parsed from the language tag, and then the first
 * supported Locale with that language. getFirstSupportedISO6391Code keeps only the supported
 * codes. Both methods log codes that have no match.
 */
package com.stripe.core.locale

import com.stripe.logging.terminal.log.SimpleLogger
import com.stripe.loggingmodels.ApplicationTrace
import com.stripe.loggingmodels.ApplicationTraceResult
import java.util.Locale

class DefaultLocaleManager(
    private val supportedLocalesProvider: SupportedLocalesProvider,
    private val logger: SimpleLogger<ApplicationTrace, ApplicationTraceResult>
) : LocaleManager {

    /**
     * The list is fetched on first access and kept, so the provider is queried at most once per
     * instance.
     */
    override val supportedLocales: List<Locale> by lazy { supportedLocalesProvider.get() }

    /**
     * Checks if the locale is different from the current
     *
     * @param currentLocale current application's locale
     * @param newLocale new locale
     * @return true if an update is needed, otherwise false
     */
    override fun isLocaleUpdateNeeded(currentLocale: Locale, newLocale: Locale): Boolean {
        // Compare the language only, disregarding script, country, etc.
        return newLocale.language != currentLocale.language
    }

    override fun getPreferredLocale(languageCode: String, countryCode: String): Locale? {
        // An override beats everything, country included. For example, "no" returns
        // NORWEGIAN_BOKMAL for any countryCode.
        ISOLocaleOverrides.entries.forEach { entry ->
            val (langCode, overrideLocale) = entry
            if (langCode == languageCode) {
                return overrideLocale
            }
        }

        // A blank country skips to language-only matching. Country is compared ignoring case, but
        // language must match exactly.
        if (countryCode.isNotBlank()) {
            val codeMatchedLocale = supportedLocales
                .firstOrNull { locale ->
                    locale.language == languageCode &&
                        locale.country.equals(countryCode, ignoreCase = true)
                }
            if (codeMatchedLocale != null) {
                return codeMatchedLocale
            }
        }

        val localeForTag = Locale.forLanguageTag(languageCode)

        val matchedLocales = supportedLocales.filter { locale ->
            locale.language == languageCode
        }

        // For a bare code such as "fr", forLanguageTag gives a Locale with no country. That Locale
        // is returned only if it is itself supported; otherwise the first same-language entry in
        // list order is used.
        if (matchedLocales.contains(localeForTag)) {
            return localeForTag
        }

        val matchedLocale: Locale? = matchedLocales.firstOrNull()

        if (matchedLocale == null) {
            logger.d("$ISO_CODE_ERROR_PREFIX $languageCode")
        }
        return matchedLocale
    }

    override fun getFirstSupportedISO6391Code(languageCodes: List<String>): String? {
        // Language codes of the supported locales plus the override codes
        val supportedISO6391Codes = (supportedLocales.map { it.language } +
            ISOLocaleOverrides.keys).toSet()

        val supportedLanguageCodes = languageCodes
            .mapNotNull { languageCode ->
                if (languageCode in supportedISO6391Codes) {
                    languageCode
                } else {
                    // Unsupported codes are logged and dropped, so input order decides which
                    // supported code is returned.
                    logger.d("$ISO_CODE_ERROR_PREFIX $languageCode")
                    null
                }
            }

        return supportedLanguageCodes.firstOrNull()
    }

    companion object {
        val ISOLocaleOverrides = mapOf(
            "no" to SupportedLocales.NORWEGIAN_BOKMAL
        )
        const val ISO_CODE_ERROR_PREFIX = "No matching locale for ISO639-1 code:"
    }
}
