/*
 * Binds AppAuthEnvironmentContract as the application-wide AuthEnvironmentContract. With
 * @Singleton on the binding, every consumer shares one instance, which still rereads the handler's
 * auth URL on each access.
 */
package com.fenvevo.merchant.reader.identitylib.authlogin.di

import com.fenvevo.identity.auth.api.contracts.AuthEnvironmentContract
import com.fenvevo.merchant.reader.identitylib.authlogin.api.implementation.AppAuthEnvironmentContract
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
internal interface HiltIdentityAuthEnvironmentModule {

    @Binds
    @Singleton
    fun bindIdentityAuthEnvironment(appAuthEnvironment: AppAuthEnvironmentContract): AuthEnvironmentContract
}
