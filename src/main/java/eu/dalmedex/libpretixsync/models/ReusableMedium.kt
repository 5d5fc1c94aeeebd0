package eu.dalmedex.libpretixsync.models

import java.util.Date

/**
 * A reusable medium (wristband, card, barcode) known to the server, and what it is linked to.
 */
data class ReusableMedium(
    val id: Long,
    val serverId: Long,
    val active: Boolean,
    val customerId: Long?,
    val expires: Date?,
    val identifier: String?,
    val linkedGiftCardId: Long?,
    val linkedOrderPositionId: Long?,
    val type: String?,
)
