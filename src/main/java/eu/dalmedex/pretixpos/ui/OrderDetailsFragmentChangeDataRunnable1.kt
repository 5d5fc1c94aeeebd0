/*
 * Dismisses the progress dialog, clears the binding's order, calls load, then invokes onSuccess if
 * one was given.
 */
package eu.dalmedex.pretixpos.ui

import android.app.ProgressDialog

class OrderDetailsFragmentChangeDataRunnable1(
    private val pdialog: ProgressDialog,
    private val fragment: OrderDetailsFragment,
    private val onSuccess: (() -> Unit)?
) : Runnable {
    override fun run() {
        pdialog.dismiss()
        fragment.binding!!.order = null
        fragment.load()
        // A null onSuccess is skipped.
        onSuccess?.invoke()
    }
}
