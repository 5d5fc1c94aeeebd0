/*
 * Background step of forgetting. It reloads the signature provider from the just-cleared config,
 * then posts ForgetResult to the UI thread to confirm and close the activity.
 */
package eu.dalmedex.pretixpos.ui.fiscal.de

import androidx.appcompat.app.AlertDialog
import eu.dalmedex.pretixpos.dependencies.posDeps
import org.jetbrains.anko.AlertBuilder
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

internal class EpsonNetworkManageFragmentForgetWorker(private val fragment: EpsonNetworkManageFragment) : Function1<AnkoAsyncContext<AlertBuilder<AlertDialog>>, Unit> {
    override fun invoke(it: AnkoAsyncContext<AlertBuilder<AlertDialog>>) {
        posDeps.signatureProviderHolder.reloadSignatureProvider()

        it.uiThread(EpsonNetworkManageFragmentForgetResult(fragment))
    }
}
