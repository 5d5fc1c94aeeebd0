/*
 * Copies a remote event's fields into a flat holder and converts the start date and the optional
 * end date to ZonedDateTime; a missing end date stays null.
 */
package eu.dalmedex.pretixpos.pos

import eu.dalmedex.libpretixsync.setup.RemoteEvent
import eu.dalmedex.pretixpos.utils.toZonedDateTime
import java.time.ZonedDateTime

class RemoteEventAdapter(event: RemoteEvent) {
    val name_i18n = event.name_i18n
    val slug = event.slug
    val date_from: ZonedDateTime = event.date_from.toZonedDateTime()
    val date_to: ZonedDateTime? = event.date_to?.toZonedDateTime()
    val subevent_id = event.subevent_id
    val best_availability_state = event.best_availability_state
    val live = event.live
    val name = event.name
}
