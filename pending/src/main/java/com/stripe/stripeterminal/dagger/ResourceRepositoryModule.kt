/*
 * Builds the graph of resource repositories for Dagger. Requests for ResourceRepository resolve to
 * a ProxyResourceRepository, which holds a DirectResourceRepositoryRouter and a
 * RemoteReaderResourceRepository. The remote-reader repository depends on
 * ActivationAuthRepository. That in turn draws on connection tokens, the local session token
 * repository built here, and the simulated offline mode settings. Every @Provides method here is
 * @Singleton, so each object is built once per component and shared by all who inject it.
 */
package com.stripe.stripeterminal.dagger

import com.stripe.activate.ReaderActivationInfoProvider
import com.stripe.jvmcore.dagger.IO
import com.stripe.jvmcore.logging.HealthLogger
import com.stripe.jvmcore.offlinemode.storage.OfflineKeyValueStore
import com.stripe.logging.terminal.log.LoggerFactory
import com.stripe.logwriter.LogWriter
import com.stripe.offlinemode.cipher.LocalSessionTokenCipher
import com.stripe.offlinemode.cipher.OfflineAesKeyProvider
import com.stripe.offlinemode.cipher.OfflineCipherProvider
import com.stripe.offlinemode.helpers.OfflineConfigHelper
import com.stripe.offlinemode.simoffline.SimulatedOfflineModeRepository
import com.stripe.offlinemode.storage.OfflineDatabaseProvider
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.offline.DiscreteScope
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.offline.OfflineDomain
import com.stripe.stripeterminal.internal.common.ActiveConnectionTypeProvider
import com.stripe.stripeterminal.internal.common.TerminalStatusManager
import com.stripe.stripeterminal.internal.common.api.ApiClient
import com.stripe.stripeterminal.internal.common.api.ApiRequestFactory
import com.stripe.stripeterminal.internal.common.remotereadercontrollers.ProxyRemoteReaderController
import com.stripe.stripeterminal.internal.common.resourcerepository.ActivationAuthRepository
import com.stripe.stripeterminal.internal.common.resourcerepository.AndroidLocalSessionTokenRepository
import com.stripe.stripeterminal.internal.common.resourcerepository.DefaultActivationAuthRepository
import com.stripe.stripeterminal.internal.common.resourcerepository.DirectResourceRepositoryRouter
import com.stripe.stripeterminal.internal.common.resourcerepository.LocalSessionTokenRepository
import com.stripe.stripeterminal.internal.common.resourcerepository.OnlineDirectResourceRepository
import com.stripe.stripeterminal.internal.common.resourcerepository.ProxyResourceRepository
import com.stripe.stripeterminal.internal.common.resourcerepository.RemoteReaderResourceRepository
import com.stripe.stripeterminal.internal.common.resourcerepository.ResourceRepository
import com.stripe.stripeterminal.internal.common.tokenrepositories.ConnectionTokenRepository
import com.stripe.transaction.ChargeAttemptManager
import com.stripe.transaction.TransactionRepository
import dagger.Binds
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher

@Module(includes = [ResourceRepositoryModule.Bindings::class])
object ResourceRepositoryModule {
    @Module
    interface Bindings {
        // Always use ProxyResourceRepository.
        @Binds
        fun bindResourceRepository(
            proxyResourceRepository: ProxyResourceRepository
        ): ResourceRepository
    }

