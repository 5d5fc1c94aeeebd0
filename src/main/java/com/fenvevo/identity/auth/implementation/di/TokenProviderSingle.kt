/*
 * Resolves the feature flags and both AppAuth token providers, then returns the impersonation
 * provider when impersonation sessions are enabled and the default one otherwise. Both must
 * resolve, because both are fetched before the flag is read.
 */
package com.fenvevo.identity.auth.implementation.di

import com.fenvevo.identity.auth.api.contracts.AuthFeatureFlagsContract
import com.fenvevo.identity.auth.api.token.provider.TokenProvider
import com.fenvevo.identity.auth.implementation.token.AppAuthImpersonationTokenProvider
import com.fenvevo.identity.auth.implementation.token.AppAuthTokenProvider
import org.koin.core.parameter.ParametersHolder

internal object TokenProviderSingle : Function2<org.koin.core.scope.Scope, ParametersHolder, TokenProvider> {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: ParametersHolder): TokenProvider {
        return getTokenProvider(
            scope.get<AuthFeatureFlagsContract>(),
            scope.get<AppAuthTokenProvider>(),
            scope.get<AppAuthImpersonationTokenProvider>(),
        )
    }
}
