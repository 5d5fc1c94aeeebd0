package eu.dalmedex.libpretixsync.setup

import eu.dalmedex.libpretixsync.utils.I18nString
import org.joda.time.DateTime
import org.json.JSONObject

/**
 * An event (or one date of an event series) that the server offers for selection.
 */
data class RemoteEvent(
    val name_i18n: JSONObject,
    val slug: String,
    val date_from: DateTime,
    val date_to: DateTime?,
    val subevent_id: Long?,
    val live: Boolean,
    val best_availability_state: Long?,
) {
    val name: String get() = I18nString.toString(name_i18n)

    /** Whether the event is under way now. */
    val isRunning: Boolean
        get() = date_from.isBeforeNow && (date_to?.isAfterNow ?: date_from.plusDays(1).isAfterNow)
}
