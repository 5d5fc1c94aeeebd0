/*
 * Background step for Anko's async context that reloads the signature provider; the context
 * argument itself is unused.
 */
package eu.dalmedex.pretixpos.ui

import eu.dalmedex.pretixpos.dependencies.posDeps
import org.jetbrains.anko.AnkoAsyncContext

internal object ReloadSignatureTask : (AnkoAsyncContext<MainActivity>) -> Unit{
    override fun invoke(it: AnkoAsyncContext<MainActivity>) {
        posDeps.signatureProviderHolder.reloadSignatureProvider()
    }
}
