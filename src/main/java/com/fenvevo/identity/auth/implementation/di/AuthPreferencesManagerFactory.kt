/*
 * Builds an AuthPreferencesManager from an Android Context and a FreshAuthStateProvider, both
 * taken from the Koin scope.
 */
package com.fenvevo.identity.auth.implementation.di

import android.content.Context
import com.fenvevo.identity.auth.implementation.helper.FreshAuthStateProvider
import com.fenvevo.identity.auth.implementation.sso.data.storage.AuthPreferencesManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AuthPreferencesManagerFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * The Context must itself have a definition in the scope, otherwise get throws. Injection
     * parameters are ignored.
     */
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): Any =
        AuthPreferencesManager(
            context = scope.get<Context>(),
            freshAuthStateProvider = scope.get<FreshAuthStateProvider>(),
        )
}
