/*
 * UI-thread step that writes the export progress value into the progress dialog.
 */
package eu.dalmedex.pretixpos.ui.fiscal.de

import android.app.ProgressDialog
import androidx.appcompat.app.AlertDialog
import org.jetbrains.anko.AlertBuilder

internal class EpsonNetworkManageFragmentExportProgressMessage(private val pdialog: ProgressDialog,
                                                               private val progress: Int) :
        Function1<AlertBuilder<out AlertDialog>, Unit> {
    override fun invoke(builder: AlertBuilder<out AlertDialog>) {
        // Integer division truncates, so 5000 shows as 4 KB and anything under 1024 shows as 0 KB.
        pdialog.setMessage("${progress/1024} KB")
    }
}
