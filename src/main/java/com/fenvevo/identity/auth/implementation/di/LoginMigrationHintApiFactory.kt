/*
 * Builds the LoginMigrationHintApi Retrofit service from the Retrofit instance held in the Koin
 * scope; any parameters passed in are ignored.
 */
package com.fenvevo.identity.auth.implementation.di

import com.fenvevo.identity.auth.implementation.sso.data.migration.LoginMigrationHintApi
import org.koin.core.parameter.ParametersHolder
import retrofit2.Retrofit

internal object LoginMigrationHintApiFactory : Function2<org.koin.core.scope.Scope, ParametersHolder, LoginMigrationHintApi> {
    override fun invoke(
        scope: org.koin.core.scope.Scope,
        parameters: ParametersHolder,
    ): LoginMigrationHintApi {
        // Resolution throws here if no Retrofit definition is registered.
        val retrofit: Retrofit = scope.get<Retrofit>()
        return buildApiService(retrofit, LoginMigrationHintApi::class.java)
    }
}
