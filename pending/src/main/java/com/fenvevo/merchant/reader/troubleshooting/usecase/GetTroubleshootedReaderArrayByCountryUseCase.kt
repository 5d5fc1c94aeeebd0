/*
 * Picks the string-array resource listing troubleshooting readers for the merchant's business
 * country, read from the injected IdentityModel. The when matches the country code against the
 * five two-letter constants in the companion object and falls back to the other-countries array
 * for any other value.
 */
package com.fenvevo.merchant.reader.troubleshooting.usecase

import com.fenvevo.merchant.reader.R
import com.fenvevo.merchant.reader.identitylib.models.IdentityModel
import javax.inject.Inject

class GetTroubleshootedReaderArrayByCountryUseCase @Inject constructor(
    private val identityModel: IdentityModel,
) {
    operator fun invoke(): Int {
        // Matching is exact string equality, so a lowercase code such as "br" falls through to the
        // else branch.
        return when (identityModel.businessCountryCode) {
            BRAZIL_COUNTRY_CODE -> {
                R.array.reader_brazil
            }
            PERU_COUNTRY_CODE -> {
                R.array.reader_peru
            }
            AUSTRALIA_COUNTRY_CODE -> {
                R.array.reader_australia
            }
            COLOMBIA_COUNTRY_CODE -> {
                R.array.reader_colombia
            }
            US_COUNTRY_CODE -> {
                R.array.reader_usa
            }
            else -> R.array.reader_other_countries
        }
    }

    companion object {
        const val BRAZIL_COUNTRY_CODE = "BR"
        const val PERU_COUNTRY_CODE = "PE"
        const val AUSTRALIA_COUNTRY_CODE = "AU"
        const val COLOMBIA_COUNTRY_CODE = "CO"
        const val US_COUNTRY_CODE = "US"
    }
}
