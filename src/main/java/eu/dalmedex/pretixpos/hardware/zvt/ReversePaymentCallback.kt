/*
 * Shows status updates from a Client on screen: each call joins the message lines into the
 * progress dialog's text, and ERROR statuses also open an alert with that text.
 */
package eu.dalmedex.pretixpos.hardware.zvt

import android.app.Activity
import android.app.ProgressDialog
import eu.dalmedex.libzvtjava.Client
import eu.dalmedex.pretixpos.utils.material3
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.activityUiThread
import org.jetbrains.anko.alert

class ReversePaymentCallback constructor(private val context: AnkoAsyncContext<Activity>, private val dialog: ProgressDialog) : (Client.IntermediateStatus, List<String>) -> Unit {
    override fun invoke(status: Client.IntermediateStatus, message: List<String>) {
        // The dialog and alert touch views, so this runs on the UI thread of the context's
        // activity.
        context.activityUiThread {
            dialog.setMessage(message.joinToString("\n"))
            if (status.type == Client.StatusType.ERROR) {
                it.alert(material3, message.joinToString("\n")).show()
            }
        }
    }
}
