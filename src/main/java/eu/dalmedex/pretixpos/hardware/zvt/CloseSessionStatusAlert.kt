/*
 * Applies one intermediate terminal status: the progress text becomes the lines joined by
 * newlines, so ["A", "B"] gives "A\nB".
 */
package eu.dalmedex.pretixpos.hardware.zvt

import android.app.Activity
import android.app.ProgressDialog

import eu.dalmedex.libzvtjava.Client

import org.jetbrains.anko.alert

class CloseSessionStatusAlert(private val dialog: ProgressDialog, private val message: List<String>, private val status: Client.IntermediateStatus) : (Activity) -> Unit {
    override fun invoke(it: Activity) {
        dialog.setMessage(message.joinToString("\n"))
        // Only an ERROR status also raises an alert, and the progress dialog stays open either
        // way.
        if (status.type === Client.StatusType.ERROR) {
            it.alert(message.joinToString("\n")).show()
        }
    }
}
