/*
 * When run, closes the progress dialog, reports the unexpected exception to Sentry and shows a
 * generic unknown-error snackbar on the order detail view.
 */
package eu.dalmedex.pretixpos.ui

import android.app.ProgressDialog

import com.google.android.material.snackbar.Snackbar

import eu.dalmedex.pretixpos.R

import io.sentry.Sentry

class RefundUnknownErrorRunnable(private val pdialog: ProgressDialog, private val e: Exception, private val fragment: OrderDetailsFragment) : Runnable {
    override fun run() {
        pdialog.dismiss()
        Sentry.capture(e)
        // A fixed string resource is shown, so the exception's own message never reaches the user.
        Snackbar.make(fragment.requireView().findViewById(R.id.fragment_order_detail), R.string.error_unknown_exception,
                Snackbar.LENGTH_LONG).show()
    }
}
