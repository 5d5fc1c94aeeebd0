/*
 * Registers Retrofit as a single, built once on its first lookup.
 */
package com.fenvevo.identity.auth.implementation.di

import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit

internal val networkModule: Module = module {
  single<Retrofit>(definition = RetrofitDefinition.retrofitDefinition)
}
