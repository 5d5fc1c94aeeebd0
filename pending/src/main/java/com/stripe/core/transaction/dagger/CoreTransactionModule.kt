/*
 * Dagger module that builds two singletons for the transaction layer. It combines the @Mainland
 * and @Files rest clients, a UserAgent provider and the TransactionRepository into one
 * AuthenticatedRestClient. It then passes that client, device info and the same repository to the
 * TransactionManager. Because it is an object, its provider methods need no module instance.
 */
package com.stripe.core.transaction.dagger

import com.stripe.core.transaction.TransactionManager
import com.stripe.core.transaction.TransactionRepository
import com.stripe.jvmcore.dagger.Files
import com.stripe.jvmcore.dagger.Mainland
import com.stripe.jvmcore.device.PlatformDeviceInfo
import com.stripe.jvmcore.restclient.AuthenticatedRestClient
import com.stripe.jvmcore.restclient.RestClient
import com.stripe.proto.model.rest.UserAgent
import dagger.Module
import dagger.Provides
import javax.inject.Provider
import javax.inject.Singleton

@Module
internal object CoreTransactionModule {

    @Provides
    @Singleton
    fun provideAuthenticatedRestClient(
        @Mainland baseRestClient: RestClient,
        userAgentProvider: Provider<UserAgent>,
        transactionRepository: TransactionRepository,
        @Files baseFilesRestClient: RestClient
    ): AuthenticatedRestClient {
        // The constructor takes the files client second, so its argument order differs from this
        // method's parameter order.
        return AuthenticatedRestClient(
            baseRestClient,
            baseFilesRestClient,
            userAgentProvider,
            transactionRepository
        )
    }

    @Provides
    @Singleton
    fun provideTransactionManager(
        authenticatedRestClient: AuthenticatedRestClient,
        platformDeviceInfo: PlatformDeviceInfo,
        transactionRepository: TransactionRepository
    ): TransactionManager {
        return TransactionManager(
            authenticatedRestClient,
            platformDeviceInfo,
            transactionRepository
        )
    }
}
