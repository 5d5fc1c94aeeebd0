package eu.dalmedex.libpretixsync.sqldelight

import app.cash.sqldelight.ColumnAdapter
import java.util.Date

data class Event(
    val id: Long,
    val currency: String?,
    val date_from: Date?,
    val date_to: Date?,
    val has_subevents: Boolean,
    val json_data: String?,
    val live: Boolean,
    val slug: String?,
) {
    /**
     * Each adapter converts a date column between Date and its stored text.
     */
    class Adapter(val date_fromAdapter: ColumnAdapter<Date, String>, val date_toAdapter: ColumnAdapter<Date, String>)
}
