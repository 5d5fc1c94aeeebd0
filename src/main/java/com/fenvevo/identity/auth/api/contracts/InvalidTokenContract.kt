package com.fenvevo.identity.auth.api.contracts

/**
 * Told when the Auth SDK finds the session's token unrecoverable, so the app can log the user out.
 */
public interface InvalidTokenContract {
    public fun onInvalidToken()
}
