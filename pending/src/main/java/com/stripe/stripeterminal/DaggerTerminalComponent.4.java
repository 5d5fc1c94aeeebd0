package com.stripe.stripeterminal;
import android.hardware.usb.UsbManager;

import com.google.gson.Gson;
import com.scottyab.rootbeer.RootBeer;
import com.stripe.core.bbpos.BbposReaderUpdateController;
import com.stripe.core.bbpos.dagger.BbposSdkModule;
import com.stripe.core.bbpos.hardware.api.DeviceListenerWrapper;
import com.stripe.core.featureflag.dagger.FeatureFlagModule;
import com.stripe.core.hardware.Reader;
import com.stripe.core.hardware.emv.KernelInterface;
import com.stripe.core.hardware.emv.TraditionalKernelAutomator;
import com.stripe.core.hardware.paymentcollection.ManualEntryEventReceiver;
import com.stripe.core.hardware.paymentcollection.PaymentEventReceiver;
import com.stripe.core.hardware.reactive.dagger.QuickEmvModule;
import com.stripe.core.hardware.reactive.emv.ReactiveConfigurationListener;
import com.stripe.core.hardware.reactive.emv.ReactiveEmvTransactionListener;
import com.stripe.core.hardware.reactive.magstripe.ReactiveMagstripeTransactionListener;
import com.stripe.core.hardware.reactive.status.ReactiveReaderStatusListener;
import com.stripe.core.hardware.reactive.updates.ReactiveReaderUpdateListener;
import com.stripe.core.hardware.updates.ReaderConfigurationUpdateController;
import com.stripe.core.hardware.updates.ReaderUpdateListener;
import com.stripe.core.paymentcollection.manualentry.ManualEntryLoggerInterface;
import com.stripe.core.paymentcollection.manualentry.ZipCodeHandler;
import com.stripe.core.paymentcollection.metrics.StageEventLogger;
import com.stripe.core.paymentcollection.metrics.TippingLogger;
import com.stripe.core.readerupdate.UpdateClient;
import com.stripe.core.readerupdate.UpdateInstaller;
import com.stripe.core.readerupdate.UpdateManager;
import com.stripe.core.transaction.SettingsRepository;
import com.stripe.core.transaction.TransactionManager;
import com.stripe.core.transaction.TransactionRepository;
import com.stripe.cots.common.SimulatedCotsClient;
import com.stripe.cots.common.compatibility.PreFlightChecks;
import com.stripe.jvmcore.batchdispatcher.BatchDispatcher;
import com.stripe.jvmcore.batchdispatcher.Dispatcher;
import com.stripe.jvmcore.batchdispatcher.dagger.CoroutineSchedulerModule;
import com.stripe.jvmcore.batchdispatcher.schedulers.CoroutineScheduler;
import com.stripe.jvmcore.clientlogger.dagger.ClientLoggerDispatcherModule;
import com.stripe.jvmcore.crpcclient.CrpcClient;
import com.stripe.jvmcore.crpcclient.interfaces.RpcSessionTokenProvider;
import com.stripe.jvmcore.device.PlatformDeviceInfo;
import com.stripe.jvmcore.environment.EnvironmentProvider;
import com.stripe.jvmcore.featureflag.dagger.FactoryImageNotSupportedFeatureFlagRepositoryModule;
import com.stripe.jvmcore.logging.DefaultMetricLogger;
import com.stripe.jvmcore.logging.DefaultTraceLogger;
import com.stripe.jvmcore.logging.HealthLogger;
import com.stripe.jvmcore.logging.dagger.GatorMetricLoggerBatchDispatcherModule;
import com.stripe.jvmcore.logging.dagger.MetricLoggerCollectorModule;
import com.stripe.jvmcore.logging.dagger.TraceLoggerCollectorModule;
import com.stripe.jvmcore.logging.terminal.dagger.JvmCoreLogModule_ProvideDefaultLogInitializerFactory;
import com.stripe.jvmcore.logging.terminal.dagger.LogLevelModule;
import com.stripe.jvmcore.logging.terminal.log.DefaultLogInitializer;
import com.stripe.jvmcore.logging.terminal.log.TraceManager;
import com.stripe.jvmcore.logginginterceptors.TraceLoggingRestClientInterceptor;
import com.stripe.jvmcore.logwriter.TerminalLogWriter;
import com.stripe.jvmcore.restclient.RestClient;
import com.stripe.jvmcore.storage.SharedPrefs;
import com.stripe.jvmcore.terminal.tokenrepositories.SessionTokenRepository;
import com.stripe.jvmcore.time.Clock;
import com.stripe.proto.api.gator.ProxySpanPb;
import com.stripe.proto.model.config.ReaderFeatureFlags;
import com.stripe.proto.model.rest.UserAgent;
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.connectivity.ConnectivityDomain;
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.connectivity.UsbScope;
import com.stripe.proto.terminal.clientlogger.pub.message.observability_schema.ObservabilityData;
import com.stripe.sentry.http.ErrorReporter;
import com.stripe.stripeterminal.dagger.ApiLevelModule;
import com.stripe.stripeterminal.dagger.ApplicationInfoModule;
import com.stripe.stripeterminal.dagger.ContextModule;
import com.stripe.stripeterminal.dagger.CotsModule;
import com.stripe.stripeterminal.dagger.EmbeddedModule;
import com.stripe.stripeterminal.dagger.HandoffClientModule;
import com.stripe.stripeterminal.dagger.IpReaderModule;
import com.stripe.stripeterminal.dagger.LocationServicesModule;
import com.stripe.stripeterminal.dagger.OfflineModule;
import com.stripe.stripeterminal.dagger.RootAccessModule;
import com.stripe.stripeterminal.dagger.StorageModule;
import com.stripe.stripeterminal.dagger.TerminalModule;
import com.stripe.stripeterminal.external.callable.TerminalListener;
import com.stripe.stripeterminal.external.models.NetworkStatus;
import com.stripe.stripeterminal.internal.common.Adapter;
import com.stripe.stripeterminal.internal.common.TerminalStatusManager;
import com.stripe.stripeterminal.internal.common.adapter.CotsAdapter;
import com.stripe.stripeterminal.internal.common.adapter.RemoteReaderAdapter;
import com.stripe.stripeterminal.internal.common.adapter.SimulatedBluetoothAdapter;
import com.stripe.stripeterminal.internal.common.adapter.SimulatedIpAdapter;
import com.stripe.stripeterminal.internal.common.adapter.SimulatedUsbAdapter;
import com.stripe.stripeterminal.internal.common.adapter.SimulatorConfigurationRepository;
import com.stripe.stripeterminal.internal.common.callable.ProxyOfflineListener;
import com.stripe.stripeterminal.internal.common.callable.ProxyTerminalListener;
import com.stripe.stripeterminal.internal.common.connectivity.NetworkConnectivityRepository;
import com.stripe.stripeterminal.internal.common.connectivity.StripeHealthCheckerStateMachine;
import com.stripe.stripeterminal.internal.common.connectivity.UnknownHandler;
import com.stripe.stripeterminal.internal.common.connectivity.dagger.NetworkConnectivityModule;
import com.stripe.stripeterminal.internal.common.crpc.PlymouthRequestContextProvider;
import com.stripe.stripeterminal.internal.common.crpc.RemoteReaderRequestContextProvider;
import com.stripe.stripeterminal.internal.common.deviceinfo.ReaderPlatformDeviceInfo;
import com.stripe.stripeterminal.internal.common.introspection.RootAccessDetector;
import com.stripe.stripeterminal.internal.common.polling.ReaderBatteryInfoPoller;
import com.stripe.stripeterminal.internal.common.remotereadercontrollers.ProxyRemoteReaderController;
import com.stripe.stripeterminal.internal.common.resourcerepository.ProxyResourceRepository;
import com.stripe.stripeterminal.internal.common.resourcerepository.RemoteReaderResourceRepository;
import com.stripe.stripeterminal.internal.common.terminalsession.SessionTokenInterceptor;
import com.stripe.stripeterminal.internal.common.terminalsession.TerminalSession;
import com.stripe.stripeterminal.internal.common.transaction.ReaderInfoHandler;
import com.stripe.stripeterminal.internal.common.transaction.RemoveHandler;
import com.stripe.stripeterminal.internal.common.transaction.SessionHandler;
import com.stripe.stripeterminal.internal.common.transaction.TippingSelectionHandler;
import com.stripe.stripeterminal.internal.common.transaction.TransactionStateMachine;
import com.stripe.stripeterminal.internal.common.usb.UsbPermissionReceiverManager;

