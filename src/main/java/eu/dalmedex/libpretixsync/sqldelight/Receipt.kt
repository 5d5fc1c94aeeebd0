/*
 * Holds one receipt row as an immutable value, with one property per column and nullable types
 * where a column may be empty. The nested Adapter groups the SQLDelight column adapters for the
 * two date fields, so a caller supplies both together when mapping rows.
 */
package eu.dalmedex.libpretixsync.sqldelight

import app.cash.sqldelight.ColumnAdapter

/**
 * Equality and copy() cover every constructor property, so two receipts with the same id but any
 * other differing column are unequal. Only id, canceled, currency, printed and training must be
 * set; open_ and started are nullable Booleans, so each can be true, false or null.
 */
data class Receipt (
    val id: Long,
    val additional_text: String?,
    val canceled: Boolean,
    val cashier_name: String?,
    val cashier_numericid: Long?,
    val cashier_userid: String?,
    val chosen_cart_id: String?,
    val closing: Long?,
    val currency: String,
    val datetime_closed: java.util.Date?,
    val datetime_opened: java.util.Date?,
    val email_to: String?,
    val event_slug: String?,
    val fiscalisation_data: String?,
    val fiscalisation_qr: String?,
    val fiscalisation_text: String?,
    val invoice_name_parts: String?,
    val open_: Boolean?,
    val order_code: String?,
    val order_email: String?,
    val order_phone: String?,
    val payment_data: String?,
    val payment_type: String?,
    val printed: Boolean,
    val server_id: Long?,
    val started: Boolean?,
    val training: Boolean,
    val websecret: String?
) {
    /**
     * Only the two date columns need custom mapping. Each adapter converts between java.util.Date
     * in Kotlin and the text stored in the column.
     */
    class Adapter(
        val datetime_closedAdapter: ColumnAdapter<java.util.Date, String>,
        val datetime_openedAdapter: ColumnAdapter<java.util.Date, String>
    )
}
