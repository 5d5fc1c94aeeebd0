/*
 * Runs on the UI thread and sets the export progress dialog's text to the progress value divided
 * by 1024.
 */
package eu.dalmedex.pretixpos.ui.fiscal.de

import android.app.ProgressDialog
import org.jetbrains.anko.AlertBuilder

internal class ExportProgressMessage(
        private val pdialog: ProgressDialog,
        private val progress: Int) : (AlertBuilder<out androidx.appcompat.app.AlertDialog>) -> Unit {
    override fun invoke(builder: AlertBuilder<out androidx.appcompat.app.AlertDialog>) {
        // Integer division truncates: 5000 shows "4 KB", and any value below 1024 shows "0 KB".
        pdialog.setMessage("${progress / 1024} KB")
    }

}
