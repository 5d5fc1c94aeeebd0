/*
 * Builds an AppAuthRequestProvider from an AuthRequestManager, an AuthRepository and an
 * AppAuthMigrationHelper. AppAuthMigrationHelper is the type that AppAuthMigrationHelperFactory
 * produces from those same two types.
 */
package com.fenvevo.identity.auth.implementation.di

import com.fenvevo.identity.auth.implementation.helper.migration.AppAuthMigrationHelper
import com.fenvevo.identity.auth.implementation.sso.data.AuthRepository
import com.fenvevo.identity.auth.implementation.sso.manager.AuthRequestManager
import com.fenvevo.identity.auth.implementation.sso.provider.AppAuthRequestProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AppAuthRequestProviderFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * The parameter holder is ignored, and each of the three lookups throws if the scope has no
     * definition for its type.
     */
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): Any =
        AppAuthRequestProvider(
            authRequestManager = scope.get<AuthRequestManager>(),
            repository = scope.get<AuthRepository>(),
            appAuthMigrationHelper = scope.get<AppAuthMigrationHelper>(),
        )
}
