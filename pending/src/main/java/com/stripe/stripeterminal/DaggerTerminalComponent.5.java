package com.stripe.stripeterminal;

import android.content.Context;
import android.net.ConnectivityManager;
import com.stripe.core.bbpos.dagger.BbposSdkModule;
import com.stripe.core.bbpos.hardware.DeviceListenerRegistryImpl;
import com.stripe.core.bbpos.hardware.dagger.DeviceListenerModule_ProvideListenerRegistry$hardware_releaseFactory;
import com.stripe.core.bbpos.hardware.dagger.DeviceListenerModule_ProvidesDeviceListenerSet$hardware_releaseFactory;
import com.stripe.core.dagger.modules.SystemServiceModule_ProvideConnectivityManagerFactory;
import com.stripe.core.device.dagger.DeviceInfoModule_ProvideDeviceInfoRepositoryFactory;
import com.stripe.core.featureflag.dagger.FeatureFlagModule;
import com.stripe.core.hardware.reactive.dagger.QuickEmvModule;
import com.stripe.core.hardware.reactive.emv.ReactiveConfigurationListener_Factory;
import com.stripe.core.hardware.reactive.emv.ReactiveEmvTransactionListener_Factory;
import com.stripe.core.hardware.reactive.magstripe.ReactiveMagstripeTransactionListener_Factory;
import com.stripe.core.hardware.reactive.status.ReactiveReaderStatusListener_Factory;
import com.stripe.core.hardware.reactive.updates.ReactiveReaderUpdateListener_Factory;
import com.stripe.core.random.dagger.RandomModule_ProvideRandomFactory;
import com.stripe.core.readerconnection.ConnectionManager;
import com.stripe.core.readerconnection.ConnectionManager_Factory;
import com.stripe.core.readerupdate.UpdateClient_Factory;
import com.stripe.core.readerupdate.UpdateManager_Factory;
import com.stripe.core.schedulers.dagger.SchedulersModule_ProvideMainDispatcherFactory;
import com.stripe.core.storage.AndroidKeyValueStore;
import com.stripe.core.storage.AndroidKeyValueStore_Factory;
import com.stripe.core.stripeterminal.log.dagger.AndroidLogModule_ProvidePlatformLogWriterFactory;
import com.stripe.core.time.dagger.TimeModule_ProvideClockFactory;
import com.stripe.core.transaction.SettingsRepository_Factory;
import com.stripe.core.transaction.TransactionRepository_Factory;
import com.stripe.core.transaction.dagger.CoreTransactionModule_ProvideAuthenticatedRestClientFactory;
import com.stripe.core.transaction.dagger.CoreTransactionModule_ProvideTransactionManagerFactory;
import com.stripe.jvmcore.batchdispatcher.BatchDispatcher;
import com.stripe.jvmcore.batchdispatcher.Collector;
import com.stripe.jvmcore.batchdispatcher.dagger.CoroutineSchedulerModule;
import com.stripe.jvmcore.batchdispatcher.dagger.CoroutineSchedulerModule_ProvideClientLoggerSchedulerFactory;
import com.stripe.jvmcore.batchdispatcher.dagger.CoroutineSchedulerModule_ProvideSchedulerFactory;
import com.stripe.jvmcore.batchdispatcher.schedulers.CoroutineScheduler;
import com.stripe.jvmcore.client.dagger.GatorModule_ProvideCrpcClientFactory;
import com.stripe.jvmcore.client.dagger.GatorModule_ProvideGatorApiFactory;
import com.stripe.jvmcore.client.dagger.GatorModule_ProvideServiceUrlProviderFactory;
import com.stripe.jvmcore.clientlogger.dagger.ClientLoggerDispatcherModule;
import com.stripe.jvmcore.clientlogger.dagger.ClientLoggerDispatcherModule_ProvideBatchDispatcherFactory;
import com.stripe.jvmcore.clientlogger.dagger.ClientLoggerDispatcherModule_ProvideClientLoggerObservabilityDataCollectorFactory;
import com.stripe.jvmcore.clientlogger.dagger.ClientLoggerDispatcherModule_ProvidesClientLoggerObservabilityDataDispatcherFactory;
import com.stripe.jvmcore.clientlogger.dagger.ClientLoggerDispatcherModule_ProvidesClientLoggerTraceDispatcherFactory;
import com.stripe.jvmcore.crpcclient.CrpcClient;
import com.stripe.jvmcore.crpcclient.CustomCrpcInterceptor;
import com.stripe.jvmcore.device.DefaultActiveReaderConfigRepository;
import com.stripe.jvmcore.device.DeviceInfoRepository;
import com.stripe.jvmcore.device.PlatformDeviceInfo;
import com.stripe.jvmcore.device.dagger.ActiveReaderConfigModule_Companion_ProvideDefaultActiveReaderConfigRepository$deviceFactory;
import com.stripe.jvmcore.environment.EnvironmentProvider;
import com.stripe.jvmcore.environment.dagger.ProdEnvironmentModule_ProvideProdEnvironmentProviderFactory;
import com.stripe.jvmcore.featureflag.FeatureFlagsRepository;
import com.stripe.jvmcore.featureflag.dagger.FactoryImageNotSupportedFeatureFlagRepositoryModule;
import com.stripe.jvmcore.featureflag.dagger.FactoryImageNotSupportedFeatureFlagRepositoryModule_ProvideFactoryNotSupportedFeatureFlagRepositoryFactory;
import com.stripe.jvmcore.gator.GatorEventDispatcher;
import com.stripe.jvmcore.gator.GatorEventDispatcher_Factory;
import com.stripe.jvmcore.gator.GatorTraceDispatcher;
import com.stripe.jvmcore.gator.GatorTraceDispatcher_Factory;
import com.stripe.jvmcore.logging.DefaultMetricLogger;
import com.stripe.jvmcore.logging.DefaultMetricLogger_Factory;
import com.stripe.jvmcore.logging.DefaultTraceLogger;
import com.stripe.jvmcore.logging.DefaultTraceLogger_Factory;
import com.stripe.jvmcore.logging.HealthLogger;
import com.stripe.jvmcore.logging.HealthLoggerBuilder;
import com.stripe.jvmcore.logging.HealthLoggerBuilder_Factory;
import com.stripe.jvmcore.logging.HealthMetricListenersProvider;
import com.stripe.jvmcore.logging.dagger.CompositeTraceLoggerBatchDispatcherModule_ProvidesBatchDispatcherFactory;
import com.stripe.jvmcore.logging.dagger.EmptyHealthMetricsListenerModule_ProvideHealthMetricListenersProviderFactory;
import com.stripe.jvmcore.logging.dagger.GatorMetricLoggerBatchDispatcherModule;
import com.stripe.jvmcore.logging.dagger.GatorMetricLoggerBatchDispatcherModule_ProvideBatchDispatcherFactory;
import com.stripe.jvmcore.logging.dagger.MetricLoggerCollectorModule;
import com.stripe.jvmcore.logging.dagger.MetricLoggerCollectorModule_ProvideCollectorFactory;
import com.stripe.jvmcore.logging.dagger.TraceLoggerCollectorModule;
import com.stripe.jvmcore.logging.dagger.TraceLoggerCollectorModule_ProvideCollectorFactory;
import com.stripe.jvmcore.logging.terminal.dagger.LogLevelModule;
import com.stripe.jvmcore.logging.terminal.dagger.LogLevelModule_ProvideLogLevelFactory;
import com.stripe.jvmcore.logginginterceptors.ApiLogPointInterceptor;
import com.stripe.jvmcore.logginginterceptors.ApiLogPointInterceptor_Factory;
import com.stripe.jvmcore.logginginterceptors.TraceLoggingRestClientInterceptor_Factory;
import com.stripe.jvmcore.loggingmodels.LogLevel;
import com.stripe.jvmcore.logwriter.dagger.LogWriterModule_ProvideTerminalLogWriterFactory;
import com.stripe.jvmcore.offlinemode.storage.DefaultOfflineKeyValueStore;
import com.stripe.jvmcore.offlinemode.storage.DefaultOfflineKeyValueStore_Factory;
import com.stripe.jvmcore.restclient.AuthenticatedRestClient;
import com.stripe.jvmcore.restclient.MainlandIdempotencyGenerator;
import com.stripe.jvmcore.restclient.MainlandIdempotencyGenerator_Factory;
import com.stripe.jvmcore.restclient.RestClient;
import com.stripe.jvmcore.restclient.RestInterceptor;
import com.stripe.jvmcore.schedulers.dagger.JvmSchedulersModule_ProvideAppScopeFactory;
import com.stripe.jvmcore.schedulers.dagger.JvmSchedulersModule_ProvideIoDispatcherFactory;
import com.stripe.jvmcore.schedulers.dagger.JvmSchedulersModule_ProvideIoSchedulerFactory;
import com.stripe.jvmcore.storage.SharedPrefs_Factory;
import com.stripe.jvmcore.terminal.api.PosInfoFactory;
import com.stripe.jvmcore.terminal.api.PosInfoFactory_Factory;
import com.stripe.jvmcore.terminal.appinfo.ApplicationInformation;
import com.stripe.jvmcore.terminal.tokenrepositories.SessionTokenRepository_Factory;
import com.stripe.jvmcore.time.Clock;
import com.stripe.offlinemode.cipher.OfflineAesKeyProvider_Factory;
import com.stripe.offlinemode.cipher.OfflineCipherProvider_Factory;
import com.stripe.offlinemode.dagger.DefaultOfflineRepositoryFactory;
import com.stripe.offlinemode.dagger.OfflineLogModule_ProvideOfflineDiscreteLoggerFactory;
import com.stripe.offlinemode.dagger.OfflineStorageModule_ProvideCoroutineDispatcherFactory;
import com.stripe.offlinemode.dagger.OfflineStorageModule_ProvideDefaultOfflineRepositoryFactory;
import com.stripe.offlinemode.dagger.OfflineStorageModule_ProvideOfflineDatabaseFactory;
import com.stripe.offlinemode.dagger.OfflineStorageModule_ProvideOfflineRepositoryFactoryFactory;
import com.stripe.offlinemode.helpers.DefaultOfflineApiLevelChecker_Factory;
import com.stripe.offlinemode.helpers.DefaultOfflineConfigHelper;
import com.stripe.offlinemode.helpers.DefaultOfflineConfigHelper_Factory;
import com.stripe.offlinemode.helpers.DefaultOfflineRequestHelper_Factory;
import com.stripe.offlinemode.storage.OfflineDatabase;
import com.stripe.offlinemode.storage.OfflineRepository;
import com.stripe.offlinemode.storage.UnsupportedOfflineRepository_Factory;
import com.stripe.proto.api.armada.ArmadaApi;
import com.stripe.proto.api.gator.GatorApi;
import com.stripe.proto.api.gator.ProxyEventPb;
import com.stripe.proto.api.gator.ProxySpanPb;
import com.stripe.proto.terminal.clientlogger.pub.api.ClientLoggerApi;
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.offline.DiscreteScope;
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.offline.OfflineDomain;
import com.stripe.proto.terminal.clientlogger.pub.message.observability_schema.ObservabilityData;
import com.stripe.stripeterminal.dagger.ApiLevelModule;
import com.stripe.stripeterminal.dagger.ApiLevelModule_ProvideApiLevelValidatorFactory;
import com.stripe.stripeterminal.dagger.ApplicationInfoModule;
import com.stripe.stripeterminal.dagger.ApplicationInfoModule_ProvideApplicationInformationFactory;
import com.stripe.stripeterminal.dagger.ApplicationInfoModule_ProvidePlatformDeviceInfoFactory;
import com.stripe.stripeterminal.dagger.ApplicationInfoModule_ProvideUserAgentFactory;
import com.stripe.stripeterminal.dagger.ArmadaModule_ProvideArmadaApi$core_publishFactory;
import com.stripe.stripeterminal.dagger.ArmadaModule_ProvideCrpcClient$core_publishFactory;
import com.stripe.stripeterminal.dagger.ArmadaModule_ProvideServiceUrl$core_publishFactory;
import com.stripe.stripeterminal.dagger.ContextModule;
import com.stripe.stripeterminal.dagger.ContextModule_ProvideContextFactory;
import com.stripe.stripeterminal.dagger.ContextModule_ProvideFilesDirectoryFactory;
import com.stripe.stripeterminal.dagger.CotsModule;
import com.stripe.stripeterminal.dagger.CotsModule_IsCotsAdapterIncludedFactory;
import com.stripe.stripeterminal.dagger.EmbeddedModule;
import com.stripe.stripeterminal.dagger.FilesModule_ProvideFilesRestClientFactory;
import com.stripe.stripeterminal.dagger.FilesModule_ProvideFilesServiceUrlProviderFactory;
import com.stripe.stripeterminal.dagger.HandoffClientModule;
import com.stripe.stripeterminal.dagger.IpReaderModule;
import com.stripe.stripeterminal.dagger.LocationServicesModule;
import com.stripe.stripeterminal.dagger.LocationServicesModule_ProvideLocationServicesValidatorFactory;
import com.stripe.stripeterminal.dagger.LogModule_ProvideApiLogPointInterceptorFactory;
import com.stripe.stripeterminal.dagger.LogModule_ProvideClientLoggerApiFactory;
import com.stripe.stripeterminal.dagger.LogModule_ProvideCrpcClientFactory;
import com.stripe.stripeterminal.dagger.LogModule_ProvideCrpcLogPointInterceptorFactory;
import com.stripe.stripeterminal.dagger.LogModule_ProvideObservabilityClientFailuresInterceptorFactory;
import com.stripe.stripeterminal.dagger.LogModule_ProvideRpcSessionTokenProvider$core_publishFactory;
import com.stripe.stripeterminal.dagger.LogModule_ProvideServiceUrlProviderFactory;
import com.stripe.stripeterminal.dagger.MainlandModule_Companion_ProvideRestClientFactory;
import com.stripe.stripeterminal.dagger.MainlandModule_Companion_ProvideServiceUrlProviderFactory;
import com.stripe.stripeterminal.dagger.OfflineModule;
import com.stripe.stripeterminal.dagger.OfflineModule_ProvideProxyOfflineListenerFactory;
import com.stripe.stripeterminal.dagger.RootAccessModule;
import com.stripe.stripeterminal.dagger.RootAccessModule_ProvideRootAccessDetectorFactory;
import com.stripe.stripeterminal.dagger.RootAccessModule_ProvideRootBeerFactory;
import com.stripe.stripeterminal.dagger.StorageModule;
import com.stripe.stripeterminal.dagger.TerminalModule;
import com.stripe.stripeterminal.dagger.TerminalModule_ProvideReaderFactory;
import com.stripe.stripeterminal.dagger.TerminalModule_ProvideTerminalListenerFactory;
import com.stripe.stripeterminal.dagger.TerminalModule_ProvideTransactionDispatcherFactory;
import com.stripe.stripeterminal.dagger.TerminalModule_ProvideTransactionExecutorFactory;
import com.stripe.stripeterminal.dagger.TerminalModule_ProvideTransactionSchedulerFactory;
import com.stripe.stripeterminal.dagger.TerminalModule_ProvideUpdateDispatcherFactory;
import com.stripe.stripeterminal.dagger.TerminalModule_ProvidesDebugFlavorFactory;
import com.stripe.stripeterminal.internal.common.TerminalStatusManager_Factory;
import com.stripe.stripeterminal.internal.common.connectivity.DefaultNetworkConnectivityRepository;
import com.stripe.stripeterminal.internal.common.connectivity.DefaultNetworkConnectivityRepository_Factory;
import com.stripe.stripeterminal.internal.common.connectivity.dagger.ConnectivityModule_Companion_ProvideDefaultLocalIpAddressProviderFactory;
import com.stripe.stripeterminal.internal.common.connectivity.dagger.NetworkConnectivityModule;
import com.stripe.stripeterminal.internal.common.connectivity.dagger.NetworkConnectivityModule_ProvidesIsNetworkAvailableFactory;
import com.stripe.stripeterminal.internal.common.connectivity.dagger.NetworkConnectivityModule_ProvidesNetworkConnectivityRepositoryFactory;
import com.stripe.stripeterminal.internal.common.crpc.CrpcLogPointInterceptor;
import com.stripe.stripeterminal.internal.common.crpc.CrpcLogPointInterceptor_Factory;
import com.stripe.stripeterminal.internal.common.crpc.IdentifierHeadersInterceptor;
import com.stripe.stripeterminal.internal.common.crpc.IdentifierHeadersInterceptor_Factory;
import com.stripe.stripeterminal.internal.common.crpc.LoggingRequestContextProvider;
import com.stripe.stripeterminal.internal.common.crpc.PlymouthRequestContextProvider;
import com.stripe.stripeterminal.internal.common.dagger.CrpcContextProviderModule_Companion_ProvideLoggingRequestContextProviderFactory;
import com.stripe.stripeterminal.internal.common.dagger.CrpcContextProviderModule_Companion_ProvidePlymouthCrpcRequestContextProviderFactory;
import com.stripe.stripeterminal.internal.common.deviceinfo.ReaderPlatformDeviceInfo_Factory;
import com.stripe.stripeterminal.internal.common.introspection.ApiLevelValidator;
import com.stripe.stripeterminal.internal.common.introspection.LocationServicesValidator;
import com.stripe.stripeterminal.internal.common.terminalsession.BackgroundReaderActivator;
import com.stripe.stripeterminal.internal.common.terminalsession.BackgroundReaderActivator_Factory;
import com.stripe.stripeterminal.internal.common.terminalsession.SessionTokenInterceptor_Factory;

