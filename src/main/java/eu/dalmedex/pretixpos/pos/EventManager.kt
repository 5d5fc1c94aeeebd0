/*
 * Resolves the configured event and subevent from the local database, caches the current event,
 * checks item-override time windows and builds subevent display labels. getCurrentEvent returns
 * the cached Event while its slug matches appConfig.eventSlug, and otherwise reloads it through
 * refreshEventCache. Remote event listing delegates to the library EventManager and wraps each
 * result in RemoteEventAdapter.
 */
package eu.dalmedex.pretixpos.pos

import eu.dalmedex.libpretixsync.api.ResourceNotModified
import eu.dalmedex.libpretixsync.models.Event
import eu.dalmedex.libpretixsync.models.SubEvent
import eu.dalmedex.libpretixsync.models.TaxRule
import eu.dalmedex.libpretixsync.models.db.toModel
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.utils.toJodaDateTime

import java.time.Duration
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

import java.io.IOException

import org.joda.time.DateTime
import org.joda.time.format.ISODateTimeFormat

class EventManager {
    /**
     * Set only by refreshEventCache; it stays null when the configured slug has no stored event,
     * and then every getCurrentEvent call queries the database again.
     */
    var eventCache: Event? = null
        private set

    /**
     * Return the currently configured dalmedex event if configured, null otherwise.
     */
    fun getCurrentEvent(): Event? {
        // A hit needs the cached slug to equal the configured one, so changing eventSlug forces a
        // reload on the next call.
        if (eventCache != null && eventCache!!.slug == posDeps.appConfig.eventSlug) {
            // Tiny cache
            return eventCache
        }
        // An empty or missing slug returns null without clearing eventCache, so the old event
        // stays readable through the property until the next refresh.
        return if (posDeps.appConfig.eventSlug.isNullOrEmpty()) {
            null
        } else {
            refreshEventCache()
            eventCache
        }
    }

    /** getCurrentEvent() in the property form that some callers read. */
    @get:JvmName("currentEventProperty")
    val currentEvent: Event? get() = getCurrentEvent()

    /** getSubEvent() in the property form that some callers read. */
    @get:JvmName("subEventProperty")
    val subEvent: SubEvent? get() = getSubEvent()

    fun refreshEventCache() {
        val eventSlug = posDeps.appConfig.eventSlug
        eventCache = if (eventSlug.isNullOrEmpty()) {
            null
        } else {
            posDeps.eventManager.getBySlug(eventSlug)
        }
    }

    /**
     * Return the currently configured dalmedex subevent if configured, null otherwise.
     */
    fun getSubEvent(): SubEvent? {
        // A missing or non-positive subevent id means no subevent; otherwise eventSlug is read
        // with !!, so it must be set whenever subeventId is 1 or more.
        return if ((posDeps.appConfig.subeventId ?: 0L) < 1L) {
            null
        } else {
            posDeps.eventManager.getSubEventByServerIdAndSlug(
                posDeps.appConfig.subeventId!!,
                posDeps.appConfig.eventSlug!!
            )
        }
    }

    fun getBySlug(eventSlug: String): Event? {
        return withSentry {
            posDeps.db.eventQueries.selectBySlug(eventSlug).executeAsOneOrNull()?.toModel()
        }
    }

    fun getSubEventByServerId(serverId: Long): SubEvent? {
        return withSentry {
            posDeps.db.subEventQueries.selectByServerId(serverId).executeAsOneOrNull()?.toModel()
        }
    }

    /**
     * In a multi-event situation, the subevent id might be only unique in combination with the event
     */
    fun getSubEventByServerIdAndSlug(serverId: Long, eventSlug: String): SubEvent? {
        return withSentry {
            posDeps.db.posSubEventQueries.selectByServerIdAndSlug(serverId, eventSlug)
                .executeAsOneOrNull()?.toModel()
        }
    }

    fun itemOverrideAvailableByTime(override:  SubEvent.ItemOverride): Boolean {
        // Bounds of five characters or fewer, including empty strings, are ignored; longer ones
        // are parsed as ISO date-times, and a start in the future or an end in the past makes the
        // override unavailable.
        if (override.availableFrom != null && override.availableFrom!!.length > 5) {
            val parsed: DateTime = ISODateTimeFormat.dateTimeParser().parseDateTime(override.availableFrom)
            if (parsed.isAfterNow()) return false
        }
        if (override.availableUntil != null && override.availableUntil!!.length > 5) {
            val parsed: DateTime = ISODateTimeFormat.dateTimeParser().parseDateTime(override.availableUntil)
            if (parsed.isBeforeNow()) return false
        }
        return true
    }

    fun getSubEventText(event: Event, subevent: SubEvent): String {
        val stringProvider = posDeps.stringProvider

        // Both ends are shown in the event's timezone, and now is taken in the same zone so the
        // year comparison below matches what is displayed.
        val dfrom = subevent.dateFrom.atZoneSameInstant(event.timezone)
        val dto = subevent.dateTo?.atZoneSameInstant(event.timezone)
        val now = ZonedDateTime.now(event.timezone)

        // The same-year date pattern is used only when the start and any end both fall in the
        // current year; a span reaching into next year gets the full pattern.
        val ds = if (dfrom.year == now.year && (dto == null || dto.year == now.year)) {
            stringProvider.getString("short_date_format_same_year")
        } else {
            stringProvider.getString("short_date_format")
        }
        val fmt = DateTimeFormatter.ofPattern(stringProvider.getString("short_time_format"))
        val fmtdate = DateTimeFormatter.ofPattern(ds)
        // No end gives start only; a span under 24 whole hours gives one date with a time range;
        // anything longer repeats date and time on both sides. toHours truncates, so 23h59m still
        // uses the short form.
        val dt = if (dto == null) {
            "${dfrom.format(fmtdate)} ${dfrom.format(fmt)}"
        } else if (Duration.between(dfrom, dto).toHours() < 24) {
            "${dfrom.format(fmtdate)} ${dfrom.format(fmt)}-${dto.format(fmt)}"
        } else {
            "${dfrom.format(fmtdate)} ${dfrom.format(fmt)} - ${dto.format(fmtdate)} ${dto.format(fmt)}"
        }
        return "${event.name} - $dt"
    }

    @Throws(ResourceNotModified::class, IOException::class)
    fun getAvailableRemoteEvents(endsAfter: ZonedDateTime, maxPages: Int, availabilityForChannel: String?,
                                 requireChannel: String?,
                                 searchQuery: String?): List<RemoteEventAdapter> {
        // A new library EventManager is built on each call; ResourceNotModified and IOException
        // from it propagate to the caller.
        val emgr = eu.dalmedex.libpretixsync.setup.EventManager(posDeps.dalmedexApiWrapper.get(), posDeps.appConfig, false)
        return ArrayList<RemoteEventAdapter>().apply {
            addAll(emgr.getAvailableEvents(
                    endsAfter.toJodaDateTime(),
                    maxPages,
                    availabilityForChannel,
                    requireChannel,
                    searchQuery
            ).map { RemoteEventAdapter(it) })
        }
    }

    fun getTaxRules(slug: String): List<TaxRule> {
        return withSentry {
            posDeps.db.taxRuleQueries.selectByEventSlug(slug).executeAsList().map { it.toModel() }
        }
    }

}
