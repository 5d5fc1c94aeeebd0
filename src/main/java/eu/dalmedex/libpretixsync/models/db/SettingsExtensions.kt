/*
 * Turns the stored settings row into the Settings model; a null `json_data` becomes "{}", so the
 * model always holds a JSON object.
 */
package eu.dalmedex.libpretixsync.models.db

import eu.dalmedex.libpretixsync.models.Settings
import org.json.JSONObject

fun eu.dalmedex.libpretixsync.sqldelight.Settings.toModel(): Settings {
    return Settings(
        id = id,
        slug = slug,
        name = name,
        address = address,
        zipcode = zipcode,
        city = city,
        country = country,
        taxId = tax_id,
        vatId = vat_id,
        pretixposAdditionalReceiptText = pretixpos_additional_receipt_text,
        json = JSONObject(json_data ?: "{}"),
    )
}
