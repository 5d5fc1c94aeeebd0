/*
 * Posted to the UI thread after the export stream has closed without error: it dismisses the
 * progress dialog and then shows the export-success message in an alert.
 */
package eu.dalmedex.pretixpos.ui.fiscal.de

import android.app.ProgressDialog

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import eu.dalmedex.pretixpos.R

class ExportSuccessRunnable(private val dialog: ProgressDialog, private val fragment: SwissbitManageBaseFragment) : Runnable {
    override fun run() {
        dialog.dismiss()
        MaterialAlertDialogBuilder(fragment.requireActivity())
            .setMessage(R.string.export_success)
            .show()
    }
}
