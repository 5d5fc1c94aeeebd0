package com.stripe.stripeterminal;
import com.stripe.bbpos.bbdevice.BBDeviceController;
import com.stripe.bbpos.bbdevice.ota.BBDeviceOTAController;
import com.stripe.core.bbpos.BbposDeviceOtaController;
import com.stripe.core.bbpos.BbposDeviceOtaController_Factory;
import com.stripe.core.bbpos.BbposOtaListener;
import com.stripe.core.bbpos.BbposOtaListener_Factory;
import com.stripe.core.bbpos.dagger.BbposSdkModule;
import com.stripe.core.bbpos.dagger.BbposSdkModule_ProvideBBDeviceControllerFactory;
import com.stripe.core.bbpos.dagger.BbposSdkModule_ProvideBBDeviceControllerListenerFactory;
import com.stripe.core.bbpos.dagger.BbposSdkModule_ProvideBbposDeviceController$sdk_releaseFactory;
import com.stripe.core.bbpos.dagger.BbposUpdateModule_ProvideBBDeviceOTAControllerFactory;
import com.stripe.core.bbpos.dagger.BbposUpdateModule_ProvideUpdateController$sdk_releaseFactory;
import com.stripe.core.bbpos.hardware.dagger.BbposConnectionAndInfoModule_ProvideBbposReaderConnectionControllerFactory;
import com.stripe.core.bbpos.hardware.dagger.BbposConnectionAndInfoModule_ProvideBbposReaderInfoControllerFactory;
import com.stripe.core.bbpos.hardware.dagger.BbposDiscoveryModule_ProvideBbposBluetoothDiscoveryControllerFactory;
import com.stripe.core.bbpos.hardware.dagger.BbposDiscoveryModule_ProvideBbposBluetoothScannerFactory;
import com.stripe.core.bbpos.hardware.dagger.BbposDiscoveryModule_ProvideBbposUsbDiscoveryControllerFactory;
import com.stripe.core.bbpos.hardware.dagger.BbposDiscoveryModule_ProvideBluetoothAdapterFactory;
import com.stripe.core.bbpos.hardware.dagger.BbposDiscoveryModule_ProvideBluetoothLeScannerFactory;
import com.stripe.core.bbpos.hardware.dagger.BbposDiscoveryModule_ProvideDefaultBluetoothDiscoveryControllerFactory;
import com.stripe.core.bbpos.hardware.dagger.BbposEmvModule_ProvideBbposKernelController$hardware_releaseFactory;
import com.stripe.core.bbpos.hardware.dagger.BbposProxyDiscoveryModule_ProvideDiscoveryControllerFactory;
import com.stripe.core.bbpos.hardware.dagger.BbposReaderModule_Companion_ProvideBbposReaderController$hardware_releaseFactory;
import com.stripe.core.bbpos.hardware.dagger.BbposUpdateHardwareModule_ProvideReaderConfigurationUpdateControllerFactory;
import com.stripe.core.bbpos.hardware.discovery.BbposBluetoothDiscoveryController;
import com.stripe.core.bbpos.hardware.discovery.BbposBluetoothDiscoveryFilter;
import com.stripe.core.bbpos.hardware.discovery.BbposBluetoothDiscoveryFilter_Factory;
import com.stripe.core.bbpos.hardware.discovery.BbposBluetoothScanner;
import com.stripe.core.dagger.modules.SystemServiceModule_ProvideUsbManagerFactory;
import com.stripe.core.featureflag.dagger.FeatureFlagModule;
import com.stripe.core.featureflag.dagger.FeatureFlagModule_ProvidesReaderFeatureFlagsFactory;
import com.stripe.core.hardware.emv.CanceledKernelInterface;
import com.stripe.core.hardware.emv.CanceledKernelInterface_Factory;
import com.stripe.core.hardware.emv.CombinedKernelInterface;
import com.stripe.core.hardware.emv.CombinedKernelInterface_Factory;
import com.stripe.core.hardware.emv.KernelAuthNoResponseDelegate_Factory;
import com.stripe.core.hardware.emv.KernelAuthResponseDelegate_Factory;
import com.stripe.core.hardware.emv.TraditionalKernelAutomator_Factory;
import com.stripe.core.hardware.reactive.dagger.QuickEmvModule;
import com.stripe.core.hardware.reactive.dagger.QuickEmvModule_ProvideQuickKernelAutomatorFactory;
import com.stripe.core.hardware.reactive.dagger.QuickEmvModule_ProvideQuickWithAuthResponseKernelAutomatorFactory;
import com.stripe.core.hardware.reactive.dagger.ReaderUpdateListenerModule_ProvideReaderUpdateListenerFactory;
import com.stripe.core.hardware.reactive.emv.ConfigurationHandler;
import com.stripe.core.hardware.reactive.emv.ConfigurationHandler_Factory;
import com.stripe.core.readerupdate.BbposAssetInstallProcessor;
import com.stripe.core.readerupdate.ProgressStatus;
import com.stripe.core.readerupdate.UpdateInstaller_Factory;
import com.stripe.core.readerupdate.UpdatePackage;
import com.stripe.core.readerupdate.UpdateSummary;
import com.stripe.core.readerupdate.dagger.ArmadaModule_ProvideArmadaIngesterFactory;
import com.stripe.core.readerupdate.dagger.BbposModule_ProvideBbposApplicatorFactory;
import com.stripe.core.readerupdate.dagger.BbposModule_ProvideBbposAssetInstallProcessorFactory;
import com.stripe.core.updater.Applicator;
import com.stripe.core.updater.Ingester;
import com.stripe.jvmcore.batchdispatcher.dagger.CoroutineSchedulerModule;
import com.stripe.jvmcore.clientlogger.dagger.ClientLoggerDispatcherModule;
import com.stripe.jvmcore.featureflag.dagger.FactoryImageNotSupportedFeatureFlagRepositoryModule;
import com.stripe.jvmcore.logging.DefaultTraceLogger;
import com.stripe.jvmcore.logging.HealthLoggerBuilder;
import com.stripe.jvmcore.logging.dagger.GatorMetricLoggerBatchDispatcherModule;
import com.stripe.jvmcore.logging.dagger.MetricLoggerCollectorModule;
import com.stripe.jvmcore.logging.dagger.TraceLoggerCollectorModule;
import com.stripe.jvmcore.logging.terminal.dagger.JvmCoreLogModule_ProvideGsonFactory;
import com.stripe.jvmcore.logging.terminal.dagger.JvmCoreLogModule_ProvideTraceManagerFactory;
import com.stripe.jvmcore.logging.terminal.dagger.LogLevelModule;
import com.stripe.jvmcore.restclient.AuthenticatedRestClient;
import com.stripe.jvmcore.restclient.MainlandIdempotencyGenerator;
import com.stripe.jvmcore.schedulers.dagger.JvmSchedulersModule_ProvideIoDispatcherFactory;
import com.stripe.jvmcore.schedulers.dagger.JvmSchedulersModule_ProvideIoSchedulerFactory;
import com.stripe.jvmcore.terminal.api.PosInfoFactory;
import com.stripe.jvmcore.time.Clock;
import com.stripe.jvmcore.transaction.ChargeAttemptManager;
import com.stripe.jvmcore.transaction.ChargeAttemptManager_Factory;
import com.stripe.offlinemode.DefaultOfflineEventHandler;
import com.stripe.offlinemode.DefaultOfflineEventHandler_Factory;
import com.stripe.offlinemode.OfflineUUIDGenerator_Factory;
import com.stripe.offlinemode.dagger.OfflineForwardingModule_Companion_ProvideDefaultOfflineConnectionCredentialsProvider$offlinemode_releaseFactory;
import com.stripe.offlinemode.dagger.OfflineForwardingModule_Companion_ProvideDefaultOfflineForwardingApiClient$offlinemode_releaseFactory;
import com.stripe.offlinemode.dagger.OfflineForwardingModule_Companion_ProvideMoshiFactory;
import com.stripe.offlinemode.dagger.OfflineForwardingModule_Companion_ProvideOfflineConnectionCredentialsProviderProxy$offlinemode_releaseFactory;
import com.stripe.offlinemode.dagger.OfflineLogModule_ProvideEndToEndLoggerFactory;
import com.stripe.offlinemode.dagger.OfflineLogModule_ProvideOfflineLogRepositoryFactory;
import com.stripe.offlinemode.dagger.OfflineLogModule_ProvideOfflineStageLoggerFactory;
import com.stripe.offlinemode.dagger.OfflineLogModule_ProvideOfflineTraceHelperFactory;
import com.stripe.offlinemode.dagger.OfflineLogModule_ProvideOfflineTraceLoggerFactory;
import com.stripe.offlinemode.dagger.OfflineLogModule_ProvideOfflineTraceManagerFactory;
import com.stripe.offlinemode.dagger.OfflineStorageModule_ProvideForwardingOfflineRepositoryFactory;
import com.stripe.offlinemode.forwarding.DefaultOfflineConnectionService;
import com.stripe.offlinemode.forwarding.DefaultOfflineConnectionService_Factory;
import com.stripe.offlinemode.forwarding.DefaultOfflineForwardingDelayCalculator;
import com.stripe.offlinemode.forwarding.DefaultOfflineForwardingDelayCalculator_Factory;
import com.stripe.offlinemode.forwarding.DefaultOfflineForwardingManager;
import com.stripe.offlinemode.forwarding.DefaultOfflineForwardingManager_Factory;
import com.stripe.offlinemode.forwarding.DefaultOfflinePaymentService;
import com.stripe.offlinemode.forwarding.DefaultOfflinePaymentService_Factory;
import com.stripe.offlinemode.helpers.DefaultOfflineApiLevelChecker_Factory;
import com.stripe.offlinemode.helpers.DefaultOfflineConfigHelper;
import com.stripe.offlinemode.helpers.DefaultOfflineRequestHelper_Factory;
import com.stripe.offlinemode.storage.UnsupportedOfflineRepository_Factory;
import com.stripe.stripeterminal.dagger.ApiLevelModule;
import com.stripe.stripeterminal.dagger.ApplicationInfoModule;
import com.stripe.stripeterminal.dagger.ContextModule;
import com.stripe.stripeterminal.dagger.CotsModule;
import com.stripe.stripeterminal.dagger.EmbeddedModule;
import com.stripe.stripeterminal.dagger.HandoffClientModule;
import com.stripe.stripeterminal.dagger.IpReaderModule;
import com.stripe.stripeterminal.dagger.JackrabbitModule_ProvideCrpcClientBuilderFactory;
import com.stripe.stripeterminal.dagger.JackrabbitModule_ProvideCrpcRequestContextProvider$core_publishFactory;
import com.stripe.stripeterminal.dagger.JackrabbitModule_ProvideDistributedTracingInterceptorFactory;
import com.stripe.stripeterminal.dagger.JackrabbitModule_ProvideInetAddressValidatorFactory;
import com.stripe.stripeterminal.dagger.JackrabbitModule_ProvideInternetReaderDnsFactory;
import com.stripe.stripeterminal.dagger.JackrabbitModule_ProvideJackrabbitApiResolverFactory;
import com.stripe.stripeterminal.dagger.LocationServicesModule;
import com.stripe.stripeterminal.dagger.OfflineConnectivityModule_Companion_ProvideNetworkStatusFlowFactory;
import com.stripe.stripeterminal.dagger.OfflineConnectivityModule_Companion_ProvideStripeNetworkStatusFactory;
import com.stripe.stripeterminal.dagger.OfflineModule;
import com.stripe.stripeterminal.dagger.OfflineModule_BindsOfflineListener$core_publishFactory;
import com.stripe.stripeterminal.dagger.OfflineModule_ProvideHealthCheckHttpUrlFactory;
import com.stripe.stripeterminal.dagger.RootAccessModule;
import com.stripe.stripeterminal.dagger.StorageModule;
import com.stripe.stripeterminal.dagger.TerminalModule;
import com.stripe.stripeterminal.dagger.TerminalModule_ProvideConnectionTokenProviderFactory;
import com.stripe.stripeterminal.dagger.TerminalModule_ProvideEpochProviderFactory;
import com.stripe.stripeterminal.dagger.TerminalModule_ProvideSingleThreadExecutorServiceFactory;
import com.stripe.stripeterminal.dagger.TerminalModule_ProvideUpdateSchedulerFactory;
import com.stripe.stripeterminal.external.callable.OfflineListener;
import com.stripe.stripeterminal.internal.common.LocationHandler;
import com.stripe.stripeterminal.internal.common.LocationHandler_Factory;
import com.stripe.stripeterminal.internal.common.api.ApiClient;
import com.stripe.stripeterminal.internal.common.api.ApiClient_Factory;
import com.stripe.stripeterminal.internal.common.api.ApiRequestFactory;
import com.stripe.stripeterminal.internal.common.api.ApiRequestFactory_Factory;
import com.stripe.stripeterminal.internal.common.bluetooth.BluetoothBondStateReceiverManager;
import com.stripe.stripeterminal.internal.common.bluetooth.BluetoothBondStateReceiverManager_Factory;
import com.stripe.stripeterminal.internal.common.connectivity.DefaultStripeConnectivityRepository;
import com.stripe.stripeterminal.internal.common.connectivity.DefaultStripeConnectivityRepository_Factory;
import com.stripe.stripeterminal.internal.common.connectivity.DefaultStripeNetworkHealthChecker;
import com.stripe.stripeterminal.internal.common.connectivity.DefaultStripeNetworkHealthChecker_Factory;
import com.stripe.stripeterminal.internal.common.connectivity.OfflineStableHandler;
import com.stripe.stripeterminal.internal.common.connectivity.OfflineStableHandler_Factory;
import com.stripe.stripeterminal.internal.common.connectivity.OfflineUnstableHandler;
import com.stripe.stripeterminal.internal.common.connectivity.OfflineUnstableHandler_Factory;
import com.stripe.stripeterminal.internal.common.connectivity.OnlineStableHandler;
import com.stripe.stripeterminal.internal.common.connectivity.OnlineStableHandler_Factory;
import com.stripe.stripeterminal.internal.common.connectivity.OnlineUnstableHandler;
import com.stripe.stripeterminal.internal.common.connectivity.OnlineUnstableHandler_Factory;
import com.stripe.stripeterminal.internal.common.connectivity.StripeHealthCheckerStateMachine_Factory;
import com.stripe.stripeterminal.internal.common.connectivity.UnknownHandler_Factory;
import com.stripe.stripeterminal.internal.common.connectivity.dagger.ConnectivityModule_Companion_ProvideDefaultLocalIpAddressProviderFactory;
import com.stripe.stripeterminal.internal.common.connectivity.dagger.NetworkConnectivityModule;
import com.stripe.stripeterminal.internal.common.connectivity.dagger.NetworkConnectivityModule_ProvideNetworkConnectivityFlowFactory;
import com.stripe.stripeterminal.internal.common.dagger.CrpcContextProviderModule_Companion_ProvideRemoteReaderCrpcRequestContextProviderFactory;
import com.stripe.stripeterminal.internal.common.resourcerepository.DirectResourceRepositoryRouter;
import com.stripe.stripeterminal.internal.common.resourcerepository.DirectResourceRepositoryRouter_Factory;
import com.stripe.stripeterminal.internal.common.resourcerepository.OfflineDirectResourceRepository;
import com.stripe.stripeterminal.internal.common.resourcerepository.OfflineDirectResourceRepository_Factory;
import com.stripe.stripeterminal.internal.common.resourcerepository.OnlineDirectResourceRepository;
import com.stripe.stripeterminal.internal.common.resourcerepository.OnlineDirectResourceRepository_Factory;
import com.stripe.stripeterminal.internal.common.tokenrepositories.ConnectionTokenRepository;
import com.stripe.stripeterminal.internal.common.tokenrepositories.ConnectionTokenRepository_Factory;
import com.stripe.stripeterminal.internal.common.transaction.AccountSelectionHandler;
import com.stripe.stripeterminal.internal.common.transaction.AccountSelectionHandler_Factory;
import com.stripe.stripeterminal.internal.common.transaction.ApplicationSelectionHandler;
import com.stripe.stripeterminal.internal.common.transaction.ApplicationSelectionHandler_Factory;
import com.stripe.stripeterminal.internal.common.transaction.CancelledHandler;
import com.stripe.stripeterminal.internal.common.transaction.CancelledHandler_Factory;
import com.stripe.stripeterminal.internal.common.transaction.ChargeAttemptSummaryHandler;
import com.stripe.stripeterminal.internal.common.transaction.ChargeAttemptSummaryHandler_Factory;
import com.stripe.stripeterminal.internal.common.transaction.CheckForUpdateHandler;
import com.stripe.stripeterminal.internal.common.transaction.CheckForUpdateHandler_Factory;
import com.stripe.stripeterminal.internal.common.transaction.CollectHandler;
import com.stripe.stripeterminal.internal.common.transaction.CollectHandler_Factory;
import com.stripe.stripeterminal.internal.common.transaction.CollectPaymentPresentHandler;
import com.stripe.stripeterminal.internal.common.transaction.CollectPaymentPresentHandler_Factory;
import com.stripe.stripeterminal.internal.common.transaction.ConnectHandler;
import com.stripe.stripeterminal.internal.common.transaction.ConnectHandler_Factory;
import com.stripe.stripeterminal.internal.common.transaction.DisconnectHandler;
import com.stripe.stripeterminal.internal.common.transaction.DisconnectHandler_Factory;
import com.stripe.stripeterminal.internal.common.transaction.DiscoveryHandler;
import com.stripe.stripeterminal.internal.common.transaction.DiscoveryHandler_Factory;
import com.stripe.stripeterminal.internal.common.transaction.EmptyHandler;
import com.stripe.stripeterminal.internal.common.transaction.EmptyHandler_Factory;
import com.stripe.stripeterminal.internal.common.transaction.InstallUpdatesHandler;
import com.stripe.stripeterminal.internal.common.transaction.InstallUpdatesHandler_Factory;
import com.stripe.stripeterminal.internal.common.transaction.LanguageSelectionHandler;
import com.stripe.stripeterminal.internal.common.transaction.LanguageSelectionHandler_Factory;
import com.stripe.stripeterminal.internal.common.transaction.PaymentCompleteHandler;
import com.stripe.stripeterminal.internal.common.transaction.PaymentCompleteHandler_Factory;
import com.stripe.stripeterminal.internal.common.transaction.PaymentProcessingHandler;
import com.stripe.stripeterminal.internal.common.transaction.PaymentProcessingHandler_Factory;
import com.stripe.stripeterminal.internal.common.transaction.ReaderInfoHandler_Factory;
import com.stripe.stripeterminal.internal.common.transaction.RemoveHandler_Factory;
import com.stripe.stripeterminal.internal.common.transaction.SessionHandler_Factory;
import com.stripe.stripeterminal.internal.common.transaction.TippingSelectionHandler_Factory;
import com.stripe.stripeterminal.internal.common.transaction.TransactionStateMachine_Factory;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.SingleCheck;

