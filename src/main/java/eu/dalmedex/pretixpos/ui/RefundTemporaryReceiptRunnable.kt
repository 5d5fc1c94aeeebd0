/*
 * Closes the progress dialog, then opens TemporaryReceiptActivity through the fragment's launcher.
 * This is the same step OnCreateViewTemporaryReceiptRunnable performs.
 */
package eu.dalmedex.pretixpos.ui

import android.app.ProgressDialog
import android.content.Intent

class RefundTemporaryReceiptRunnable(
    private val pdialog: ProgressDialog,
    private val fragment: OrderDetailsFragment
) : Runnable {

    override fun run() {
        pdialog.dismiss()
        fragment.temporaryReceiptLauncher.launch(
            Intent(fragment.requireActivity(), TemporaryReceiptActivity::class.java)
        )
    }

}
