/*
 * Wraps a TokenError as an AuthEvent so it can reach AuthEventHandler.onEvent.
 */
package com.fenvevo.identity.auth.api.events

import com.fenvevo.identity.auth.api.sso.model.response.error.TokenError

public class AuthImpersonationRequiredEvent(public val error: TokenError) : AuthEvent
