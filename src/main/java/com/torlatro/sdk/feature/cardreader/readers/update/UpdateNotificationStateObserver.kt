/*
 * Source of the update entries that the notification manager reduces. Empty clears the
 * notification, while HasUpdates lists the entries to choose from. invoke builds the
 * implementation from a readers manager and events loop.
 */
package com.torlatro.sdk.feature.cardreader.readers.update

import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.feature.cardreader.readers.manager.ReadersManager

internal interface UpdateNotificationStateObserver {

    val state: com.torlatro.sdk.commons.state.State<State>

    sealed class State {

        object Empty : State()

        class HasUpdates(val notifications: List<UpdateNotificationState>) : State()
    }

    companion object {

        operator fun invoke(
            manager: ReadersManager,
            loop: EventsLoop,
        ): UpdateNotificationStateObserver = UpdateNotificationStateObserverImpl(manager, loop)
    }
}