import dagger.internal.DaggerGenerated;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.SetFactory;
import dagger.internal.SingleCheck;

import java.io.File;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import okhttp3.OkHttpClient;

@DaggerGenerated
public final class DaggerTerminalComponent {

    /**
     * Implements TerminalComponent. Every binding is wired once in initialize and is held in the
     * provider fields below.
     */
    private static final class TerminalComponentImpl implements TerminalComponent {

        private Provider<AndroidKeyValueStore> androidKeyValueStoreProvider;
        private Provider<ApiLogPointInterceptor> apiLogPointInterceptorProvider;
        private Provider<BackgroundReaderActivator> backgroundReaderActivatorProvider;
        private Provider<ConnectionManager> connectionManagerProvider;
        private Provider<CrpcLogPointInterceptor> crpcLogPointInterceptorProvider;
        private Provider<DefaultMetricLogger> defaultMetricLoggerProvider;
        private Provider<DefaultNetworkConnectivityRepository> defaultNetworkConnectivityRepositoryProvider;
        private Provider<DefaultOfflineConfigHelper> defaultOfflineConfigHelperProvider;
        private Provider<DefaultOfflineKeyValueStore> defaultOfflineKeyValueStoreProvider;
        private Provider<DefaultTraceLogger> defaultTraceLoggerProvider;
        private Provider<GatorEventDispatcher> gatorEventDispatcherProvider;
        private Provider<GatorTraceDispatcher> gatorTraceDispatcherProvider;
        private Provider<HealthLoggerBuilder> healthLoggerBuilderProvider;
        private Provider<IdentifierHeadersInterceptor> identifierHeadersInterceptorProvider;
        private Provider<Boolean> isCotsAdapterIncludedProvider;
        private Provider<MainlandIdempotencyGenerator> mainlandIdempotencyGeneratorProvider;
        private Provider<PosInfoFactory> posInfoFactoryProvider;
        private Provider<ApiLevelValidator> provideApiLevelValidatorProvider;
        private Provider<RestInterceptor> provideApiLogPointInterceptorProvider;
        private Provider<CoroutineScope> provideAppScopeProvider;
        private Provider<ApplicationInformation> provideApplicationInformationProvider;
        private Provider<ArmadaApi> provideArmadaApi$core_publishProvider;
        private Provider<AuthenticatedRestClient> provideAuthenticatedRestClientProvider;
        /**
         * Suffixes such as 2 and 3 keep apart providers whose provider methods share a name across
         * different modules.
         */
        private Provider<BatchDispatcher<ProxyEventPb>> provideBatchDispatcherProvider;
        private Provider<BatchDispatcher<ObservabilityData>> provideBatchDispatcherProvider2;
        private Provider<ClientLoggerApi> provideClientLoggerApiProvider;
        private Provider<Collector<ObservabilityData>> provideClientLoggerObservabilityDataCollectorProvider;
        private Provider<CoroutineScheduler> provideClientLoggerSchedulerProvider;
        private Provider<Clock> provideClockProvider;
        private Provider<Collector<ProxyEventPb>> provideCollectorProvider;
        private Provider<Collector<ProxySpanPb>> provideCollectorProvider2;
        private Provider<ConnectivityManager> provideConnectivityManagerProvider;
        private Provider<Context> provideContextProvider;
        private Provider<CoroutineDispatcher> provideCoroutineDispatcherProvider;
        /**
         * There are three separate cRPC clients, for Armada, Gator and the client logger, each
         * with its own URL and interceptor list.
         */
        private Provider<CrpcClient> provideCrpcClient$core_publishProvider;
        private Provider<CrpcClient> provideCrpcClientProvider;
        private Provider<CrpcClient> provideCrpcClientProvider2;
        private Provider<CustomCrpcInterceptor> provideCrpcLogPointInterceptorProvider;
        private Provider<DefaultActiveReaderConfigRepository> provideDefaultActiveReaderConfigRepository$deviceProvider;
        private Provider<OfflineRepository> provideDefaultOfflineRepositoryProvider;
        private Provider<DeviceInfoRepository> provideDeviceInfoRepositoryProvider;
        private Provider<FeatureFlagsRepository> provideFactoryNotSupportedFeatureFlagRepositoryProvider;
        private Provider<File> provideFilesDirectoryProvider;
        private Provider<RestClient> provideFilesRestClientProvider;
        private Provider<RestClient.BaseUrlProvider> provideFilesServiceUrlProvider;
        private Provider<GatorApi> provideGatorApiProvider;
        private Provider<HealthMetricListenersProvider> provideHealthMetricListenersProvider;
        private Provider<DeviceListenerRegistryImpl> provideListenerRegistry$hardware_releaseProvider;
        private Provider<LocationServicesValidator> provideLocationServicesValidatorProvider;
        private Provider<LogLevel> provideLogLevelProvider;
        private Provider<LoggingRequestContextProvider> provideLoggingRequestContextProvider;
        private Provider<OfflineDatabase> provideOfflineDatabaseProvider;
        private Provider<HealthLogger<OfflineDomain, OfflineDomain.Builder, DiscreteScope, DiscreteScope.Builder>> provideOfflineDiscreteLoggerProvider;
        private Provider<DefaultOfflineRepositoryFactory> provideOfflineRepositoryFactoryProvider;
        private Provider<OkHttpClient> provideOkHttpClientProvider;
        private Provider<PlatformDeviceInfo> providePlatformDeviceInfoProvider;
        private Provider<PlymouthRequestContextProvider> providePlymouthCrpcRequestContextProvider;
        private Provider<EnvironmentProvider> provideProdEnvironmentProvider;

