/*
 * Success path for a ticket action: dismisses the progress dialog, drops the bound order and
 * reloads the order details.
 */
package eu.dalmedex.pretixpos.ui

import android.app.ProgressDialog

internal class CancelTicketRunOnUiThread1(
    private val pdialog: ProgressDialog,
    private val fragment: OrderDetailsFragment
) : Runnable {
    override fun run() {
        pdialog.dismiss()
        // The !! makes this throw if the fragment's binding is already gone.
        fragment.binding!!.order = null
        fragment.load()
    }
}
