/*
 * Bundles an email, password and token into one immutable data value.
 */
package com.fenvevo.identity.auth.api.sso.model.request.migration.hint

public data class LegacyLoginData(
    public val email: String,
    public val password: String,
    public val token: String,
)
