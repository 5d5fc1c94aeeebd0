/*
 * Wires the client side of the handoff connection over AIDL into a Dagger graph. Objects built
 * outside the graph come in through the constructor, and many provide methods simply hand those
 * instances back. Bindings build on each other in a chain: the connection listener feeds an
 * AidlServiceConnection, that feeds the AidlRpcClient exposed as AidlWireClient, and that feeds
 * the singleton HandoffRpcClient. The HandoffRpcClient is in turn shared by
 * HandoffReaderController and DefaultHandoffConnectionTokenProvider. Both of those also get a flag
 * that is true only when the host app's package name equals STANDALONE_POS_PACKAGE_NAME.
 */
package com.stripe.stripeterminal.appsondevices.dagger

import android.content.Context

import com.stripe.core.aidlrpc.AidlServers
import com.stripe.core.aidlrpc.dagger.AidlRpcModule
import com.stripe.core.aidlrpcclient.AidlConnectionListener
import com.stripe.core.aidlrpcclient.AidlRpcClient
import com.stripe.core.aidlrpcclient.AidlServiceConnection
import com.stripe.core.device.SerialSupplier
import com.stripe.crpcclient.CrpcRequestContextProvider
import com.stripe.jvmcore.dagger.Aidl
import com.stripe.jvmcore.dagger.AppScope
import com.stripe.jvmcore.dagger.ForApplication
import com.stripe.jvmcore.dagger.IO
import com.stripe.jvmcore.featureflag.FeatureFlagsRepository
import com.stripe.jvmcore.terminal.requestfactories.JackRabbitApiRequestFactory
import com.stripe.logging.terminal.log.LoggerFactory
import com.stripe.loggingmodels.ComponentHealthLogger
import com.stripe.offlinemode.OfflineStatusDetailsListener
import com.stripe.offlinemode.ReaderEventContracts
import com.stripe.stripeterminal.appsondevices.DefaultHandoffConnectionTokenProvider
import com.stripe.stripeterminal.appsondevices.HandoffAidlConnectionListener
import com.stripe.stripeterminal.appsondevices.HandoffReaderController
import com.stripe.stripeterminal.appsondevices.HandoffRpcCallbackListener
import com.stripe.stripeterminal.appsondevices.HandoffRpcClient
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

