/*
 * Builds an AppAuth AuthorizationService from the Android context registered with Koin, and fails
 * if no context was registered at startup; any parameters passed in are ignored.
 */
package com.fenvevo.identity.auth.implementation.di

import net.openid.appauth.AuthorizationService
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder

internal object AuthorizationServiceSingle : Function2<org.koin.core.scope.Scope, ParametersHolder, AuthorizationService> {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: ParametersHolder): AuthorizationService {
        return AuthorizationService(scope.androidContext())
    }
}
