/*
 * Runs on the UI thread after a failed firmware update. It cancels the progress dialog, then shows
 * an alert with the exception's message, or "Error" if there is none. The builder argument is not
 * used.
 */
package eu.dalmedex.pretixpos.ui.fiscal.de

import android.app.ProgressDialog
import android.content.DialogInterface
import eu.dalmedex.pretixpos.fiscal.SignatureProviderException
import eu.dalmedex.pretixpos.utils.material3
import org.jetbrains.anko.AlertBuilder
import org.jetbrains.anko.alert

internal class FirmwareUpdateFailureDialog(
        private val pdialog: ProgressDialog,
        private val fragment: SwissbitManageBaseFragment,
        private val e: SignatureProviderException): (AlertBuilder<out DialogInterface>) -> Unit {
    override fun invoke(builder: AlertBuilder<out DialogInterface>) {
        // Cancelling first removes the progress dialog before the error alert appears.
        pdialog.cancel()
        fragment.requireActivity().alert(material3, e.message ?: "Error").show()
    }

}
