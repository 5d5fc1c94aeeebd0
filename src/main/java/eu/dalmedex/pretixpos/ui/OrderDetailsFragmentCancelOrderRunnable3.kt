/*
 * Dismisses the progress dialog and shows a long Snackbar on the fragment_order_detail view.
 */
package eu.dalmedex.pretixpos.ui

import android.app.ProgressDialog
import com.google.android.material.snackbar.Snackbar
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.pos.KnownStringReceiptException

class OrderDetailsFragmentCancelOrderRunnable3(
    private val pdialog: ProgressDialog,
    private val fragment: OrderDetailsFragment,
    private val e: KnownStringReceiptException
) : Runnable {
    override fun run() {
        pdialog.dismiss()
        // The text comes from the exception's getMessage with posDeps.stringProvider, not from a
        // plain message property.
        Snackbar.make(fragment.requireView().findViewById(R.id.fragment_order_detail), e.getMessage(posDeps.stringProvider), Snackbar.LENGTH_LONG).show()
    }
}
