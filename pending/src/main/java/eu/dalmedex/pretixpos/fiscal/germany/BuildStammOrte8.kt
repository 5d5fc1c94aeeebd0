/*
 * Turns the invoice_address_from_country setting into its ISO alpha-3 country code.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import com.neovisionaries.i18n.CountryCode
import eu.dalmedex.libpretixsync.db.Closing

internal object BuildStammOrte8 : (Closing) -> Any? {
    override fun invoke(it: Closing): Any? {
        // An unknown code such as "XX" falls back to CountryCode.DE and gives "DEU", while "AT"
        // gives "AUT".
        return ((CountryCode.getByCode(
            it.invoiceSettings.optString(
                "invoice_address_from_country"
            ) ?: "DE"
        ) ?: CountryCode.DE).alpha3 ?: "DEU")
    }
}
