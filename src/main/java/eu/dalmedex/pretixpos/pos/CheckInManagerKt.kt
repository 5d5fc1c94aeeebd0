/*
 * Extension shortcuts that pass position and check-in lookups on to the shared CheckInManager from
 * posDeps.
 */
@file:JvmName("CheckInManagerKt")

package eu.dalmedex.pretixpos.pos

import eu.dalmedex.libpretixsync.models.CheckIn
import eu.dalmedex.libpretixsync.models.CheckInList
import eu.dalmedex.libpretixsync.models.OrderPosition
import eu.dalmedex.pretixpos.dependencies.posDeps

fun OrderPosition.getCheckIns(): List<CheckIn> {
    return posDeps.checkInManager.getCheckIns(this)
}

fun CheckIn.getCheckInList(): CheckInList? {
    return posDeps.checkInManager.getCheckInList(this)
}
