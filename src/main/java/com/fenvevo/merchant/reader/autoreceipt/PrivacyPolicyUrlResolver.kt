/*
 * Maps a merchant's business country code to the address of a privacy policy page, and returns a
 * fixed default when the code is not in the table. The lookup is an exact, case-sensitive match on
 * the map key, so "de" or " DE" falls through to the default.
 */
package com.fenvevo.merchant.reader.autoreceipt

object PrivacyPolicyUrlResolver {

    private const val defaultPrivacyPolicyUrl = "https://fenvevo.com/privacy-plain/"

    /**
     * Keys are two-letter uppercase country codes, and each value is a complete HTTPS address that
     * the settings view model passes straight to Uri.parse; adding a country means adding one pair
     * here.
     */
    private val urlsMap = mapOf(
        "AT" to "https://sumup.at/privacy-plain/",
        "BE" to "https://sumup.be/privacy-plain/",
        "BG" to "https://sumup.bg/privacy-plain/",
        "BR" to "https://fenvevo.com.br/privacidade/",
        "CL" to "https://sumup.cl/aviso-de-privacidad/",
        "CH" to "https://sumup.ch/privacy-plain/",
        "CY" to "https://fenvevo.com.cy/privacy-plain/",
        "CZ" to "https://sumup.cz/privacy-plain/",
        "DE" to "https://sumup.de/privacy-plain/",
        "DK" to "https://sumup.dk/fortrolighedspolitik/",
        "EE" to "https://sumup.ee/privaatsus/",
        "ES" to "https://sumup.es/aviso-de-privacidad/",
        "FI" to "https://sumup.fi/privacy-plain/",
        "FR" to "https://sumup.fr/privacy-plain/",
        "GB" to "https://sumup.co.uk/privacy-plain/",
        "GR" to "https://sumup.gr/privacy-plain/",
        "HR" to "https://sumup.hr/privatnost/",
        "HU" to "https://sumup.hu/privacy-plain/",
        "IE" to "https://sumup.ie/privacy-plain/",
        "IT" to "https://sumup.it/privacy-plain/",
        "LT" to "https://sumup.lt/privacy-plain/",
        "LU" to "https://sumup.lu/privacy-plain/",
        "LV" to "https://sumup.lv/privacy-plain/",
        "MT" to "https://fenvevo.com.mt/privacy-plain/",
        "NL" to "https://sumup.nl/privacy-plain/",
        "NO" to "https://sumup.no/privacy-plain/",
        "PL" to "https://sumup.pl/privacy-plain/",
        "PT" to "https://sumup.pt/privacy-plain/",
        "RO" to "https://sumup.ro/confidentialitate/",
        "SE" to "https://sumup.se/privacy-plain/",
        "SI" to "https://sumup.si/privacy-plain/",
        "SK" to "https://sumup.sk/privacy-plain/",
        "US" to "https://fenvevo.com/privacy-plain/"
    )

    @JvmStatic
    fun resolvePrivacyPolicyUrl(merchantCountryCode: String) = urlsMap[merchantCountryCode] ?: defaultPrivacyPolicyUrl
}
