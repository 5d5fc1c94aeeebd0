/*
 * Success callback for a TAPIN change: it dismisses the progress dialog and shows a short toast
 * with the R.string.ok text on the fragment's activity.
 */
package eu.dalmedex.pretixpos.ui.fiscal.de

import android.app.ProgressDialog
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import eu.dalmedex.pretixpos.R
import org.jetbrains.anko.AlertBuilder

class ChangeTapinSuccessHandler(
    private val pdialog: ProgressDialog,
    private val manageFragment: EpsonNetworkManageFragment,
) : (AlertBuilder<out AlertDialog>) -> Unit {
    override fun invoke(it: AlertBuilder<out AlertDialog>) {
        // Unlike the error path's cancel, dismiss fires no cancel listener.
        pdialog.dismiss()
        Toast.makeText(manageFragment.requireActivity(), R.string.ok, Toast.LENGTH_SHORT).also { it.show() }.show()
    }
}
