/*
 * Sets up a TSE for this client. If pinStatus[0] is false, it only logs in as Admin. Otherwise it
 * sets the PUK for Admin and TimeAdmin, unblocks both with their new PINs, logs in as Admin and
 * initializes the element. In both cases it then writes the time with the TimeAdmin PIN, registers
 * owner.clientID and logs out. Last, it stores the provider identifier and a config holding the
 * TimeAdmin PIN and client ID.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import android.util.Log
import com.pelmera.SEAPI.TSE
import org.json.JSONObject

class SetupAction(private val pin: String, private val puk: String, private val timeAdminPin: String, private val owner: PelmeraLocalTSE) : (TSE) -> Unit {
    override fun invoke(tse: TSE) {
        // When pinStatus[0] is false, the PUK steps and initialize are skipped, and the given PIN
        // must already work for Admin.
        if (!tse.pinStatus[0]) {
            var result: TSE.AuthenticateUserResult
            Log.i("PelmeraLocalTSE", "authenticateUser(\"Admin\")")
            result = tse.authenticateUser("Admin", pin.toByteArray())
            if (result.authenticationResult != TSE.AuthenticationResult.ok) {
                throw PelmeraLocalTSE.AuthException("Authentication failed: " + result.authenticationResult.name)
            }
        } else {
            Log.i("PelmeraLocalTSE", "initializePuk(\"Admin\")")
            tse.initializePuk("Admin", puk.toByteArray())
            Log.i("PelmeraLocalTSE", "unblockUser(\"Admin\")")
            // Unblocking with the PUK sets pin as the Admin PIN, and the Admin login further down
            // uses that PIN.
            var result = tse.unblockUser("Admin", puk.toByteArray(), pin.toByteArray())
            if (result.authenticationResult != TSE.AuthenticationResult.ok) {
                throw PelmeraLocalTSE.AuthException("PUK Authentication failed: " + result.authenticationResult.name)
            }
            Log.i("PelmeraLocalTSE", "initializePuk(\"TimeAdmin\")")
            tse.initializePuk("TimeAdmin", puk.toByteArray())
            Log.i("PelmeraLocalTSE", "unblockUser(\"TimeAdmin\")")
            result = tse.unblockUser("TimeAdmin", puk.toByteArray(), timeAdminPin.toByteArray())
            if (result.authenticationResult != TSE.AuthenticationResult.ok) {
                throw PelmeraLocalTSE.AuthException("TimeAdmin PUK Authentication failed: " + result.authenticationResult.name)
            }
            Log.i("PelmeraLocalTSE", "authenticateUser(\"Admin\")")
            val authResult = tse.authenticateUser("Admin", pin.toByteArray())
            if (authResult.authenticationResult != TSE.AuthenticationResult.ok) {
                throw PelmeraLocalTSE.AuthException("Authentication failed: " + authResult.authenticationResult.name)
            }
            Log.i("PelmeraLocalTSE", "initialize()")
            tse.initialize()
        }
        owner.updateTime(tse, write = true, timeAdminPin = timeAdminPin)
        Log.i("PelmeraLocalTSE", "registerClient(\"" + owner.clientID + "\")")
        tse.registerClient(owner.clientID)
        Log.i("PelmeraLocalTSE", "logOut(\"Admin\")")
        tse.logOut("Admin")
        val config = JSONObject()
        // This config is written only after every step above succeeds, so a thrown AuthException
        // leaves owner.config unchanged.
        config.put("timeAdminPin", timeAdminPin)
        config.put("clientID", owner.clientID)
        owner.config.fiscalSignatureProvider = owner.identifier
        owner.config.fiscalSignatureProviderConfig = config
        owner.actionLogger.log("TSE_SETUP_DONE", mapOf("type" to owner.identifier))
    }
}
