/*
 * Supplies the handoff client dependency graph. Objects passed into the constructor from the host
 * SDK are re-exposed as bindings, and the module builds a chain from them. The chain runs from the
 * connection listener to the AidlServiceConnection, then to an AidlRpcClient used as the
 * AidlWireClient, then to HandoffRpcClient. That one HandoffRpcClient singleton is shared by the
 * reader controller and the token provider. Singleton-scoped providers return one instance per
 * component, and unscoped ones build a new object on each injection.
 */
package com.stripe.stripeterminal.handoffclient.dagger

import android.content.Context
import com.stripe.core.aidlrpcclient.AidlConnectionListener
import com.stripe.core.aidlrpcclient.AidlRpcClient
import com.stripe.core.aidlrpcclient.AidlServiceConnection
import com.stripe.jvmcore.crpcclient.CrpcClient
import com.stripe.jvmcore.dagger.Aidl
import com.stripe.jvmcore.dagger.AppScope
import com.stripe.jvmcore.dagger.ForApplication
import com.stripe.jvmcore.dagger.IO
import com.stripe.jvmcore.dagger.Main
import com.stripe.jvmcore.featureflag.FeatureFlagsRepository
import com.stripe.jvmcore.logging.terminal.log.LoggerFactory
import com.stripe.jvmcore.offlinemode.readerevent.ReaderEventContracts
import com.stripe.jvmcore.offlinemode.repositories.OfflineStatusDetailsListener
import com.stripe.jvmcore.terminal.requestfactories.JackRabbitApiRequestFactory
import com.stripe.stripeterminal.handoffclient.HandoffAidlConnectionListener
import com.stripe.stripeterminal.handoffclient.HandoffConnectionTokenProviderImpl
import com.stripe.stripeterminal.handoffclient.HandoffReaderController
import com.stripe.stripeterminal.handoffclient.HandoffRpcCallbackListener
import com.stripe.stripeterminal.handoffclient.HandoffRpcClient
import com.stripe.stripeterminal.internal.common.CurrentActivityTracker
import com.stripe.stripeterminal.internal.common.TerminalStatusManager
import com.stripe.stripeterminal.internal.common.api.ApiRequestFactory
import com.stripe.stripeterminal.internal.common.crpc.RemoteReaderRequestContextProvider
import com.stripe.stripeterminal.internal.common.remotereadercontrollers.ReaderActivator
import com.stripe.wirecrpc.AidlWireClient
import dagger.Module
import dagger.Provides
import javax.inject.Provider
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * Constructor values are held for the component's lifetime. appScope and mainDispatcher are used
 * directly inside provider bodies, not injected as parameters.
 */