import javax.inject.Provider;
import kotlinx.coroutines.flow.Flow;

@DaggerGenerated
public final class DaggerTerminalComponent {
  /**
   * Holds one Provider field per binding. A binding wrapped in DoubleCheck returns one shared
   * instance. A bare factory builds a new object on each get().
   */
  private static final class TerminalComponentImpl implements TerminalComponent {
    private Provider<AccountSelectionHandler> accountSelectionHandlerProvider;

    private Provider<ApiClient> apiClientProvider;

    private Provider<ApiRequestFactory> apiRequestFactoryProvider;

    private Provider<ApplicationSelectionHandler> applicationSelectionHandlerProvider;

    private Provider<BbposBluetoothDiscoveryFilter> bbposBluetoothDiscoveryFilterProvider;

    private Provider<BbposDeviceOtaController> bbposDeviceOtaControllerProvider;

    private Provider<BbposOtaListener> bbposOtaListenerProvider;

    private Provider<OfflineListener> bindsOfflineListener$core_publishProvider;

    private Provider<BluetoothBondStateReceiverManager> bluetoothBondStateReceiverManagerProvider;

    private Provider<CanceledKernelInterface> canceledKernelInterfaceProvider;

    private Provider<CancelledHandler> cancelledHandlerProvider;

    private Provider<ChargeAttemptManager> chargeAttemptManagerProvider;

