/*
 * Reloads the signature provider as the body of a background task and reports the outcome on the
 * UI thread. On success it refreshes the activity's signature status and dismisses the progress
 * dialog. On failure it cancels the dialog and shows an alert: the message for a
 * SignatureProviderException, the string form for any other exception.
 */
package eu.dalmedex.pretixpos.ui

import android.app.ProgressDialog
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.fiscal.SignatureProviderException
import eu.dalmedex.pretixpos.utils.material3
import eu.dalmedex.pretixpos.utils.safeCancel
import eu.dalmedex.pretixpos.utils.safeDismiss
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.alert
import org.jetbrains.anko.uiThread

class SignatureReloadTask(val activity: MainActivity,
                          val dialog: ProgressDialog): (AnkoAsyncContext<MainActivity>) -> Unit {
    override fun invoke(ctx: AnkoAsyncContext<MainActivity>) {
        try {
            posDeps.signatureProviderHolder.reloadSignatureProvider()
            ctx.uiThread {
                activity.reloadSignatureStatus()
                dialog.safeDismiss()
            }
        } catch (e: SignatureProviderException) {
            ctx.uiThread {
                dialog.safeCancel()
                activity.alert(material3, e.message ?: "Error").show()
            }
        } catch (e: Exception) {
            ctx.uiThread {
                dialog.safeCancel()
                activity.alert(material3, e.toString() ?: "Error").show()
            }
        }
    }
}
