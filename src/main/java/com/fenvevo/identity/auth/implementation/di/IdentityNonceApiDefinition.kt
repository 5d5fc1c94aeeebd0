/*
 * Koin definition that turns the shared Retrofit into an IdentityNonceAPI service.
 */
package com.fenvevo.identity.auth.implementation.di

import com.fenvevo.identity.auth.implementation.sso.dpop.IdentityNonceAPI
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object IdentityNonceApiDefinition : Function2<Scope, ParametersHolder, IdentityNonceAPI> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): IdentityNonceAPI {
    // Retrofit must already be registered, as networkModule does, or scope.get throws when this
    // factory runs.
    return buildApiService(scope.get<Retrofit>(), IdentityNonceAPI::class.java)
  }
}
