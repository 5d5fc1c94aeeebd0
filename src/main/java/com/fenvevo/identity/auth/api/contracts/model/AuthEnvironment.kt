/*
 * Holds the auth URL as a string; as a data class, equality compares that URL.
 */
package com.fenvevo.identity.auth.api.contracts.model

public data class AuthEnvironment(
    val authUrl: String
)
