/*
 * Koin create function that returns a new CoroutinesDispatcherProvider on each call. It needs
 * nothing from the scope or parameters it is handed.
 */
package com.fenvevo.identity.auth.implementation.di

import com.fenvevo.identity.auth.implementation.helper.CoroutinesDispatcherProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class CoroutinesDispatcherProviderFactory : Function2<Scope, ParametersHolder, CoroutinesDispatcherProvider> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CoroutinesDispatcherProvider {
        return CoroutinesDispatcherProvider()
    }
}
