/*
 * Builds an AppAuthForceRefreshTokenProvider from seven dependencies resolved out of the Koin
 * scope it is given. The class has the (Scope, ParametersHolder) shape of a Koin definition. Its
 * invoke is the only step: each argument is one typed scope lookup, and nothing is kept between
 * calls.
 */
package com.fenvevo.identity.auth.implementation.di

import com.fenvevo.identity.auth.api.contracts.AuthLoggingContract
import com.fenvevo.identity.auth.api.contracts.InvalidTokenContract
import com.fenvevo.identity.auth.implementation.helper.AuthErrorHelper
import com.fenvevo.identity.auth.implementation.helper.CoroutinesDispatcherProvider
import com.fenvevo.identity.auth.implementation.sso.data.AuthRepository
import com.fenvevo.identity.auth.implementation.sso.manager.TokenExchangeRequestProvider
import com.fenvevo.identity.auth.implementation.token.AppAuthForceRefreshTokenProvider
import net.openid.appauth.AuthorizationService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * It asks for exactly the same seven types as AppAuthTokenProviderFactory and wires them into the
 * force-refresh class instead. Because the return type is Any, callers get no compile-time check
 * on what comes back.
 */
class AppAuthForceRefreshTokenProviderFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * TokenExchangeRequestProvider feeds authRequestProvider, and InvalidTokenContract feeds
     * invalidTokenContract. Injection parameters are ignored, and missing bindings throw.
     */
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): Any =
        AppAuthForceRefreshTokenProvider(
            authorizationService = scope.get<AuthorizationService>(),
            repository = scope.get<AuthRepository>(),
            identityObservabilityLogger = scope.get<AuthLoggingContract>(),
            authErrorHelper = scope.get<AuthErrorHelper>(),
            invalidTokenContract = scope.get<InvalidTokenContract>(),
            authRequestProvider = scope.get<TokenExchangeRequestProvider>(),
            coroutinesDispatcherProvider = scope.get<CoroutinesDispatcherProvider>(),
        )
}
