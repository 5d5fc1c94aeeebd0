package eu.dalmedex.pretixpos.platform

import eu.dalmedex.pretixpos.fiscal.AbstractSignatureProvider

/**
 * The getter may return null, and the setter accepts null.
 */
interface SignatureProviderHolder {
    var signatureProvider: AbstractSignatureProvider?
    fun reloadSignatureProvider()
}

