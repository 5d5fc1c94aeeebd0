/*
 * Groups a numeric id with name, address, tax, slug and JSON text fields into one value object.
 */
package eu.dalmedex.libpretixsync.sqldelight

data class Settings (
    val id: Long,
    val address: String?,
    val city: String?,
    val country: String?,
    val json_data: String?,
    val name: String?,
    val pretixpos_additional_receipt_text: String?,
    val slug: String?,
    val tax_id: String?,
    val vat_id: String?,
    val zipcode: String?
)
