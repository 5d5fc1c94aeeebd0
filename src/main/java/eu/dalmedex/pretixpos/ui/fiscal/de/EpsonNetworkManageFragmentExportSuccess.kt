/*
 * Runs on the UI thread after a successful export. It closes the progress dialog and shows an
 * alert built from the export_success string, filled in with the exported file's absolute path.
 */
package eu.dalmedex.pretixpos.ui.fiscal.de

import android.app.ProgressDialog
import androidx.appcompat.app.AlertDialog
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.utils.material3
import java.io.File
import org.jetbrains.anko.AlertBuilder
import org.jetbrains.anko.alert

internal class EpsonNetworkManageFragmentExportSuccess(private val pdialog: ProgressDialog,
                                                       private val fragment: EpsonNetworkManageFragment,
                                                       private val file: File) :
        Function1<AlertBuilder<out AlertDialog>, Unit> {
    override fun invoke(builder: AlertBuilder<out AlertDialog>) {
        pdialog.dismiss()
        // requireActivity throws if the fragment has been detached in the meantime.
        fragment.requireActivity().alert(material3, fragment.getString(R.string.export_success, file.absolutePath)).show()
    }
}
