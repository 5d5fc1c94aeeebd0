/*
 * Dismisses the held progress dialog and shows nothing else, whatever activity is passed in.
 */
package eu.dalmedex.pretixpos.hardware.zvt

import android.app.Activity
import android.app.ProgressDialog

internal class CloseSessionDismissAction(private val dialog: ProgressDialog) : (Activity) -> Unit {
    override fun invoke(activity: Activity) {
        dialog.dismiss()
    }
}
