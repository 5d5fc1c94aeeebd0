/*
 * Gives access to the current fiscal signature provider, which may be null, and reloads it on
 * request.
 */
package eu.dalmedex.pretixpos.platform

import eu.dalmedex.pretixpos.fiscal.AbstractSignatureProvider

interface SignatureProviderHolder {
    fun getSignatureProvider(): AbstractSignatureProvider?
    fun setSignatureProvider(provider: AbstractSignatureProvider?)
    fun reloadSignatureProvider()
}
