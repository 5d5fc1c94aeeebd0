/*
 * Success path for a data change: closes the progress dialog, clears and reloads the fragment's
 * order, then runs the optional onSuccess action.
 */
package eu.dalmedex.pretixpos.ui

import android.app.ProgressDialog

internal class ChangeDataRunOnUiThread1(
    private val pdialog: ProgressDialog,
    private val fragment: OrderDetailsFragment,
    private val onSuccess: (() -> Unit)?
) : Runnable {
    override fun run() {
        pdialog.dismiss()
        fragment.binding!!.order = null
        fragment.load()
        // Runs only after load() has been called, and is skipped when onSuccess is null.
        onSuccess?.invoke()
    }
}
