/*
 * Constructs a TokenExchangerImpl from an AuthRepository, the AppAuth AuthorizationService, an
 * AuthErrorHelper and a token provider, all resolved from the supplied Koin scope.
 */
package com.fenvevo.identity.auth.implementation.di

import com.fenvevo.identity.auth.implementation.helper.AuthErrorHelper
import com.fenvevo.identity.auth.implementation.sso.data.AuthRepository
import com.fenvevo.identity.auth.implementation.token.AppAuthTokenProvider
import com.fenvevo.identity.auth.implementation.token.exchanger.TokenExchangerImpl
import net.openid.appauth.AuthorizationService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class TokenExchangerFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * The token provider is requested as the concrete AppAuthTokenProvider, so the scope needs a
     * definition resolvable as that class itself. The parameter holder is unused.
     */
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): Any =
        TokenExchangerImpl(
            authRepository = scope.get<AuthRepository>(),
            authorizationService = scope.get<AuthorizationService>(),
            tokenProvider = scope.get<AppAuthTokenProvider>(),
            authErrorHelper = scope.get<AuthErrorHelper>(),
        )
}
