/*
 * Binds AppAuthRequestProvider to AuthRequestProvider under the "Internal" name. The name keeps
 * this key apart from the unqualified binding that forwards to it.
 */
package com.fenvevo.identity.auth.implementation.di

import com.fenvevo.identity.auth.api.sso.provider.AuthRequestProvider
import com.fenvevo.identity.auth.implementation.sso.provider.AppAuthRequestProvider
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Named
import javax.inject.Singleton

@InstallIn(SingletonComponent::class)
@Module
internal interface HiltInternalAuthRequestProviderModule {
    @Binds
    @Singleton
    @Named("Internal")
    fun bindAuthRequestProvider(
        appAuthRequestProvider: AppAuthRequestProvider,
    ): AuthRequestProvider
}
