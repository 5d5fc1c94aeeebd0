/*
 * Posted to the UI thread after a successful setup step, this closes the progress dialog and shows
 * a short OK toast.
 */
package eu.dalmedex.pretixpos.ui.fiscal.de

import android.app.ProgressDialog
import android.widget.Toast
import eu.dalmedex.pretixpos.R

class SetupForPrinterSuccessRunnable(private val progressDialog: ProgressDialog,
                                     private val fragment: EpsonNetworkManageFragment) : Runnable {
    override fun run() {
        progressDialog.dismiss()
        // requireContext throws if the fragment is detached by the time this runs.
        Toast.makeText(fragment.requireContext(), R.string.ok, Toast.LENGTH_SHORT).show()
    }
}
