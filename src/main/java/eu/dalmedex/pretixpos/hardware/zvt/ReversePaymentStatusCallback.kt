/*
 * Receives each intermediate status update from the card terminal client, wraps the status and
 * message lines in a ReversePaymentStatusDialogAction and hands it to activityUiThread to run
 * against the Activity.
 */
package eu.dalmedex.pretixpos.hardware.zvt

import android.app.Activity
import android.app.ProgressDialog

import eu.dalmedex.libzvtjava.Client
import eu.dalmedex.pretixpos.utils.AnkoAsyncContext
import eu.dalmedex.pretixpos.utils.activityUiThread

internal class ReversePaymentStatusCallback(
    private val context: AnkoAsyncContext<Activity>,
    private val dialog: ProgressDialog
) : (Client.IntermediateStatus, List<String>) -> Unit {

    override fun invoke(status: Client.IntermediateStatus, message: List<String>) {
        context.activityUiThread(ReversePaymentStatusDialogAction(dialog, message, status))
    }
}
