/*
 * Receives each intermediate status update from the card terminal client, wraps the status and
 * message lines in a PreferencesStatusDialogAction and hands it to activityUiThread so the
 * progress dialog is updated against the FragmentActivity.
 */
package eu.dalmedex.pretixpos.hardware.zvt

import android.app.ProgressDialog

import androidx.fragment.app.FragmentActivity

import eu.dalmedex.libzvtjava.Client
import eu.dalmedex.pretixpos.utils.AnkoAsyncContext
import eu.dalmedex.pretixpos.utils.activityUiThread

internal class PreferencesStatusCallback(
    private val context: AnkoAsyncContext<FragmentActivity>,
    private val dialog: ProgressDialog
) : (Client.IntermediateStatus, List<String>) -> Unit {

    override fun invoke(status: Client.IntermediateStatus, message: List<String>) {
        context.activityUiThread(PreferencesStatusDialogAction(dialog, message, status))
    }
}
