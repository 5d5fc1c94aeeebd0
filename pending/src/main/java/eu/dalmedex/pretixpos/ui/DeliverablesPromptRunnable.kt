/*
 * Passes the button, if there is one, to the fragment's printEnded. It then shows a dialog asking
 * whether to continue, and cancelling only closes that dialog.
 */
package eu.dalmedex.pretixpos.ui

import android.widget.Button

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import eu.dalmedex.libpretixsync.db.OrderPosition
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.ui.utils.Deliverable

class DeliverablesPromptRunnable(private val button: Button?,
                                 private val fragment: OrderDetailsFragment,
                                 private val deliverable: Deliverable,
                                 private val position: OrderPosition?) : Runnable {
    override fun run() {
        button?.let {
            fragment.printEnded(button)
        }
        // requireContext throws if the fragment is detached when this runs.
        MaterialAlertDialogBuilder(fragment.requireContext())
            .setMessage(R.string.required_questions_missing_continue)
            .setPositiveButton(R.string.cont
            ) { di, _ ->
                di.dismiss()
                // Continuing calls printDeliverables again with the same deliverable, button and
                // position, passing true as the last argument.
                fragment.printDeliverables(deliverable, button, position, true)
            }
            .setNegativeButton(R.string.cancel) { di, _ ->
                di.cancel()
            }
            .show()
    }
}
