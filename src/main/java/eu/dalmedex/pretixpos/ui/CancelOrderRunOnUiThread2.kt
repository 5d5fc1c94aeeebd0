/*
 * Failure path for a ReceiptException: closes the progress dialog and shows the exception text in
 * a long Snackbar on the order detail view.
 */
package eu.dalmedex.pretixpos.ui

import android.app.ProgressDialog

import com.google.android.material.snackbar.Snackbar

import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.pos.ReceiptException

internal class CancelOrderRunOnUiThread2(
    private val pdialog: ProgressDialog,
    private val fragment: OrderDetailsFragment,
    private val e: ReceiptException
) : Runnable {
    override fun run() {
        pdialog.dismiss()
        // A null exception message becomes an empty string, so the Snackbar still appears, just
        // without text.
        Snackbar.make(
            fragment.requireView().findViewById(R.id.fragment_order_detail),
            e.message ?: "", Snackbar.LENGTH_LONG
        ).show()
    }
}
