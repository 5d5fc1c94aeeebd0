/*
 * Closes the progress dialog, sets the binding's order to null and then calls the fragment's load.
 */
package eu.dalmedex.pretixpos.ui

import android.app.ProgressDialog

class OrderDetailsFragmentChangeOrderInfoRunnable1(
    private val pdialog: ProgressDialog,
    private val fragment: OrderDetailsFragment
) : Runnable {
    override fun run() {
        pdialog.dismiss()
        fragment.binding!!.order = null
        fragment.load()
    }
}
