/*
 * Handles a refund blocked because the device is not synchronized. It dismisses the progress
 * dialog and shows the localized message in a long snackbar on the order detail view. It then
 * posts an empty FORCE_SYNC fragment result for a listener.
 */
package eu.dalmedex.pretixpos.ui

import android.app.ProgressDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.google.android.material.snackbar.Snackbar
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.pos.NotSynchronizedException

class RefundForceSyncRunnable(
    private val pdialog: ProgressDialog,
    private val fragment: OrderDetailsFragment,
    private val e: NotSynchronizedException
) : Runnable {

    override fun run() {
        pdialog.dismiss()
        Snackbar.make(
            fragment.requireView().findViewById(R.id.fragment_order_detail),
            e.getMessage(posDeps.stringProvider),
            Snackbar.LENGTH_LONG
        ).show()
        fragment.setFragmentResult("FORCE_SYNC", bundleOf())
    }

}