    private Provider<ChargeAttemptSummaryHandler> chargeAttemptSummaryHandlerProvider;

    private Provider<CheckForUpdateHandler> checkForUpdateHandlerProvider;

    private Provider<CollectHandler> collectHandlerProvider;

    private Provider<CollectPaymentPresentHandler> collectPaymentPresentHandlerProvider;

    private Provider<CombinedKernelInterface> combinedKernelInterfaceProvider;

    private Provider<ConfigurationHandler> configurationHandlerProvider;

    private Provider<ConnectHandler> connectHandlerProvider;

    private Provider<ConnectionTokenRepository> connectionTokenRepositoryProvider;

    private Provider<DefaultOfflineConfigHelper> defaultOfflineConfigHelperProvider;

    private Provider<DefaultOfflineConnectionService> defaultOfflineConnectionServiceProvider;

    private Provider<DefaultOfflineEventHandler> defaultOfflineEventHandlerProvider;

    private Provider<DefaultOfflineForwardingDelayCalculator> defaultOfflineForwardingDelayCalculatorProvider;

    private Provider<DefaultOfflineForwardingManager> defaultOfflineForwardingManagerProvider;

    private Provider<DefaultOfflinePaymentService> defaultOfflinePaymentServiceProvider;

    private Provider<DefaultStripeConnectivityRepository> defaultStripeConnectivityRepositoryProvider;