import dagger.internal.DaggerGenerated;

import io.reactivex.rxjava3.core.Scheduler;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import javax.inject.Provider;
import kotlin.random.Random;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * The implementation class and its constructor are private. Code outside reaches the component
 * only through this outer class.
 */
@DaggerGenerated
public final class DaggerTerminalComponent {
  /**
   * Every dependency is reached through a Provider field. Building this object assigns the
   * providers, and the objects themselves come from later get() calls.
   */
  private static final class TerminalComponentImpl implements TerminalComponent {
    /**
     * The only module kept after construction. Every other module is used only during the
     * initialize calls and is never stored.
     */
    private final CotsModule cotsModule;

    /**
     * Field initializers run before the constructor body. This self reference is therefore already
     * non-null when the initialize methods run.
     */
    private final TerminalComponentImpl terminalComponentImpl = this;

    /**
     * The provider fields are not final because they are assigned inside the initialize methods
     * rather than at declaration. Each stays null until the method that sets it has run.
     */
    private Provider<Clock> provideClockProvider;

    private Provider<DefaultMetricLogger> defaultMetricLoggerProvider;

    private Provider<DefaultTraceLogger> defaultTraceLoggerProvider;

    private Provider<ErrorReporter> sentryProvider;

    private Provider<PlymouthRequestContextProvider> providePlymouthCrpcRequestContextProvider;

