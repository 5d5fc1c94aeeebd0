/*
 * Publishes the unqualified AuthRequestProvider in the Hilt singleton graph by forwarding the
 * @Named("Internal") binding that the included internal module provides.
 */
package com.fenvevo.identity.auth.implementation.di

import com.fenvevo.identity.auth.api.sso.provider.AuthRequestProvider
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Named
import javax.inject.Singleton

@InstallIn(SingletonComponent::class)
@Module(includes = [HiltInternalAuthRequestProviderModule::class])
interface HiltAuthRequestProviderModule {

    @Module
    companion object {

        /**
         * The forwarded source is already a singleton, so both keys yield the same
         * AppAuthRequestProvider object.
         */
        @Provides
        @Singleton
        fun provideAuthRequestProvider(
            @Named("Internal")
            authRequestProvider: AuthRequestProvider,
        ): AuthRequestProvider = authRequestProvider
    }
}
