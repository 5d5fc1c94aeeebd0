/*
 * Handles a NotSynchronizedException by dismissing the progress dialog, showing the provider-built
 * message through the activity's snackbar and posting an empty FORCE_SYNC fragment result.
 */
package eu.dalmedex.pretixpos.ui

import android.app.ProgressDialog

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult

import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.pos.NotSynchronizedException

internal class OnCreateViewLambda3RunOnUiThread2(
    private val pdialog: ProgressDialog,
    private val activity: SnackbarActivity?,
    private val e: NotSynchronizedException,
    private val fragment: OrderDetailsFragment
) : Runnable {
    override fun run() {
        pdialog.dismiss()
        activity?.snackbar(e.getMessage(posDeps.stringProvider))
        // Posted even without an activity; any listener for the FORCE_SYNC key receives an empty
        // bundle.
        fragment.setFragmentResult("FORCE_SYNC", bundleOf())
    }
}
