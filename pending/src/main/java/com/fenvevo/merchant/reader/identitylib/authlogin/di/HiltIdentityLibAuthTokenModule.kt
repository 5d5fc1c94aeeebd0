/*
 * Tells Hilt to supply InvalidTokenCallback wherever InvalidTokenContract is injected. The
 * @Singleton scope on the binding means the whole application component reuses one instance
 * instead of creating one per injection.
 */
package com.fenvevo.merchant.reader.identitylib.authlogin.di

import com.fenvevo.identity.auth.api.contracts.InvalidTokenContract
import com.fenvevo.merchant.reader.identitylib.authlogin.api.implementation.InvalidTokenCallback
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
internal interface HiltIdentityLibAuthTokenModule {

    @Binds
    @Singleton
    fun bindInvalidTokenCallback(invalidTokenCallback: InvalidTokenCallback): InvalidTokenContract
}
