/*
 * Derives the user's language, country and combined locale strings. It starts from the business
 * country, falls back to the device locale, and checks a fixed table of languages each country
 * supports. The language getter forces the device language into the country's list, while the
 * combined getters join a language and a country with a hyphen. Nothing is cached, so every read
 * reflects the current user details and device locale.
 */
package com.fenvevo.base.common.util

import com.fenvevo.core.datetime.utils.LocaleUtils
import com.fenvevo.core.tmp.bridge.user.UserDetailsProvider
import java.util.Locale
import javax.inject.Inject

class LocaleHelper @Inject
constructor(val userDetailsProvider: UserDetailsProvider) {

    // Country code to supported language codes; the first entry is the default used when the
    // device language is not listed.
    private var availableLanguagesForCountries =
        hashMapOf(
            "AU" to listOf("en"),
            "AT" to listOf("de"),
            "BE" to listOf("nl", "fr"),
            "BR" to listOf("pt"),
            "BG" to listOf("bg"),
            "CA" to listOf("en", "fr"),
            "CH" to listOf("fr", "de", "it"),
            "CL" to listOf("es"),
            "CO" to listOf("es"),
            "CY" to listOf("el"),
            "CZ" to listOf("cs"),
            "DE" to listOf("de"),
            "DK" to listOf("da"),
            "EE" to listOf("et"),
            "ES" to listOf("es"),
            "FI" to listOf("fi"),
            "FR" to listOf("fr"),
            "GB" to listOf("en"),
            "GR" to listOf("el"),
            "HR" to listOf("hr"),
            "HU" to listOf("hu"),
            "IE" to listOf("en"),
            "IT" to listOf("it"),
            "LT" to listOf("lt"),
            "LU" to listOf("fr", "de"),
            "LV" to listOf("lv"),
            "MT" to listOf("en"),
            "MX" to listOf("es", "en"),
            "NL" to listOf("nl"),
            "NO" to listOf("no", "nb"),
            "PE" to listOf("es"),
            "PL" to listOf("pl"),
            "PT" to listOf("pt"),
            "RO" to listOf("ro"),
            "SK" to listOf("sk"),
            "SI" to listOf("sl"),
            "SE" to listOf("sv"),
            "US" to listOf("en", "es"),
        )

    // The business country from user details wins; when it is null, the device locale's country is
    // used.
    val country: String
        get() = userDetailsProvider.businessCountryCode ?: LocaleUtils.getLocaleCountryCode()

    private val englishLocale = Locale("en")

    val countryNameInEnglish: String?
        get() {
            // A locale with an empty language and only a region, used just to get the country's
            // English display name.
            val locale = Locale("", country)
            return locale.getDisplayCountry(englishLocale)
        }

    val language: String
        get() {
            var language: String = LocaleUtils.getLocaleLanguageCode()
            val availableLanguages = availableLanguagesForCountries.get(country)
            // Countries missing from the table give null here, so the device language is kept. For
            // example, device language 'en' with country 'BE' becomes 'nl'.
            if (availableLanguages?.contains(language) == false) {
                // If the locale language is not available for the current country, choose the
                // first available language
                language = availableLanguages[0]
            }

            return language
        }

    val languageNameInEnglish: String?
        get() {
            val locale = Locale(language)
            return locale.getDisplayLanguage(englishLocale)
        }

    val locale: String
        get() = "${this.language}-${this.country}"

    val localeLowerCase: String
        get() = locale.lowercase(Locale.getDefault())

    val sumupLocal: String
        get() {
            val language = LocaleUtils.getLocaleLanguageCode()
            var country: String? = country
            val availableLanguages = availableLanguagesForCountries.get(country)
            // When the device language is not listed for the country, the country switches to the
            // first table key, in HashMap iteration order, whose list contains that language. It
            // becomes null if no key lists it.
            if (availableLanguages?.isNotEmpty() == true && !availableLanguages.contains(language)) {
                country =
                    availableLanguagesForCountries
                        .filterValues { languages ->
                            languages.contains(language)
                        }.keys.firstOrNull()
            }

            // A country missing from the table, or a null country after the search, gives 'Intl'.
            // Otherwise, for example, device 'de' with country 'DE' gives 'de-DE'.
            return if (language != null && availableLanguagesForCountries.containsKey(country)) {
                "$language-$country"
            } else {
                "Intl" // Fallback to Intl
            }
        }

    // Unlike locale, keeps the device language even when the country's list does not include it.
    val sumupMarketLocale: String
        get() = "${LocaleUtils.getLocaleLanguageCode()}-$country"
}
