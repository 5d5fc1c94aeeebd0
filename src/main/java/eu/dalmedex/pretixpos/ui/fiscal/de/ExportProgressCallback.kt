/*
 * Updates a progress dialog's message with an export's progress, converting the count to kilobytes
 * on the UI thread.
 */
package eu.dalmedex.pretixpos.ui.fiscal.de

import android.app.ProgressDialog

internal class ExportProgressCallback(
    private val fragment: SwissbitManageBaseFragment,
    private val progressDialog: ProgressDialog
) : (Int) -> Unit {

    override fun invoke(progress: Int) {
        fragment.requireActivity().runOnUiThread {
            // Integer division: 1536 gives 1 KB, and anything under 1024 shows 0 KB.
            val sizeInKb = progress / 1024
            progressDialog.setMessage("$sizeInKb KB")
        }
    }
}