    private Provider<DefaultStripeNetworkHealthChecker> defaultStripeNetworkHealthCheckerProvider;

    private Provider<DefaultTraceLogger> defaultTraceLoggerProvider;

    private Provider<DirectResourceRepositoryRouter> directResourceRepositoryRouterProvider;

    private Provider<DisconnectHandler> disconnectHandlerProvider;

    private Provider<DiscoveryHandler> discoveryHandlerProvider;

    private Provider<EmptyHandler> emptyHandlerProvider;

    private Provider<HealthLoggerBuilder> healthLoggerBuilderProvider;

    private Provider<InstallUpdatesHandler> installUpdatesHandlerProvider;

    private Provider<LanguageSelectionHandler> languageSelectionHandlerProvider;

    private Provider<LocationHandler> locationHandlerProvider;

    private Provider<MainlandIdempotencyGenerator> mainlandIdempotencyGeneratorProvider;

    private Provider<OfflineDirectResourceRepository> offlineDirectResourceRepositoryProvider;

    private Provider<OfflineStableHandler> offlineStableHandlerProvider;

    private Provider<OfflineUnstableHandler> offlineUnstableHandlerProvider;

    private Provider<OnlineDirectResourceRepository> onlineDirectResourceRepositoryProvider;

    private Provider<OnlineStableHandler> onlineStableHandlerProvider;

    private Provider<OnlineUnstableHandler> onlineUnstableHandlerProvider;

    private Provider<PaymentCompleteHandler> paymentCompleteHandlerProvider;

    private Provider<PaymentProcessingHandler> paymentProcessingHandlerProvider;

    private Provider<PosInfoFactory> posInfoFactoryProvider;

    private Provider<Ingester<UpdateSummary, UpdatePackage>> provideArmadaIngesterProvider;

    private Provider<AuthenticatedRestClient> provideAuthenticatedRestClientProvider;

    private Provider<BBDeviceController.BBDeviceControllerListener> provideBBDeviceControllerListenerProvider;

    private Provider<BBDeviceController> provideBBDeviceControllerProvider;

    private Provider<BBDeviceOTAController> provideBBDeviceOTAControllerProvider;

    private Provider<Applicator<UpdatePackage, Flow<ProgressStatus>>> provideBbposApplicatorProvider;

    private Provider<BbposAssetInstallProcessor> provideBbposAssetInstallProcessorProvider;

    private Provider<BbposBluetoothDiscoveryController> provideBbposBluetoothDiscoveryControllerProvider;

    private Provider<BbposBluetoothScanner> provideBbposBluetoothScannerProvider;

    private Provider<Clock> provideClockProvider;

