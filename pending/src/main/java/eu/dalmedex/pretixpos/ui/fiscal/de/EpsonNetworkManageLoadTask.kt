/*
 * Runs in the background to get status info from the signature provider and passes the result to
 * the UI thread. When reload is true it first reloads the provider, then treats the current
 * provider as an EpsonNetworkTSE and calls info(). Success goes to EpsonNetworkManageLoadSuccess
 * and a SignatureProviderException goes to EpsonNetworkManageLoadFailed. Both get the same shared
 * progress-dialog reference.
 */
package eu.dalmedex.pretixpos.ui.fiscal.de

import android.app.ProgressDialog

import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.fiscal.SignatureProviderException
import eu.dalmedex.pretixpos.fiscal.germany.EpsonNetworkTSE

import kotlin.jvm.internal.Ref

import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

@Suppress("UsePropertyAccessSyntax")
internal class EpsonNetworkManageLoadTask(private val reload: Boolean, private val fragment: EpsonNetworkManageFragment, private val pdialog: Ref.ObjectRef<ProgressDialog>) : (AnkoAsyncContext<EpsonNetworkManageFragment>) -> Unit {
    override fun invoke(task: AnkoAsyncContext<EpsonNetworkManageFragment>) {
        try {
            // Reloading comes before the lookup, so info() is read from the provider the holder
            // has after the reload.
            if (reload) {
                posDeps.signatureProviderHolder.reloadSignatureProvider()
            }
            val info = (posDeps.signatureProviderHolder.getSignatureProvider() as EpsonNetworkTSE).info()
            task.uiThread(EpsonNetworkManageLoadSuccess(fragment, info, pdialog))
        } catch (e: SignatureProviderException) {
            task.uiThread(EpsonNetworkManageLoadFailed(pdialog, fragment, e))
        }
    }
}
