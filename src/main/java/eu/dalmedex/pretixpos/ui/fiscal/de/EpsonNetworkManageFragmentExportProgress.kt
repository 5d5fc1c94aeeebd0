/*
 * Each progress value that export reports on the background thread is posted to the UI thread. It
 * arrives there as an ExportProgressMessage, which updates the progress dialog.
 */
package eu.dalmedex.pretixpos.ui.fiscal.de

import android.app.ProgressDialog
import androidx.appcompat.app.AlertDialog
import org.jetbrains.anko.AlertBuilder
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

internal class EpsonNetworkManageFragmentExportProgress(
        private val asyncContext: AnkoAsyncContext<AlertBuilder<AlertDialog>>,
        private val pdialog: ProgressDialog)
    : Function1<Int, Unit> {
    override fun invoke(progress: Int) {
        asyncContext.uiThread(EpsonNetworkManageFragmentExportProgressMessage(pdialog, progress))
    }
}
