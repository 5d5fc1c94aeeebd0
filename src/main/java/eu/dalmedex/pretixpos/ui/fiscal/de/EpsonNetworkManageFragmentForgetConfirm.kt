/*
 * Handles confirmation of the forget dialog. After closing the dialog, it clears the provider
 * entries in the app config on the calling thread, and only then starts ForgetWorker, so the
 * background reload reads the already-cleared config.
 */
package eu.dalmedex.pretixpos.ui.fiscal.de

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.utils.doAsyncSentry
import org.jetbrains.anko.AlertBuilder
import org.json.JSONObject

internal class EpsonNetworkManageFragmentForgetConfirm(
        builder: AlertBuilder<out AlertDialog>,
        private val fragment: EpsonNetworkManageFragment) : Function1<DialogInterface, Unit> {

    /**
     * Cast so doAsyncSentry's context matches ForgetWorker's parameter type.
     */
    private val alert = builder as AlertBuilder<AlertDialog>

    override fun invoke(dialog: DialogInterface) {
        dialog.dismiss()

        // Drop the configured signature provider, then reload it in the background
        posDeps.appConfig.apply {
            fiscalSignatureProvider = null
            fiscalSignatureProviderConfig = JSONObject()
        }

        val worker = EpsonNetworkManageFragmentForgetWorker(fragment)
        alert.doAsyncSentry { worker(this) }
    }
}
