/*
 * Turns the country code in the closing's invoice settings into an alpha-3 code, with Germany as
 * the fallback.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import com.neovisionaries.i18n.CountryCode

import eu.dalmedex.libpretixsync.db.Closing

/**
 * A null setting becomes "DE", and a code CountryCode does not know also maps to DE. For example,
 * "AT" gives "AUT" and "XX" gives "DEU".
 */
internal val stammAbschlussCountry = { p: Closing ->
    val code = p.invoiceSettings.optString("invoice_address_from_country") ?: "DE"
    val countryCode = CountryCode.getByCode(code) ?: CountryCode.DE
    countryCode.alpha3 ?: "DEU"
}
