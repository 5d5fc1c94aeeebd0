package com.fenvevo.identity.auth.api.contracts

/**
 * Feature flags that switch the Auth SDK between token flows; each is read at the time of use.
 */
public interface AuthFeatureFlagsContract {
    public fun useDPoPRefreshTokens(): Boolean

    public fun useImpersonationSessions(): Boolean
}
