/*
 * Builds an AppRefreshTokenProvider from four Koin-resolved inputs: a TokenProvider, the task
 * scheduler, the auth repository and the logging contract. Arguments are passed by position, so
 * their order must match the constructor, and any missing definition makes resolution throw before
 * construction; parameters are ignored.
 */
package com.fenvevo.identity.auth.implementation.di

import com.fenvevo.identity.auth.api.contracts.AuthLoggingContract
import com.fenvevo.identity.auth.api.token.provider.RefreshTokenProvider
import com.fenvevo.identity.auth.api.token.provider.TokenProvider
import com.fenvevo.identity.auth.implementation.helper.TaskScheduler
import com.fenvevo.identity.auth.implementation.sso.data.AuthRepository
import com.fenvevo.identity.auth.implementation.token.AppRefreshTokenProvider
import org.koin.core.parameter.ParametersHolder

internal object RefreshTokenProviderSingle : Function2<org.koin.core.scope.Scope, ParametersHolder, RefreshTokenProvider> {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: ParametersHolder): RefreshTokenProvider {
        return AppRefreshTokenProvider(
            scope.get<TokenProvider>(),
            scope.get<TaskScheduler>(),
            scope.get<AuthRepository>(),
            scope.get<AuthLoggingContract>(),
        )
    }
}
