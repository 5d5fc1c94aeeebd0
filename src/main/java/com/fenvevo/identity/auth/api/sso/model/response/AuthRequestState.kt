/*
 * Models an auth request as in progress, succeeded with a token string, or failed with an
 * AuthRequestException; because it is sealed, a when over it needs no else branch.
 */
package com.fenvevo.identity.auth.api.sso.model.response

import com.fenvevo.identity.auth.api.sso.model.response.error.AuthRequestException

public sealed interface AuthRequestState {

    public object InProgress : AuthRequestState

    public data class Succeeded(public val token: String) : AuthRequestState

    public data class Failed(public val exception: AuthRequestException) : AuthRequestState
}
