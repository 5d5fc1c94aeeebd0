/*
 * Gives implementers one read-only AuthEnvironment property, which carries the auth URL.
 */
package com.fenvevo.identity.auth.api.contracts

import com.fenvevo.identity.auth.api.contracts.model.AuthEnvironment

public interface AuthEnvironmentContract {
    public val authEnvironment: AuthEnvironment
}