@Module
internal class HandoffClientModule(
    private val context: Context,
    private val apiRequestFactory: ApiRequestFactory,
    private val remoteReaderRequestContextProvider: RemoteReaderRequestContextProvider,
    private val currentActivityTracker: CurrentActivityTracker,
    private val terminalStatusManager: TerminalStatusManager,
    private val jackRabbitApiRequestFactory: JackRabbitApiRequestFactory,
    private val offlineStatusDetailsListener: OfflineStatusDetailsListener,
    private val readerEventsListener: ReaderEventContracts.Listener,
    private val readerActivator: ReaderActivator,
    @AppScope private val appScope: CoroutineScope,
    @Main private val mainDispatcher: CoroutineDispatcher,
    private val loggerFactory: LoggerFactory,
    private val featureFlagsRepository: FeatureFlagsRepository
) {
    /**
     * A single listener is needed because the singleton AidlServiceConnection holds it and reports
     * connection changes to the TerminalStatusManager.
     */
    @Provides
    @Singleton
    internal fun provideAidlConnectionListener(): AidlConnectionListener {
        return HandoffAidlConnectionListener(
            terminalStatusManager,
            loggerFactory.create(HandoffAidlConnectionListener::class.java)
        )
    }

    /**
     * Unscoped, so every injection builds a new controller, yet they all share the singleton
     * HandoffRpcClient. The Provider lets the controller obtain a fresh HandoffRpcCallbackListener
     * on each get(), because that binding is also unscoped.
     */
    @Provides
    internal fun provideHandoffReaderController(
        handoffRpcClient: HandoffRpcClient,
        jackRabbitApiRequestFactory: JackRabbitApiRequestFactory,
        @Aidl remoteReaderRequestContextProvider: CrpcClient.CrpcRequestContextProvider,
        currentActivityTracker: CurrentActivityTracker,
        callbackListenerFactory: Provider<HandoffRpcCallbackListener>,
        terminalStatusManager: TerminalStatusManager
    ): HandoffReaderController {
        return HandoffReaderController(
            handoffRpcClient = handoffRpcClient,
            jackRabbitApiRequestFactory = jackRabbitApiRequestFactory,
            remoteReaderRequestContextProvider = remoteReaderRequestContextProvider,
            currentActivityTracker = currentActivityTracker,
            callbackListenerFactory = callbackListenerFactory,
            appScope = appScope,
            mainDispatcher = mainDispatcher,
            logger = loggerFactory.create(HandoffReaderController::class.java),
            terminalStatusManager = terminalStatusManager
        )
    }

    /**
     * A new callback listener is built each time, while the appScope, listeners and repositories
     * it receives are the same shared instances.
     */
    @Provides
    internal fun provideHandoffRpcCallbackListener(
        terminalStatusManager: TerminalStatusManager,
    ): HandoffRpcCallbackListener {
        return HandoffRpcCallbackListener(
            appScope = appScope,
            terminalStatusManager = terminalStatusManager,
            offlineStatusDetailsListener = offlineStatusDetailsListener,
            logger = loggerFactory.create(HandoffRpcCallbackListener::class.java),
            readerEventsListener = readerEventsListener,
            readerActivator = readerActivator,
            featureFlagsRepository = featureFlagsRepository
        )
    }


    /**
     * Singleton so that binding state and update listeners set through one wrapper apply to the
     * single underlying AidlWireClient.
     */
    @Provides
    @Singleton
    internal fun provideHandoffRpcClient(
        readerAidlWireClient: AidlWireClient,
    ): HandoffRpcClient {
        return HandoffRpcClient(
            readerAidlWireClient = readerAidlWireClient,
            logger = loggerFactory.create(HandoffRpcClient::class.java)
        )
    }

    /**
     * Returns the application context rather than the passed context, so singletons holding it do
     * not keep a shorter-lived context alive.
     */
    @Provides
    @Singleton
    @ForApplication
    fun provideContext(): Context {
        return context.applicationContext
    }

    @Provides
    fun provideApiRequestFactory(): ApiRequestFactory {
        return apiRequestFactory
    }

    @Provides
    fun provideJackrabbitApiRequestFactory(): JackRabbitApiRequestFactory {
        return jackRabbitApiRequestFactory
    }

    /**
     * Binds the IO-qualified dispatcher to Dispatchers.IO for any consumer in the graph that asks
     * for it.
     */
    @Provides
    @IO
    fun provideIoDispatcher(): CoroutineDispatcher {
        return Dispatchers.IO
    }

    /**
     * Re-exposes the constructor's RemoteReaderRequestContextProvider under the Aidl qualifier as
     * a CrpcRequestContextProvider, which is what the controller and the AidlRpcClient request.
     */
    @Provides
    @Aidl
    fun provideCrpcRequestContextProvider(): CrpcClient.CrpcRequestContextProvider {
        return remoteReaderRequestContextProvider
    }

    @Provides
    fun provideCurrentActivityTracker(): CurrentActivityTracker {
        return currentActivityTracker
    }

    @Provides
    @Singleton
    fun provideTerminalStatusManager(): TerminalStatusManager {
        return terminalStatusManager
    }

    /**
     * The string "HandoffClient" is passed along with the listener when the connection is created,
     * and the singleton connection is shared by the RPC client.
     */
    @Provides
    @Singleton
    fun provideReaderAidlServiceConnection(
        readerConnectionListener: AidlConnectionListener
    ) = AidlServiceConnection(readerConnectionListener, "HandoffClient")

    /**
     * Builds the AidlRpcClient from the application context, the Aidl request context provider and
     * the shared service connection, and exposes it as the AidlWireClient that HandoffRpcClient
     * wraps.
     */
    @Provides
    @Singleton
    fun provideReaderAidlRpcClient(
        @ForApplication context: Context,
        @Aidl crpcRequestContextProvider: CrpcClient.CrpcRequestContextProvider,
        aidlServiceConnection: AidlServiceConnection
    ): AidlWireClient {
        return AidlRpcClient(
            context,
            crpcRequestContextProvider,
            aidlServiceConnection
        )
    }

    /**
     * Singleton, and built on the same HandoffRpcClient as the controller, so token requests go
     * through the same binding.
     */
    @Provides
    @Singleton
    internal fun provideHandoffConnectionTokenProvider(
        handoffRpcClient: HandoffRpcClient
    ): HandoffConnectionTokenProviderImpl {
        return HandoffConnectionTokenProviderImpl(handoffRpcClient)
    }
}
