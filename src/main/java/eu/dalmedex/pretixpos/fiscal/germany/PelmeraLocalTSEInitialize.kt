/*
 * Initializes the secure element under Admin authentication, logs Admin out again and records
 * TSE_INITIALIZE_DONE, while a rejected PIN throws AuthException.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import com.pelmera.SEAPI.TSE

/**
 * Initializes the TSE after Admin authentication.
 */
internal class PelmeraLocalTSEInitialize(
    private val pin: String,
    private val localTse: PelmeraLocalTSE,
) : (TSE) -> Unit {
    override fun invoke(tse: TSE) {
        // toByteArray() with no argument encodes in UTF-8, which gives the same bytes as the
        // explicit UTF-8 calls elsewhere.
        val result = tse.authenticateUser("Admin", pin.toByteArray())
        if (result.authenticationResult == TSE.AuthenticationResult.ok) {
            tse.initialize()
            tse.logOut("Admin")
            localTse.actionLogger.log(
                "TSE_INITIALIZE_DONE", mapOf(
                    "type" to localTse.identifier,
                )
            )
        } else {
            throw PelmeraLocalTSE.AuthException(
                "Authentication failed: " + result.authenticationResult.name
            );
        }
    }
}
