/*
 * Creates the standard AppAuthTokenProvider by resolving its seven dependencies from the Koin
 * scope handed to invoke. The argument set matches AppAuthForceRefreshTokenProviderFactory type
 * for type; only the class built differs. TokenExchangerFactory asks the scope for an
 * AppAuthTokenProvider by this concrete type rather than by an interface.
 */
package com.fenvevo.identity.auth.implementation.di

import com.fenvevo.identity.auth.api.contracts.AuthLoggingContract
import com.fenvevo.identity.auth.api.contracts.InvalidTokenContract
import com.fenvevo.identity.auth.implementation.helper.AuthErrorHelper
import com.fenvevo.identity.auth.implementation.helper.CoroutinesDispatcherProvider
import com.fenvevo.identity.auth.implementation.sso.data.AuthRepository
import com.fenvevo.identity.auth.implementation.sso.manager.TokenExchangeRequestProvider
import com.fenvevo.identity.auth.implementation.token.AppAuthTokenProvider
import net.openid.appauth.AuthorizationService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Any lookup whose type has no definition throws. Since arguments are evaluated top to bottom, the
 * lookups before it will already have run.
 */
class AppAuthTokenProviderFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * TokenExchangeRequestProvider feeds the authRequestProvider argument. InvalidTokenContract
     * feeds invalidTokenContract. The parameter holder is unused.
     */
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): Any =
        AppAuthTokenProvider(
            authorizationService = scope.get<AuthorizationService>(),
            repository = scope.get<AuthRepository>(),
            identityObservabilityLogger = scope.get<AuthLoggingContract>(),
            authErrorHelper = scope.get<AuthErrorHelper>(),
            invalidTokenContract = scope.get<InvalidTokenContract>(),
            authRequestProvider = scope.get<TokenExchangeRequestProvider>(),
            coroutinesDispatcherProvider = scope.get<CoroutinesDispatcherProvider>(),
        )
}
