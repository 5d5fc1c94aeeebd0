/*
 * Switches off the secure element once the Admin PIN is accepted, then removes the stored
 * signature provider and its options and logs TSE_DEPROVISION_DONE.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import com.pelmera.SEAPI.TSE

import org.json.JSONObject

/**
 * Disables the secure element after Admin authentication and clears the signature provider config.
 */
internal class PelmeraLocalTSEDeprovision(
    private val pin: String,
    private val localTse: PelmeraLocalTSE,
) : (TSE) -> Unit {
    override fun invoke(tse: TSE) {
        val result = tse.authenticateUser("Admin", pin.toByteArray())
        if (result.authenticationResult == TSE.AuthenticationResult.ok) {
            // The config is cleared only after disableSecureElement returns, and a rejected PIN
            // throws AuthException without changing anything.
            tse.disableSecureElement()
            localTse.config.fiscalSignatureProvider = null
            localTse.config.fiscalSignatureProviderConfig = JSONObject()
            localTse.actionLogger.log(
                "TSE_DEPROVISION_DONE", mapOf(
                    "type" to localTse.identifier,
                )
            )
        } else {
            throw PelmeraLocalTSE.AuthException("Authentication failed: " + result.authenticationResult.name);
        }
    }
}
