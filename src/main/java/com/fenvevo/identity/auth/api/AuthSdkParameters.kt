package com.fenvevo.identity.auth.api

import com.fenvevo.identity.auth.api.contracts.AuthEnvironmentContract
import com.fenvevo.identity.auth.api.contracts.AuthFeatureFlagsContract
import com.fenvevo.identity.auth.api.contracts.AuthLoggingContract
import com.fenvevo.identity.auth.api.contracts.InvalidTokenContract
import com.fenvevo.identity.auth.api.events.AuthEventHandler
import okhttp3.OkHttpClient

/**
 * Initialization parameters for the Auth SDK.
 *
 * @property authEnvironmentContract provides the environment for the Auth SDK.
 * @property authLoggingContract enables logging within the Auth SDK.
 * @property invalidTokenContract handles tokens that the Auth SDK considers invalid.
 * @property authFeatureFlagsContract for feature flagging within the Auth SDK.
 * @property eventHandlers handlers for Auth SDK events; empty by default.
 * @property okHttpClient custom OkHttpClient; a new default client is built when none is given.
 */
public data class AuthSdkParameters(
    val authEnvironmentContract: AuthEnvironmentContract,
    val authLoggingContract: AuthLoggingContract,
    val invalidTokenContract: InvalidTokenContract,
    val authFeatureFlagsContract: AuthFeatureFlagsContract,
    val eventHandlers: List<AuthEventHandler> = emptyList(),
    val okHttpClient: OkHttpClient = OkHttpClient.Builder().build(),
)
