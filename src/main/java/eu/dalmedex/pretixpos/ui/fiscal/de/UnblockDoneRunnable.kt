/*
 * Dismisses the progress dialog and shows a short OK toast, the same success feedback as the
 * initialize path. It must run on the UI thread.
 */
package eu.dalmedex.pretixpos.ui.fiscal.de

import android.app.ProgressDialog
import android.widget.Toast

import eu.dalmedex.pretixpos.R

class UnblockDoneRunnable(private val dialog: ProgressDialog, private val fragment: SwissbitManageBaseFragment) :
    Runnable {
    override fun run() {
        dialog.dismiss()
        Toast.makeText(fragment.activity, R.string.ok, Toast.LENGTH_SHORT).show()
    }
}
