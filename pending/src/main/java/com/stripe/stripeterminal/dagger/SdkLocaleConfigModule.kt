/*
 * Supplies one shared factory whose create call builds a new DefaultLocaleConfigRepository each
 * time. Each instance pairs the caller's LocaleConfigLogger with the singleton
 * TransactionLocaleRepository.
 */
package com.stripe.stripeterminal.dagger

import com.stripe.localeconfig.DefaultLocaleConfigRepository
import com.stripe.localeconfig.LocaleConfigLogger
import com.stripe.localeconfig.LocaleConfigRepository
import com.stripe.localeconfig.LocaleConfigRepositoryFactory
import com.stripe.transaction.TransactionLocaleRepository
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 * This module is responsible for delivering the Android-specific implementation of the
 * transaction locale factory to a common module.
 */
@Module
internal object SdkLocaleConfigModule {

  @Provides
  @Singleton
  fun provideLocaleConfigRepositoryFactory(
    transactionLocaleRepository: TransactionLocaleRepository,
  ): LocaleConfigRepositoryFactory {
    // Only the TransactionLocaleRepository is shared between the repositories this factory
    // creates. Every create call makes a fresh repository around the logger it is given.
    return object : LocaleConfigRepositoryFactory {
      override fun create(logger: LocaleConfigLogger): LocaleConfigRepository {
        return DefaultLocaleConfigRepository(
          transactionLocaleRepository = transactionLocaleRepository,
          logger = logger,
        )
      }
    }
  }
}
