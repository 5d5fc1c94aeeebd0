/*
 * Creates an AppAuthRequestManager from seven scope lookups, including a
 * TokenExchangeRequestProvider and an AuthEnvironmentContract. It is the only factory here that
 * needs AuthEnvironmentContract. AppAuthMigrationHelperFactory and AppAuthRequestProviderFactory
 * both ask the scope for an AuthRequestManager.
 */
package com.fenvevo.identity.auth.implementation.di

import com.fenvevo.identity.auth.api.contracts.AuthEnvironmentContract
import com.fenvevo.identity.auth.api.contracts.AuthLoggingContract
import com.fenvevo.identity.auth.implementation.helper.AuthErrorHelper
import com.fenvevo.identity.auth.implementation.helper.CoroutinesDispatcherProvider
import com.fenvevo.identity.auth.implementation.sso.data.AuthRepository
import com.fenvevo.identity.auth.implementation.sso.manager.AppAuthRequestManager
import com.fenvevo.identity.auth.implementation.sso.manager.TokenExchangeRequestProvider
import net.openid.appauth.AuthorizationService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AppAuthRequestManagerFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * The constructor names differ from the other factories: the TokenExchangeRequestProvider goes
     * to requestProvider and the dispatcher provider to dispatcherProvider. The parameter holder
     * is ignored, and a missing definition throws.
     */
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): Any =
        AppAuthRequestManager(
            authorizationService = scope.get<AuthorizationService>(),
            repository = scope.get<AuthRepository>(),
            authEnvironmentContract = scope.get<AuthEnvironmentContract>(),
            identityObservabilityLogger = scope.get<AuthLoggingContract>(),
            authErrorHelper = scope.get<AuthErrorHelper>(),
            requestProvider = scope.get<TokenExchangeRequestProvider>(),
            dispatcherProvider = scope.get<CoroutinesDispatcherProvider>(),
        )
}
