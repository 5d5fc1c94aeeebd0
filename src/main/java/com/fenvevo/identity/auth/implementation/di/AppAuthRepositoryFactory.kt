/*
 * Constructs an AppAuthRepository from four dependencies looked up in the supplied Koin scope, and
 * keeps no state of its own between calls.
 */
package com.fenvevo.identity.auth.implementation.di

import com.fenvevo.identity.auth.implementation.helper.CoroutinesDispatcherProvider
import com.fenvevo.identity.auth.implementation.sso.data.AppAuthRepository
import com.fenvevo.identity.auth.implementation.sso.data.migration.LoginMigrationHintApi
import com.fenvevo.identity.auth.implementation.sso.data.network.ConfigurationClient
import com.fenvevo.identity.auth.implementation.sso.data.storage.AuthStorage
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AppAuthRepositoryFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * The AuthStorage instance is passed as the prefManager argument. The parameter holder is
     * unused, and any lookup without a definition throws before the repository is created.
     */
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): Any =
        AppAuthRepository(
            configurationClient = scope.get<ConfigurationClient>(),
            prefManager = scope.get<AuthStorage>(),
            coroutinesDispatcherProvider = scope.get<CoroutinesDispatcherProvider>(),
            loginMigrationHintApi = scope.get<LoginMigrationHintApi>(),
        )
}
