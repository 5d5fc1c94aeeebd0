/*
 * Deprovisions a TSE. After a successful Admin login with the PIN, it calls disableSecureElement,
 * clears the provider identifier and config in owner.config, and records TSE_DEPROVISION_DONE.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import com.pelmera.SEAPI.TSE
import org.json.JSONObject

class DeprovisionAction(private val pin: String, private val owner: PelmeraLocalTSE) : (TSE) -> Unit {
    override fun invoke(tse: TSE) {
        var result = tse.authenticateUser("Admin", pin.toByteArray())
        if (result.authenticationResult != TSE.AuthenticationResult.ok) {
            // This throws before disableSecureElement, so a wrong PIN leaves both the element and
            // the config untouched.
            throw PelmeraLocalTSE.AuthException("Authentication failed: " + result.authenticationResult.name)
        }
        tse.disableSecureElement()
        owner.config.fiscalSignatureProvider = null
        owner.config.fiscalSignatureProviderConfig = JSONObject()
        owner.actionLogger.log("TSE_DEPROVISION_DONE", mapOf("type" to owner.identifier))
    }
}
