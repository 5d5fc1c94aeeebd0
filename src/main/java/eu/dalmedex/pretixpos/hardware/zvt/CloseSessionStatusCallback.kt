/*
 * Bridges status updates from a doAsync background context to the UI: each call wraps the status
 * and its lines in a CloseSessionStatusAlert.
 */
package eu.dalmedex.pretixpos.hardware.zvt

import android.app.Activity
import android.app.ProgressDialog

import eu.dalmedex.libzvtjava.Client

import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.activityUiThread

// Forwards intermediate terminal status updates to the UI thread.
class CloseSessionStatusCallback(private val asyncContext: AnkoAsyncContext<Activity>, private val dialog: ProgressDialog) : (Client.IntermediateStatus, List<String>) -> Unit {
    /**
     * Anko runs the step on the activity's UI thread, and skips it when the activity is no longer
     * available.
     */
    override fun invoke(status: Client.IntermediateStatus, message: List<String>) {
        asyncContext.activityUiThread(CloseSessionStatusAlert(dialog, message, status))
    }
}
