/*
 * Runs on the UI thread after a successful firmware update. It only dismisses the progress dialog
 * and shows no message.
 */
package eu.dalmedex.pretixpos.ui.fiscal.de

import android.app.ProgressDialog
import android.content.DialogInterface
import org.jetbrains.anko.AlertBuilder

internal class FirmwareUpdateSuccessDialog(private val pdialog: ProgressDialog) : (AlertBuilder<out DialogInterface>) -> Unit {

    override fun invoke(builder: AlertBuilder<out DialogInterface>) {
        pdialog.dismiss()
    }
}
