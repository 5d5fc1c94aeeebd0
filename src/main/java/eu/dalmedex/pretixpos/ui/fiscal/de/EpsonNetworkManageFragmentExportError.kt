/*
 * Shown on the UI thread when the export throws SignatureProviderException. It closes the progress
 * dialog and opens an alert containing the exception message.
 */
package eu.dalmedex.pretixpos.ui.fiscal.de

import android.app.ProgressDialog
import androidx.appcompat.app.AlertDialog
import eu.dalmedex.pretixpos.fiscal.SignatureProviderException
import eu.dalmedex.pretixpos.utils.material3
import org.jetbrains.anko.AlertBuilder
import org.jetbrains.anko.alert

internal class EpsonNetworkManageFragmentExportError(private val pdialog: ProgressDialog,
                                                     private val fragment: EpsonNetworkManageFragment,
                                                     private val e: SignatureProviderException) :
        Function1<AlertBuilder<out AlertDialog>, Unit> {
    override fun invoke(builder: AlertBuilder<out AlertDialog>) {
        pdialog.cancel()
        // Uses the fixed text "Error" when the exception carries no message.
        fragment.requireActivity().alert(material3, e.message ?: "Error").show()
    }
}
