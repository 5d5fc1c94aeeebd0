/*
 * Dismisses the progress dialog and shows a short OK toast on the fragment's activity. It is
 * posted once initialize and reconnect have both returned.
 */
package eu.dalmedex.pretixpos.ui.fiscal.de

import android.app.ProgressDialog
import android.widget.Toast

import eu.dalmedex.pretixpos.R

class InitializeDoneRunnable(
    private val dialog: ProgressDialog,
    private val fragment: SwissbitManageBaseFragment
) : Runnable {
    override fun run() {
        dialog.dismiss()
        Toast.makeText(fragment.activity, R.string.ok, Toast.LENGTH_SHORT)
            .show()
    }
}
