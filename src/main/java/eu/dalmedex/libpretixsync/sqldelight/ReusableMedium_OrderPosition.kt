/*
 * Holds one link row that pairs a reusable medium id with an order position id.
 */
package eu.dalmedex.libpretixsync.sqldelight

data class ReusableMedium_OrderPosition (
        val ReusableMediumId: Long,
        val OrderPositionId: Long
)
