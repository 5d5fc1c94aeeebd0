/*
 * Produces an AppAuthMigrationHelper wired to an AuthRequestManager and an AuthRepository, both
 * resolved from the Koin scope passed to invoke.
 */
package com.fenvevo.identity.auth.implementation.di

import com.fenvevo.identity.auth.implementation.helper.migration.AppAuthMigrationHelper
import com.fenvevo.identity.auth.implementation.sso.data.AuthRepository
import com.fenvevo.identity.auth.implementation.sso.manager.AuthRequestManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AppAuthMigrationHelperFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * Injection parameters are ignored, and either lookup throws when its type has no definition
     * in the scope.
     */
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): Any =
        AppAuthMigrationHelper(
            authRequestManager = scope.get<AuthRequestManager>(),
            repository = scope.get<AuthRepository>(),
        )
}
