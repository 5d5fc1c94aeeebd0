/*
 * UI-thread callback for a failed Tapin change. It closes the progress dialog, then shows the
 * exception's message in an alert built through Material3.
 */
package eu.dalmedex.pretixpos.ui.fiscal.de

import android.app.ProgressDialog

import androidx.appcompat.app.AlertDialog

import eu.dalmedex.pretixpos.fiscal.SignatureProviderException
import eu.dalmedex.pretixpos.utils.Material3

import org.jetbrains.anko.AlertBuilder
import org.jetbrains.anko.alert

class TapinChangeFailedAlert(
    val pdialog: ProgressDialog,
    val fragment: SwissbitManageBaseFragment,
    val e: SignatureProviderException
) : (AlertBuilder<out AlertDialog>) -> Unit {
    override fun invoke(it: AlertBuilder<out AlertDialog>) {
        pdialog.cancel()
        // Uses "Error" when the exception has no message, so the alert never gets null text.
        fragment.requireActivity().alert(
            Material3,
            e.message
                ?: "Error"
        ).show()
    }
}
