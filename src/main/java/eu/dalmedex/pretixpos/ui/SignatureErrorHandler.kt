/*
 * Error callback for a signature-provider failure: cancels the progress dialog, then shows an
 * alert with the exception's message, or "Error" when the message is null.
 */
package eu.dalmedex.pretixpos.ui

import android.app.ProgressDialog
import androidx.appcompat.app.AlertDialog
import eu.dalmedex.pretixpos.fiscal.SignatureProviderException
import eu.dalmedex.pretixpos.utils.material3
import org.jetbrains.anko.AlertBuilder
import org.jetbrains.anko.alert

internal class SignatureErrorHandler(private val dialog: ProgressDialog, private val activity: MainActivity, private val e: SignatureProviderException) : (AlertBuilder<out AlertDialog>) -> Unit {
    override fun invoke(t: AlertBuilder<out AlertDialog>) {
        dialog.cancel()
        activity.alert(material3, e.message ?: "Error").show()
    }
}
