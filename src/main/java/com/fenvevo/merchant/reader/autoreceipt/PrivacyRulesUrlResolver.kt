/*
 * Maps a country code to the automatic-receipt rules page with the same exact, case-sensitive key
 * lookup and fallback as the privacy policy resolver. Only six keys are mapped, so most codes get
 * defaultRuleUrl.
 */
package com.fenvevo.merchant.reader.autoreceipt

object PrivacyRulesUrlResolver {

    private const val defaultRuleUrl = "https://www.fenvevo.com/en-gb/automatic-receipts-rules/"

    private val urlsMap = mapOf(
        "CL" to "https://www.fenvevo.com/es-cl/reglas-recibos-automaticos/",
        "FR" to "https://www.fenvevo.com/fr-fr/regles-recus-automatiques/",
        "IE" to "https://www.fenvevo.com/en-ie/automatic-receipts-rules/",
        "IT" to "https://www.fenvevo.com/it-it/regole-ricevute-automatiche/",
        "ES" to "https://www.fenvevo.com/es-es/reglas-recibos-automaticos/",
        "UK" to "https://www.fenvevo.com/en-gb/automatic-receipts-rules/",
    )

    @JvmStatic
    fun resolvePrivacyRulesUrl(merchantCountryCode: String) = urlsMap[merchantCountryCode] ?: defaultRuleUrl
}
