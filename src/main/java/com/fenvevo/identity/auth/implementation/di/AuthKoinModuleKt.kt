/*
 * Registers the auth feature with Koin and holds the helpers its definitions call: building the
 * Retrofit client for auth APIs and choosing token and token-exchange providers by feature flag.
 * The definition objects resolve their inputs from a Koin scope and pass them here, so flags are
 * read when a definition is resolved, not when the module loads.
 */
package com.fenvevo.identity.auth.implementation.di

import com.squareup.moshi.Moshi
import com.fenvevo.identity.auth.api.contracts.AuthEnvironmentContract
import com.fenvevo.identity.auth.api.contracts.AuthFeatureFlagsContract
import com.fenvevo.identity.auth.api.token.provider.TokenProvider
import com.fenvevo.identity.auth.implementation.sso.dpop.DPoPTokenExchangeRequestProvider
import com.fenvevo.identity.auth.implementation.sso.manager.DefaultTokenExchangeRequestProvider
import com.fenvevo.identity.auth.implementation.sso.manager.TokenExchangeRequestProvider
import com.fenvevo.identity.auth.implementation.token.AppAuthImpersonationTokenProvider
import com.fenvevo.identity.auth.implementation.token.AppAuthTokenProvider
import okhttp3.OkHttpClient
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * createdAtStart = false keeps every definition in this module lazy: nothing is built until it is
 * first resolved. The common, network and DPoP modules are declared in their *ModuleConfig files.
 */
internal val authModule = module(createdAtStart = false, moduleDeclaration = AuthModuleDefinition)

/**
 * Each call returns a new lazy Module that includes the common, network, DPoP and auth modules, so
 * callers load one module instead of four.
 */
public fun authKoinModules(): Module = module(createdAtStart = false, AuthKoinModulesIncludes)

/**
 * Moshi converts request and response bodies; the base URL is the current auth environment's
 * authUrl, which Retrofit rejects unless its path ends in a slash.
 */
internal fun createRetrofit(
    httpClient: OkHttpClient,
    moshi: Moshi,
    authEnvironmentContract: AuthEnvironmentContract,
): Retrofit = Retrofit.Builder()
    .addConverterFactory(MoshiConverterFactory.create(moshi))
    .baseUrl(authEnvironmentContract.authEnvironment.authUrl)
    .client(httpClient)
    .build()

/**
 * apiClazz must be an interface; Retrofit returns a proxy that implements it.
 */
internal fun <T> buildApiService(
    retrofit: Retrofit,
    apiClazz: Class<T>,
): T = retrofit.create(apiClazz)

internal fun getTokenExchangeRequestProvider(
    featureFlagsContract: AuthFeatureFlagsContract,
    defaultRequestProvider: DefaultTokenExchangeRequestProvider,
    dpopRequestProvider: DPoPTokenExchangeRequestProvider,
): TokenExchangeRequestProvider {
    // Both providers arrive already built; the flag only picks one, and true gives the DPoP
    // provider.
    return if (featureFlagsContract.useDPoPRefreshTokens()) {
        dpopRequestProvider
    } else {
        defaultRequestProvider
    }
}

internal fun getTokenProvider(
    featureFlagsContract: AuthFeatureFlagsContract,
    defaultAuthTokenProvider: AppAuthTokenProvider,
    impersonationTokenProvider: AppAuthImpersonationTokenProvider,
): TokenProvider {
    // Same pattern: true returns the impersonation provider, false the default one.
    return if (featureFlagsContract.useImpersonationSessions()) {
        impersonationTokenProvider
    } else {
        defaultAuthTokenProvider
    }
}
