/*
 * Maps an order status to a localized label. Pending orders that need approval take priority;
 * after that, pending orders split by whether they count as valid while pending, and a null
 * valid_if_pending gets the plain pending label. A result key constant is also defined here.
 */
package eu.dalmedex.pretixpos.ui

import android.content.Context
import eu.dalmedex.libpretixsync.models.Order
import eu.dalmedex.pretixpos.R

fun extendedOrderStatus(context: Context, status: Order.Status, valid_if_pending: Boolean?, require_approval: Boolean) : String {
    return when (status) {
        Order.Status.PENDING -> {
            if (require_approval) {
                context.getString(R.string.order_status_n_require_approval)
            } else {
                if (valid_if_pending == true) {
                    context.getString(R.string.order_status_n_valid_if_pending)
                } else {
                    context.getString(R.string.order_status_n)
                }
            }
        }
        Order.Status.PAID -> context.getString(R.string.order_status_p)
        Order.Status.EXPIRED -> context.getString(R.string.order_status_e)
        Order.Status.CANCELED -> context.getString(R.string.order_status_c)
    }
}

const val RESULT_FORCE_SYNC = "FORCE_SYNC"
