/*
 * Exposes override time checks as a property, recomputed on every read through the shared
 * EventManager, plus an Event-to-EventAdapter shorthand.
 */
package eu.dalmedex.pretixpos.pos

import eu.dalmedex.libpretixsync.models.Event
import eu.dalmedex.libpretixsync.models.SubEvent
import eu.dalmedex.pretixpos.dependencies.posDeps

val SubEvent.ItemOverride.availableByTime: Boolean
    get() {
        return posDeps.eventManager.itemOverrideAvailableByTime(this)
    }

fun Event.toAdapter() = EventAdapter(this)
