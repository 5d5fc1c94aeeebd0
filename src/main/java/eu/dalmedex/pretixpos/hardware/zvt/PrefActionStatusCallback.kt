/*
 * Bridges status updates from a doAsync background context to the UI: each call wraps the status
 * and its lines in a PrefActionStatusAlert.
 */
package eu.dalmedex.pretixpos.hardware.zvt

import android.app.ProgressDialog

import androidx.fragment.app.FragmentActivity

import eu.dalmedex.libzvtjava.Client

import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.activityUiThread

// Forwards intermediate terminal status updates to the UI thread.
class PrefActionStatusCallback(private val asyncContext: AnkoAsyncContext<FragmentActivity>, private val dialog: ProgressDialog) : (Client.IntermediateStatus, List<String>) -> Unit {
    /**
     * Anko runs the step on the FragmentActivity's UI thread, and skips it if that activity is no
     * longer available.
     */
    override fun invoke(status: Client.IntermediateStatus, message: List<String>) {
        asyncContext.activityUiThread(PrefActionStatusAlert(dialog, message, status))
    }
}
