/*
 * Reports a failed refund: closes the progress dialog, then shows a long snackbar with the
 * exception message, anchored on the fragment_order_detail view.
 */
package eu.dalmedex.pretixpos.ui

import android.app.ProgressDialog
import com.google.android.material.snackbar.Snackbar
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.pos.ReceiptException

class RefundErrorRunnable(
    private val pdialog: ProgressDialog,
    private val fragment: OrderDetailsFragment,
    private val e: ReceiptException
) : Runnable {
    override fun run() {
        pdialog.dismiss()
        // requireView throws if the fragment has no view. orEmpty lets an exception without a
        // message still produce a snackbar.
        Snackbar.make(
            fragment.requireView().findViewById(R.id.fragment_order_detail),
            e.message.orEmpty(),
            Snackbar.LENGTH_LONG
        ).show()
    }
}
