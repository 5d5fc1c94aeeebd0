/*
 * UI-thread callback for a successful Tapin change: it closes the progress dialog and shows a
 * toast with the ok string.
 */
package eu.dalmedex.pretixpos.ui.fiscal.de

import android.app.ProgressDialog

import androidx.appcompat.app.AlertDialog

import eu.dalmedex.pretixpos.R

import org.jetbrains.anko.AlertBuilder
import org.jetbrains.anko.toast

class TapinChangedAlert(val pdialog: ProgressDialog, val fragment: SwissbitManageBaseFragment) :
    (AlertBuilder<out AlertDialog>) -> Unit {
    override fun invoke(it: AlertBuilder<out AlertDialog>) {
        // Dismiss closes the dialog without firing a cancel listener, unlike the cancel used on
        // the failure path.
        pdialog.dismiss()
        fragment.requireActivity().toast(
            R.string.ok
        ).show()
    }
}
