/*
 * Builds the locale config repository from its injected factory and a logger that wraps the
 * structured event logger. It keeps one repository per component and reuses that same object as
 * the AcceptLanguageHeaderProvider.
 */
package com.stripe.stripeterminal.dagger

import com.stripe.localeconfig.AcceptLanguageHeaderProvider
import com.stripe.localeconfig.DefaultLocaleConfigLogger
import com.stripe.localeconfig.LocaleConfigLogger
import com.stripe.localeconfig.LocaleConfigRepository
import com.stripe.localeconfig.LocaleConfigRepositoryFactory
import com.stripe.loggingmodels.StructuredEventLogger
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
internal object LocaleConfigRepositoryModule {
    /**
     * Unscoped, so each request makes a new logger wrapper.
     */
    @Provides
    fun provideLocaleConfigLogger(structuredEventLogger: StructuredEventLogger): LocaleConfigLogger {
        return DefaultLocaleConfigLogger(structuredEventLogger)
    }

    @Singleton
    @Provides
    fun provideLocaleConfigRepository(
        factory: LocaleConfigRepositoryFactory,
        logger: LocaleConfigLogger,
    ): LocaleConfigRepository {
        return factory.create(logger)
    }

    @Singleton
    @Provides
    fun provideAcceptLanguageHeaderProvider(
        localeConfigRepository: LocaleConfigRepository
    ): AcceptLanguageHeaderProvider {
        // Returning the repository itself means LocaleConfigRepository implements
        // AcceptLanguageHeaderProvider, so header lookups share the singleton's state.
        return localeConfigRepository
    }
}
