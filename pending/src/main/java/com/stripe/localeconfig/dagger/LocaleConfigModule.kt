/*
 * Dagger bindings for locale configuration: a logger built on the structured event logger, one
 * shared repository, and an Accept-Language provider that is that same repository.
 */
package com.stripe.localeconfig.dagger

import com.stripe.localeconfig.AcceptLanguageHeaderProvider
import com.stripe.localeconfig.DefaultLocaleConfigLogger
import com.stripe.localeconfig.DefaultLocaleConfigRepository
import com.stripe.localeconfig.LocaleConfigLogger
import com.stripe.localeconfig.LocaleConfigRepository
import com.stripe.loggingmodels.StructuredEventLogger
import com.stripe.transaction.TransactionLocaleProvider
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
object LocaleConfigModule {

    /**
     * This binding is unscoped, so each injection site gets its own logger, which holds no state
     * beyond the event logger.
     */
    @Provides
    fun provideLocaleConfigLogger(structuredEventLogger: StructuredEventLogger): LocaleConfigLogger {
        return DefaultLocaleConfigLogger(structuredEventLogger)
    }

    @Singleton
    @Provides
    fun provideLocaleConfigRepository(
        transactionLocaleProvider: TransactionLocaleProvider,
        logger: LocaleConfigLogger
    ): LocaleConfigRepository {
        return DefaultLocaleConfigRepository(transactionLocaleProvider, logger)
    }

    /**
     * Returns the repository singleton itself, so a setLocaleConfig call changes the header that
     * consumers of this provider read.
     */
    @Singleton
    @Provides
    fun provideAcceptLanguageHeaderProvider(
        localeConfigRepository: LocaleConfigRepository
    ): AcceptLanguageHeaderProvider = localeConfigRepository
}
