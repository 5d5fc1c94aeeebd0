/*
 * Dismisses the progress dialog, then launches the temporary receipt activity through the
 * fragment's launcher. RefundTask posts it to the UI thread.
 */
package eu.dalmedex.pretixpos.ui

import android.app.ProgressDialog
import android.content.Intent

internal class TemporaryReceiptRunnable(
    private val dialog: ProgressDialog,
    private val orderFragment: OrderDetailsFragment
) : Runnable {
    override fun run() {
        dialog.dismiss()
        orderFragment.temporaryReceiptLauncher.launch(Intent(orderFragment.requireActivity(), TemporaryReceiptActivity::class.java))
    }
}
