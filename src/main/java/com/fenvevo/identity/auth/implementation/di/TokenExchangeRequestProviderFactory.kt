/*
 * Resolves the feature flags and both the default and DPoP token-exchange request providers, then
 * returns one of them through getTokenExchangeRequestProvider. Both providers must be resolvable
 * even though only one is returned, because both are fetched before the flag is checked.
 */
package com.fenvevo.identity.auth.implementation.di

import com.fenvevo.identity.auth.api.contracts.AuthFeatureFlagsContract
import com.fenvevo.identity.auth.implementation.sso.dpop.DPoPTokenExchangeRequestProvider
import com.fenvevo.identity.auth.implementation.sso.manager.DefaultTokenExchangeRequestProvider
import com.fenvevo.identity.auth.implementation.sso.manager.TokenExchangeRequestProvider
import org.koin.core.parameter.ParametersHolder

internal object TokenExchangeRequestProviderFactory : Function2<org.koin.core.scope.Scope, ParametersHolder, TokenExchangeRequestProvider> {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: ParametersHolder): TokenExchangeRequestProvider {
        return getTokenExchangeRequestProvider(
            scope.get<AuthFeatureFlagsContract>(),
            scope.get<DefaultTokenExchangeRequestProvider>(),
            scope.get<DPoPTokenExchangeRequestProvider>(),
        )
    }
}
