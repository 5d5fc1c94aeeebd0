/*
 * Error callback for a PUK change: it cancels the progress dialog, then shows the exception's
 * message in a material3-styled alert on the fragment's activity.
 */
package eu.dalmedex.pretixpos.ui.fiscal.de

import android.app.ProgressDialog
import androidx.appcompat.app.AlertDialog
import eu.dalmedex.pretixpos.fiscal.SignatureProviderException
import eu.dalmedex.pretixpos.utils.material3
import org.jetbrains.anko.AlertBuilder
import org.jetbrains.anko.alert

class ChangePukErrorHandler(
    private val pdialog: ProgressDialog,
    private val manageFragment: EpsonNetworkManageFragment,
    private val e: SignatureProviderException
) : (AlertBuilder<out AlertDialog>) -> Unit {
    override fun invoke(it: AlertBuilder<out AlertDialog>) {
        pdialog.cancel()
        // A null message falls back to the text "Error"; the alert gets no title and no extra
        // setup.
        manageFragment.requireActivity().alert(material3, e.message ?: "Error", title = null, init = null).show()
    }
}
