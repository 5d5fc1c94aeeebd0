/*
 * Returns the marketing name shown for a reader type, which depends on the business country.
 * Brazil renames the three PIN_PLUS types, the US renames AIR, AIR_LITE and THREE_G, and both SOLO
 * types keep one name everywhere.
 */
package com.fenvevo.merchant.reader.usecase

import com.fenvevo.merchant.reader.identitylib.models.IdentityModel
import com.fenvevo.merchant.reader.models.Reader
import javax.inject.Inject

class GetReaderMarketingNameUseCase @Inject constructor(
    private val identityModel: IdentityModel
) {
    operator fun invoke(reader: Reader.Type): String {
        // equals is case-sensitive here, so a lowercase code such as "us" matches neither constant
        // and gets the default names.
        val isUs = identityModel.businessCountryCode.equals(US_COUNTRY_CODE)
        val isBrazil = identityModel.businessCountryCode.equals(BRAZIL_COUNTRY_CODE)
        // The when has no else, so it must cover every Reader.Type; adding a type needs a new
        // branch here.
        return when (reader) {
            Reader.Type.PIN_PLUS -> if (isBrazil) "Top" else "PinPlus"
            Reader.Type.PIN_PLUS_LITE -> if (isBrazil) "Top" else "PinPlus"
            Reader.Type.PIN_PLUS_CLESS -> if (isBrazil) "Top" else "PinPlus"
            Reader.Type.AIR -> if (isUs) "Plus" else "Air"
            Reader.Type.AIR_LITE -> if (isUs) "Plus" else "Air Lite"
            Reader.Type.THREE_G -> if (isUs) "Pro" else "3G"
            Reader.Type.SOLO -> "Solo"
            Reader.Type.SOLO_UL -> "Solo Lite"
        }
    }

    companion object {
        const val US_COUNTRY_CODE = "US"
        const val BRAZIL_COUNTRY_CODE = "BR"
    }
}
