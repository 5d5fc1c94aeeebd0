/*
 * Receives the answers collected for one receipt line and applies them to the current receipt
 * through EditLineDetailsAction. It then reloads the screen on the UI thread and continues with
 * editLines.
 */
package eu.dalmedex.pretixpos.ui

import eu.dalmedex.libpretixsync.db.Answer
import eu.dalmedex.libpretixsync.db.ReceiptLine

class EditLinesAnswersAction(private val activity: MainActivity, private val line: ReceiptLine) : Function1<List<Answer>, Unit> {
    override fun invoke(answers: List<Answer>) {
        activity.posSessionManager.withCurrentReceipt(EditLineDetailsAction(line, answers))
        activity.runOnUiThread {
            activity.reload()
        }
        activity.editLines()
    }
}
