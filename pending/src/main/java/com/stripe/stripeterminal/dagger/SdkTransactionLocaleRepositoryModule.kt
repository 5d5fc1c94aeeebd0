package com.stripe.stripeterminal.dagger

import android.content.Context
import com.stripe.jvmcore.dagger.ForApplication
import com.stripe.transaction.TransactionLocaleRepository
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 * Dependency injection module that provides SDK implementation of TransactionLocaleRepository
 * as singleton for product-wide locale management.
 *
 * This module is responsible for delivering the Android-specific implementation of the
 * transaction locale factory.
 */
@Module
internal object SdkTransactionLocaleRepositoryModule {
  /**
   * The application context is injected so the singleton does not hold an Activity. All consumers
   * share one locale flow, so a locale set by one is seen by all.
   */
  @Provides
  @Singleton
  fun provideTransactionLocaleRepository(
    @ForApplication
    context: Context,
  ): TransactionLocaleRepository {
    return SdkTransactionLocaleRepository(context)
  }
}
