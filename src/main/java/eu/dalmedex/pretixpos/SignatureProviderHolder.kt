/*
 * Exposes a settable fiscal signature provider for components that hold one.
 */
package eu.dalmedex.pretixpos

import eu.dalmedex.pretixpos.fiscal.AbstractSignatureProvider

interface SignatureProviderHolder {
    var signatureProvider: AbstractSignatureProvider
}
