/*
 * Dismisses the progress dialog and shows the exception's message, resolved through
 * posDeps.stringProvider, in a long snackbar on the fragment_order_detail view.
 */
package eu.dalmedex.pretixpos.ui

import android.app.ProgressDialog

import com.google.android.material.snackbar.Snackbar

import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.pos.KnownStringReceiptException

class RefundKnownReceiptErrorRunnable(private val pdialog: ProgressDialog,
                                      private val fragment: OrderDetailsFragment,
                                      private val e: KnownStringReceiptException) : Runnable {
    override fun run() {
        pdialog.dismiss()
        // requireView throws when the fragment has no view, so this must run while that view
        // exists.
        Snackbar.make(fragment.requireView().findViewById(R.id.fragment_order_detail), e.getMessage(posDeps.stringProvider), Snackbar.LENGTH_LONG).show()
    }
}
