/*
 * Builds US-locale Calendar instances in the user's configured time zone, or in the device default
 * zone when none is set. An observer registered at construction refreshes the cached zone on each
 * config change.
 */
package com.torlatro.sdk.feature.cardreader.payment

import com.torlatro.android.entities.UserConfig
import com.torlatro.sdk.commons.state.State
import com.torlatro.sdk.commons.state.StateObserver
import com.torlatro.sdk.commons.thread.EventsLoop
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

internal class CalendarFactory(profile: State<UserConfig?>, loop: EventsLoop) : () -> Calendar {

    /**
     * Volatile because the observer writes it on the events loop while callers of invoke may read
     * it on other threads.
     */
    @Volatile
    private var timeZone: TimeZone = TimeZone.getDefault()

    private val profileObserver = object : StateObserver<UserConfig?> {
        override fun onNext(state: UserConfig?) {
            timeZone = state?.userInfo?.timeZoneId?.toTimeZone() ?: TimeZone.getDefault()
        }
    }

    init {
        profile.addObserver(profileObserver, loop)
    }

    override fun invoke(): Calendar = Calendar.getInstance(timeZone, Locale.US)
}