    private Provider<Gson> provideGsonProvider;

    private Provider<TraceManager> provideTraceManagerProvider;

    private Provider<TerminalLogWriter> provideTerminalLogWriterProvider;

    private Provider<RootAccessDetector> provideRootAccessDetectorProvider;

    private Provider<RootBeer> provideRootBeerProvider;

    /**
     * Several fields share the type Provider<Boolean>, some for flavor checks and some for feature
     * flags or network availability. Only the field name tells them apart, so using one in place
     * of another still compiles.
     */
    private Provider<Boolean> providesDebugFlavorProvider;

    private Provider<PlatformDeviceInfo> providePlatformDeviceInfoProvider;

    private Provider<ReaderPlatformDeviceInfo> readerPlatformDeviceInfoProvider;

    private Provider<EnvironmentProvider> provideProdEnvironmentProvider;

    private Provider<Boolean> providesDebugLogsShouldBeSentToSplunkFeatureFlagProvider;

    private Provider<CoroutineScheduler> provideSchedulerProvider;

    private Provider<Dispatcher<ProxySpanPb>> providesClientLoggerTraceDispatcherProvider;

    private Provider<Dispatcher<ObservabilityData>> providesClientLoggerObservabilityDataDispatcherProvider;

    private Provider<HealthLogger<ConnectivityDomain, ConnectivityDomain.Builder, UsbScope, UsbScope.Builder>> provideUsbConnectivityHealthLoggerProvider;

    private Provider<RemoteReaderRequestContextProvider> provideRemoteReaderCrpcRequestContextProvider;

    private Provider<NetworkStatus> provideStripeNetworkStatusProvider;

    private Provider<BbposReaderUpdateController> provideUpdateController$sdk_releaseProvider;

    /**
     * The single-thread executor and the transaction executor are separate ExecutorService
     * providers. Likewise, the transaction and update paths each have their own
     * CoroutineDispatcher and Scheduler, so work on one path is not queued behind the other's.
     */
    private Provider<ExecutorService> provideSingleThreadExecutorServiceProvider;

    private Provider<CoroutineDispatcher> provideTransactionDispatcherProvider;

    private Provider<CoroutineDispatcher> provideUpdateDispatcherProvider;

