/*
 * UI-thread handler for a failed PIN unblock. It cancels the progress dialog and shows the
 * exception message in an alert built with material3, or "Error" when the message is null.
 */
package eu.dalmedex.pretixpos.ui.fiscal.de

import android.app.ProgressDialog

import androidx.appcompat.app.AlertDialog

import eu.dalmedex.pretixpos.fiscal.SignatureProviderException
import eu.dalmedex.pretixpos.utils.material3

import org.jetbrains.anko.AlertBuilder
import org.jetbrains.anko.alert

internal class EpsonNetworkManageUnblockFailed(private val pdialog: ProgressDialog, private val fragment: EpsonNetworkManageFragment, private val e: SignatureProviderException) : (AlertBuilder<out AlertDialog>) -> Unit {
    override fun invoke(it: AlertBuilder<out AlertDialog>) {
        // The progress dialog is closed before the alert opens, so the alert is not covered by it.
        pdialog.cancel()
        fragment.requireActivity().alert(material3, e.message ?: "Error").show()
    }
}
