/*
 * Holds one Cashier row: a required id and active flag, plus nullable text and server id fields.
 */
package eu.dalmedex.libpretixsync.sqldelight

data class Cashier(
    val id: Long,
    val active: Boolean,
    val json_data: String?,
    val name: String?,
    val pin: String?,
    val nfc_uid: String?,
    val server_id: Long?,
    val userid: String?
)