    private Provider<Scheduler> provideTransactionSchedulerProvider;

    private Provider<Scheduler> provideUpdateSchedulerProvider;

    private Provider<ExecutorService> provideTransactionExecutorProvider;

    private Provider<UserAgent> provideUserAgentProvider;

    private Provider<UsbManager> provideUsbManagerProvider;

    private Provider<TraditionalKernelAutomator> traditionalKernelAutomatorProvider;

    /**
     * Two KernelInterface providers, the quick one and the quick-with-auth-response one, sit
     * alongside the traditional automator. Because their types match, only the field chosen
     * decides which kernel a consumer gets.
     */
    private Provider<KernelInterface> provideQuickKernelAutomatorProvider;

    private Provider<KernelInterface> provideQuickWithAuthResponseKernelAutomatorProvider;

    /**
     * Shares its type with provideServiceUrlProvider3. The two are separate providers told apart
     * only by the name suffix, so the compiler does not catch one being used for the other.
     */
    private Provider<CrpcClient.BaseUrlProvider> provideServiceUrlProvider;

    /**
     * Despite sharing the base name, this one supplies a RestClient base URL, not a CrpcClient
     * one.
     */
    private Provider<RestClient.BaseUrlProvider> provideServiceUrlProvider2;

    private Provider<UpdateClient> updateClientProvider;

    private Provider<ReactiveReaderUpdateListener> reactiveReaderUpdateListenerProvider;

    private Provider<ReaderUpdateListener> provideReaderUpdateListenerProvider;

    private Provider<UpdateInstaller> updateInstallerProvider;

    private Provider<TraceLoggingRestClientInterceptor> traceLoggingRestClientInterceptorProvider;

    private Provider<List<String>> providesSupportedLanguagesProvider;

    private Provider<ReaderInfoHandler> readerInfoHandlerProvider;

    /**
     * Fully qualified because the imported ReaderInfoHandler comes from the transaction package.
     * The suffix 2 marks the connectandupdate class, which is a different type.
     */
    private Provider<com.stripe.stripeterminal.internal.common.connectandupdate.ReaderInfoHandler> readerInfoHandlerProvider2;

    private Provider<ReactiveReaderStatusListener> reactiveReaderStatusListenerProvider;

    private Provider<ReactiveConfigurationListener> reactiveConfigurationListenerProvider;

    private Provider<UpdateManager> updateManagerProvider;

    private Provider<ReactiveMagstripeTransactionListener> reactiveMagstripeTransactionListenerProvider;

    private Provider<ReactiveEmvTransactionListener> reactiveEmvTransactionListenerProvider;

    private Provider<ReaderConfigurationUpdateController> provideReaderConfigurationUpdateControllerProvider;

    private Provider<TransactionManager> provideTransactionManagerProvider;

    private Provider<Boolean> providesConnectAndCollectForMPosFeatureFlagProvider;

    private Provider<TransactionRepository> transactionRepositoryProvider;

    private Provider<StripeHealthCheckerStateMachine> stripeHealthCheckerStateMachineProvider;

    private Provider<TransactionStateMachine> transactionStateMachineProvider;

    private Provider<SessionTokenRepository> sessionTokenRepositoryProvider;

    private Provider<SharedPrefs> sharedPrefsProvider;

    private Provider<RpcSessionTokenProvider> provideRpcSessionTokenProvider$core_publishProvider;

    private Provider<SessionTokenInterceptor> sessionTokenInterceptorProvider;

    private Provider<RestClient> provideRestClientProvider;

    private Provider<CrpcClient.BaseUrlProvider> provideServiceUrlProvider3;

    private Provider<TippingLogger> tippingLoggerProvider;

    private Provider<ZipCodeHandler> zipCodeHandlerProvider;

    private Provider<SessionHandler> sessionHandlerProvider;

    private Provider<Boolean> providesIsNetworkAvailableProvider;

    private Provider<UnknownHandler> unknownHandlerProvider;

    private Provider<TerminalSession> provideTerminalSessionProvider;

