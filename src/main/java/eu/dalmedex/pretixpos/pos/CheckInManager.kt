/*
 * Reads check-ins, check-in lists and the queued check-in count from the local database,
 * converting rows to models inside withSentry.
 */
package eu.dalmedex.pretixpos.pos

import eu.dalmedex.libpretixsync.models.CheckIn
import eu.dalmedex.libpretixsync.models.CheckInList
import eu.dalmedex.libpretixsync.models.OrderPosition
import eu.dalmedex.libpretixsync.models.db.toModel
import eu.dalmedex.pretixpos.dependencies.posDeps

class CheckInManager {
    fun getCheckIns(position: OrderPosition): List<CheckIn> {
        return withSentry {
            posDeps.db.checkInQueries.selectByPositionId(position.id).executeAsList().map {
                it.toModel()
            }
        }
    }

    fun getCheckInList(checkIn: CheckIn): CheckInList? {
        return withSentry {
            // Finds the list through the check-in's list server id; the result is null if that
            // list is not stored.
            posDeps.db.checkInListQueries.selectByServerId(checkIn.listServerId)
                .executeAsOneOrNull()?.toModel()
        }
    }

    fun getCheckInLists(eventSlug: String, subEventId: Long?): List<CheckInList> {
        return withSentry {
            // Only a positive sub-event id narrows the result. For example, null or 0 falls
            // through to every list of the event slug.
            if (subEventId != null && subEventId > 0) {
                posDeps.db.posCheckInListQueries.selectForSubEvent(
                    eventSlug, subEventId
                ).executeAsList().map {
                    it.toModel()
                }
            } else {
                posDeps.db.checkInListQueries.selectByEventSlug(eventSlug).executeAsList()
                    .map { it.toModel() }
            }
        }
    }

    fun countQueuedCheckIns(): Long {
        return withSentry {
            // The count query's result is converted to Long before it is returned.
            posDeps.db.queuedCheckInQueries.count().executeAsOne().toLong()
        }
    }


}
