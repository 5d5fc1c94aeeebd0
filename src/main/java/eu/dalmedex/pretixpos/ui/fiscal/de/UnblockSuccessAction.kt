/*
 * UI-thread success action for unblocking. It dismisses the progress dialog and shows a short
 * toast with the R.string.ok text.
 */
package eu.dalmedex.pretixpos.ui.fiscal.de

import android.app.ProgressDialog
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import eu.dalmedex.pretixpos.R

import org.jetbrains.anko.AlertBuilder

internal class UnblockSuccessAction(private val pdialog: ProgressDialog,
                                    private val fragment: SwissbitManageBaseFragment) : (AlertBuilder<out AlertDialog>) -> Unit {
    override fun invoke(it: AlertBuilder<out AlertDialog>) {
        // Uses dismiss, not cancel, so the dialog ends without firing a cancel listener.
        pdialog.dismiss()
        Toast.makeText(fragment.requireActivity(), R.string.ok, Toast.LENGTH_SHORT)
                .apply { show() }
                .show()
    }
}