@Module(includes = [AidlRpcModule::class])
class HandoffClientModule(
    private val context: Context,
    private val apiRequestFactory: ApiRequestFactory,
    private val remoteReaderRequestContextProvider: RemoteReaderRequestContextProvider,
    private val terminalStatusManager: TerminalStatusManager,
    private val jackRabbitApiRequestFactory: JackRabbitApiRequestFactory,
    private val offlineStatusDetailsListener: OfflineStatusDetailsListener,
    private val readerEventsListener: ReaderEventContracts.Listener,
    private val readerActivator: ReaderActivator,
    @AppScope private val appScope: CoroutineScope,
    private val featureFlagsRepository: FeatureFlagsRepository,
    private val loggerFactory: LoggerFactory,
    private val serialSupplier: SerialSupplier,
    private val componentHealthLogger: ComponentHealthLogger,
) {

    /**
     * Singleton, so the one AidlServiceConnection built below reports to one listener, which
     * forwards connection changes to the shared TerminalStatusManager.
     */
    @Provides
    @Singleton
    internal fun provideAidlConnectionListener(): AidlConnectionListener =
        HandoffAidlConnectionListener(
            terminalStatusManager,
            loggerFactory.create(HandoffAidlConnectionListener::class)
        )

    @Provides
    internal fun provideHandoffReaderController(
        @ForApplication context: Context,
        handoffRpcClient: HandoffRpcClient,
        jackRabbitApiRequestFactory: JackRabbitApiRequestFactory,
        @Aidl remoteReaderRequestContextProvider: CrpcRequestContextProvider,
        callbackListenerFactory: Provider<HandoffRpcCallbackListener>,
        terminalStatusManager: TerminalStatusManager,
        readerAidlServer: AidlServers.Reader,
        featureFlagsRepository: FeatureFlagsRepository,
        loggerFactory: LoggerFactory
    ): HandoffReaderController =
        HandoffReaderController(
            context,
            handoffRpcClient,
            jackRabbitApiRequestFactory,
            remoteReaderRequestContextProvider,
            callbackListenerFactory,
            featureFlagsRepository,
            loggerFactory,
            loggerFactory.create(HandoffReaderController::class),
            terminalStatusManager,
            readerAidlServer,
            context.packageName == STANDALONE_POS_PACKAGE_NAME
        )

    /**
     * Unscoped, so each get() on the Provider handed to HandoffReaderController yields a fresh
     * listener. Coroutines it starts run in appScope, so they last as long as that scope.
     */
    @Provides
    internal fun provideHandoffRpcCallbackListener(terminalStatusManager: TerminalStatusManager): HandoffRpcCallbackListener =
        HandoffRpcCallbackListener(
            appScope,
            terminalStatusManager,
            offlineStatusDetailsListener,
            loggerFactory.create(HandoffRpcCallbackListener::class),
            readerEventsListener,
            readerActivator,
            featureFlagsRepository
        )

    /**
     * Singleton over the singleton AidlWireClient, so the reader controller and the token provider
     * share one RPC client and one underlying connection.
     */
    @Provides
    @Singleton
    internal fun provideHandoffRpcClient(readerAidlWireClient: AidlWireClient): HandoffRpcClient {
        return HandoffRpcClient(readerAidlWireClient, loggerFactory.create(HandoffRpcClient::class))
    }

    @Provides
    fun provideLoggerFactory(): LoggerFactory {
        return loggerFactory
    }

    @Provides
    fun provideComponentHealthLogger(): ComponentHealthLogger {
        return componentHealthLogger
    }

    @Provides
    fun provideFeatureFlagsRepository(): FeatureFlagsRepository {
        return featureFlagsRepository
    }

    /**
     * Returns the application context rather than the context passed in, so singletons that hold
     * it keep the application-wide context.
     */
    @ForApplication
    @Provides
    @Singleton
    fun provideContext(): Context = context.applicationContext

    @Provides
    fun provideApiRequestFactory(): ApiRequestFactory = apiRequestFactory

    @Provides
    fun provideJackrabbitApiRequestFactory(): JackRabbitApiRequestFactory =
        jackRabbitApiRequestFactory

    @IO
    @Provides
    fun provideIoDispatcher(): CoroutineDispatcher = Dispatchers.IO

    @Aidl
    @Provides
    fun provideCrpcRequestContextProvider(): CrpcRequestContextProvider =
        remoteReaderRequestContextProvider

    @Provides
    @Singleton
    fun provideTerminalStatusManager(): TerminalStatusManager = terminalStatusManager

    /**
     * The label "HandoffClient" is passed to the connection together with the listener from
     * provideAidlConnectionListener.
     */
    @Provides
    @Singleton
    fun provideReaderAidlServiceConnection(
        readerConnectionListener: AidlConnectionListener,
        loggerFactory: LoggerFactory,
    ): AidlServiceConnection =
        AidlServiceConnection(readerConnectionListener, "HandoffClient", loggerFactory)

    /**
     * Binds the concrete AidlRpcClient as AidlWireClient. Because it is a singleton, every
     * consumer shares one client and one service connection.
     */
    @Provides
    @Singleton
    fun provideReaderAidlRpcClient(
        @ForApplication context: Context,
        @Aidl crpcRequestContextProvider: CrpcRequestContextProvider,
        aidlServiceConnection: AidlServiceConnection,
        loggerFactory: LoggerFactory,
    ): AidlWireClient =
        AidlRpcClient(context, crpcRequestContextProvider, aidlServiceConnection, loggerFactory)

    /**
     * Singleton, unlike the reader controller, so one token provider lives for the life of the
     * component.
     */
    @Provides
    @Singleton
    internal fun provideHandoffConnectionTokenProvider(
        handoffRpcClient: HandoffRpcClient,
        readerAidlServer: AidlServers.Reader,
        loggerFactory: LoggerFactory,
        componentHealthLogger: ComponentHealthLogger,
        @ForApplication context: Context
    ): DefaultHandoffConnectionTokenProvider =
        DefaultHandoffConnectionTokenProvider(
            handoffRpcClient,
            readerAidlServer,
            loggerFactory,
            componentHealthLogger,
            context.packageName == STANDALONE_POS_PACKAGE_NAME
        )

    @Provides
    @Singleton
    internal fun provideSerialSupplier(): SerialSupplier = serialSupplier
    
    /**
     * Compared against context.packageName. An app whose package is "com.stripe.standalone.app"
     * gets true for the standalone flag, and any other package gets false.
     */
    companion object {
        const val STANDALONE_POS_PACKAGE_NAME = "com.stripe.standalone.app"
    }
}
