/*
 * Posted by PrintDeliverablesResultReceiver to call printEnded on the UI thread when a button
 * exists.
 */
package eu.dalmedex.pretixpos.ui

import android.widget.Button

class PrintDeliverablesReceiverRunnable(
    private val button: Button?,
    private val fragment: OrderDetailsFragment
) : Runnable {

    override fun run() {
        if (button != null) {
            fragment.printEnded(button)
        }
    }

}
