/*
 * Holds an order fetched remotely with its positions and invoice address, and derives a display
 * name and a status label from those fields.
 */
package eu.dalmedex.pretixpos.ui

import android.content.Context

import eu.dalmedex.libpretixsync.models.Order

data class RemoteOrder(
        val code: String,
        val status: String,
        var email: String?,
        var phone: String?,
        var testmode: Boolean,
        var require_approval: Boolean,
        var valid_if_pending: Boolean?,
        val total: String,
        val invoice_address: InvoiceAddress?,
        val positions: List<RemoteOrderPosition>
) {
    fun name(): String {
        // Gives an empty string when there is no invoice address or it has no name.
        return invoice_address?.name ?: ""
    }
    fun extendedStatus(context: Context): String {
        // Parses the raw status string into an Order.Status before passing it with both flags to
        // extendedOrderStatus.
        return extendedOrderStatus(context, Order.Status.fromValue(status), valid_if_pending, require_approval)
    }
}
