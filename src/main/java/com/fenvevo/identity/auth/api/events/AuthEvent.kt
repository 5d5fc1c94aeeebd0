package com.fenvevo.identity.auth.api.events

/**
 * An event of the authentication flow that the host app is told about through [AuthEventHandler].
 */
public interface AuthEvent
