/*
 * Adapts a signature provider into a function over a MainActivity async context; calling it only
 * pings the provider and returns Unit.
 */
package eu.dalmedex.pretixpos.ui

import eu.dalmedex.pretixpos.fiscal.AbstractSignatureProvider
import eu.dalmedex.pretixpos.utils.AnkoAsyncContext

internal class MainActivityReloadSignatureStatus(private val sp: AbstractSignatureProvider) :
    Function1<AnkoAsyncContext<MainActivity>, Unit> {
    /**
     * The context argument is never read.
     */
    override fun invoke(@Suppress("unused_parameter") bg: AnkoAsyncContext<MainActivity>) {
        sp.ping()
    }
}
