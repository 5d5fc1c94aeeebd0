/*
 * Supplies the Koin definition that builds Retrofit from the injected OkHttpClient, Moshi and auth
 * environment.
 */
package com.fenvevo.identity.auth.implementation.di

import com.squareup.moshi.Moshi
import com.fenvevo.identity.auth.api.contracts.AuthEnvironmentContract
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object RetrofitDefinition {
  /**
   * The getter returns a new lambda on each access, and dependencies are resolved only when Koin
   * invokes it.
   */
  val retrofitDefinition: Function2<Scope, ParametersHolder, Retrofit>
    get() = { scope, _ ->
      createRetrofit(
        scope.get<OkHttpClient>(),
        scope.get<Moshi>(),
        scope.get<AuthEnvironmentContract>()
      )
    }
}
