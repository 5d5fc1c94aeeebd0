/*
 * Wires the connection token repository into Dagger. The inner Bindings interface maps the
 * ConnectionTokenRepository interface onto DefaultConnectionTokenRepository. The provider method
 * builds that concrete class from the app's ConnectionTokenProvider, a logger factory and three
 * values qualified with @ConnectionTokenManagement. Both bindings are @Singleton, so code asking
 * for either type gets the same repository instance.
 */
package com.stripe.stripeterminal.dagger

import com.stripe.jvmcore.dagger.ConnectionTokenManagement
import com.stripe.logging.terminal.log.LoggerFactory
import com.stripe.stripeterminal.external.callable.ConnectionTokenProvider
import com.stripe.stripeterminal.internal.common.tokenrepositories.ConnectionTokenRepository
import com.stripe.stripeterminal.internal.common.tokenrepositories.DefaultConnectionTokenRepository
import dagger.Binds
import dagger.Module
import dagger.Provides
import java.util.concurrent.ExecutorService
import javax.inject.Singleton

@Module(
    includes = [ConnectionTokenModule.Bindings::class],
)
internal object ConnectionTokenModule {
    @Module
    internal interface Bindings {
        @Binds
        @Singleton
        fun bindConnectionTokenRepository(defaultConnectionTokenRepository: DefaultConnectionTokenRepository): ConnectionTokenRepository
    }

    @Provides
    @Singleton
    fun provideDefaultConnectionTokenRepository(
        tokenProvider: ConnectionTokenProvider,
        @ConnectionTokenManagement epochProvider: () -> Long,
        @ConnectionTokenManagement executor: ExecutorService,
        loggerFactory: LoggerFactory,
        @ConnectionTokenManagement connectionTokenFetchTimeoutMs: Long,
    ): DefaultConnectionTokenRepository {
        return DefaultConnectionTokenRepository(
            tokenProvider,
            epochProvider,
            executor,
            loggerFactory,
            connectionTokenFetchTimeoutMs,
        )
    }
}
