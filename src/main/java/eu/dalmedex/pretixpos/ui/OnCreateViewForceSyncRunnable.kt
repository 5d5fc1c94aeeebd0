/*
 * Handles a NotSynchronizedException on the UI thread. It dismisses the progress dialog and, if an
 * activity exists, shows the localized message in a snackbar. It then posts an empty FORCE_SYNC
 * fragment result for a listener.
 */
package eu.dalmedex.pretixpos.ui

import android.app.ProgressDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.pos.NotSynchronizedException

class OnCreateViewForceSyncRunnable(
    private val pdialog: ProgressDialog,
    private val activity: SnackbarActivity?,
    private val e: NotSynchronizedException,
    private val fragment: OrderDetailsFragment
) : Runnable {

    override fun run() {
        pdialog.dismiss()
        activity?.snackbar(e.getMessage(posDeps.stringProvider))
        fragment.setFragmentResult("FORCE_SYNC", bundleOf())
    }

}
