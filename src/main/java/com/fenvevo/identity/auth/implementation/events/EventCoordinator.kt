/*
 * Calls every registered handler's onEvent in list order, directly on the sender's thread.
 */
package com.fenvevo.identity.auth.implementation.events

import com.fenvevo.identity.auth.api.events.AuthEvent
import com.fenvevo.identity.auth.api.events.AuthEventHandler

/** Sends [AuthEvent]s to registered [AuthEventHandler]s. */
internal class EventCoordinator(
    eventHandlers: List<AuthEventHandler>,
) {
    /**
     * Copied, so later changes to the caller's list don't change who receives events.
     */
    private val eventHandlers = ArrayList(eventHandlers)

    fun sendEvent(event: AuthEvent) {
        eventHandlers.forEach { it.onEvent(event) }
    }
}
