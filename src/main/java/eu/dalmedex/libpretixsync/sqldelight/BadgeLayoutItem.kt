package eu.dalmedex.libpretixsync.sqldelight

/**
 * Links an item to the badge layout it prints with.
 */
public data class BadgeLayoutItem(
    public val id: Long,
    public val item: Long?,
    public val json_data: String?,
    public val layout: Long?,
    public val server_id: Long?,
)
