/*
 * Dismisses the progress dialog, then starts TemporaryReceiptActivity through the fragment's
 * temporaryReceiptLauncher, so its result is delivered to that launcher's callback.
 */
package eu.dalmedex.pretixpos.ui

import android.app.ProgressDialog
import android.content.Intent

class OrderDetailsFragmentOnCreateViewRunnable1(
    private val pdialog: ProgressDialog,
    private val fragment: OrderDetailsFragment
) : Runnable {
    override fun run() {
        pdialog.dismiss()
        fragment.temporaryReceiptLauncher.launch(Intent(fragment.requireActivity(), TemporaryReceiptActivity::class.java))
    }
}