    @Provides
    @Singleton
    fun provideLocalSessionTokenRepository(
        offlineDatabaseProvider: OfflineDatabaseProvider,
        cipherProvider: OfflineCipherProvider,
        keyProvider: OfflineAesKeyProvider,
        offlineKeyValueStore: OfflineKeyValueStore,
        loggerFactory: LoggerFactory
    ): LocalSessionTokenRepository {
        // This is a delegated local, so the provider's getValue runs when offlineDatabase is read
        // in the localSessionTokenDao() call, not at this line.
        val offlineDatabase by offlineDatabaseProvider
        // The cipher and AES key are fetched once, when this singleton is first built, and then
        // kept inside the LocalSessionTokenCipher.
        val cipher = cipherProvider.get()
        val key = keyProvider.get()
        // The repository gets the database DAO, the cipher paired with its key, the key-value
        // store, and a logger tagged with its own class.
        return AndroidLocalSessionTokenRepository(
            localSessionTokenDao = offlineDatabase.localSessionTokenDao(),
            localSessionTokenCipher = LocalSessionTokenCipher(
                cipher = cipher,
                aesKey = key
            ),
            offlineKeyValueStore = offlineKeyValueStore,
            logger = loggerFactory.create(AndroidLocalSessionTokenRepository::class)
        )
    }

    /**
     * The proxy takes the router for direct connections and the repository for remote readers,
     * passed by name so the two cannot be swapped.
     */
    @Provides
    @Singleton
    fun provideProxyResourceRepository(
        remoteReaderResourceRepository: RemoteReaderResourceRepository,
        directResourceRepository: DirectResourceRepositoryRouter
    ): ProxyResourceRepository {
        return ProxyResourceRepository(
            directResourceRepository = directResourceRepository,
            remoteReaderResourceRepository = remoteReaderResourceRepository
        )
    }

    /**
     * The arguments are passed by position, so their order must match the
     * RemoteReaderResourceRepository constructor.
     */
    @Provides
    @Singleton
    fun provideRemoteReaderResourceRepository(
        proxyRemoteReaderController: ProxyRemoteReaderController,
        activationAuthRepository: ActivationAuthRepository,
        loggerFactory: LoggerFactory
    ): RemoteReaderResourceRepository {
        return RemoteReaderResourceRepository(
            proxyRemoteReaderController,
            activationAuthRepository,
            loggerFactory
        )
    }

    @Provides
    @Singleton
    fun provideOnlineDirectResourceRepository(
        apiClient: ApiClient,
        chargeAttemptManager: ChargeAttemptManager,
        statusManager: TerminalStatusManager,
        transactionRepository: TransactionRepository,
        connectionTokenRepository: ConnectionTokenRepository,
        apiRequestFactory: ApiRequestFactory,
        offlineConfigHelper: OfflineConfigHelper,
        offlineDiscreteLogger: HealthLogger<OfflineDomain, OfflineDomain.Builder, DiscreteScope, DiscreteScope.Builder>,
        logWriter: LogWriter,
        @IO dispatcher: CoroutineDispatcher,
        readerActivationInfoProvider: ReaderActivationInfoProvider,
        activeConnectionTypeProvider: ActiveConnectionTypeProvider,
        loggerFactory: LoggerFactory
    ): OnlineDirectResourceRepository {
        return OnlineDirectResourceRepository(
            apiClient,
            chargeAttemptManager,
            statusManager,
            transactionRepository,
            connectionTokenRepository,
            apiRequestFactory,
            offlineConfigHelper,
            offlineDiscreteLogger,
            logWriter,
            dispatcher,
            readerActivationInfoProvider,
            activeConnectionTypeProvider,
            loggerFactory
        )
    }

    /**
     * The simulated offline flag is passed as a lambda rather than a value. Each call reads
     * configuration.sdkOfflineMode afresh, so changes made after this singleton is built are still
     * seen.
     */
    @Provides
    @Singleton
    fun provideActivationAuthRepository(
        connectionTokenRepository: ConnectionTokenRepository,
        localSessionTokenRepository: LocalSessionTokenRepository,
        simulatedOfflineModeRepository: SimulatedOfflineModeRepository,
        loggerFactory: LoggerFactory,
    ): ActivationAuthRepository {
        return DefaultActivationAuthRepository(
            connectionTokenRepository = connectionTokenRepository,
            localSessionTokenRepository = localSessionTokenRepository,
            isSimOfflineModeProvider = {
                simulatedOfflineModeRepository.configuration.sdkOfflineMode
            },
            loggerFactory = loggerFactory
        )
    }
}
