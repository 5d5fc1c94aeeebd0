/*
 * Dismisses the progress dialog and, if activity is non-null, shows the exception's text resolved
 * through posDeps.stringProvider as a snackbar.
 */
package eu.dalmedex.pretixpos.ui

import android.app.ProgressDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.pos.NotSynchronizedException

class OrderDetailsFragmentOnCreateViewRunnable2(
    private val pdialog: ProgressDialog,
    private val activity: SnackbarActivity?,
    private val e: NotSynchronizedException,
    private val fragment: OrderDetailsFragment
) : Runnable {
    override fun run() {
        pdialog.dismiss()
        activity?.snackbar(e.getMessage(posDeps.stringProvider))
        // This runs even with a null activity, passing an empty bundle to the FORCE_SYNC result
        // listener.
        fragment.setFragmentResult("FORCE_SYNC", bundleOf())
    }
}
