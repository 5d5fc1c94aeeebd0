/*
 * Runnable that passes the button to fragment.printEnded and does nothing when no button was
 * given.
 */
package eu.dalmedex.pretixpos.ui

import android.widget.Button

class PrintDeliverablesEndedRunnable(
    private val v: Button?,
    private val fragment: OrderDetailsFragment
) : Runnable {
    override fun run() {
        if (v != null) {
            fragment.printEnded(v)
        }
    }
}
