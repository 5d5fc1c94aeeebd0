/*
 * Initializes a TSE: it logs in as Admin with the given PIN and throws AuthException on any result
 * other than ok. It then calls initialize, logs out and records TSE_INITIALIZE_DONE.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import com.pelmera.SEAPI.TSE

class InitializeAction(private val pin: String, private val owner: PelmeraLocalTSE) : (TSE) -> Unit {
    override fun invoke(tse: TSE) {
        var result = tse.authenticateUser("Admin", pin.toByteArray())
        if (result.authenticationResult != TSE.AuthenticationResult.ok) {
            throw PelmeraLocalTSE.AuthException("Authentication failed: " + result.authenticationResult.name)
        }
        tse.initialize()
        tse.logOut("Admin")
        owner.actionLogger.log("TSE_INITIALIZE_DONE", mapOf("type" to owner.identifier))
    }
}