    /**
     * Same split as the reader info handlers. This SessionHandler is the connectandupdate class,
     * while the imported one belongs to the transaction package.
     */
    private Provider<com.stripe.stripeterminal.internal.common.connectandupdate.SessionHandler> sessionHandlerProvider2;

    private Provider<Boolean> providesEnableMotoTransactionsFeatureFlagProvider;

    private Provider<SettingsRepository> settingsRepositoryProvider;

    private Provider<RemoveHandler> removeHandlerProvider;

    private Provider<TippingSelectionHandler> tippingSelectionHandlerProvider;

    private Provider<ProxyTerminalListener> provideProxyTerminalListenerProxyProvider;

    private Provider<ProxyOfflineListener> provideProxyOfflineListenerProvider;

    private Provider<NetworkConnectivityRepository> providesNetworkConnectivityRepositoryProvider;

    private Provider<TerminalListener> provideTerminalListenerProvider;

    private Provider<Terminal> provideTerminalProvider;

    private Provider<Adapter> provideProxyAdapterProvider;

    private Provider<ProxyResourceRepository> provideProxyResourceRepositoryProvider;

    private Provider<Reader> provideReaderProvider;

    private Provider<RemoteReaderResourceRepository> remoteReaderResourceRepositoryProvider;

    private Provider<RemoteReaderAdapter> provideRemoteReaderAdapterProvider;

    private Provider<SimulatorConfigurationRepository> provideSimulatorConfigurationRepositoryProvider;

    private Provider<ReaderBatteryInfoPoller> readerBatteryInfoPollerProvider;

    private Provider<ProxyRemoteReaderController> provideProxyRemoteReaderControllerProvider;

    private Provider<UsbPermissionReceiverManager> usbPermissionReceiverManagerProvider;

    private Provider<SimulatedUsbAdapter> simulatedUsbAdapterProvider;

    private Provider<SimulatedBluetoothAdapter> simulatedBluetoothAdapterProvider;

    private Provider<SimulatedIpAdapter> simulatedIpAdapterProvider;

    private Provider<TerminalStatusManager> terminalStatusManagerProvider;

    private Provider<SimulatedCotsClient> provideSimulatedCotsClientProvider;

    private Provider<CotsAdapter> provideSimulatedCotsProxyAdapterProvider;

    private Provider<PreFlightChecks> providePreflightChecksProvider;

    private Provider<StageEventLogger> stageEventLoggerProvider;

    private Provider<PaymentEventReceiver> providePaymentEventReceiverProvider;

    private Provider<ManualEntryLoggerInterface> providesManualEntryEventLogger$paymentcollection_releaseProvider;

    private Provider<ManualEntryEventReceiver> providesManualEntryEventReceiverProvider;

    private Provider<Boolean> providesApplicationSelectionInQuickChipEnabledFeatureFlagProvider;

    private Provider<Random> provideRandomProvider;

    private Provider<Set<DeviceListenerWrapper>> setOfDeviceListenerWrapperProvider;

    private Provider<Boolean> providesEnableMagStripePinFeatureFlagProvider;

    private Provider<BatchDispatcher<ProxySpanPb>> providesBatchDispatcherProvider;

    private Provider<ReaderFeatureFlags> providesReaderFeatureFlagsProvider;

