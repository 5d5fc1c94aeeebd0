package eu.dalmedex.libpretixsync.utils

import eu.dalmedex.libpretixsync.models.Settings

/**
 * Reads an event's settings as the sync stored them.
 */
interface SettingsManager {
    fun getBySlug(eventSlug: String): Settings?
}
