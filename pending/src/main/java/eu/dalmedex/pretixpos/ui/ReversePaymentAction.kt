/*
 * Marks a payment as reversed, stores only its status field, then reloads the activity so the
 * change is shown.
 */
package eu.dalmedex.pretixpos.ui

import eu.dalmedex.libpretixsync.db.ReceiptPayment
import eu.dalmedex.pretixpos.dependencies.getPosDeps

class ReversePaymentAction(
    val payment: ReceiptPayment,
    val activity: MainActivity
) : () -> Unit {
    override fun invoke() {
        payment.status = "reversed"
        getPosDeps().data.update(payment, ReceiptPayment.STATUS)
        activity.reload()
    }
}
