package eu.dalmedex.libpretixsync.db

/**
 * What a cashier's login and permission checks need.
 */
interface CashierLike {
    /** The cashier's id on the server. */
    val numericId: Long
    val userId: String
    val name: String
    fun checkPIN(pin: String): Boolean
    fun validOnDevice(device: String): Boolean
    fun hasPermission(permission: String): Boolean
    fun hasNfcUid(): Boolean
}
