/*
 * Wraps a stored event row and reads its other attributes from the server JSON on each access, so
 * every getter reflects the json object at that moment.
 */
package eu.dalmedex.libpretixsync.models

import eu.dalmedex.libpretixsync.utils.I18nString
import org.json.JSONObject
import java.time.OffsetDateTime
import java.time.ZoneId

/**
 * An event as the sync stored it.
 */
data class Event(
    val id: Long,
    val slug: String,
    val currency: String,
    val dateFrom: OffsetDateTime,
    val dateTo: OffsetDateTime?,
    val hasSubEvents: Boolean,
    val isLive: Boolean,
    val json: JSONObject,
) {
    val name: String get() = I18nString.toString(json.opt("name"))

    /**
     * A missing or empty "timezone" becomes UTC. Any id that ZoneId.of rejects also falls back to
     * UTC instead of throwing.
     */
    val timezone: ZoneId
        get() = try {
            ZoneId.of(json.optString("timezone", "UTC").ifEmpty { "UTC" })
        } catch (e: Exception) {
            ZoneId.of("UTC")
        }

    val plugins: List<String>
        get() = json.optJSONArray("plugins")?.let { a -> (0 until a.length()).map { a.getString(it) } } ?: emptyList()

    val isInTestMode: Boolean get() = json.optBoolean("testmode", false)

    /**
     * True only when "seating_plan" is present and not JSON null.
     */
    val hasSeating: Boolean get() = !json.isNull("seating_plan") && json.has("seating_plan")

    val seatCategoryMapping: JSONObject get() = json.optJSONObject("seat_category_mapping") ?: JSONObject()
}