        /**
         * Each Factory.create call keeps the Provider reference it is given at that moment. A
         * field therefore has to be assigned before any later line passes it on; moving a line
         * above its dependency hands that factory a null. The one cycle in this graph goes through
         * the DelegateFactory below. DoubleCheck.provider builds its value lazily, once per
         * component, under a lock. SingleCheck.provider also builds once but takes no lock. A bare
         * factory builds a new object on every get().
         */
        private void initialize(final ApiLevelModule apiLevelModule,
                final ApplicationInfoModule applicationInfoModule,
                final BbposSdkModule bbposSdkModule,
                final ClientLoggerDispatcherModule clientLoggerDispatcherModule,
                final ContextModule contextModule,
                final MetricLoggerCollectorModule metricLoggerCollectorModule,
                final TraceLoggerCollectorModule traceLoggerCollectorModule,
                final CoroutineSchedulerModule coroutineSchedulerModule, final CotsModule cotsModule,
                final EmbeddedModule embeddedModule,
                final FactoryImageNotSupportedFeatureFlagRepositoryModule factoryImageNotSupportedFeatureFlagRepositoryModule,
                final FeatureFlagModule featureFlagModule,
                final GatorMetricLoggerBatchDispatcherModule gatorMetricLoggerBatchDispatcherModule,
                final HandoffClientModule handoffClientModule, final IpReaderModule ipReaderModule,
                final LocationServicesModule locationServicesModule,
                final LogLevelModule logLevelModule,
                final NetworkConnectivityModule networkConnectivityModule,
                final OfflineModule offlineModule, final QuickEmvModule quickEmvModule,
                final RootAccessModule rootAccessModule, final StorageModule storageModule,
                final TerminalModule terminalModule, final HttpModule httpModule) {
            // Scoped; every Context-based binding below gets this same instance.
            this.provideContextProvider = DoubleCheck.provider(ContextModule_ProvideContextFactory.create(contextModule));
            this.provideApiLevelValidatorProvider = DoubleCheck.provider(ApiLevelModule_ProvideApiLevelValidatorFactory.create(apiLevelModule, provideContextProvider));
            this.provideLocationServicesValidatorProvider = DoubleCheck.provider(LocationServicesModule_ProvideLocationServicesValidatorFactory.create(locationServicesModule, provideContextProvider));
            this.provideRootBeerProvider = DoubleCheck.provider(RootAccessModule_ProvideRootBeerFactory.create(rootAccessModule, provideContextProvider));
            this.provideRootAccessDetectorProvider = DoubleCheck.provider(RootAccessModule_ProvideRootAccessDetectorFactory.create(rootAccessModule, provideRootBeerProvider));
            // The COTS flag is computed once and then only read by the OkHttp client provider.
            this.isCotsAdapterIncludedProvider = DoubleCheck.provider(CotsModule_IsCotsAdapterIncludedFactory.create(cotsModule));
            // This one scoped client is handed to the Armada, Gator and client-logger cRPC
            // clients, to UpdateClient and to both REST clients, so they all share it. Its
            // construction depends on the COTS flag above.
            this.provideOkHttpClientProvider = DoubleCheck.provider(HttpModule_ProvideOkHttpClientFactory.create(httpModule, isCotsAdapterIncludedProvider));
            // Scoped. The RPC token provider, the identifier headers interceptor, the background
            // reader activator and the session token interceptor all share this repository.
            this.sessionTokenRepositoryProvider = DoubleCheck.provider(SessionTokenRepository_Factory.create());
            // This wrapper is unscoped. Each get() derives a fresh token provider from the one
            // scoped SessionTokenRepository, so all holders see the same repository.
            this.provideRpcSessionTokenProvider$core_publishProvider = LogModule_ProvideRpcSessionTokenProvider$core_publishFactory.create(sessionTokenRepositoryProvider);
            this.provideApplicationInformationProvider = DoubleCheck.provider(ApplicationInfoModule_ProvideApplicationInformationFactory.create(applicationInfoModule, provideContextProvider));
            this.provideTerminalListenerProvider = DoubleCheck.provider(TerminalModule_ProvideTerminalListenerFactory.create(terminalModule));
            // This is unscoped, so SharedPrefs and DefaultOfflineKeyValueStore each get their own
            // AndroidKeyValueStore instance. Both are built on the same Context and IO scheduler.
            this.androidKeyValueStoreProvider = AndroidKeyValueStore_Factory.create(provideContextProvider, JvmSchedulersModule_ProvideIoSchedulerFactory.create());
            this.sharedPrefsProvider = SharedPrefs_Factory.create(androidKeyValueStoreProvider);
            // Settings and, through them, transactions, UpdateClient and the offline config helper
            // all read the same SharedPrefs-backed store.
            this.settingsRepositoryProvider = DoubleCheck.provider(SettingsRepository_Factory.create(sharedPrefsProvider));
            this.transactionRepositoryProvider = DoubleCheck.provider(TransactionRepository_Factory.create(settingsRepositoryProvider));
            // The status manager is shared by the Plymouth request context, the reader device
            // info, the background reader activator and the reader provider.
            this.terminalStatusManagerProvider = DoubleCheck.provider(TerminalStatusManager_Factory.create(provideTerminalListenerProvider, transactionRepositoryProvider));
            this.posInfoFactoryProvider = PosInfoFactory_Factory.create(provideApplicationInformationProvider);
            // The raw Provider cast lets the local IP address factory's type stand in for the
            // parameter type that create() declares. The same kind of cast appears on other
            // arguments in this method.
            this.providePlymouthCrpcRequestContextProvider = CrpcContextProviderModule_Companion_ProvidePlymouthCrpcRequestContextProviderFactory.create(provideRpcSessionTokenProvider$core_publishProvider, provideApplicationInformationProvider, terminalStatusManagerProvider, posInfoFactoryProvider, (Provider) ConnectivityModule_Companion_ProvideDefaultLocalIpAddressProviderFactory.create());
            this.crpcLogPointInterceptorProvider = DoubleCheck.provider(CrpcLogPointInterceptor_Factory.create());
            this.provideCrpcLogPointInterceptorProvider = DoubleCheck.provider(LogModule_ProvideCrpcLogPointInterceptorFactory.create(crpcLogPointInterceptorProvider));
            // SingleCheck takes no lock. If two threads make the first call at the same time, each
            // may build and keep its own interceptor. Switch to DoubleCheck if exactly one
            // instance must ever exist.
            this.identifierHeadersInterceptorProvider = SingleCheck.provider(IdentifierHeadersInterceptor_Factory.create(provideRpcSessionTokenProvider$core_publishProvider, transactionRepositoryProvider));
            // The log level is unscoped and read on each get(). The terminal log writer is scoped
            // and reads it once, when the writer is built.
            this.provideLogLevelProvider = LogLevelModule_ProvideLogLevelFactory.create(logLevelModule);
            this.provideTerminalLogWriterProvider = DoubleCheck.provider(LogWriterModule_ProvideTerminalLogWriterFactory.create(provideLogLevelProvider, AndroidLogModule_ProvidePlatformLogWriterFactory.create()));
            // The Armada client attaches the cRPC log point and identifier headers interceptors.
            // It does not attach the observability client failures interceptor that the Gator
            // client uses.
            this.provideCrpcClient$core_publishProvider = DoubleCheck.provider(ArmadaModule_ProvideCrpcClient$core_publishFactory.create(provideOkHttpClientProvider, ArmadaModule_ProvideServiceUrl$core_publishFactory.create(), providePlymouthCrpcRequestContextProvider, provideCrpcLogPointInterceptorProvider, identifierHeadersInterceptorProvider, (Provider) provideTerminalLogWriterProvider));
            this.provideArmadaApi$core_publishProvider = DoubleCheck.provider(ArmadaModule_ProvideArmadaApi$core_publishFactory.create(provideCrpcClient$core_publishProvider));
            // Same SingleCheck rule as the identifier headers interceptor: it is memoized, but
            // racing first calls can yield separate instances.
            this.readerPlatformDeviceInfoProvider = SingleCheck.provider(ReaderPlatformDeviceInfo_Factory.create(terminalStatusManagerProvider));
            this.providePlatformDeviceInfoProvider = DoubleCheck.provider(ApplicationInfoModule_ProvidePlatformDeviceInfoFactory.create(applicationInfoModule, readerPlatformDeviceInfoProvider));
            this.provideDeviceInfoRepositoryProvider = DoubleCheck.provider(DeviceInfoModule_ProvideDeviceInfoRepositoryFactory.create(providePlatformDeviceInfoProvider));
            // The feature flag repository is backed by the same SharedPrefs wrapper as the
            // settings repository.
            this.provideFactoryNotSupportedFeatureFlagRepositoryProvider = DoubleCheck.provider(FactoryImageNotSupportedFeatureFlagRepositoryModule_ProvideFactoryNotSupportedFeatureFlagRepositoryFactory.create(factoryImageNotSupportedFeatureFlagRepositoryModule, sharedPrefsProvider));
            // Scoped, so the whole component works against one OfflineDatabase instance.
            this.provideOfflineDatabaseProvider = DoubleCheck.provider(OfflineStorageModule_ProvideOfflineDatabaseFactory.create(provideContextProvider));
            // This provider is unscoped, so the metric, trace and observability collectors each
            // call the module for the files directory.
            this.provideFilesDirectoryProvider = ContextModule_ProvideFilesDirectoryFactory.create(contextModule);
            this.provideCollectorProvider = DoubleCheck.provider(MetricLoggerCollectorModule_ProvideCollectorFactory.create(metricLoggerCollectorModule, provideFilesDirectoryProvider, (Provider) provideTerminalLogWriterProvider));
            // The Gator, Mainland, client-logger and Files URL providers are all derived from this
            // single scoped environment, so switching it moves every base URL together.
            this.provideProdEnvironmentProvider = DoubleCheck.provider(ProdEnvironmentModule_ProvideProdEnvironmentProviderFactory.create());
            this.provideServiceUrlProvider = GatorModule_ProvideServiceUrlProviderFactory.create(provideProdEnvironmentProvider);
            // The logging context takes the Plymouth provider itself as an input, so any change to
            // the Plymouth context inputs reaches logging requests too.
            this.provideLoggingRequestContextProvider = CrpcContextProviderModule_Companion_ProvideLoggingRequestContextProviderFactory.create(posInfoFactoryProvider, providePlymouthCrpcRequestContextProvider);
            // The Gator client gets the logging request context, which wraps the Plymouth context.
            // It attaches the log point and observability failure interceptors, but no identifier
            // headers interceptor.
            this.provideCrpcClientProvider = DoubleCheck.provider(GatorModule_ProvideCrpcClientFactory.create(provideOkHttpClientProvider, provideServiceUrlProvider, (Provider) provideLoggingRequestContextProvider, provideCrpcLogPointInterceptorProvider, LogModule_ProvideObservabilityClientFailuresInterceptorFactory.create(), (Provider) provideTerminalLogWriterProvider));
            this.provideGatorApiProvider = DoubleCheck.provider(GatorModule_ProvideGatorApiFactory.create(provideCrpcClientProvider));
            this.provideConnectivityManagerProvider = DoubleCheck.provider(SystemServiceModule_ProvideConnectivityManagerFactory.create(provideContextProvider));
            this.defaultNetworkConnectivityRepositoryProvider = DoubleCheck.provider(DefaultNetworkConnectivityRepository_Factory.create(provideConnectivityManagerProvider, JvmSchedulersModule_ProvideIoDispatcherFactory.create()));
            this.providesNetworkConnectivityRepositoryProvider = NetworkConnectivityModule_ProvidesNetworkConnectivityRepositoryFactory.create(networkConnectivityModule, defaultNetworkConnectivityRepositoryProvider);
            // This is unscoped: every get() asks the scoped connectivity repository again rather
            // than caching a value.
            this.providesIsNetworkAvailableProvider = NetworkConnectivityModule_ProvidesIsNetworkAvailableFactory.create(networkConnectivityModule, providesNetworkConnectivityRepositoryProvider);
            // The Gator event dispatcher, the Gator trace dispatcher and both client-logger
            // dispatchers receive the same network availability provider. They also receive a
            // fresh IO dispatcher factory.
            this.gatorEventDispatcherProvider = DoubleCheck.provider(GatorEventDispatcher_Factory.create(JvmSchedulersModule_ProvideIoDispatcherFactory.create(), provideGatorApiProvider, providesIsNetworkAvailableProvider));
            this.provideAppScopeProvider = JvmSchedulersModule_ProvideAppScopeFactory.create(JvmSchedulersModule_ProvideIoDispatcherFactory.create());
            // This is unscoped, so the metric batch dispatcher and the composite trace batch
            // dispatcher each get a separate scheduler. The client-logger scheduler further down
            // is scoped instead.
            this.provideSchedulerProvider = CoroutineSchedulerModule_ProvideSchedulerFactory.create(coroutineSchedulerModule, provideAppScopeProvider, SchedulersModule_ProvideMainDispatcherFactory.create(), (Provider) provideTerminalLogWriterProvider);
            // Metric events (ProxyEventPb) flow from the metric collector through the Gator event
            // dispatcher on the per-get scheduler.
            this.provideBatchDispatcherProvider = DoubleCheck.provider(GatorMetricLoggerBatchDispatcherModule_ProvideBatchDispatcherFactory.create(gatorMetricLoggerBatchDispatcherModule, provideCollectorProvider, (Provider) gatorEventDispatcherProvider, (Provider) provideSchedulerProvider, (Provider) provideTerminalLogWriterProvider));
            this.provideClockProvider = DoubleCheck.provider(TimeModule_ProvideClockFactory.create());
            // The metric logger pairs the metric batch dispatcher with the shared scoped clock.
            this.defaultMetricLoggerProvider = DoubleCheck.provider(DefaultMetricLogger_Factory.create(provideBatchDispatcherProvider, (Provider) provideClockProvider));
            this.providesDebugFlavorProvider = DoubleCheck.provider(TerminalModule_ProvidesDebugFlavorFactory.create(terminalModule));
            this.provideHealthMetricListenersProvider = DoubleCheck.provider(EmptyHealthMetricsListenerModule_ProvideHealthMetricListenersProviderFactory.create());
            // HealthLoggerBuilder is unscoped. The offline discrete logger built from it is
            // scoped, so only one builder is consumed for it.
            this.healthLoggerBuilderProvider = HealthLoggerBuilder_Factory.create((Provider) defaultMetricLoggerProvider, providesDebugFlavorProvider, (Provider) provideHealthMetricListenersProvider, (Provider) provideTerminalLogWriterProvider);
            this.provideOfflineDiscreteLoggerProvider = DoubleCheck.provider(OfflineLogModule_ProvideOfflineDiscreteLoggerFactory.create(healthLoggerBuilderProvider));
            this.provideCoroutineDispatcherProvider = DoubleCheck.provider(OfflineStorageModule_ProvideCoroutineDispatcherFactory.create());
            this.defaultOfflineKeyValueStoreProvider = DoubleCheck.provider(DefaultOfflineKeyValueStore_Factory.create((Provider) androidKeyValueStoreProvider));
            // The cipher, AES key provider and request helper factories are unscoped. Only what
            // the repository factory itself keeps is fixed for the component.
            this.provideOfflineRepositoryFactoryProvider = DoubleCheck.provider(OfflineStorageModule_ProvideOfflineRepositoryFactoryFactory.create(provideOfflineDatabaseProvider, provideOfflineDiscreteLoggerProvider, OfflineCipherProvider_Factory.create(), OfflineAesKeyProvider_Factory.create(), DefaultOfflineRequestHelper_Factory.create(), provideCoroutineDispatcherProvider, (Provider) defaultOfflineKeyValueStoreProvider, provideClockProvider));
            // This receives the API level checker, UnsupportedOfflineRepository and the repository
            // factory. Which of them backs the returned repository is decided inside that provider
            // method. The result is scoped, so the choice is made once.
            this.provideDefaultOfflineRepositoryProvider = DoubleCheck.provider(OfflineStorageModule_ProvideDefaultOfflineRepositoryFactory.create((Provider) DefaultOfflineApiLevelChecker_Factory.create(), UnsupportedOfflineRepository_Factory.create(), provideOfflineRepositoryFactoryProvider));
            this.provideProxyOfflineListenerProvider = DoubleCheck.provider(OfflineModule_ProvideProxyOfflineListenerFactory.create(offlineModule));
            this.provideDefaultActiveReaderConfigRepository$deviceProvider = DoubleCheck.provider(ActiveReaderConfigModule_Companion_ProvideDefaultActiveReaderConfigRepository$deviceFactory.create());
            // DefaultOfflineConfigHelper is unscoped. UpdateClient receives this provider and
            // holds whatever it obtains from it.
            this.defaultOfflineConfigHelperProvider = DefaultOfflineConfigHelper_Factory.create(settingsRepositoryProvider, provideDefaultOfflineRepositoryProvider, provideProxyOfflineListenerProvider, (Provider) provideDefaultActiveReaderConfigRepository$deviceProvider);
            this.updateClientProvider = DoubleCheck.provider(UpdateClient_Factory.create(provideArmadaApi$core_publishProvider, provideOkHttpClientProvider, provideDeviceInfoRepositoryProvider, provideFactoryNotSupportedFeatureFlagRepositoryProvider, settingsRepositoryProvider, (Provider) defaultOfflineConfigHelperProvider));
            // One scoped executor is shared by the transaction scheduler, the transaction
            // dispatcher and the update dispatcher. Work submitted through any of them runs on the
            // same executor.
            this.provideTransactionExecutorProvider = DoubleCheck.provider(TerminalModule_ProvideTransactionExecutorFactory.create(terminalModule));
            this.provideTransactionSchedulerProvider = DoubleCheck.provider(TerminalModule_ProvideTransactionSchedulerFactory.create(terminalModule, provideTransactionExecutorProvider));
            this.provideTransactionDispatcherProvider = DoubleCheck.provider(TerminalModule_ProvideTransactionDispatcherFactory.create(terminalModule, provideTransactionExecutorProvider));
            // One ConnectionManager per component.
            this.connectionManagerProvider = DoubleCheck.provider(ConnectionManager_Factory.create());
            this.provideServiceUrlProvider2 = MainlandModule_Companion_ProvideServiceUrlProviderFactory.create(provideProdEnvironmentProvider);
            this.provideRandomProvider = DoubleCheck.provider(RandomModule_ProvideRandomFactory.create());
            // The generator is unscoped, so every get() builds a new one. Each combines the shared
            // clock, device info repository and random source.
            this.mainlandIdempotencyGeneratorProvider = MainlandIdempotencyGenerator_Factory.create(provideClockProvider, provideDeviceInfoRepositoryProvider, (Provider) provideRandomProvider);
            // Delegate is filled in later, once the terminal session binding exists
            this.provideTerminalSessionProvider = new DelegateFactory<>();
            // Creating this factory does not call get() on the DelegateFactory, so wiring succeeds
            // before the delegate exists. A get() on the activator before setDelegate has run
            // would throw IllegalStateException from DelegateFactory.
            this.backgroundReaderActivatorProvider = BackgroundReaderActivator_Factory.create(terminalStatusManagerProvider, sessionTokenRepositoryProvider, (Provider) provideTerminalSessionProvider);
            // This is scoped, so the Mainland REST client and the Files REST client share one
            // session token interceptor, and with it one background reader activator path.
            this.sessionTokenInterceptorProvider = DoubleCheck.provider(SessionTokenInterceptor_Factory.create(backgroundReaderActivatorProvider, sessionTokenRepositoryProvider));
            this.apiLogPointInterceptorProvider = DoubleCheck.provider(ApiLogPointInterceptor_Factory.create());
            this.provideApiLogPointInterceptorProvider = DoubleCheck.provider(LogModule_ProvideApiLogPointInterceptorFactory.create(apiLogPointInterceptorProvider));
            this.provideCollectorProvider2 = DoubleCheck.provider(TraceLoggerCollectorModule_ProvideCollectorFactory.create(traceLoggerCollectorModule, (Provider) provideTerminalLogWriterProvider, provideFilesDirectoryProvider));
            this.gatorTraceDispatcherProvider = DoubleCheck.provider(GatorTraceDispatcher_Factory.create(JvmSchedulersModule_ProvideIoDispatcherFactory.create(), provideGatorApiProvider, providesIsNetworkAvailableProvider));
            this.provideServiceUrlProvider3 = LogModule_ProvideServiceUrlProviderFactory.create(provideProdEnvironmentProvider);
            // The client-logger cRPC client attaches the observability failure and identifier
            // headers interceptors, but not the cRPC log point interceptor. It resolves its URL
            // through its own service URL provider.
            this.provideCrpcClientProvider2 = DoubleCheck.provider(LogModule_ProvideCrpcClientFactory.create(provideOkHttpClientProvider, provideServiceUrlProvider3, (Provider) provideLoggingRequestContextProvider, LogModule_ProvideObservabilityClientFailuresInterceptorFactory.create(), identifierHeadersInterceptorProvider, (Provider) provideTerminalLogWriterProvider));
            this.provideClientLoggerApiProvider = DoubleCheck.provider(LogModule_ProvideClientLoggerApiFactory.create(provideCrpcClientProvider2));
            this.providesClientLoggerTraceDispatcherProvider = DoubleCheck.provider(ClientLoggerDispatcherModule_ProvidesClientLoggerTraceDispatcherFactory.create(clientLoggerDispatcherModule, provideClientLoggerApiProvider, JvmSchedulersModule_ProvideIoDispatcherFactory.create(), providesIsNetworkAvailableProvider, (Provider) provideTerminalLogWriterProvider));
            // This composite dispatcher is given both the Gator trace dispatcher and the
            // client-logger trace dispatcher, fed from the span collector.
            this.providesBatchDispatcherProvider = DoubleCheck.provider(CompositeTraceLoggerBatchDispatcherModule_ProvidesBatchDispatcherFactory.create(provideCollectorProvider2, (Provider) gatorTraceDispatcherProvider, (Provider) providesClientLoggerTraceDispatcherProvider, (Provider) provideSchedulerProvider, provideFactoryNotSupportedFeatureFlagRepositoryProvider, (Provider) provideTerminalLogWriterProvider));
            this.provideClientLoggerObservabilityDataCollectorProvider = DoubleCheck.provider(ClientLoggerDispatcherModule_ProvideClientLoggerObservabilityDataCollectorFactory.create(clientLoggerDispatcherModule, (Provider) provideTerminalLogWriterProvider, provideFilesDirectoryProvider));
            this.providesClientLoggerObservabilityDataDispatcherProvider = DoubleCheck.provider(ClientLoggerDispatcherModule_ProvidesClientLoggerObservabilityDataDispatcherFactory.create(clientLoggerDispatcherModule, provideClientLoggerApiProvider, JvmSchedulersModule_ProvideIoDispatcherFactory.create(), providesIsNetworkAvailableProvider));
            this.provideClientLoggerSchedulerProvider = DoubleCheck.provider(CoroutineSchedulerModule_ProvideClientLoggerSchedulerFactory.create(coroutineSchedulerModule, (Provider) provideTerminalLogWriterProvider, provideAppScopeProvider, SchedulersModule_ProvideMainDispatcherFactory.create()));
            // Observability data has its own collector, dispatcher and scoped scheduler. These are
            // kept apart from the metric and trace pipelines.
            this.provideBatchDispatcherProvider2 = DoubleCheck.provider(ClientLoggerDispatcherModule_ProvideBatchDispatcherFactory.create(clientLoggerDispatcherModule, (Provider) provideTerminalLogWriterProvider, provideClientLoggerObservabilityDataCollectorProvider, providesClientLoggerObservabilityDataDispatcherProvider, (Provider) provideClientLoggerSchedulerProvider));
            // Traces reach both the composite trace batch dispatcher and the observability data
            // batch dispatcher. The feature flag repository is passed to this logger and to the
            // composite dispatcher alike.
            this.defaultTraceLoggerProvider = DoubleCheck.provider(DefaultTraceLogger_Factory.create(providesBatchDispatcherProvider, (Provider) provideBatchDispatcherProvider2, provideFactoryNotSupportedFeatureFlagRepositoryProvider, provideClockProvider));
            this.traceLoggingRestClientInterceptorProvider = DoubleCheck.provider(TraceLoggingRestClientInterceptor_Factory.create((Provider) defaultMetricLoggerProvider, (Provider) defaultTraceLoggerProvider, (Provider) provideTerminalLogWriterProvider));
            // The Mainland REST client is unscoped. The scoped AuthenticatedRestClient below fixes
            // the one instance that transactions use.
            this.provideRestClientProvider = MainlandModule_Companion_ProvideRestClientFactory.create(provideOkHttpClientProvider, provideServiceUrlProvider2, mainlandIdempotencyGeneratorProvider, sessionTokenInterceptorProvider, provideApiLogPointInterceptorProvider, (Provider) traceLoggingRestClientInterceptorProvider, (Provider) provideTerminalLogWriterProvider);
            this.provideUserAgentProvider = ApplicationInfoModule_ProvideUserAgentFactory.create(applicationInfoModule, provideApplicationInformationProvider);
            this.provideFilesServiceUrlProvider = FilesModule_ProvideFilesServiceUrlProviderFactory.create(provideProdEnvironmentProvider);
            // The Files REST client shares the OkHttp client, the session token interceptor, the
            // API log point interceptor and the trace interceptor with the Mainland client. Only
            // its base URL differs.
            this.provideFilesRestClientProvider = FilesModule_ProvideFilesRestClientFactory.create(provideOkHttpClientProvider, provideFilesServiceUrlProvider, sessionTokenInterceptorProvider, provideApiLogPointInterceptorProvider, traceLoggingRestClientInterceptorProvider, (Provider) provideTerminalLogWriterProvider);
            this.provideAuthenticatedRestClientProvider = DoubleCheck.provider(CoreTransactionModule_ProvideAuthenticatedRestClientFactory.create(provideRestClientProvider, provideUserAgentProvider, transactionRepositoryProvider, provideFilesRestClientProvider));
            // The transaction manager uses the scoped AuthenticatedRestClient, so all transaction
            // calls go through one client.
            this.provideTransactionManagerProvider = DoubleCheck.provider(CoreTransactionModule_ProvideTransactionManagerFactory.create(provideAuthenticatedRestClientProvider, providePlatformDeviceInfoProvider, transactionRepositoryProvider));
            this.updateManagerProvider = DoubleCheck.provider(UpdateManager_Factory.create());
            // Each reactive listener is scoped, so one instance serves the whole component.
            this.reactiveConfigurationListenerProvider = DoubleCheck.provider(ReactiveConfigurationListener_Factory.create());
            this.reactiveEmvTransactionListenerProvider = DoubleCheck.provider(ReactiveEmvTransactionListener_Factory.create());
            this.reactiveMagstripeTransactionListenerProvider = DoubleCheck.provider(ReactiveMagstripeTransactionListener_Factory.create());
            this.reactiveReaderStatusListenerProvider = DoubleCheck.provider(ReactiveReaderStatusListener_Factory.create());
            this.reactiveReaderUpdateListenerProvider = DoubleCheck.provider(ReactiveReaderUpdateListener_Factory.create());
            this.provideUpdateDispatcherProvider = DoubleCheck.provider(TerminalModule_ProvideUpdateDispatcherFactory.create(terminalModule, provideTransactionExecutorProvider));
            // The reader provider is unscoped, so each get() goes back to the status manager
            // instead of keeping an earlier reader.
            this.provideReaderProvider = TerminalModule_ProvideReaderFactory.create(terminalModule, terminalStatusManagerProvider);
            // The two arguments size the builder: 0 single-element contributions and 1 collection
            // contribution. Adding another contribution means raising the matching count.
            // SetFactory assembles a new set on every get().
            this.setOfDeviceListenerWrapperProvider = SetFactory.builder(0, 1)
                    .addCollectionProvider(DeviceListenerModule_ProvidesDeviceListenerSet$hardware_releaseFactory.create())
                    .build();
            // The set provider is unscoped, but the registry is wrapped in DoubleCheck, so the set
            // is read only once, when the registry is first built.
            this.provideListenerRegistry$hardware_releaseProvider = DoubleCheck.provider(DeviceListenerModule_ProvideListenerRegistry$hardware_releaseFactory.create(setOfDeviceListenerWrapperProvider));
        }
    }
}
