/*
 * Runs on the UI thread after a failed export. It cancels the progress dialog, then shows an alert
 * with the exception's message. The builder argument is not used.
 */
package eu.dalmedex.pretixpos.ui.fiscal.de

import android.app.ProgressDialog
import eu.dalmedex.pretixpos.fiscal.SignatureProviderException
import eu.dalmedex.pretixpos.utils.material3
import org.jetbrains.anko.AlertBuilder
import org.jetbrains.anko.alert

internal class ExportFailureDialog(
        private val pdialog: ProgressDialog,
        private val fragment: SwissbitManageBaseFragment,
        private val e: SignatureProviderException): (AlertBuilder<out androidx.appcompat.app.AlertDialog>) -> Unit {
    override fun invoke(builder: AlertBuilder<out androidx.appcompat.app.AlertDialog>) {
        pdialog.cancel()
        // Falls back to "Error" when the exception has no message.
        fragment.requireActivity().alert(material3, e.message ?: "Error").show()
    }

}
