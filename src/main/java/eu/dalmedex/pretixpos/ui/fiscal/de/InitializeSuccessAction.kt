/*
 * UI-thread success action for initialization. It dismisses the progress dialog and shows a short
 * toast with the R.string.ok text on the fragment's activity.
 */
package eu.dalmedex.pretixpos.ui.fiscal.de

import android.app.ProgressDialog
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import eu.dalmedex.pretixpos.R

import org.jetbrains.anko.AlertBuilder

internal class InitializeSuccessAction(private val pdialog: ProgressDialog,
                                       private val fragment: SwissbitManageBaseFragment) : (AlertBuilder<out AlertDialog>) -> Unit {
    override fun invoke(it: AlertBuilder<out AlertDialog>) {
        // Uses dismiss rather than cancel, so no cancel listener runs.
        pdialog.dismiss()
        Toast.makeText(fragment.requireActivity(), R.string.ok, Toast.LENGTH_SHORT)
                .apply { show() }
                .show()
    }
}
