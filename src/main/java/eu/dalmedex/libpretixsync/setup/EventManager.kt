/*
 * EventManager lists the events the server offers by building one query string from the caller's
 * filters, then paging through the organizer's event list. For an event series it pages through
 * that event's dates with the same query string and adds one RemoteEvent per date, in place of the
 * event itself. `fetchPages` follows the server's "next" links up to the page limit and throws
 * ApiException on an error status or a missing body. The result is sorted by start time.
 */
package eu.dalmedex.libpretixsync.setup

import eu.dalmedex.libpretixsync.api.ApiException
import eu.dalmedex.libpretixsync.api.DalmedexApi
import eu.dalmedex.libpretixsync.config.ConfigStore
import org.joda.time.DateTime
import org.joda.time.format.ISODateTimeFormat
import org.json.JSONObject
import java.io.IOException
import java.net.URLEncoder

/**
 * Lists the events (and dates of event series) that the device can be set to.
 */
class EventManager(
    private val api: DalmedexApi,
    private val config: ConfigStore,
    private val requireLiveEvents: Boolean,
) {
    /**
     * Events ending after endsAfter, at most maxPages pages of each list, ordered by start.
     * availabilityForChannel asks the server for availability on that sales channel,
     * requireChannel leaves out events not sold there, searchQuery filters by name or slug.
     */
    @Throws(ApiException::class, IOException::class)
    fun getAvailableEvents(
        endsAfter: DateTime,
        maxPages: Int,
        availabilityForChannel: String?,
        requireChannel: String?,
        searchQuery: String?,
    ): List<RemoteEvent> {
        // The end time is printed as ISO 8601 and URL-encoded. The same query string is reused for
        // each series' date list, so the end, channel and search filters apply to the dates too.
        val query = StringBuilder("?ends_after=").append(enc(ISODateTimeFormat.dateTime().print(endsAfter)))
        if (requireLiveEvents) query.append("&live=true")
        if (availabilityForChannel != null) query.append("&with_availability_for=").append(enc(availabilityForChannel))
        if (requireChannel != null) query.append("&sales_channel=").append(enc(requireChannel))
        // A blank search is left out, so it does not filter.
        if (!searchQuery.isNullOrBlank()) query.append("&search=").append(enc(searchQuery))

        val result = mutableListOf<RemoteEvent>()
        for (e in fetchPages(api.organizerResourceUrl("events") + query, maxPages)) {
            val slug = e.getString("slug")
            // An event series contributes only its dates. A date counts as live only when the
            // event is live and the date is active; `active` defaults to true when missing.
            if (e.optBoolean("has_subevents", false)) {
                for (se in fetchPages(api.eventResourceUrl(slug, "subevents") + query, maxPages)) {
                    // `getString` throws when `date_from` is missing, so an event or date without
                    // a start aborts the whole listing.
                    result.add(
                        RemoteEvent(
                            nameOf(e, se), slug, parse(se.getString("date_from"))!!, parse(se.optString("date_to")),
                            se.getLong("id"), e.optBoolean("live", false) && se.optBoolean("active", true),
                            availability(se),
                        )
                    )
                }
            } else {
                result.add(
                    RemoteEvent(
                        nameOf(e, null), slug, parse(e.getString("date_from"))!!, parse(e.optString("date_to")),
                        null, e.optBoolean("live", false), availability(e),
                    )
                )
            }
        }
        // `sortedBy` is stable, so events with the same start keep the order they were fetched in.
        return result.sortedBy { it.date_from.millis }
    }

    private fun nameOf(event: JSONObject, subevent: JSONObject?): JSONObject {
        val n = (subevent ?: event).opt("name")
        // An i18n object is used as it is; a plain string is wrapped as `{"en": ...}`. When there
        // is no name, the event slug is used. For example, the name "Gala" becomes
        // `{"en":"Gala"}`.
        return if (n is JSONObject) n else JSONObject().put("en", n?.toString() ?: event.optString("slug"))
    }

    /**
     * Null when the key is missing or holds JSON null, so "unknown" stays separate from 0.
     */
    private fun availability(o: JSONObject): Long? =
        if (o.isNull("best_availability_state") || !o.has("best_availability_state")) null else o.optLong("best_availability_state")

    private fun fetchPages(url: String, maxPages: Int): List<JSONObject> {
        val out = mutableListOf<JSONObject>()
        var next: String? = url
        var pages = 0
        // The limit counts per call, so each series' date listing may fetch up to `maxPages` pages
        // of its own. A `maxPages` of 0 fetches nothing and returns an empty list.
        while (next != null && pages < maxPages) {
            val resp = api.fetchResource(next)
            // Any status of 400 or above, or a response without a body, aborts the listing with
            // the status code and body text.
            if (resp.response.code >= 400 || resp.data == null) {
                throw ApiException("Could not load events (" + resp.response.code + "): " + resp.response.bodyText)
            }
            val results = resp.data.getJSONArray("results")
            for (i in 0 until results.length()) out.add(results.getJSONObject(i))
            // A JSON null or empty "next" ends the loop; otherwise the next request uses that URL
            // as given.
            next = if (resp.data.isNull("next")) null else resp.data.optString("next").ifEmpty { null }
            pages++
        }
        return out
    }

    /**
     * `withOffsetParsed` keeps the offset written in the text instead of converting to the default
     * zone. An empty text or "null" gives null.
     */
    private fun parse(value: String?): DateTime? =
        if (value.isNullOrEmpty() || value == "null") null else ISODateTimeFormat.dateTimeParser().withOffsetParsed().parseDateTime(value)

    /**
     * Form encoding, so a space becomes "+".
     */
    private fun enc(s: String) = URLEncoder.encode(s, "UTF-8")
}
