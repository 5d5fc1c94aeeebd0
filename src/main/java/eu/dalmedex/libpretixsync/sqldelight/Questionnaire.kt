package eu.dalmedex.libpretixsync.sqldelight

/**
 * A questionnaire of an event (which questions are asked, in which form) as stored.
 */
public data class Questionnaire(
    public val id: Long,
    public val event_slug: String?,
    public val type: String?,
    public val json_data: String?,
    public val position: Long?,
    public val server_id: Long?,
)
