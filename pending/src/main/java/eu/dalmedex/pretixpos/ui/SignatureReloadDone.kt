/*
 * Completion callback for a signature reload: refreshes the activity's signature status, then
 * dismisses the progress dialog it was given.
 */
package eu.dalmedex.pretixpos.ui

import android.app.ProgressDialog
import androidx.appcompat.app.AlertDialog
import org.jetbrains.anko.AlertBuilder

internal class SignatureReloadDone(private val activity: MainActivity, private val dialog: ProgressDialog) : (AlertBuilder<out AlertDialog>) -> Unit{
    override fun invoke(t: AlertBuilder<out AlertDialog>) {
        activity.reloadSignatureStatus()
        dialog.dismiss()
    }
}