    // Provider setup is split across three initialize methods, run in order.
    private TerminalComponentImpl(ApiLevelModule apiLevelModuleParam,
        ApplicationInfoModule applicationInfoModuleParam, BbposSdkModule bbposSdkModuleParam,
        ClientLoggerDispatcherModule clientLoggerDispatcherModuleParam,
        ContextModule contextModuleParam,
        MetricLoggerCollectorModule metricLoggerCollectorModuleParam,
        TraceLoggerCollectorModule traceLoggerCollectorModuleParam,
        CoroutineSchedulerModule coroutineSchedulerModuleParam, CotsModule cotsModuleParam,
        EmbeddedModule embeddedModuleParam,
        FactoryImageNotSupportedFeatureFlagRepositoryModule factoryImageNotSupportedFeatureFlagRepositoryModuleParam,
        FeatureFlagModule featureFlagModuleParam,
        GatorMetricLoggerBatchDispatcherModule gatorMetricLoggerBatchDispatcherModuleParam,
        HandoffClientModule handoffClientModuleParam, IpReaderModule ipReaderModuleParam,
        LocationServicesModule locationServicesModuleParam, LogLevelModule logLevelModuleParam,
        NetworkConnectivityModule networkConnectivityModuleParam,
        OfflineModule offlineModuleParam, QuickEmvModule quickEmvModuleParam,
        RootAccessModule rootAccessModuleParam, StorageModule storageModuleParam,
        TerminalModule terminalModuleParam, HttpModule httpModuleParam) {
      // Assigned before the initialize calls, so the field is already set if anything wired there
      // reads cotsModule.
      this.cotsModule = cotsModuleParam;
      // All three calls pass the same full module list in the same order. A module added to the
      // constructor has to be threaded through each of them.
      initialize(apiLevelModuleParam, applicationInfoModuleParam, bbposSdkModuleParam, clientLoggerDispatcherModuleParam, contextModuleParam, metricLoggerCollectorModuleParam, traceLoggerCollectorModuleParam, coroutineSchedulerModuleParam, cotsModuleParam, embeddedModuleParam, factoryImageNotSupportedFeatureFlagRepositoryModuleParam, featureFlagModuleParam, gatorMetricLoggerBatchDispatcherModuleParam, handoffClientModuleParam, ipReaderModuleParam, locationServicesModuleParam, logLevelModuleParam, networkConnectivityModuleParam, offlineModuleParam, quickEmvModuleParam, rootAccessModuleParam, storageModuleParam, terminalModuleParam, httpModuleParam);
      initialize2(apiLevelModuleParam, applicationInfoModuleParam, bbposSdkModuleParam, clientLoggerDispatcherModuleParam, contextModuleParam, metricLoggerCollectorModuleParam, traceLoggerCollectorModuleParam, coroutineSchedulerModuleParam, cotsModuleParam, embeddedModuleParam, factoryImageNotSupportedFeatureFlagRepositoryModuleParam, featureFlagModuleParam, gatorMetricLoggerBatchDispatcherModuleParam, handoffClientModuleParam, ipReaderModuleParam, locationServicesModuleParam, logLevelModuleParam, networkConnectivityModuleParam, offlineModuleParam, quickEmvModuleParam, rootAccessModuleParam, storageModuleParam, terminalModuleParam, httpModuleParam);
      initialize3(apiLevelModuleParam, applicationInfoModuleParam, bbposSdkModuleParam, clientLoggerDispatcherModuleParam, contextModuleParam, metricLoggerCollectorModuleParam, traceLoggerCollectorModuleParam, coroutineSchedulerModuleParam, cotsModuleParam, embeddedModuleParam, factoryImageNotSupportedFeatureFlagRepositoryModuleParam, featureFlagModuleParam, gatorMetricLoggerBatchDispatcherModuleParam, handoffClientModuleParam, ipReaderModuleParam, locationServicesModuleParam, logLevelModuleParam, networkConnectivityModuleParam, offlineModuleParam, quickEmvModuleParam, rootAccessModuleParam, storageModuleParam, terminalModuleParam, httpModuleParam);
    }

    /**
     * Builds a new DefaultLogInitializer on every call, and nothing here caches the result. It
     * reads six provider fields that are assigned in the initialize methods. Calling it before the
     * constructor has finished leaves those fields null, and the first get() throws
     * NullPointerException.
     */
    private DefaultLogInitializer defaultLogInitializer() {
      // Each get() is resolved at call time. So whether repeated calls share the trace manager,
      // loggers, clock, Gson and log writer depends on how those providers are scoped, not on this
      // method.
      return JvmCoreLogModule_ProvideDefaultLogInitializerFactory.provideDefaultLogInitializer(provideTraceManagerProvider.get(), defaultTraceLoggerProvider.get(), defaultMetricLoggerProvider.get(), provideClockProvider.get(), provideGsonProvider.get(), provideTerminalLogWriterProvider.get());
    }
  }
}
