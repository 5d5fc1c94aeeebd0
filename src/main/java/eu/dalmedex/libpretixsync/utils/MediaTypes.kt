package eu.dalmedex.libpretixsync.utils

import eu.dalmedex.libpretixsync.db.ReusableMediaType

/**
 * The reusable media types that the event's settings switch on (reusable_media_type_<name>).
 * Without an event or settings none is active.
 */
fun getActiveMediaTypes(settingsManager: SettingsManager, eventSlug: String?): List<ReusableMediaType> {
    if (eventSlug == null) return emptyList()
    val settings = settingsManager.getBySlug(eventSlug) ?: return emptyList()
    return ReusableMediaType.entries.filter {
        it.serverName != null && settings.json.optBoolean("reusable_media_type_" + it.serverName, false)
    }
}
