/*
 * Puts a TSE into service for this client. If pinStatus[0] is false, only the Admin PIN is
 * checked. Otherwise PUKs are set for Admin and TimeAdmin, both roles are unblocked with their
 * PINs, Admin logs in and the element is initialized. In both cases the time is then set with the
 * TimeAdmin PIN, the client is registered, Admin logs out, and the provider config and
 * TSE_SETUP_DONE are stored.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import com.pelmera.SEAPI.TSE

import org.json.JSONObject

/**
 * Sets up the TSE: on first use the PUKs and PINs for Admin and TimeAdmin are set,
 * then the time is updated and this client is registered.
 */
internal class PelmeraLocalTSESetup(
    private val pin: String,
    private val puk: String,
    private val timeAdminPin: String,
    private val localTse: PelmeraLocalTSE,
) : (TSE) -> Unit {
    override fun invoke(tse: TSE) {
        // On this path the Admin PIN must already work, and a rejected PIN throws before the time,
        // the registration or the config is touched.
        if (!tse.pinStatus[0]) {
            val result = tse.authenticateUser("Admin", pin.toByteArray())
            if (result.authenticationResult != TSE.AuthenticationResult.ok) {
                throw PelmeraLocalTSE.AuthException("Authentication failed: " + result.authenticationResult.name);
            }
        } else {
            // One PUK serves both Admin and TimeAdmin, and unblockUser sets each role's PIN from
            // it.
            tse.initializePuk("Admin", puk.toByteArray(Charsets.UTF_8))
            val result =
                tse.unblockUser("Admin", puk.toByteArray(Charsets.UTF_8), pin.toByteArray(Charsets.UTF_8))

            if (result.authenticationResult != TSE.AuthenticationResult.ok) {
                throw PelmeraLocalTSE.AuthException("PUK Authentication failed: " + result.authenticationResult.name);
            }
            tse.initializePuk("TimeAdmin", puk.toByteArray(Charsets.UTF_8))
            val result2 = tse.unblockUser(
                "TimeAdmin",
                puk.toByteArray(Charsets.UTF_8),
                timeAdminPin.toByteArray(Charsets.UTF_8)
            )

            if (result2.authenticationResult != TSE.AuthenticationResult.ok) {
                throw PelmeraLocalTSE.AuthException("TimeAdmin PUK Authentication failed: " + result2.authenticationResult.name);
            }

            // Admin is authenticated explicitly with the PIN just set before initialize is called.
            val result3 = tse.authenticateUser("Admin", pin.toByteArray(Charsets.UTF_8))
            if (result3.authenticationResult != TSE.AuthenticationResult.ok) {
                throw PelmeraLocalTSE.AuthException("Authentication failed: " + result3.authenticationResult.name);
            }

            tse.initialize()
        }

        // Runs on both paths while Admin is logged in, and passes the TimeAdmin PIN for the time
        // update.
        localTse.updateTime(tse, true, timeAdminPin)

        tse.registerClient(localTse.clientID)
        tse.logOut("Admin")

        // The config is written only after every TSE call above has returned without throwing, so
        // a failed setup leaves the stored provider as it was.
        val opts = JSONObject()
        opts.put("timeAdminPin", timeAdminPin)
        opts.put("clientID", localTse.clientID)
        localTse.config.fiscalSignatureProvider = localTse.identifier
        localTse.config.fiscalSignatureProviderConfig = opts
        localTse.actionLogger.log(
            "TSE_SETUP_DONE", mapOf(
                "type" to localTse.identifier,
            )
        )
    }
}
