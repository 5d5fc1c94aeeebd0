/*
 * Dismisses the progress dialog and shows the receipt exception's message in a long snackbar on
 * the order detail view. requireView throws if the fragment has no view.
 */
package eu.dalmedex.pretixpos.ui

import android.app.ProgressDialog
import com.google.android.material.snackbar.Snackbar
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.pos.ReceiptException

class RefundReceiptErrorRunnable(
    private val pdialog: ProgressDialog,
    private val fragment: OrderDetailsFragment,
    private val e: ReceiptException
) : Runnable {

    override fun run() {
        pdialog.dismiss()
        Snackbar.make(
            fragment.requireView().findViewById(R.id.fragment_order_detail),
            e.message,
            Snackbar.LENGTH_LONG
        ).show()
    }

}
