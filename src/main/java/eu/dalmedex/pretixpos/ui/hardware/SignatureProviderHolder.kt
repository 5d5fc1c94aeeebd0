/*
 * Lets an implementer expose, replace or clear (with null) its optional signature provider, and
 * trigger a reload.
 */
package eu.dalmedex.pretixpos.ui.hardware

import eu.dalmedex.pretixpos.fiscal.AbstractSignatureProvider

interface SignatureProviderHolder {
    fun getSignatureProvider(): AbstractSignatureProvider?
    fun setSignatureProvider(signatureProvider: AbstractSignatureProvider?)
    fun reloadSignatureProvider()
}
