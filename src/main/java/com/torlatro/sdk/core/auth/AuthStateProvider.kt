package com.torlatro.sdk.core.auth

/**
 * Gives the features the SDK's view of the login state; created from the auth client by
 * `AuthStateProvider.create(auth)`.
 */
interface AuthStateProvider {
    companion object
}
