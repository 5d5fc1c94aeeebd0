/*
 * UI-thread failure action for initialization. It cancels the progress dialog, then opens an alert
 * on the fragment's activity built with material3. The alert shows the exception message, or
 * "Error" when there is none.
 */
package eu.dalmedex.pretixpos.ui.fiscal.de

import android.app.ProgressDialog

import androidx.appcompat.app.AlertDialog

import eu.dalmedex.pretixpos.fiscal.SignatureProviderException
import eu.dalmedex.pretixpos.utils.material3

import org.jetbrains.anko.AlertBuilder
import org.jetbrains.anko.alert

internal class InitializeFailureAlert(private val pdialog: ProgressDialog,
                                      private val fragment: SwissbitManageBaseFragment,
                                      private val e: SignatureProviderException) : (AlertBuilder<out AlertDialog>) -> Unit {
    override fun invoke(it: AlertBuilder<out AlertDialog>) {
        // Cancelled first, so the progress dialog is gone before the alert appears.
        pdialog.cancel()
        fragment.requireActivity().alert(material3, e.message ?: "Error").show()
    }
}
