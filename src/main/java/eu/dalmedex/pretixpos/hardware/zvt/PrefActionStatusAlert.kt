/*
 * Applies one intermediate status for a preference action: the progress text becomes the lines
 * joined by newlines, so ["A", "B"] gives "A\nB".
 */
package eu.dalmedex.pretixpos.hardware.zvt

import android.app.ProgressDialog

import androidx.fragment.app.FragmentActivity

import eu.dalmedex.libzvtjava.Client
import eu.dalmedex.pretixpos.utils.material3

import org.jetbrains.anko.alert

class PrefActionStatusAlert(private val dialog: ProgressDialog, private val message: List<String>, private val status: Client.IntermediateStatus) : (FragmentActivity) -> Unit {
    override fun invoke(it: FragmentActivity) {
        dialog.setMessage(message.joinToString("\n"))
        // Only ERROR statuses show an alert, here on the passed activity, and the progress dialog
        // stays open for later updates.
        if (status.type === Client.StatusType.ERROR) {
            it.alert(material3, message.joinToString("\n")).show()
        }
    }
}
