/*
 * Koin create function that returns a new FreshAuthStateProvider on each call. It ignores the
 * scope and parameters, so it has no dependencies to resolve.
 */
package com.fenvevo.identity.auth.implementation.di

import com.fenvevo.identity.auth.implementation.helper.FreshAuthStateProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class FreshAuthStateProviderFactory : Function2<Scope, ParametersHolder, FreshAuthStateProvider> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FreshAuthStateProvider {
        return FreshAuthStateProvider()
    }
}
