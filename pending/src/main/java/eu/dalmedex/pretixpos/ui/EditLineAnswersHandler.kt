/*
 * Callback for edited answers: stores them on the captured line of the current receipt, posts a
 * reload to the UI thread, then calls the activity's editLines.
 */
package eu.dalmedex.pretixpos.ui

import eu.dalmedex.libpretixsync.db.Answer
import eu.dalmedex.libpretixsync.db.ReceiptLine

internal class EditLineAnswersHandler(private val activity: MainActivity, private val line: ReceiptLine) : (List<Answer>) -> Unit {
    override fun invoke(answers: List<Answer>) {
        activity.posSessionManager.withCurrentReceipt { it.editLineDetails(line, answers) }
        activity.runOnUiThread { activity.reload() }
        activity.editLines()
    }

}
