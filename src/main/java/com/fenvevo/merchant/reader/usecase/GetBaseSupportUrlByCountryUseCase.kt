/*
 * Picks the locale-specific root of the help-centre article URLs for the merchant's business
 * country. The country code from IdentityModel is matched against a fixed list of two-letter
 * codes. Each match returns a constant base URL whose path carries a language-region segment, and
 * any other value falls back to the en-GB base.
 */
package com.fenvevo.merchant.reader.usecase

import com.fenvevo.merchant.reader.identitylib.models.IdentityModel
import javax.inject.Inject

/**
 * Apart from the injected IdentityModel the class holds nothing, so the country is looked up again
 * on every invocation.
 */
class GetBaseSupportUrlByCountryUseCase @Inject constructor(
        private val identityModel: IdentityModel,
) {

    /**
     * Example: a business country code of "DE" returns the de-DE articles URL, "AT" returns the
     * de-AT one, and "US" matches no branch and returns DEFAULT_BASE_URL.
     */
    operator fun invoke(): String {
        // Matching is exact string equality against uppercase codes, so a lowercase code such as
        // "de" or an empty string goes to the else branch. Several countries share a language but
        // get their own region segment, for example es-ES, es-CL, es-CO and es-PE.
        return when (identityModel.getBusinessCountryCode()) {
            GERMANY_COUNTRY_CODE -> SUPPORT_BASE_URL_DE
            SWITZERLAND_COUNTRY_CODE -> SUPPORT_BASE_URL_CH
            ITALY_COUNTRY_CODE -> SUPPORT_BASE_URL_IT
            CHILE_COUNTRY_CODE -> SUPPORT_BASE_URL_CL
            SPAIN_COUNTRY_CODE -> SUPPORT_BASE_URL_ES
            COLOMBIA_COUNTRY_CODE -> SUPPORT_BASE_URL_CO
            PERU_COUNTRY_CODE -> SUPPORT_BASE_URL_PE
            CZECH_REPUBLIC_COUNTRY_CODE -> SUPPORT_BASE_URL_CZ
            FRANCE_COUNTRY_CODE -> SUPPORT_BASE_URL_FR
            NETHERLANDS_COUNTRY_CODE -> SUPPORT_BASE_URL_NL
            BELGIUM_COUNTRY_CODE -> SUPPORT_BASE_URL_BE
            AUSTRIA_COUNTRY_CODE -> SUPPORT_BASE_URL_AT
            POLAND_COUNTRY_CODE -> SUPPORT_BASE_URL_PL
            FINLAND_COUNTRY_CODE -> SUPPORT_BASE_URL_FI
            DENMARK_COUNTRY_CODE -> SUPPORT_BASE_URL_DK
            SWEDEN_COUNTRY_CODE -> SUPPORT_BASE_URL_SE
            NORWAY_COUNTRY_CODE -> SUPPORT_BASE_URL_NO
            ROMANIA_COUNTRY_CODE -> SUPPORT_BASE_URL_RO
            BULGARIA_COUNTRY_CODE -> SUPPORT_BASE_URL_BG
            PORTUGAL_COUNTRY_CODE -> SUPPORT_BASE_URL_PT
            // UK_COUNTRY_CODE is "GB", and its URL is the same as the default. A GB merchant and a
            // merchant from an unmatched country therefore land on the same en-GB base.
            UK_COUNTRY_CODE -> SUPPORT_BASE_URL_UK
            LUXEMBOURG_COUNTRY_CODE -> SUPPORT_BASE_URL_LU
            IRELAND_COUNTRY_CODE -> SUPPORT_BASE_URL_IE
            SLOVAKIA_COUNTRY_CODE -> SUPPORT_BASE_URL_SK
            // For this branch and the next two, the URL constant's suffix differs from the country
            // code: SI maps to SUPPORT_BASE_URL_SL, EE to _ET and GR to _EL. The URLs themselves
            // use sl-SI, et-EE and el-GR.
            SLOVENIA_COUNTRY_CODE -> SUPPORT_BASE_URL_SL
            ESTONIA_COUNTRY_CODE -> SUPPORT_BASE_URL_ET
            GREECE_COUNTRY_CODE -> SUPPORT_BASE_URL_EL
            CROATIA_COUNTRY_CODE -> SUPPORT_BASE_URL_HR
            HUNGARY_COUNTRY_CODE -> SUPPORT_BASE_URL_HU
            LITHUANIA_COUNTRY_CODE -> SUPPORT_BASE_URL_LT
            LATVIA_COUNTRY_CODE -> SUPPORT_BASE_URL_LV
            // Cyprus uses the Greek-language el-CY path.
            CYPRUS_COUNTRY_CODE -> SUPPORT_BASE_URL_CY

            else -> DEFAULT_BASE_URL
        }

    }

    /**
     * The country codes are public so other code can refer to them. The URLs are private and can
     * only be reached through invoke.
     */
    companion object {

        /**
         * The codes follow ISO 3166-1 alpha-2, which is why the United Kingdom is GB rather than
         * UK.
         */
        const val UK_COUNTRY_CODE = "GB"
        const val BELGIUM_COUNTRY_CODE = "BE"
        const val ROMANIA_COUNTRY_CODE = "RO"
        const val NETHERLANDS_COUNTRY_CODE = "NL"
        const val DENMARK_COUNTRY_CODE = "DK"
        const val CZECH_REPUBLIC_COUNTRY_CODE = "CZ"
        const val SWEDEN_COUNTRY_CODE = "SE"
        const val FINLAND_COUNTRY_CODE = "FI"
        const val SPAIN_COUNTRY_CODE = "ES"
        const val COLOMBIA_COUNTRY_CODE = "CO"
        const val FRANCE_COUNTRY_CODE = "FR"
        const val NORWAY_COUNTRY_CODE = "NO"
        const val ITALY_COUNTRY_CODE = "IT"
        const val CHILE_COUNTRY_CODE = "CL"
        const val PERU_COUNTRY_CODE = "PE"
        const val AUSTRIA_COUNTRY_CODE = "AT"
        const val PORTUGAL_COUNTRY_CODE = "PT"
        const val GERMANY_COUNTRY_CODE = "DE"
        const val POLAND_COUNTRY_CODE = "PL"
        const val SWITZERLAND_COUNTRY_CODE = "CH"
        const val BULGARIA_COUNTRY_CODE = "BG"
        const val LUXEMBOURG_COUNTRY_CODE = "LU"
        const val IRELAND_COUNTRY_CODE = "IE"
        const val SLOVAKIA_COUNTRY_CODE = "SK"
        const val SLOVENIA_COUNTRY_CODE = "SI"
        const val ESTONIA_COUNTRY_CODE = "EE"
        const val GREECE_COUNTRY_CODE = "GR"
        const val CROATIA_COUNTRY_CODE = "HR"
        const val HUNGARY_COUNTRY_CODE = "HU"
        const val LITHUANIA_COUNTRY_CODE = "LT"
        const val LATVIA_COUNTRY_CODE = "LV"
        const val CYPRUS_COUNTRY_CODE = "CY"

        /**
         * Returned for any country without its own branch. Adding a country needs a new code, a
         * new URL and a new when branch, because a code without a branch silently gets this
         * default.
         */
        private const val DEFAULT_BASE_URL = "https://help.fenvevo.com/en-GB/articles"
        private const val SUPPORT_BASE_URL_CH = "https://help.fenvevo.com/de-CH/articles"
        private const val SUPPORT_BASE_URL_IT = "https://help.fenvevo.com/it-IT/articles"
        private const val SUPPORT_BASE_URL_CL = "https://help.fenvevo.com/es-CL/articles"
        private const val SUPPORT_BASE_URL_ES = "https://help.fenvevo.com/es-ES/articles"
        private const val SUPPORT_BASE_URL_CO = "https://help.fenvevo.com/es-CO/articles"
        private const val SUPPORT_BASE_URL_PE = "https://help.fenvevo.com/es-PE/articles"
        private const val SUPPORT_BASE_URL_CZ = "https://help.fenvevo.com/cs-CZ/articles"
        private const val SUPPORT_BASE_URL_FR = "https://help.fenvevo.com/fr-FR/articles"
        private const val SUPPORT_BASE_URL_NL = "https://help.fenvevo.com/nl-NL/articles"
        private const val SUPPORT_BASE_URL_BE = "https://help.fenvevo.com/nl-BE/articles"
        private const val SUPPORT_BASE_URL_AT = "https://help.fenvevo.com/de-AT/articles"
        private const val SUPPORT_BASE_URL_PL = "https://help.fenvevo.com/pl-PL/articles"
        private const val SUPPORT_BASE_URL_FI = "https://help.fenvevo.com/fi-FI/articles"
        private const val SUPPORT_BASE_URL_DK = "https://help.fenvevo.com/da-DK/articles"
        private const val SUPPORT_BASE_URL_SE = "https://help.fenvevo.com/sv-SE/articles"
        private const val SUPPORT_BASE_URL_NO = "https://help.fenvevo.com/nb-NO/articles"
        private const val SUPPORT_BASE_URL_RO = "https://help.fenvevo.com/ro-RO/articles"
        private const val SUPPORT_BASE_URL_BG = "https://help.fenvevo.com/bg-BG/articles"
        private const val SUPPORT_BASE_URL_PT = "https://help.fenvevo.com/pt-PT/articles"
        private const val SUPPORT_BASE_URL_UK = "https://help.fenvevo.com/en-GB/articles"
        private const val SUPPORT_BASE_URL_LU = "https://help.fenvevo.com/de-LU/articles"
        private const val SUPPORT_BASE_URL_IE = "https://help.fenvevo.com/en-IE/articles"
        private const val SUPPORT_BASE_URL_DE = "https://help.fenvevo.com/de-DE/articles"
        private const val SUPPORT_BASE_URL_SK = "https://help.fenvevo.com/sk-SK/articles"
        private const val SUPPORT_BASE_URL_SL = "https://help.fenvevo.com/sl-SI/articles"
        private const val SUPPORT_BASE_URL_ET = "https://help.fenvevo.com/et-EE/articles"
        private const val SUPPORT_BASE_URL_EL = "https://help.fenvevo.com/el-GR/articles"
        private const val SUPPORT_BASE_URL_CY = "https://help.fenvevo.com/el-CY/articles"
        private const val SUPPORT_BASE_URL_HR = "https://help.fenvevo.com/hr-HR/articles"
        private const val SUPPORT_BASE_URL_HU = "https://help.fenvevo.com/hu-HU/articles"
        private const val SUPPORT_BASE_URL_LT = "https://help.fenvevo.com/lt-LT/articles"
        private const val SUPPORT_BASE_URL_LV = "https://help.fenvevo.com/lv-LV/articles"
    }

}
