/*
 * Takes each intermediate status update with its message lines and wraps it, together with the
 * progress dialog, in a CloseSessionCallbackUi. It then hands that to activityUiThread on the
 * stored AnkoAsyncContext.
 */
package eu.dalmedex.pretixpos.hardware.zvt

import android.app.Activity
import android.app.ProgressDialog

import eu.dalmedex.libzvtjava.Client
import eu.dalmedex.pretixpos.utils.AnkoAsyncContext
import eu.dalmedex.pretixpos.utils.activityUiThread

internal class CloseSessionCallback(
    private val context: AnkoAsyncContext<Activity>,
    private val dialog: ProgressDialog
) : (Client.IntermediateStatus, List<String>) -> Unit {
    override fun invoke(status: Client.IntermediateStatus, message: List<String>) {
        context.activityUiThread(CloseSessionCallbackUi(dialog, message, status))
    }
}
