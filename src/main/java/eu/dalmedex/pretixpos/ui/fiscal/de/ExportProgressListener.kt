/*
 * Progress callback given to the export, which calls it from the worker thread. It posts each
 * value to the UI thread as an ExportProgressMessage, so the progress dialog is only touched on
 * that thread.
 */
package eu.dalmedex.pretixpos.ui.fiscal.de

import android.app.ProgressDialog
import org.jetbrains.anko.AlertBuilder
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

internal class ExportProgressListener(
        private val doAsyncContext: AnkoAsyncContext<AlertBuilder<androidx.appcompat.app.AlertDialog>>,
    private val pdialog: ProgressDialog
) : (Int) -> Unit {
    override fun invoke(progress: Int) {
        doAsyncContext.uiThread(ExportProgressMessage(pdialog, progress))
    }

}
