/*
 * Removes this client from a TSE. It logs in as Admin with the given PIN, writes the time, calls
 * owner.closeAllTransactions, writes the time again and deregisters owner.clientID. It then clears
 * the provider settings in owner.config, logs out and records TSE_DEREGISTER_DONE.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import com.pelmera.SEAPI.TSE
import org.json.JSONObject

class DeregisterAction(private val pin: String, private val owner: PelmeraLocalTSE) : (TSE) -> Unit {
    override fun invoke(tse: TSE) {
        var result = tse.authenticateUser("Admin", pin.toByteArray())
        if (result.authenticationResult != TSE.AuthenticationResult.ok) {
            // A failed login throws before any time write or deregistration, so neither the TSE
            // nor owner.config is changed.
            throw PelmeraLocalTSE.AuthException("Authentication failed: " + result.authenticationResult.name)
        }
        owner.updateTime(tse, write = true)
        owner.closeAllTransactions(tse)
        owner.updateTime(tse, write = true)
        tse.deregisterClient(owner.clientID)
        owner.config.fiscalSignatureProvider = null
        owner.config.fiscalSignatureProviderConfig = JSONObject()
        tse.logOut("Admin")
        owner.actionLogger.log("TSE_DEREGISTER_DONE", mapOf("type" to owner.identifier))
    }
}
