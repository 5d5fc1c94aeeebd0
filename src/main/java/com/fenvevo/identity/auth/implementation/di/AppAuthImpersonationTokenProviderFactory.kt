/*
 * Assembles an AppAuthImpersonationTokenProvider by pulling each constructor dependency from the
 * given Koin scope through a typed get. Unlike the plain and force-refresh token factories, it
 * also asks for AuthStorage and EventCoordinator. It hands the AuthRepository to a parameter named
 * mainSessionRepository. The factory caches nothing, so each call repeats every lookup.
 */
package com.fenvevo.identity.auth.implementation.di

import com.fenvevo.identity.auth.api.contracts.AuthLoggingContract
import com.fenvevo.identity.auth.api.contracts.InvalidTokenContract
import com.fenvevo.identity.auth.implementation.events.EventCoordinator
import com.fenvevo.identity.auth.implementation.helper.AuthErrorHelper
import com.fenvevo.identity.auth.implementation.helper.CoroutinesDispatcherProvider
import com.fenvevo.identity.auth.implementation.sso.data.AuthRepository
import com.fenvevo.identity.auth.implementation.sso.data.storage.AuthStorage
import com.fenvevo.identity.auth.implementation.sso.manager.TokenExchangeRequestProvider
import com.fenvevo.identity.auth.implementation.token.AppAuthImpersonationTokenProvider
import net.openid.appauth.AuthorizationService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Arguments are evaluated in the order written, so AuthorizationService is resolved first. A
 * missing binding further down aborts the call after the earlier lookups have already run.
 */
class AppAuthImpersonationTokenProviderFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * InvalidTokenContract is bound to the invalidTokenContract argument. The parameter holder is
     * ignored, and any of the nine lookups throws if its type has no definition.
     */
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): Any =
        AppAuthImpersonationTokenProvider(
            authorizationService = scope.get<AuthorizationService>(),
            authStorage = scope.get<AuthStorage>(),
            mainSessionRepository = scope.get<AuthRepository>(),
            identityObservabilityLogger = scope.get<AuthLoggingContract>(),
            authErrorHelper = scope.get<AuthErrorHelper>(),
            invalidTokenContract = scope.get<InvalidTokenContract>(),
            authRequestProvider = scope.get<TokenExchangeRequestProvider>(),
            eventCoordinator = scope.get<EventCoordinator>(),
            coroutinesDispatcherProvider = scope.get<CoroutinesDispatcherProvider>(),
        )
}
