/*
 * Runs on the UI thread after PIN setup succeeds: dismisses the progress dialog and shows a short
 * OK toast.
 */
package eu.dalmedex.pretixpos.ui.fiscal.de

import android.app.ProgressDialog
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import eu.dalmedex.pretixpos.R

import org.jetbrains.anko.AlertBuilder

internal class EpsonNetworkManageSetupPinDone(private val pdialog: ProgressDialog, private val fragment: EpsonNetworkManageFragment) : (AlertBuilder<out AlertDialog>) -> Unit {
    override fun invoke(it: AlertBuilder<out AlertDialog>) {
        pdialog.dismiss()
        // show() is called inside apply and again on the returned toast.
        Toast.makeText(fragment.requireActivity(), R.string.ok, Toast.LENGTH_SHORT).apply { show() }.show()
    }
}
