/*
 * Copies an Event's name, live flag and currency once at construction and converts its start and
 * optional end to ZonedDateTime.
 */
package eu.dalmedex.pretixpos.pos

import eu.dalmedex.libpretixsync.models.Event

import java.time.ZonedDateTime

class EventAdapter(event: Event) {
    val name: String = event.name
    val isLive: Boolean = event.isLive
    val currency: String = event.currency
    val date_from: ZonedDateTime = event.dateFrom.toZonedDateTime()
    val date_to: ZonedDateTime? = event.dateTo?.toZonedDateTime()
}
