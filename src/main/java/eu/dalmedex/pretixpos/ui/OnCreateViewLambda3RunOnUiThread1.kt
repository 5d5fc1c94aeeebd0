/*
 * Dismisses the progress dialog and starts TemporaryReceiptActivity with the fragment's
 * temporaryReceiptLauncher, so the outcome reaches that launcher's registered result callback.
 */
package eu.dalmedex.pretixpos.ui

import android.app.ProgressDialog
import android.content.Intent

internal class OnCreateViewLambda3RunOnUiThread1(
    private val pdialog: ProgressDialog,
    private val fragment: OrderDetailsFragment
) : Runnable {
    override fun run() {
        pdialog.dismiss()
        // requireActivity() throws if the fragment has been detached by now.
        fragment.temporaryReceiptLauncher.launch(
            Intent(
                fragment.requireActivity(),
                TemporaryReceiptActivity::class.java
            )
        )
    }
}
