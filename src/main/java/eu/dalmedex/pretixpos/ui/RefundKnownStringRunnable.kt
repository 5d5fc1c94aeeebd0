/*
 * Reports a refund error whose text is resolved through the shared string provider. It dismisses
 * the progress dialog and shows that text in a long snackbar on the order detail view.
 */
package eu.dalmedex.pretixpos.ui

import android.app.ProgressDialog
import com.google.android.material.snackbar.Snackbar
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.pos.KnownStringReceiptException

class RefundKnownStringRunnable(
    private val pdialog: ProgressDialog,
    private val fragment: OrderDetailsFragment,
    private val e: KnownStringReceiptException
) : Runnable {

    override fun run() {
        pdialog.dismiss()
        Snackbar.make(
            fragment.requireView().findViewById(R.id.fragment_order_detail),
            e.getMessage(posDeps.stringProvider),
            Snackbar.LENGTH_LONG
        ).show()
    }

}
