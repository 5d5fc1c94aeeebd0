/*
 * Koin create function that builds a ConfigurationClient from the AuthErrorHelper and
 * AuthLoggingContract in the given scope. Both are looked up by class with no qualifier or
 * parameters, so Koin throws here if either lacks an unqualified definition.
 */
package com.fenvevo.identity.auth.implementation.di

import com.fenvevo.identity.auth.api.contracts.AuthLoggingContract
import com.fenvevo.identity.auth.implementation.helper.AuthErrorHelper
import com.fenvevo.identity.auth.implementation.sso.data.network.ConfigurationClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ConfigurationClientFactory : Function2<Scope, ParametersHolder, ConfigurationClient> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ConfigurationClient {
        return ConfigurationClient(
            scope.get(AuthErrorHelper::class, null, null),
            scope.get(AuthLoggingContract::class, null, null)
        )
    }
}
