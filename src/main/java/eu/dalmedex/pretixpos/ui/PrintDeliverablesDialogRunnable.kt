/*
 * Runs on the UI thread when printing stops to ask the user to confirm. It ends the print state
 * for the button, if one exists, and then shows the required_questions_missing_continue message.
 * The continue button passes the original arguments to PrintDeliverablesConfirmListener, which
 * retries the print. Cancel only closes the dialog.
 */
package eu.dalmedex.pretixpos.ui

import android.widget.Button
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import eu.dalmedex.libpretixsync.models.OrderPosition
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.ui.utils.Deliverable

class PrintDeliverablesDialogRunnable(
    private val button: Button?,
    private val fragment: OrderDetailsFragment,
    private val deliverable: Deliverable,
    private val position: OrderPosition
) : Runnable {

    override fun run() {
        // printEnded takes a non-null Button, so it is called only when one was supplied.
        if (button != null) {
            fragment.printEnded(button)
        }
        MaterialAlertDialogBuilder(fragment.requireContext())
            .setMessage(R.string.required_questions_missing_continue)
            .setPositiveButton(
                R.string.cont,
                PrintDeliverablesConfirmListener(
                    fragment,
                    deliverable,
                    button,
                    position
                )
            )
            .setNegativeButton(R.string.cancel, PrintDeliverablesCancelListener)
            .show()
    }

}
