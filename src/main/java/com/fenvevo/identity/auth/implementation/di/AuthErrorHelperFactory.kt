/*
 * Koin create function that returns a new AuthErrorHelper on every call and reads nothing from the
 * scope or parameters it receives.
 */
package com.fenvevo.identity.auth.implementation.di

import com.fenvevo.identity.auth.implementation.helper.AuthErrorHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class AuthErrorHelperFactory : Function2<Scope, ParametersHolder, AuthErrorHelper> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AuthErrorHelper {
        return AuthErrorHelper()
    }
}
