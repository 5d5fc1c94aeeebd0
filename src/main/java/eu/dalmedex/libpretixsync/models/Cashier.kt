/*
 * Holds a cashier's stored row and answers the CashierLike checks from it. checkPIN compares
 * against the stored PIN. validOnDevice and hasPermission both read the "team" object inside json,
 * and fall back to an empty object, so a missing team denies every device and permission.
 */
package eu.dalmedex.libpretixsync.models

import eu.dalmedex.libpretixsync.db.CashierLike
import org.json.JSONObject

/**
 * A cashier who may log in on POS devices; permissions and allowed devices come from the team in
 * json.
 */
data class Cashier(
    val id: Long,
    val serverId: Long,
    override val name: String,
    override val userId: String,
    val pin: String?,
    val nfcUid: String?,
    val active: Boolean,
    val json: JSONObject,
) : CashierLike {
    override val numericId: Long get() = serverId

    private val team: JSONObject get() = json.optJSONObject("team") ?: JSONObject()

    override fun checkPIN(pin: String): Boolean {
        // A cashier without a PIN matches only an empty input, because the null PIN is compared as
        // "".
        val own = this.pin ?: ""
        return own == pin
    }

    override fun validOnDevice(device: String): Boolean {
        // An inactive cashier fails before the team is read. Otherwise "all_devices" allows every
        // device, and a missing "devices" array allows none.
        if (!active) return false
        val t = team
        if (t.optBoolean("all_devices", false)) return true
        val devices = t.optJSONArray("devices") ?: return false
        for (i in 0 until devices.length()) {
            if (devices.optString(i) == device) return true
        }
        return false
    }

    override fun hasPermission(permission: String): Boolean = team.optBoolean(permission, false)

    override fun hasNfcUid(): Boolean = !nfcUid.isNullOrEmpty()
}
