/*
 * Reads event settings from the local database by slug. It returns either the full model or a
 * small JSON object holding only the slug and the invoice issuer address fields;
 * getForCurrentEvent uses the configured event slug.
 */
package eu.dalmedex.pretixpos.pos

import eu.dalmedex.libpretixsync.models.Settings
import eu.dalmedex.libpretixsync.models.db.toModel
import eu.dalmedex.pretixpos.dependencies.posDeps
import org.json.JSONObject

class SettingsManager : eu.dalmedex.libpretixsync.utils.SettingsManager {

    fun getForCurrentEvent(): Settings {
        // Both the configured slug and the stored row must exist; otherwise the !! operators throw
        // NullPointerException.
        return getBySlug(posDeps.appConfig.eventSlug!!)!!
    }

    override fun getBySlug(eventSlug: String): Settings? {
        return withSentry {
            posDeps.db.settingsQueries.selectBySlug(eventSlug).executeAsOneOrNull()?.toModel()
        }
    }

    fun getFiscalJsonBySlug(eventSlug: String): JSONObject? {
        val dbModel = posDeps.db.settingsQueries.selectBySlug(eventSlug).executeAsOneOrNull()
            ?: return null
        // optString does not throw on a key that is absent from the stored JSON, so missing fields
        // are copied as blank values instead of failing.
        val jsonData = JSONObject(dbModel.json_data)
        val jsonResult =  JSONObject().apply {
            put("slug", dbModel.slug)
            put("invoice_address_from_name", jsonData.optString("invoice_address_from_name"))
            put("invoice_address_from", jsonData.optString("invoice_address_from"))
            put("invoice_address_from_zipcode", jsonData.optString("invoice_address_from_zipcode"))
            put("invoice_address_from_city", jsonData.optString("invoice_address_from_city"))
            put("invoice_address_from_country", jsonData.optString("invoice_address_from_country"))
            put("invoice_address_from_tax_id", jsonData.optString("invoice_address_from_tax_id"))
            put("invoice_address_from_vat_id", jsonData.optString("invoice_address_from_vat_id"))
        }
        return jsonResult
    }

}
