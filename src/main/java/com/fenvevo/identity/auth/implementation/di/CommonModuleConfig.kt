/*
 * Registers shared helpers in a Koin module. Most are factories, so each lookup builds a fresh
 * instance whose constructor arguments Koin resolves by type. Moshi is a single that every
 * consumer shares.
 */
package com.fenvevo.identity.auth.implementation.di

import com.squareup.moshi.Moshi
import com.fenvevo.identity.auth.implementation.helper.AuthErrorHelper
import com.fenvevo.identity.auth.implementation.helper.CoroutinesDispatcherProvider
import com.fenvevo.identity.auth.implementation.helper.FreshAuthStateProvider
import com.fenvevo.identity.auth.implementation.helper.TaskScheduler
import com.fenvevo.identity.auth.implementation.sso.data.network.ConfigurationClient
import java.util.concurrent.Executors
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

internal val commonModule: Module = module {
  factoryOf(
    ::AuthErrorHelper,
  )

  factoryOf(
    ::ConfigurationClient,
  )

  factoryOf(
    ::FreshAuthStateProvider,
  )

  factoryOf(
    ::CoroutinesDispatcherProvider,
  )

  factory<TaskScheduler> {
    // As a factory, every TaskScheduler lookup creates its own new single-thread scheduled
    // executor instead of sharing one.
    TaskScheduler(Executors.newSingleThreadScheduledExecutor())
  }

  single<Moshi> {
    Moshi.Builder().build()
  }
}
