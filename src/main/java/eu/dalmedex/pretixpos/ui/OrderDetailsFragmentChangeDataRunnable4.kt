/*
 * Dismisses the progress dialog, reports the exception to Sentry, and shows a fixed unknown-error
 * string in a long Snackbar instead of the exception's own message.
 */
package eu.dalmedex.pretixpos.ui

import android.app.ProgressDialog
import com.google.android.material.snackbar.Snackbar
import eu.dalmedex.pretixpos.R
import io.sentry.Sentry

class OrderDetailsFragmentChangeDataRunnable4(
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
