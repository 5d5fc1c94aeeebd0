/*
 * Calls printEnded on the fragment for the given button. The call is skipped when the button is
 * null.
 */
package eu.dalmedex.pretixpos.ui

import android.widget.Button

class PrintDeliverablesPrintEndedRunnable(
    private val button: Button?,
    private val fragment: OrderDetailsFragment
) : Runnable {

    override fun run() {
        if (button != null) {
            fragment.printEnded(button)
        }
    }

}
