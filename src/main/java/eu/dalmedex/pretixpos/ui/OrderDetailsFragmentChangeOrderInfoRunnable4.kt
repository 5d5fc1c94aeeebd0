/*
 * Closes the progress dialog, sends the exception to Sentry, and shows the fixed
 * error_unknown_exception string in a long Snackbar rather than the exception's own text.
 */
package eu.dalmedex.pretixpos.ui

import android.app.ProgressDialog
import com.google.android.material.snackbar.Snackbar
import eu.dalmedex.pretixpos.R
import io.sentry.Sentry

class OrderDetailsFragmentChangeOrderInfoRunnable4(
    private val pdialog: ProgressDialog,
    private val e: Exception,
    private val fragment: OrderDetailsFragment
) : Runnable {
    override fun run() {
        pdialog.dismiss()
        Sentry.captureException(e)
        Snackbar.make(fragment.requireView().findViewById(R.id.fragment_order_detail), R.string.error_unknown_exception, Snackbar.LENGTH_LONG).show()
    }
}
