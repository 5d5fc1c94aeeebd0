/*
 * A runnable that passes the button to the fragment's printEnded and does nothing when the button
 * is null.
 */
package eu.dalmedex.pretixpos.ui

import android.widget.Button

class PrintEndedResultRunnable(private val button: Button?,
                               private val fragment: OrderDetailsFragment) : Runnable {
    override fun run() {
        if (button != null) {
            fragment.printEnded(button)
        }
    }
}
