/*
 * Posted to the UI thread after a successful payment: dismisses the progress dialog, then starts
 * TemporaryReceiptActivity through the fragment's temporaryReceiptLauncher.
 */
package eu.dalmedex.pretixpos.ui

import android.app.ProgressDialog
import android.content.Intent

class PayOrderSuccessRunnable(private val dialog: ProgressDialog, private val fragment: OrderDetailsFragment) : Runnable {
    override fun run() {
        dialog.dismiss()
        fragment.temporaryReceiptLauncher.launch(Intent(fragment.requireActivity(), TemporaryReceiptActivity::class.java))
    }
}
