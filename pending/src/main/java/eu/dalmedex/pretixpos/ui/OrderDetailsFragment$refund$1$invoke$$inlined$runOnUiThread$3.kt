/*
 * When run, closes the progress dialog and shows the known error's text in a long snackbar on the
 * fragment's order detail view.
 */
package eu.dalmedex.pretixpos.ui

import android.app.ProgressDialog

import com.google.android.material.snackbar.Snackbar

import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.pos.KnownStringReceiptException

class RefundErrorRunnable(private val pdialog: ProgressDialog, private val fragment: OrderDetailsFragment, private val e: KnownStringReceiptException) : Runnable {
    override fun run() {
        pdialog.dismiss()
        // The text comes from the exception itself, resolved through the shared string provider
        // rather than a fixed string resource.
        Snackbar.make(fragment.requireView().findViewById(R.id.fragment_order_detail), e.getMessage(posDeps.stringProvider), Snackbar.LENGTH_LONG).show()
    }
}
