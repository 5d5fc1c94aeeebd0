/*
 * Removes this client from the TSE under the Admin PIN. Open transactions are closed, the time is
 * updated, the client is deregistered, the stored provider config is cleared, Admin logs out and
 * TSE_DEREGISTER_DONE is logged.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import com.pelmera.SEAPI.TSE

import org.json.JSONObject

/**
 * Closes open transactions and deregisters this client from the TSE after Admin authentication.
 */
internal class PelmeraLocalTSEDeregister(
    private val pin: String,
    private val localTse: PelmeraLocalTSE,
) : (TSE) -> Unit {
    override fun invoke(tse: TSE) {
        val result = tse.authenticateUser("Admin", pin.toByteArray())
        if (result.authenticationResult == TSE.AuthenticationResult.ok) {
            // Transactions are closed before deregisterClient, while this client is still
            // registered.
            localTse.closeAllTransactions(tse);
            localTse.updateTime(tse, true)
            tse.deregisterClient(localTse.clientID)
            localTse.config.fiscalSignatureProvider = null
            localTse.config.fiscalSignatureProviderConfig = JSONObject()
            tse.logOut("Admin")
            localTse.actionLogger.log(
                "TSE_DEREGISTER_DONE", mapOf(
                    "type" to localTse.identifier,
                )
            )
        } else {
            throw PelmeraLocalTSE.AuthException("Authentication failed: " + result.authenticationResult.name);
        }
    }
}
