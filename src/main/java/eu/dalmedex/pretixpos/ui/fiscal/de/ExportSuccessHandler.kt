/*
 * UI-thread step after an export finishes. It dismisses the progress dialog and then tells the
 * user, in a Material3-styled alert, where the exported file was written.
 */
package eu.dalmedex.pretixpos.ui.fiscal.de

import android.app.ProgressDialog
import androidx.appcompat.app.AlertDialog
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.utils.Material3
import org.jetbrains.anko.AlertBuilder
import org.jetbrains.anko.alert
import java.io.File

class ExportSuccessHandler(
    private val progress: ProgressDialog,
    private val fragment: SwissbitManageBaseFragment,
    private val file: File
) : Function1<AlertBuilder<out AlertDialog>, Unit> {

    override fun invoke(it: AlertBuilder<out AlertDialog>) {
        progress.dismiss()
        // The file's absolute path is the format argument for R.string.export_success, so the full
        // location appears in the message.
        fragment.requireActivity().alert(
            Material3,
            fragment.getString(R.string.export_success, file.absolutePath)
        ).show()
    }
}