    /**
     * Assigns the second batch of provider fields. Each create() and DoubleCheck.provider() call
     * keeps the Provider reference it receives at that moment, so every field read here must
     * already hold its final value. A field that is still null when it is passed stays null inside
     * the factory and only fails on the first get(). Keep each new line below the lines that
     * assign its inputs. Fields such as provideContextProvider, provideReaderProvider,
     * transactionRepositoryProvider and defaultOfflineConfigHelperProvider are read but not
     * assigned in this method, so they must be set before it runs. The unchecked warnings come
     * from the raw (Provider) casts. Java generics are invariant, so a Provider of one type cannot
     * be passed where a Provider of a related type is declared without such a cast. Because the
     * cast is unchecked, a mismatched binding still compiles and fails only as a
     * ClassCastException when the value is used.
     */
    @SuppressWarnings("unchecked")
    private void initialize2(final ApiLevelModule apiLevelModuleParam,
        final ApplicationInfoModule applicationInfoModuleParam,
        final BbposSdkModule bbposSdkModuleParam,
        final ClientLoggerDispatcherModule clientLoggerDispatcherModuleParam,
        final ContextModule contextModuleParam,
        final MetricLoggerCollectorModule metricLoggerCollectorModuleParam,
        final TraceLoggerCollectorModule traceLoggerCollectorModuleParam,
        final CoroutineSchedulerModule coroutineSchedulerModuleParam,
        final CotsModule cotsModuleParam, final EmbeddedModule embeddedModuleParam,
        final FactoryImageNotSupportedFeatureFlagRepositoryModule factoryImageNotSupportedFeatureFlagRepositoryModuleParam,
        final FeatureFlagModule featureFlagModuleParam,
        final GatorMetricLoggerBatchDispatcherModule gatorMetricLoggerBatchDispatcherModuleParam,
        final HandoffClientModule handoffClientModuleParam,
        final IpReaderModule ipReaderModuleParam,
        final LocationServicesModule locationServicesModuleParam,
        final LogLevelModule logLevelModuleParam,
        final NetworkConnectivityModule networkConnectivityModuleParam,
        final OfflineModule offlineModuleParam, final QuickEmvModule quickEmvModuleParam,
        final RootAccessModule rootAccessModuleParam, final StorageModule storageModuleParam,
        final TerminalModule terminalModuleParam, final HttpModule httpModuleParam) {
      // Not cached. In this method its only consumer is the scoped controller on the next line, so
      // a listener is built only when that controller is first requested.
      this.provideBBDeviceControllerListenerProvider = BbposSdkModule_ProvideBBDeviceControllerListenerFactory.create(bbposSdkModuleParam, (Provider) provideListenerRegistry$hardware_releaseProvider);
      // DoubleCheck makes this binding scoped. The first get() builds the controller under a lock,
      // and every later get() returns that same instance, even when callers race. The device
      // controller wrapper and the OTA controller below therefore both operate on this one
      // BBDeviceController.
      this.provideBBDeviceControllerProvider = DoubleCheck.provider(BbposSdkModule_ProvideBBDeviceControllerFactory.create(bbposSdkModuleParam, provideContextProvider, provideBBDeviceControllerListenerProvider));
      // Not cached, so each get() calls the module again. The BBDeviceController it receives is
      // always the shared scoped instance. The connection, info, kernel, reader and Bluetooth
      // discovery controllers below all read from this provider.
      this.provideBbposDeviceController$sdk_releaseProvider = BbposSdkModule_ProvideBbposDeviceController$sdk_releaseFactory.create(bbposSdkModuleParam, provideBBDeviceControllerProvider);
      this.provideReaderConfigurationUpdateControllerProvider = BbposUpdateHardwareModule_ProvideReaderConfigurationUpdateControllerFactory.create(provideBbposDeviceController$sdk_releaseProvider);
      // The IO scheduler factory is created inline and holds no state, so a new factory object per
      // call site is harmless.
      this.configurationHandlerProvider = DoubleCheck.provider(ConfigurationHandler_Factory.create(JvmSchedulersModule_ProvideIoSchedulerFactory.create(), provideReaderConfigurationUpdateControllerProvider, provideDeviceInfoRepositoryProvider, sharedPrefsProvider, reactiveConfigurationListenerProvider));
      // The update scheduler is derived from the transaction scheduler, so update work and
      // transaction work use schedulers from the same source.
      this.provideUpdateSchedulerProvider = DoubleCheck.provider(TerminalModule_ProvideUpdateSchedulerFactory.create(terminalModuleParam, provideTransactionSchedulerProvider));
      this.provideReaderUpdateListenerProvider = DoubleCheck.provider(ReaderUpdateListenerModule_ProvideReaderUpdateListenerFactory.create(reactiveReaderUpdateListenerProvider));
      this.bbposOtaListenerProvider = DoubleCheck.provider(BbposOtaListener_Factory.create(provideReaderUpdateListenerProvider));
      // Built from the same scoped BBDeviceController provider as the main device controller.
      // Replacing either provider with an unscoped one would give the OTA path a different
      // controller object.
      this.provideBBDeviceOTAControllerProvider = DoubleCheck.provider(BbposUpdateModule_ProvideBBDeviceOTAControllerFactory.create(provideContextProvider, bbposOtaListenerProvider, provideBBDeviceControllerProvider));
      this.bbposDeviceOtaControllerProvider = DoubleCheck.provider(BbposDeviceOtaController_Factory.create(provideBBDeviceOTAControllerProvider));
      // The update controller and the OTA controller receive the same scoped
      // bbposOtaListenerProvider, so both get one BbposOtaListener instance. Its reader update
      // listener is also the same scoped instance that the OTA listener wraps.
      this.provideUpdateController$sdk_releaseProvider = DoubleCheck.provider(BbposUpdateModule_ProvideUpdateController$sdk_releaseFactory.create(bbposDeviceOtaControllerProvider, provideReaderUpdateListenerProvider, bbposOtaListenerProvider));
      // Not cached. The reader connection controller and the USB discovery controller each get the
      // manager through their own get() call on the same context provider.
      this.provideUsbManagerProvider = SystemServiceModule_ProvideUsbManagerFactory.create(provideContextProvider);
      this.provideBbposReaderConnectionControllerProvider = DoubleCheck.provider(BbposConnectionAndInfoModule_ProvideBbposReaderConnectionControllerFactory.create((Provider) provideBbposDeviceController$sdk_releaseProvider, provideUsbManagerProvider));
      this.provideBbposAssetInstallProcessorProvider = BbposModule_ProvideBbposAssetInstallProcessorFactory.create(provideUpdateSchedulerProvider, reactiveReaderUpdateListenerProvider, reactiveReaderStatusListenerProvider, (Provider) provideUpdateController$sdk_releaseProvider, provideBbposReaderConnectionControllerProvider);
      this.provideBbposApplicatorProvider = BbposModule_ProvideBbposApplicatorFactory.create(JvmSchedulersModule_ProvideIoDispatcherFactory.create(), provideReaderProvider, configurationHandlerProvider, provideDeviceInfoRepositoryProvider, provideBbposAssetInstallProcessorProvider);
      this.provideArmadaIngesterProvider = ArmadaModule_ProvideArmadaIngesterFactory.create(updateClientProvider, provideReaderProvider, provideFactoryNotSupportedFeatureFlagRepositoryProvider);
      // Scoped. The applicator, ingester and asset install processor feeding it are not cached, so
      // each is created only when the installer is first built. InstallUpdatesHandler and
      // CancelledHandler both receive this same installer.
      this.updateInstallerProvider = DoubleCheck.provider(UpdateInstaller_Factory.create(provideUpdateDispatcherProvider, provideBbposApplicatorProvider, provideArmadaIngesterProvider));
      this.emptyHandlerProvider = DoubleCheck.provider(EmptyHandler_Factory.create(transactionRepositoryProvider));
      this.checkForUpdateHandlerProvider = DoubleCheck.provider(CheckForUpdateHandler_Factory.create(provideReaderConfigurationUpdateControllerProvider));
      // Not cached, so each kernel automator and the canceled interface below gets its own kernel
      // controller object from a separate get(). All of them still sit on the one shared
      // BBDeviceController.
      this.provideBbposKernelController$hardware_releaseProvider = BbposEmvModule_ProvideBbposKernelController$hardware_releaseFactory.create((Provider) provideBbposDeviceController$sdk_releaseProvider);
      // Uses the no-response auth delegate. The quick-with-auth-response and traditional
      // automators below use KernelAuthResponseDelegate instead, which is the only wiring
      // difference between the two quick variants.
      this.provideQuickKernelAutomatorProvider = QuickEmvModule_ProvideQuickKernelAutomatorFactory.create(quickEmvModuleParam, provideBbposKernelController$hardware_releaseProvider, (Provider) reactiveEmvTransactionListenerProvider, provideReaderProvider, KernelAuthNoResponseDelegate_Factory.create());
      this.provideQuickWithAuthResponseKernelAutomatorProvider = QuickEmvModule_ProvideQuickWithAuthResponseKernelAutomatorFactory.create(quickEmvModuleParam, (Provider) provideBbposKernelController$hardware_releaseProvider, (Provider) reactiveEmvTransactionListenerProvider, provideReaderProvider, KernelAuthResponseDelegate_Factory.create());
      this.traditionalKernelAutomatorProvider = TraditionalKernelAutomator_Factory.create((Provider) provideBbposKernelController$hardware_releaseProvider, (Provider) reactiveEmvTransactionListenerProvider, provideReaderProvider, KernelAuthResponseDelegate_Factory.create());
      this.canceledKernelInterfaceProvider = CanceledKernelInterface_Factory.create((Provider) provideBbposKernelController$hardware_releaseProvider, (Provider) reactiveEmvTransactionListenerProvider, provideReaderProvider);
      // Scoped. The three automators and the canceled interface it combines are unscoped, so each
      // is created once, when this combined interface is first built.
      this.combinedKernelInterfaceProvider = DoubleCheck.provider(CombinedKernelInterface_Factory.create(provideQuickKernelAutomatorProvider, provideQuickWithAuthResponseKernelAutomatorProvider, (Provider) traditionalKernelAutomatorProvider, (Provider) canceledKernelInterfaceProvider, provideReaderProvider));
      this.provideBbposReaderInfoControllerProvider = DoubleCheck.provider(BbposConnectionAndInfoModule_ProvideBbposReaderInfoControllerFactory.create((Provider) provideBbposDeviceController$sdk_releaseProvider));
      this.providesReaderFeatureFlagsProvider = FeatureFlagModule_ProvidesReaderFeatureFlagsFactory.create(featureFlagModuleParam, provideFactoryNotSupportedFeatureFlagRepositoryProvider);
      // Scoped, and the single reader controller instance that the collect, connect, disconnect,
      // session, reader info, remove, cancel and tipping handlers below share. It must be assigned
      // before those handlers are created.
      this.provideBbposReaderController$hardware_releaseProvider = DoubleCheck.provider(BbposReaderModule_Companion_ProvideBbposReaderController$hardware_releaseFactory.create(combinedKernelInterfaceProvider, provideClockProvider, (Provider) provideBbposDeviceController$sdk_releaseProvider, provideBbposReaderConnectionControllerProvider, provideBbposReaderInfoControllerProvider, provideReaderProvider, providesReaderFeatureFlagsProvider));
      this.collectHandlerProvider = DoubleCheck.provider(CollectHandler_Factory.create(provideBbposReaderController$hardware_releaseProvider));
      this.collectPaymentPresentHandlerProvider = DoubleCheck.provider(CollectPaymentPresentHandler_Factory.create((Provider) provideBbposReaderController$hardware_releaseProvider));
      this.connectHandlerProvider = DoubleCheck.provider(ConnectHandler_Factory.create((Provider) provideBbposReaderController$hardware_releaseProvider));
      this.disconnectHandlerProvider = DoubleCheck.provider(DisconnectHandler_Factory.create((Provider) provideBbposReaderController$hardware_releaseProvider));
      // The Bluetooth adapter factory takes no arguments here, so the adapter is obtained without
      // the context provider.
      this.provideBluetoothLeScannerProvider = BbposDiscoveryModule_ProvideBluetoothLeScannerFactory.create(BbposDiscoveryModule_ProvideBluetoothAdapterFactory.create());
      this.provideBbposBluetoothScannerProvider = BbposDiscoveryModule_ProvideBbposBluetoothScannerFactory.create(JvmSchedulersModule_ProvideIoDispatcherFactory.create(), (Provider) reactiveReaderStatusListenerProvider, provideBluetoothLeScannerProvider);
      this.provideDefaultBluetoothDiscoveryControllerProvider = BbposDiscoveryModule_ProvideDefaultBluetoothDiscoveryControllerFactory.create(provideBbposBluetoothScannerProvider, (Provider) reactiveReaderStatusListenerProvider, provideClockProvider);
      // Scoped, even though its only consumer here is the unscoped Bluetooth discovery controller
      // on the next line. Repeated creation of that controller still reuses one filter.
      this.bbposBluetoothDiscoveryFilterProvider = DoubleCheck.provider(BbposBluetoothDiscoveryFilter_Factory.create());
      this.provideBbposBluetoothDiscoveryControllerProvider = BbposDiscoveryModule_ProvideBbposBluetoothDiscoveryControllerFactory.create((Provider) provideBbposDeviceController$sdk_releaseProvider, bbposBluetoothDiscoveryFilterProvider);
      this.provideBbposUsbDiscoveryControllerProvider = BbposDiscoveryModule_ProvideBbposUsbDiscoveryControllerFactory.create(JvmSchedulersModule_ProvideIoDispatcherFactory.create(), (Provider) reactiveReaderStatusListenerProvider, provideUsbManagerProvider);
      // Scoped. The default Bluetooth, device Bluetooth and USB discovery controllers it combines
      // are unscoped, so each is built once, when this controller is first requested.
      // DiscoveryHandler and CancelledHandler share this instance.
      this.provideDiscoveryControllerProvider = DoubleCheck.provider(BbposProxyDiscoveryModule_ProvideDiscoveryControllerFactory.create(provideDefaultBluetoothDiscoveryControllerProvider, provideBbposBluetoothDiscoveryControllerProvider, provideBbposUsbDiscoveryControllerProvider));
      this.discoveryHandlerProvider = DoubleCheck.provider(DiscoveryHandler_Factory.create(provideDiscoveryControllerProvider));
      this.installUpdatesHandlerProvider = DoubleCheck.provider(InstallUpdatesHandler_Factory.create(updateInstallerProvider));
      this.paymentProcessingHandlerProvider = DoubleCheck.provider(PaymentProcessingHandler_Factory.create());
      this.paymentCompleteHandlerProvider = DoubleCheck.provider(PaymentCompleteHandler_Factory.create((Provider) reactiveReaderStatusListenerProvider));
      this.sessionHandlerProvider = DoubleCheck.provider(SessionHandler_Factory.create((Provider) provideBbposReaderController$hardware_releaseProvider));
      this.applicationSelectionHandlerProvider = DoubleCheck.provider(ApplicationSelectionHandler_Factory.create());
      this.accountSelectionHandlerProvider = DoubleCheck.provider(AccountSelectionHandler_Factory.create());
      this.languageSelectionHandlerProvider = DoubleCheck.provider(LanguageSelectionHandler_Factory.create());
      this.readerInfoHandlerProvider = DoubleCheck.provider(ReaderInfoHandler_Factory.create((Provider) provideBbposReaderController$hardware_releaseProvider));
      this.removeHandlerProvider = DoubleCheck.provider(RemoveHandler_Factory.create((Provider) provideBbposReaderController$hardware_releaseProvider));
      this.chargeAttemptSummaryHandlerProvider = DoubleCheck.provider(ChargeAttemptSummaryHandler_Factory.create());
      this.cancelledHandlerProvider = DoubleCheck.provider(CancelledHandler_Factory.create((Provider) provideDiscoveryControllerProvider, (Provider) provideBbposReaderController$hardware_releaseProvider, updateInstallerProvider));
      this.tippingSelectionHandlerProvider = DoubleCheck.provider(TippingSelectionHandler_Factory.create((Provider) provideBbposReaderController$hardware_releaseProvider, transactionRepositoryProvider, settingsRepositoryProvider));
      // The 19 handler providers are passed positionally and must stay in the factory's parameter
      // order. Two handlers with the same declared type would compile after a swap but be wired to
      // the wrong states. Every handler provider is DoubleCheck-scoped, so each state gets one
      // handler instance for the component's lifetime.
      this.transactionStateMachineProvider = DoubleCheck.provider(TransactionStateMachine_Factory.create(emptyHandlerProvider, checkForUpdateHandlerProvider, collectHandlerProvider, collectPaymentPresentHandlerProvider, connectHandlerProvider, disconnectHandlerProvider, discoveryHandlerProvider, installUpdatesHandlerProvider, paymentProcessingHandlerProvider, paymentCompleteHandlerProvider, sessionHandlerProvider, applicationSelectionHandlerProvider, accountSelectionHandlerProvider, languageSelectionHandlerProvider, readerInfoHandlerProvider, removeHandlerProvider, chargeAttemptSummaryHandlerProvider, cancelledHandlerProvider, tippingSelectionHandlerProvider));
      this.bluetoothBondStateReceiverManagerProvider = DoubleCheck.provider(BluetoothBondStateReceiverManager_Factory.create(provideContextProvider));
      this.locationHandlerProvider = DoubleCheck.provider(LocationHandler_Factory.create(provideContextProvider));
      // LocationHandler must be assigned on the line above before it is passed here. The API
      // client and both direct resource repositories share this one scoped request factory.
      this.apiRequestFactoryProvider = DoubleCheck.provider(ApiRequestFactory_Factory.create(posInfoFactoryProvider, locationHandlerProvider, terminalStatusManagerProvider, settingsRepositoryProvider, transactionRepositoryProvider));
      this.apiClientProvider = DoubleCheck.provider(ApiClient_Factory.create(apiRequestFactoryProvider, provideAuthenticatedRestClientProvider));
      this.chargeAttemptManagerProvider = DoubleCheck.provider(ChargeAttemptManager_Factory.create());
      this.provideConnectionTokenProvider = DoubleCheck.provider(TerminalModule_ProvideConnectionTokenProviderFactory.create(terminalModuleParam));
      this.provideEpochProvider = DoubleCheck.provider(TerminalModule_ProvideEpochProviderFactory.create(terminalModuleParam));
      this.provideSingleThreadExecutorServiceProvider = DoubleCheck.provider(TerminalModule_ProvideSingleThreadExecutorServiceFactory.create(terminalModuleParam));
      // All three inputs are scoped, so the token repository uses the same connection token
      // provider that the offline credentials provider receives below.
      this.connectionTokenRepositoryProvider = DoubleCheck.provider(ConnectionTokenRepository_Factory.create(provideConnectionTokenProvider, provideEpochProvider, provideSingleThreadExecutorServiceProvider));
      // Scoped. It shares the charge attempt manager, token repository and request factory
      // instances with the rest of this component.
      this.onlineDirectResourceRepositoryProvider = DoubleCheck.provider(OnlineDirectResourceRepository_Factory.create(apiClientProvider, chargeAttemptManagerProvider, terminalStatusManagerProvider, transactionRepositoryProvider, connectionTokenRepositoryProvider, apiRequestFactoryProvider, (Provider) mainlandIdempotencyGeneratorProvider, (Provider) defaultOfflineConfigHelperProvider, provideOfflineDiscreteLoggerProvider, (Provider) provideTerminalLogWriterProvider));
      this.provideMoshiProvider = DoubleCheck.provider(OfflineForwardingModule_Companion_ProvideMoshiFactory.create());
      this.provideOfflineStageLoggerProvider = DoubleCheck.provider(OfflineLogModule_ProvideOfflineStageLoggerFactory.create(healthLoggerBuilderProvider));
      // Not cached. The payment service and the connection service below share the same Moshi,
      // OkHttp client, service URL and stage logger instances.
      this.defaultOfflinePaymentServiceProvider = DefaultOfflinePaymentService_Factory.create(provideMoshiProvider, provideOkHttpClientProvider, provideServiceUrlProvider2, (Provider) defaultOfflineConfigHelperProvider, provideOfflineStageLoggerProvider, (Provider) defaultTraceLoggerProvider, (Provider) provideTerminalLogWriterProvider);
      this.defaultOfflineConnectionServiceProvider = DefaultOfflineConnectionService_Factory.create(provideMoshiProvider, provideOkHttpClientProvider, provideServiceUrlProvider2, provideUserAgentProvider, provideOfflineStageLoggerProvider, (Provider) defaultOfflineConfigHelperProvider, (Provider) defaultTraceLoggerProvider, (Provider) provideTerminalLogWriterProvider);
      // Not cached. The credentials provider and the forwarding manager each get their own
      // calculator instance from separate get() calls. Both calculators read the same config
      // helper and random provider.
      this.defaultOfflineForwardingDelayCalculatorProvider = DefaultOfflineForwardingDelayCalculator_Factory.create((Provider) defaultOfflineConfigHelperProvider, provideRandomProvider);
      // Not cached here. The offline trace logger, the credentials provider and the forwarding API
      // client each call get() separately on this provider.
      this.provideOfflineTraceManagerProvider = OfflineLogModule_ProvideOfflineTraceManagerFactory.create(provideRandomProvider);
      // SingleCheck caches the first Gson it returns but takes no lock. Under concurrent first
      // calls, more than one instance may be built before one is kept, which DoubleCheck would
      // prevent.
      this.provideGsonProvider = SingleCheck.provider(JvmCoreLogModule_ProvideGsonFactory.create());
      // Scoped. The trace helper and log repository factories are created inline, so fresh ones
      // are built only when this logger is first built.
      this.provideOfflineTraceLoggerProvider = DoubleCheck.provider(OfflineLogModule_ProvideOfflineTraceLoggerFactory.create((Provider) defaultTraceLoggerProvider, provideClockProvider, (Provider) provideTerminalLogWriterProvider, (Provider) provideOfflineTraceManagerProvider, OfflineLogModule_ProvideOfflineTraceHelperFactory.create(), OfflineLogModule_ProvideOfflineLogRepositoryFactory.create(), provideGsonProvider));
      this.provideDefaultOfflineConnectionCredentialsProvider$offlinemode_releaseProvider = OfflineForwardingModule_Companion_ProvideDefaultOfflineConnectionCredentialsProvider$offlinemode_releaseFactory.create((Provider) defaultOfflineConnectionServiceProvider, provideConnectionTokenProvider, defaultOfflineForwardingDelayCalculatorProvider, (Provider) provideOfflineTraceManagerProvider, provideOfflineTraceLoggerProvider);
      // The proxy wraps the default credentials provider together with the proxy offline listener.
      // Consumers that take the proxy reach the default provider only through it.
      this.provideOfflineConnectionCredentialsProviderProxy$offlinemode_releaseProvider = OfflineForwardingModule_Companion_ProvideOfflineConnectionCredentialsProviderProxy$offlinemode_releaseFactory.create(provideDefaultOfflineConnectionCredentialsProvider$offlinemode_releaseProvider, provideProxyOfflineListenerProvider);
      // Takes the proxy credentials provider, not the default one, so credential requests pass
      // through the proxy's listener wiring.
      this.provideDefaultOfflineForwardingApiClient$offlinemode_releaseProvider = OfflineForwardingModule_Companion_ProvideDefaultOfflineForwardingApiClient$offlinemode_releaseFactory.create((Provider) defaultOfflinePaymentServiceProvider, locationHandlerProvider, (Provider) provideOfflineConnectionCredentialsProviderProxy$offlinemode_releaseProvider, provideOfflineTraceLoggerProvider, (Provider) provideOfflineTraceManagerProvider);
      // Scoped. The API level checker and unsupported repository factories are stateless create()
      // calls, so a fresh instance of each is made when this repository is first built.
      this.provideForwardingOfflineRepositoryProvider = DoubleCheck.provider(OfflineStorageModule_ProvideForwardingOfflineRepositoryFactory.create((Provider) DefaultOfflineApiLevelChecker_Factory.create(), UnsupportedOfflineRepository_Factory.create(), provideOfflineRepositoryFactoryProvider, provideOfflineTraceLoggerProvider));
      this.provideNetworkConnectivityFlowProvider = NetworkConnectivityModule_ProvideNetworkConnectivityFlowFactory.create(networkConnectivityModuleParam, providesNetworkConnectivityRepositoryProvider);
      // Binds OfflineListener to the proxy offline listener provider. The forwarding manager
      // receives this binding rather than the proxy provider directly.
      this.bindsOfflineListener$core_publishProvider = OfflineModule_BindsOfflineListener$core_publishFactory.create(offlineModuleParam, provideProxyOfflineListenerProvider);
      this.unknownHandlerProvider = DoubleCheck.provider(UnknownHandler_Factory.create());
      this.onlineStableHandlerProvider = DoubleCheck.provider(OnlineStableHandler_Factory.create());
      this.offlineStableHandlerProvider = DoubleCheck.provider(OfflineStableHandler_Factory.create());
      this.onlineUnstableHandlerProvider = DoubleCheck.provider(OnlineUnstableHandler_Factory.create());
      this.offlineUnstableHandlerProvider = DoubleCheck.provider(OfflineUnstableHandler_Factory.create());
      // The five connectivity handlers are passed positionally, must follow the factory's
      // parameter order, and are each scoped to one instance.
      this.stripeHealthCheckerStateMachineProvider = DoubleCheck.provider(StripeHealthCheckerStateMachine_Factory.create(unknownHandlerProvider, onlineStableHandlerProvider, offlineStableHandlerProvider, onlineUnstableHandlerProvider, offlineUnstableHandlerProvider));
      this.provideHealthCheckHttpUrlProvider = DoubleCheck.provider(OfflineModule_ProvideHealthCheckHttpUrlFactory.create(offlineModuleParam));
      // Not cached. Its state machine, health check URL and OkHttp client inputs are all scoped or
      // shared providers.
      this.defaultStripeNetworkHealthCheckerProvider = DefaultStripeNetworkHealthChecker_Factory.create(stripeHealthCheckerStateMachineProvider, provideOkHttpClientProvider, provideHealthCheckHttpUrlProvider, (Provider) defaultOfflineConfigHelperProvider);
      // Scoped. The health checker passed in is unscoped, but this repository is its only consumer
      // here, so exactly one checker is built. The network status and network status flow
      // providers below both read from this single repository.
      this.defaultStripeConnectivityRepositoryProvider = DoubleCheck.provider(DefaultStripeConnectivityRepository_Factory.create(JvmSchedulersModule_ProvideIoDispatcherFactory.create(), providesNetworkConnectivityRepositoryProvider, (Provider) defaultStripeNetworkHealthCheckerProvider, provideDefaultOfflineRepositoryProvider, provideProxyOfflineListenerProvider));
      // Not cached. Each get() produces a fresh status object from the one scoped connectivity
      // repository.
      this.provideStripeNetworkStatusProvider = OfflineConnectivityModule_Companion_ProvideStripeNetworkStatusFactory.create(defaultStripeConnectivityRepositoryProvider);
      // Scoped, and built from the same health logger builder as the offline stage logger.
      this.provideEndToEndLoggerProvider = DoubleCheck.provider(OfflineLogModule_ProvideEndToEndLoggerFactory.create(healthLoggerBuilderProvider));
      // Not cached. In this method its only consumer is the scoped DefaultOfflineEventHandler, so
      // one forwarding manager is built when that handler is first requested.
      this.defaultOfflineForwardingManagerProvider = DefaultOfflineForwardingManager_Factory.create((Provider) provideDefaultOfflineForwardingApiClient$offlinemode_releaseProvider, provideForwardingOfflineRepositoryProvider, provideNetworkConnectivityFlowProvider, provideCoroutineDispatcherProvider, bindsOfflineListener$core_publishProvider, provideStripeNetworkStatusProvider, (Provider) defaultOfflineForwardingDelayCalculatorProvider, (Provider) defaultOfflineConfigHelperProvider, provideClockProvider, provideEndToEndLoggerProvider, provideOfflineDiscreteLoggerProvider, provideOfflineTraceLoggerProvider);
      // Like the status provider above, this derives from the same scoped repository. Status and
      // flow therefore reflect one underlying connectivity state.
      this.provideNetworkStatusFlowProvider = OfflineConnectivityModule_Companion_ProvideNetworkStatusFlowFactory.create((Provider) defaultStripeConnectivityRepositoryProvider);
      // Scoped. The UUID generator factory is created inline and cast raw to the parameter type
      // expected by the factory.
      this.defaultOfflineEventHandlerProvider = DoubleCheck.provider(DefaultOfflineEventHandler_Factory.create(provideClockProvider, provideDefaultOfflineRepositoryProvider, (Provider) OfflineUUIDGenerator_Factory.create(), provideCoroutineDispatcherProvider, (Provider) provideDefaultActiveReaderConfigRepository$deviceProvider, posInfoFactoryProvider, (Provider) defaultOfflineForwardingManagerProvider, (Provider) defaultOfflineConfigHelperProvider, provideNetworkStatusFlowProvider, provideOfflineDiscreteLoggerProvider));
      // The same provideAuthenticatedRestClientProvider fills two parameters, once through a raw
      // cast and once with its declared type. Both therefore resolve to whatever that single
      // binding returns.
      this.offlineDirectResourceRepositoryProvider = OfflineDirectResourceRepository_Factory.create(apiRequestFactoryProvider, transactionRepositoryProvider, defaultOfflineEventHandlerProvider, terminalStatusManagerProvider, (Provider) DefaultOfflineRequestHelper_Factory.create(), (Provider) provideAuthenticatedRestClientProvider, chargeAttemptManagerProvider, provideAuthenticatedRestClientProvider, (Provider) defaultOfflineConfigHelperProvider, provideOfflineDiscreteLoggerProvider);
      // Not cached. The online repository and the connectivity repository are scoped and shared.
      // The offline repository is unscoped and built afresh on each router creation, but its event
      // handler stays shared.
      this.directResourceRepositoryRouterProvider = DirectResourceRepositoryRouter_Factory.create(onlineDirectResourceRepositoryProvider, offlineDirectResourceRepositoryProvider, (Provider) defaultStripeConnectivityRepositoryProvider, (Provider) defaultOfflineConfigHelperProvider, provideOfflineDiscreteLoggerProvider);
      this.provideInternetReaderDnsProvider = JackrabbitModule_ProvideInternetReaderDnsFactory.create(JackrabbitModule_ProvideInetAddressValidatorFactory.create());
      // Scoped. The local IP address provider factory is created inline, so one is built when this
      // context provider is first requested.
      this.provideRemoteReaderCrpcRequestContextProvider = DoubleCheck.provider(CrpcContextProviderModule_Companion_ProvideRemoteReaderCrpcRequestContextProviderFactory.create(posInfoFactoryProvider, (Provider) ConnectivityModule_Companion_ProvideDefaultLocalIpAddressProviderFactory.create()));
      this.provideCrpcRequestContextProvider$core_publishProvider = DoubleCheck.provider(JackrabbitModule_ProvideCrpcRequestContextProvider$core_publishFactory.create(provideRemoteReaderCrpcRequestContextProvider));
      this.provideTraceManagerProvider = DoubleCheck.provider(JvmCoreLogModule_ProvideTraceManagerFactory.create());
      // Not cached, but its only consumer is the scoped cRPC client builder below, so one
      // interceptor is built.
      this.provideDistributedTracingInterceptorProvider = JackrabbitModule_ProvideDistributedTracingInterceptorFactory.create(provideTraceManagerProvider);
      // Shares the OkHttp client used by the offline and health check services, with the internet
      // reader DNS and tracing interceptor added.
      this.provideCrpcClientBuilderProvider = DoubleCheck.provider(JackrabbitModule_ProvideCrpcClientBuilderFactory.create(provideOkHttpClientProvider, provideInternetReaderDnsProvider, provideCrpcRequestContextProvider$core_publishProvider, provideDistributedTracingInterceptorProvider, (Provider) provideTerminalLogWriterProvider));
      // Scoped. It resolves through the single cRPC client builder instance.
      this.provideJackrabbitApiResolverProvider = DoubleCheck.provider(JackrabbitModule_ProvideJackrabbitApiResolverFactory.create(provideCrpcClientBuilderProvider));
    }
  }
}
