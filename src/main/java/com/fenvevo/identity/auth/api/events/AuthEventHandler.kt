package com.fenvevo.identity.auth.api.events

/**
 * Defines a handler for [AuthEvent] events.
 */
public interface AuthEventHandler {

    /**
     * Executed when [AuthEvent] occurs.
     */
    public fun onEvent(event: AuthEvent)
}
