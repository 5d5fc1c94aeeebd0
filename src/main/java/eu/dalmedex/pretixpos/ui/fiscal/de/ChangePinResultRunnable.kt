/*
 * When run, dismisses the given progress dialog, then shows a short OK toast on the fragment's
 * activity.
 */
package eu.dalmedex.pretixpos.ui.fiscal.de

import android.app.ProgressDialog
import android.widget.Toast
import eu.dalmedex.pretixpos.R

/**
 * Post this to the main thread, since it dismisses a dialog and shows a toast.
 */
class ChangePinResultRunnable(private val progress: ProgressDialog, private val fragment: SwissbitManageBaseFragment) : Runnable {
    override fun run() {
        progress.dismiss()
        Toast.makeText(fragment.activity, R.string.ok, Toast.LENGTH_SHORT).show()
    }
}
