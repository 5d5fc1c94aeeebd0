package eu.dalmedex.libpretixsync.sqldelight

/**
 * A badge layout of an event, as the BadgeLayout table stores it.
 */
public data class BadgeLayout(
    public val id: Long,
    public val background_filename: String?,
    public val event_slug: String?,
    public val is_default: Boolean,
    public val json_data: String?,
    public val server_id: Long?,
)
