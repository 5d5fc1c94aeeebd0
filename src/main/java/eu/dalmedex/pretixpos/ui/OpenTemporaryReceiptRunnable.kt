/*
 * Closes the given progress dialog, then opens the temporary receipt activity through the
 * fragment's launcher; the fragment must still be attached to an activity.
 */
package eu.dalmedex.pretixpos.ui

import android.app.ProgressDialog
import android.content.Intent

class OpenTemporaryReceiptRunnable(
    private val dialog: ProgressDialog,
    private val fragment: OrderDetailsFragment
) : Runnable {
    override fun run() {
        dialog.dismiss()
        fragment.temporaryReceiptLauncher.launch(
            Intent(fragment.requireActivity(), TemporaryReceiptActivity::class.java)
        )
    }
}
