package com.stripe.stripeterminal;

import com.stripe.core.bbpos.dagger.BbposSdkModule;
import com.stripe.core.bbpos.hardware.dagger.BbposDiscoveryModule_ProvideBluetoothAdapterFactory;
import com.stripe.core.bbpos.hardware.dagger.BbposEmvModule_ProvideCardRemovalChecker$hardware_releaseFactory;
import com.stripe.core.bbpos.hardware.dagger.BbposEmvModule_ProvidePaymentCollector$hardware_releaseFactory;
import com.stripe.core.bbpos.hardware.dagger.BbposPCListenerProviderModule_ProvideBbposPaymentCollectionListenerFactory;
import com.stripe.core.bbpos.hardware.dagger.BbposReaderModule_Companion_ProvideBbposReaderInfoFactoryFactory;
import com.stripe.core.bbpos.hardware.dagger.BbposTransactionModule_ProvideBbposTransactionListener$hardware_releaseFactory;
import com.stripe.core.bbpos.hardware.discovery.BbposBluetoothDiscoveryFilter;
import com.stripe.core.device.BuildValues;
import com.stripe.core.device.dagger.DeviceInfoModule_ProvideBuildValuesFactory;
import com.stripe.core.device.dagger.DeviceInfoModule_ProvideBuildValuesFactoryFactory;
import com.stripe.core.device.dagger.DeviceInfoModule_ProvideClientDeviceTypeFactory;
import com.stripe.core.device.dagger.DeviceInfoModule_ProvideClientDeviceTypeParserFactory;
import com.stripe.core.featureflag.dagger.FeatureFlagModule;
import com.stripe.core.featureflag.dagger.FeatureFlagModule_ProvidesApplicationSelectionInQuickChipEnabledFeatureFlagFactory;
import com.stripe.core.featureflag.dagger.FeatureFlagModule_ProvidesConnectAndCollectForMPosFeatureFlagFactory;
import com.stripe.core.featureflag.dagger.FeatureFlagModule_ProvidesDebugLogsShouldBeSentToSplunkFeatureFlagFactory;
import com.stripe.core.featureflag.dagger.FeatureFlagModule_ProvidesEnableMagStripePinFeatureFlagFactory;
import com.stripe.core.featureflag.dagger.FeatureFlagModule_ProvidesEnableMotoTransactionsFeatureFlagFactory;
import com.stripe.core.hardware.emv.CombinedKernelInterface;
import com.stripe.core.hardware.paymentcollection.PinButtonsRepository;
import com.stripe.core.hardware.paymentcollection.PinButtonsRepository_Factory;
import com.stripe.core.hardware.reactive.dagger.QuickEmvModule;
import com.stripe.core.paymentcollection.PaymentCollectionCoordinator;
import com.stripe.core.paymentcollection.PaymentCollectionCoordinator_Factory;
import com.stripe.core.paymentcollection.PaymentCollectionCoordinator_PaymentCollectionContext_Factory;
import com.stripe.core.paymentcollection.PaymentCollectionCoordinator_PaymentCollectionContext_Factory_Impl;
import com.stripe.core.paymentcollection.PaymentCollectionStateMachine;
import com.stripe.core.paymentcollection.PaymentCollectionStateMachine_Factory;
import com.stripe.core.paymentcollection.dagger.PaymentCollectionModule_ProvidePaymentCollectionDispatcherFactory;
import com.stripe.core.paymentcollection.dagger.PaymentCollectionModule_ProvidePaymentCollectionEventDelegateFactory;
import com.stripe.core.paymentcollection.dagger.PaymentCollectionModule_ProvidePaymentEventReceiverFactory;
import com.stripe.core.paymentcollection.dagger.PaymentCollectionModule_ProvidesManualEntryEventReceiverFactory;
import com.stripe.core.paymentcollection.manualentry.ConfigureReaderHandler;
import com.stripe.core.paymentcollection.manualentry.ConfigureReaderHandler_Factory;
import com.stripe.core.paymentcollection.manualentry.ConfirmDetailsHandler;
import com.stripe.core.paymentcollection.manualentry.ConfirmDetailsHandler_Factory;
import com.stripe.core.paymentcollection.manualentry.CvvEntryHandler;
import com.stripe.core.paymentcollection.manualentry.CvvEntryHandler_Factory;
import com.stripe.core.paymentcollection.manualentry.ExpiryDateEntryHandler;
import com.stripe.core.paymentcollection.manualentry.ExpiryDateEntryHandler_Factory;
import com.stripe.core.paymentcollection.manualentry.FinishedHandler;
import com.stripe.core.paymentcollection.manualentry.FinishedHandler_Factory;
import com.stripe.core.paymentcollection.manualentry.ManualEntryStateMachine;
import com.stripe.core.paymentcollection.manualentry.ManualEntryStateMachine_Factory;
import com.stripe.core.paymentcollection.manualentry.PanEntryHandler;
import com.stripe.core.paymentcollection.manualentry.PanEntryHandler_Factory;
import com.stripe.core.paymentcollection.manualentry.ZipCodeHandler_Factory;
import com.stripe.core.paymentcollection.metrics.DiscreteEventLogger;
import com.stripe.core.paymentcollection.metrics.DiscreteEventLogger_Factory;
import com.stripe.core.paymentcollection.metrics.EndToEndEventLogger;
import com.stripe.core.paymentcollection.metrics.EndToEndEventLogger_Factory;
import com.stripe.core.paymentcollection.metrics.EventLoggers;
import com.stripe.core.paymentcollection.metrics.EventLoggers_Factory;
import com.stripe.core.paymentcollection.metrics.ManualEntryLogger;
import com.stripe.core.paymentcollection.metrics.ManualEntryLogger_Factory;
import com.stripe.core.paymentcollection.metrics.OnlineAuthStateLogger;
import com.stripe.core.paymentcollection.metrics.OnlineAuthStateLogger_Factory;
import com.stripe.core.paymentcollection.metrics.StageEventLogger_Factory;
import com.stripe.core.paymentcollection.metrics.TippingLogger_Factory;
import com.stripe.core.paymentcollection.metrics.dagger.PaymentCollectionLoggerModule_ProvidesManualEntryEventLogger$paymentcollection_releaseFactory;
import com.stripe.core.readerconnection.ConnectionManager;
import com.stripe.core.readerupdate.dagger.ObservabilityModule_ProvideEndToEndHealthLoggerFactory;
import com.stripe.core.stripeterminal.log.dagger.AndroidLogModule_ProvideScheduledExecutorServiceFactory;
import com.stripe.jvmcore.batchdispatcher.dagger.CoroutineSchedulerModule;
import com.stripe.jvmcore.clientlogger.dagger.ClientLoggerDispatcherModule;
import com.stripe.jvmcore.featureflag.dagger.FactoryImageNotSupportedFeatureFlagRepositoryModule;
import com.stripe.jvmcore.hardware.dagger.EmvModule_Companion_ProvideDefaultDomesticDebitAidsParser$hardwareFactory;
import com.stripe.jvmcore.logging.DefaultMetricLogger;
import com.stripe.jvmcore.logging.DefaultTraceLogger;
import com.stripe.jvmcore.logging.HealthLoggerBuilder;
import com.stripe.jvmcore.logging.dagger.GatorMetricLoggerBatchDispatcherModule;
import com.stripe.jvmcore.logging.dagger.MetricLoggerCollectorModule;
import com.stripe.jvmcore.logging.dagger.TraceLoggerCollectorModule;
import com.stripe.jvmcore.logging.terminal.contracts.LogInitializer;
import com.stripe.jvmcore.logging.terminal.dagger.JvmCoreLogModule_ProvideFlushDelayFactory;
import com.stripe.jvmcore.logging.terminal.dagger.JvmCoreLogModule_ProvideLogFlusherFactory;
import com.stripe.jvmcore.logging.terminal.dagger.LogLevelModule;
import com.stripe.jvmcore.logging.terminal.log.DeviceRoleLogUploader;
import com.stripe.jvmcore.logging.terminal.log.DeviceRoleLogUploader_Factory;
import com.stripe.jvmcore.logging.terminal.log.LogFlusher;
import com.stripe.jvmcore.loggingmodels.MetricLogger;
import com.stripe.jvmcore.loggingmodels.TraceLogger;
import com.stripe.jvmcore.schedulers.dagger.JvmSchedulersModule_ProvideComputationDispatcherFactory;
import com.stripe.jvmcore.schedulers.dagger.JvmSchedulersModule_ProvideIoDispatcherFactory;
import com.stripe.jvmcore.terminal.appinfo.ApplicationInformation;
import com.stripe.jvmcore.transaction.ChargeAttemptManager;
import com.stripe.offlinemode.DefaultOfflineEventHandler;
import com.stripe.offlinemode.dagger.OfflineHelperModule_Companion_ProvideOfflineDbReaperFactory;
import com.stripe.offlinemode.helpers.DefaultOfflineConfigHelper;
import com.stripe.stripeterminal.dagger.AdapterModule_ProvideSimulatorConfigurationRepositoryFactory;
import com.stripe.stripeterminal.dagger.ApiLevelModule;
import com.stripe.stripeterminal.dagger.ApplicationInfoModule;
import com.stripe.stripeterminal.dagger.ContextModule;
import com.stripe.stripeterminal.dagger.CotsModule;
import com.stripe.stripeterminal.dagger.CotsModule_ProvideCotsClientFactory;
import com.stripe.stripeterminal.dagger.CotsModule_ProvideCotsProxyAdapterFactory;
import com.stripe.stripeterminal.dagger.CotsModule_ProvidePreflightChecksFactory;
import com.stripe.stripeterminal.dagger.CotsModule_ProvideSimulatedCotsClientFactory;
import com.stripe.stripeterminal.dagger.CotsModule_ProvideSimulatedCotsProxyAdapterFactory;
import com.stripe.stripeterminal.dagger.EmbeddedModule;
import com.stripe.stripeterminal.dagger.EmbeddedModule_ProvideEmbeddedAdapterFactory;
import com.stripe.stripeterminal.dagger.HandoffClientModule;
import com.stripe.stripeterminal.dagger.HandoffClientModule_ProvideCurrentActivityTrackerFactory;
import com.stripe.stripeterminal.dagger.HandoffClientModule_ProvideHandoffReaderControllerFactory;
import com.stripe.stripeterminal.dagger.IpReaderModule;
import com.stripe.stripeterminal.dagger.IpReaderModule_ProvideIpReaderControllerFactory;
import com.stripe.stripeterminal.dagger.LocationServicesModule;
import com.stripe.stripeterminal.dagger.LogModule_ProvideBluetoothConnectivityHealthLoggerFactory;
import com.stripe.stripeterminal.dagger.LogModule_ProvideDeviceUuidFactory;
import com.stripe.stripeterminal.dagger.LogModule_ProvideLogRoleFactory;
import com.stripe.stripeterminal.dagger.LogModule_ProvideLogUploaderFactory;
import com.stripe.stripeterminal.dagger.LogModule_ProvideUsbConnectivityHealthLoggerFactory;
import com.stripe.stripeterminal.dagger.OfflineModule;
import com.stripe.stripeterminal.dagger.RootAccessModule;
import com.stripe.stripeterminal.dagger.StorageModule;
import com.stripe.stripeterminal.dagger.StorageModule_ProvideBluetoothDeviceNameRepositoryFactory;
import com.stripe.stripeterminal.dagger.TerminalModule;
import com.stripe.stripeterminal.dagger.TerminalModule_ProvideCollectInputsExternalModelTransformerFactory;
import com.stripe.stripeterminal.dagger.TerminalModule_ProvideProxyAdapterFactory;
import com.stripe.stripeterminal.dagger.TerminalModule_ProvideProxyRemoteReaderControllerFactory;
import com.stripe.stripeterminal.dagger.TerminalModule_ProvideProxyResourceRepositoryFactory;
import com.stripe.stripeterminal.dagger.TerminalModule_ProvideProxyTerminalListenerProxyFactory;
import com.stripe.stripeterminal.dagger.TerminalModule_ProvideRemoteReaderAdapterFactory;
import com.stripe.stripeterminal.dagger.TerminalModule_ProvideTerminalFactory;
import com.stripe.stripeterminal.dagger.TerminalModule_ProvideTerminalSessionFactory;
import com.stripe.stripeterminal.dagger.TerminalModule_ProvidesSupportedLanguagesFactory;
import com.stripe.stripeterminal.dagger.TerminalModule_SentryFactory;
import com.stripe.stripeterminal.internal.common.LocationHandler;
import com.stripe.stripeterminal.internal.common.adapter.BbposBluetoothAdapter;
import com.stripe.stripeterminal.internal.common.adapter.BbposBluetoothAdapterLegacy;
import com.stripe.stripeterminal.internal.common.adapter.BbposBluetoothAdapterLegacy_Factory;
import com.stripe.stripeterminal.internal.common.adapter.BbposBluetoothAdapter_Factory;
import com.stripe.stripeterminal.internal.common.adapter.BbposUsbAdapter;
import com.stripe.stripeterminal.internal.common.adapter.BbposUsbAdapterLegacy;
import com.stripe.stripeterminal.internal.common.adapter.BbposUsbAdapterLegacy_Factory;
import com.stripe.stripeterminal.internal.common.adapter.BbposUsbAdapter_Factory;
import com.stripe.stripeterminal.internal.common.adapter.CotsAdapter;
import com.stripe.stripeterminal.internal.common.adapter.CotsClient;
import com.stripe.stripeterminal.internal.common.adapter.PaymentCollectionCoordinatorWrapper;
import com.stripe.stripeterminal.internal.common.adapter.PaymentCollectionCoordinatorWrapper_Factory;
import com.stripe.stripeterminal.internal.common.adapter.SimulatedBluetoothAdapter_Factory;
import com.stripe.stripeterminal.internal.common.adapter.SimulatedIpAdapter_Factory;
import com.stripe.stripeterminal.internal.common.adapter.SimulatedUsbAdapter_Factory;
import com.stripe.stripeterminal.internal.common.api.ApiClient;
import com.stripe.stripeterminal.internal.common.api.ApiRequestFactory;
import com.stripe.stripeterminal.internal.common.api.JackRabbitApiRequestFactory;
import com.stripe.stripeterminal.internal.common.api.JackRabbitApiRequestFactory_Factory;
import com.stripe.stripeterminal.internal.common.bluetooth.BluetoothBondStateReceiverManager;
import com.stripe.stripeterminal.internal.common.connectandupdate.ConnectAndUpdateStateMachine;
import com.stripe.stripeterminal.internal.common.connectandupdate.ConnectAndUpdateStateMachine_Factory;
import com.stripe.stripeterminal.internal.common.connectivity.DefaultStripeConnectivityRepository;
import com.stripe.stripeterminal.internal.common.connectivity.dagger.NetworkConnectivityModule;
import com.stripe.stripeterminal.internal.common.introspection.ApiLevelValidator;
import com.stripe.stripeterminal.internal.common.introspection.LocationServicesValidator;
import com.stripe.stripeterminal.internal.common.introspection.RootAccessDetector;
import com.stripe.stripeterminal.internal.common.polling.ReaderBatteryInfoPoller_Factory;
import com.stripe.stripeterminal.internal.common.remotereadercontrollers.ReaderActivator;
import com.stripe.stripeterminal.internal.common.resourcerepository.DirectResourceRepositoryRouter;
import com.stripe.stripeterminal.internal.common.resourcerepository.RemoteReaderResourceRepository_Factory;
import com.stripe.stripeterminal.internal.common.terminalsession.BackgroundReaderActivator;
import com.stripe.stripeterminal.internal.common.terminalsession.dagger.TerminalSessionModule_BindReaderActivator$terminalsession_releaseFactory;
import com.stripe.stripeterminal.internal.common.terminalsession.dagger.TerminalSessionModule_ProvideDefaultIpReaderActivator$terminalsession_releaseFactory;
import com.stripe.stripeterminal.internal.common.tokenrepositories.ConnectionTokenRepository;
import com.stripe.stripeterminal.internal.common.usb.UsbPermissionReceiverManager_Factory;
import com.stripe.stripeterminal.internal.common.validators.DefaultTipEligibleValidator;
import com.stripe.stripeterminal.internal.common.validators.DefaultTipEligibleValidator_Factory;

import dagger.internal.DaggerGenerated;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.SingleCheck;

import javax.inject.Provider;
import kotlinx.coroutines.CoroutineScope;
import okhttp3.OkHttpClient;

@DaggerGenerated
public final class DaggerTerminalComponent {
  /**
   * Holds one Provider field per binding. Bindings wrapped in DoubleCheck live as long as this
   * component instance, so a second component would produce a second Terminal, session and set of
   * adapters. The fields are assigned during initialization rather than at declaration, so each is
   * null until its assignment runs. cotsModule is final because getCotsAdapter calls it directly.
   */
  private static final class TerminalComponentImpl implements TerminalComponent {
    private Provider<ApiClient> apiClientProvider;

    private Provider<ApiRequestFactory> apiRequestFactoryProvider;

    private Provider<BackgroundReaderActivator> backgroundReaderActivatorProvider;

    private Provider<BbposBluetoothAdapterLegacy> bbposBluetoothAdapterLegacyProvider;

    private Provider<BbposBluetoothAdapter> bbposBluetoothAdapterProvider;

    private Provider<BbposBluetoothDiscoveryFilter> bbposBluetoothDiscoveryFilterProvider;

    private Provider<BbposUsbAdapterLegacy> bbposUsbAdapterLegacyProvider;

    private Provider<BbposUsbAdapter> bbposUsbAdapterProvider;

    private Provider<ReaderActivator> bindReaderActivator$terminalsession_releaseProvider;

    private Provider<BluetoothBondStateReceiverManager> bluetoothBondStateReceiverManagerProvider;

    private Provider<com.stripe.stripeterminal.internal.common.connectandupdate.CancelledHandler> cancelledHandlerProvider2;

    private Provider<ChargeAttemptManager> chargeAttemptManagerProvider;

    private Provider<com.stripe.stripeterminal.internal.common.connectandupdate.CheckForUpdateHandler> checkForUpdateHandlerProvider2;

    private Provider<CombinedKernelInterface> combinedKernelInterfaceProvider;

    private Provider<ConfigureReaderHandler> configureReaderHandlerProvider;

    private Provider<ConfirmDetailsHandler> confirmDetailsHandlerProvider;

    private Provider<ConnectAndUpdateStateMachine> connectAndUpdateStateMachineProvider;

    private Provider<com.stripe.stripeterminal.internal.common.connectandupdate.ConnectHandler> connectHandlerProvider2;

    private Provider<ConnectionManager> connectionManagerProvider;

    private Provider<ConnectionTokenRepository> connectionTokenRepositoryProvider;

    private Provider<CvvEntryHandler> cvvEntryHandlerProvider;

    private Provider<DefaultMetricLogger> defaultMetricLoggerProvider;

    private Provider<DefaultOfflineConfigHelper> defaultOfflineConfigHelperProvider;

    private Provider<DefaultOfflineEventHandler> defaultOfflineEventHandlerProvider;

    private Provider<DefaultStripeConnectivityRepository> defaultStripeConnectivityRepositoryProvider;

    private Provider<DefaultTipEligibleValidator> defaultTipEligibleValidatorProvider;

    private Provider<DefaultTraceLogger> defaultTraceLoggerProvider;

    private Provider<DeviceRoleLogUploader> deviceRoleLogUploaderProvider;

    private Provider<DirectResourceRepositoryRouter> directResourceRepositoryRouterProvider;

    private Provider<com.stripe.stripeterminal.internal.common.connectandupdate.DisconnectHandler> disconnectHandlerProvider2;

    private Provider<com.stripe.stripeterminal.internal.common.connectandupdate.DiscoveryHandler> discoveryHandlerProvider2;

    private Provider<DiscreteEventLogger> discreteEventLoggerProvider;

    private Provider<com.stripe.stripeterminal.internal.common.connectandupdate.EmptyHandler> emptyHandlerProvider2;

    private Provider<com.stripe.core.paymentcollection.manualentry.EmptyHandler> emptyHandlerProvider3;

    private Provider<EndToEndEventLogger> endToEndEventLoggerProvider;

    private Provider<EventLoggers> eventLoggersProvider;

    private Provider<ExpiryDateEntryHandler> expiryDateEntryHandlerProvider;

    private Provider<PaymentCollectionCoordinator.PaymentCollectionContext.Factory> factoryProvider;

    private Provider<FinishedHandler> finishedHandlerProvider;

    private Provider<HealthLoggerBuilder> healthLoggerBuilderProvider;

    private Provider<com.stripe.stripeterminal.internal.common.connectandupdate.InstallUpdatesHandler> installUpdatesHandlerProvider2;

    private Provider<Boolean> isCotsAdapterIncludedProvider;

    private Provider<JackRabbitApiRequestFactory> jackRabbitApiRequestFactoryProvider;

    private Provider<LocationHandler> locationHandlerProvider;

    private Provider<ManualEntryLogger> manualEntryLoggerProvider;

    private Provider<ManualEntryStateMachine> manualEntryStateMachineProvider;

    private Provider<OnlineAuthStateLogger> onlineAuthStateLoggerProvider;

    private Provider<PanEntryHandler> panEntryHandlerProvider;

    /**
     * Typed as the concrete factory rather than a Provider because the assisted-injection Impl
     * takes this exact class.
     */
    private PaymentCollectionCoordinator_PaymentCollectionContext_Factory paymentCollectionContextProvider;

    private Provider<PaymentCollectionCoordinator> paymentCollectionCoordinatorProvider;

    private Provider<PaymentCollectionCoordinatorWrapper> paymentCollectionCoordinatorWrapperProvider;

    private Provider<PaymentCollectionStateMachine> paymentCollectionStateMachineProvider;

    private Provider<PinButtonsRepository> pinButtonsRepositoryProvider;

    private Provider<ApiLevelValidator> provideApiLevelValidatorProvider;

    private Provider<CoroutineScope> provideAppScopeProvider;

    private Provider<ApplicationInformation> provideApplicationInformationProvider;

    private Provider<BuildValues> provideBuildValuesProvider;

    private Provider<CotsClient> provideCotsClientProvider;

    private Provider<LocationServicesValidator> provideLocationServicesValidatorProvider;

    private Provider<LogFlusher> provideLogFlusherProvider;

    private Provider<OkHttpClient> provideOkHttpClientProvider;

    private Provider<RootAccessDetector> provideRootAccessDetectorProvider;

    private Provider<Terminal> provideTerminalProvider;

    private final CotsModule cotsModule;

    /**
     * Wires the bindings in dependency order. A factory keeps the provider reference it was given
     * when it was created, so each field must be assigned before any line that passes it. Moving a
     * line above the assignment of a field it uses would capture null, and the failure would only
     * show on the first get(). Fields read here but assigned nowhere in this method have to be set
     * before it runs. The unchecked warning comes from the raw Provider casts, which pass a
     * provider declared with one type to a parameter expecting another. A real mismatch would
     * surface as a ClassCastException at get() time, not while wiring.
     */
    @SuppressWarnings("unchecked")
    private void initialize3(final ApiLevelModule apiLevelModuleParam,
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
      // Scoped, so the IP reader controller and the handoff controller below receive one shared
      // request factory.
      this.jackRabbitApiRequestFactoryProvider = DoubleCheck.provider(JackRabbitApiRequestFactory_Factory.create(this.provideApplicationInformationProvider));
      this.provideDefaultIpReaderActivator$terminalsession_releaseProvider = TerminalSessionModule_ProvideDefaultIpReaderActivator$terminalsession_releaseFactory.create(this.backgroundReaderActivatorProvider);
      // Neither the IP reader activator binding nor this one is scoped. Every get() here runs both
      // module methods again.
      this.bindReaderActivator$terminalsession_releaseProvider = TerminalSessionModule_BindReaderActivator$terminalsession_releaseFactory.create(this.provideDefaultIpReaderActivator$terminalsession_releaseProvider);
      this.provideIpReaderControllerProvider = DoubleCheck.provider(IpReaderModule_ProvideIpReaderControllerFactory.create(ipReaderModuleParam, this.apiClientProvider, this.provideJackrabbitApiResolverProvider, this.provideRemoteReaderCrpcRequestContextProvider, this.jackRabbitApiRequestFactoryProvider, this.provideFactoryNotSupportedFeatureFlagRepositoryProvider, JvmSchedulersModule_ProvideIoDispatcherFactory.create(), this.terminalStatusManagerProvider, this.bindReaderActivator$terminalsession_releaseProvider));
      this.provideCurrentActivityTrackerProvider = DoubleCheck.provider(HandoffClientModule_ProvideCurrentActivityTrackerFactory.create(handoffClientModuleParam));
      this.provideHandoffReaderControllerProvider = DoubleCheck.provider(HandoffClientModule_ProvideHandoffReaderControllerFactory.create(handoffClientModuleParam, this.provideContextProvider, this.apiRequestFactoryProvider, this.provideRemoteReaderCrpcRequestContextProvider, (Provider) this.provideCurrentActivityTrackerProvider, this.terminalStatusManagerProvider, this.jackRabbitApiRequestFactoryProvider));
      // Receives providers for both the IP controller and the handoff controller. Neither
      // controller is built until this proxy calls get() on it.
      this.provideProxyRemoteReaderControllerProvider = DoubleCheck.provider(TerminalModule_ProvideProxyRemoteReaderControllerFactory.create(terminalModuleParam, this.provideIpReaderControllerProvider, (Provider) this.provideHandoffReaderControllerProvider));
      this.remoteReaderResourceRepositoryProvider = DoubleCheck.provider(RemoteReaderResourceRepository_Factory.create(this.provideProxyRemoteReaderControllerProvider, this.connectionTokenRepositoryProvider));
      // The resulting resource repository is handed to every BBPOS adapter and to the session, so
      // all of them see one instance.
      this.provideProxyResourceRepositoryProvider = DoubleCheck.provider(TerminalModule_ProvideProxyResourceRepositoryFactory.create(terminalModuleParam, this.directResourceRepositoryRouterProvider, (Provider) this.remoteReaderResourceRepositoryProvider));
      // One scoped Bluetooth health logger is shared by the legacy and newer Bluetooth adapters.
      this.provideBluetoothConnectivityHealthLoggerProvider = DoubleCheck.provider(LogModule_ProvideBluetoothConnectivityHealthLoggerFactory.create(this.healthLoggerBuilderProvider));
      // SingleCheck caches the first value but does not lock, unlike DoubleCheck. Concurrent first
      // calls may each run the module method, and only one result is kept. That is acceptable only
      // where a duplicate is harmless. The build values, device type parser, device type and
      // reader info factory chain one into the next, so they share that rule.
      this.provideBuildValuesFactoryProvider = SingleCheck.provider(DeviceInfoModule_ProvideBuildValuesFactoryFactory.create());
      this.provideBuildValuesProvider = SingleCheck.provider(DeviceInfoModule_ProvideBuildValuesFactory.create(this.provideBuildValuesFactoryProvider));
      this.provideClientDeviceTypeParserProvider = SingleCheck.provider(DeviceInfoModule_ProvideClientDeviceTypeParserFactory.create(this.provideBuildValuesProvider));
      this.provideClientDeviceTypeProvider = SingleCheck.provider(DeviceInfoModule_ProvideClientDeviceTypeFactory.create(this.provideClientDeviceTypeParserProvider));
      // The reader info factory is shared by the BBPOS transaction listener, the payment
      // collection listener and the simulated Bluetooth and USB adapters.
      this.provideBbposReaderInfoFactoryProvider = SingleCheck.provider(BbposReaderModule_Companion_ProvideBbposReaderInfoFactoryFactory.create(this.providesDebugFlavorProvider, (Provider) this.provideClientDeviceTypeProvider));
      // Feature flag bindings like this one are unscoped. Every get() asks the module again
      // instead of reusing the first answer.
      this.providesDebugLogsShouldBeSentToSplunkFeatureFlagProvider = FeatureFlagModule_ProvidesDebugLogsShouldBeSentToSplunkFeatureFlagFactory.create(featureFlagModuleParam, this.provideFactoryNotSupportedFeatureFlagRepositoryProvider);
      this.provideBbposTransactionListener$hardware_releaseProvider = DoubleCheck.provider(BbposTransactionModule_ProvideBbposTransactionListener$hardware_releaseFactory.create(this.provideBbposReaderController$hardware_releaseProvider, (Provider) this.reactiveMagstripeTransactionListenerProvider, this.combinedKernelInterfaceProvider, (Provider) this.reactiveConfigurationListenerProvider, (Provider) this.reactiveReaderStatusListenerProvider, this.provideReaderProvider, this.provideBbposReaderInfoFactoryProvider, this.bbposBluetoothDiscoveryFilterProvider, (Provider) this.providesDebugLogsShouldBeSentToSplunkFeatureFlagProvider));
      // The device name repository is shared by both Bluetooth adapters and the session.
      this.provideBluetoothDeviceNameRepositoryProvider = DoubleCheck.provider(StorageModule_ProvideBluetoothDeviceNameRepositoryFactory.create(storageModuleParam, this.sharedPrefsProvider));
      // Shares several scoped objects with the newer Bluetooth adapter: the Bluetooth health
      // logger, the device name repository and the proxy resource repository. Both adapters are
      // scoped, but neither is constructed until something calls get() on its provider.
      this.bbposBluetoothAdapterLegacyProvider = DoubleCheck.provider(BbposBluetoothAdapterLegacy_Factory.create(this.updateClientProvider, this.sessionTokenRepositoryProvider, this.provideTransactionSchedulerProvider, this.provideTransactionDispatcherProvider, this.connectionManagerProvider, this.provideTransactionManagerProvider, this.updateManagerProvider, this.reactiveConfigurationListenerProvider, this.reactiveEmvTransactionListenerProvider, this.reactiveMagstripeTransactionListenerProvider, this.reactiveReaderStatusListenerProvider, this.reactiveReaderUpdateListenerProvider, this.updateInstallerProvider, this.terminalStatusManagerProvider, this.transactionStateMachineProvider, this.settingsRepositoryProvider, this.bluetoothBondStateReceiverManagerProvider, this.provideFactoryNotSupportedFeatureFlagRepositoryProvider, (Provider) this.provideUpdateController$sdk_releaseProvider, (Provider) this.provideBbposReaderInfoControllerProvider, this.provideApplicationInformationProvider, (Provider) this.provideBbposDeviceController$sdk_releaseProvider, this.provideProxyResourceRepositoryProvider, BbposDiscoveryModule_ProvideBluetoothAdapterFactory.create(), this.provideBluetoothConnectivityHealthLoggerProvider, this.provideBbposTransactionListener$hardware_releaseProvider, (Provider) this.provideListenerRegistry$hardware_releaseProvider, (Provider) EmvModule_Companion_ProvideDefaultDomesticDebitAidsParser$hardwareFactory.create(), this.provideBluetoothDeviceNameRepositoryProvider));
      // Written with full package names because the manual-entry package has classes with the same
      // simple names, such as EmptyHandler. The 2 and 3 suffixes on the fields keep the two sets
      // apart.
      this.emptyHandlerProvider2 = DoubleCheck.provider(com.stripe.stripeterminal.internal.common.connectandupdate.EmptyHandler_Factory.create());
      this.checkForUpdateHandlerProvider2 = DoubleCheck.provider(com.stripe.stripeterminal.internal.common.connectandupdate.CheckForUpdateHandler_Factory.create(this.provideReaderConfigurationUpdateControllerProvider));
      this.connectHandlerProvider2 = DoubleCheck.provider(com.stripe.stripeterminal.internal.common.connectandupdate.ConnectHandler_Factory.create((Provider) this.provideBbposReaderController$hardware_releaseProvider));
      this.disconnectHandlerProvider2 = DoubleCheck.provider(com.stripe.stripeterminal.internal.common.connectandupdate.DisconnectHandler_Factory.create((Provider) this.provideBbposReaderController$hardware_releaseProvider));
      this.discoveryHandlerProvider2 = DoubleCheck.provider(com.stripe.stripeterminal.internal.common.connectandupdate.DiscoveryHandler_Factory.create((Provider) this.provideDiscoveryControllerProvider));
      this.installUpdatesHandlerProvider2 = DoubleCheck.provider(com.stripe.stripeterminal.internal.common.connectandupdate.InstallUpdatesHandler_Factory.create(this.updateInstallerProvider));
      this.sessionHandlerProvider2 = DoubleCheck.provider(com.stripe.stripeterminal.internal.common.connectandupdate.SessionHandler_Factory.create((Provider) this.provideBbposReaderController$hardware_releaseProvider));
      this.readerInfoHandlerProvider2 = DoubleCheck.provider(com.stripe.stripeterminal.internal.common.connectandupdate.ReaderInfoHandler_Factory.create((Provider) this.provideBbposReaderController$hardware_releaseProvider));
      this.cancelledHandlerProvider2 = DoubleCheck.provider(com.stripe.stripeterminal.internal.common.connectandupdate.CancelledHandler_Factory.create((Provider) this.provideDiscoveryControllerProvider, this.updateInstallerProvider));
      // The machine receives every connect-and-update handler. Each is scoped, so the machine and
      // any other holder see the same handler objects. The connect, disconnect, session and
      // reader-info handlers all wrap the same reader controller provider.
      this.connectAndUpdateStateMachineProvider = DoubleCheck.provider(ConnectAndUpdateStateMachine_Factory.create(this.emptyHandlerProvider2, this.checkForUpdateHandlerProvider2, this.connectHandlerProvider2, this.disconnectHandlerProvider2, this.discoveryHandlerProvider2, this.installUpdatesHandlerProvider2, this.sessionHandlerProvider2, this.readerInfoHandlerProvider2, this.cancelledHandlerProvider2));
      this.pinButtonsRepositoryProvider = DoubleCheck.provider(PinButtonsRepository_Factory.create());
      // One scoped card removal checker is shared by the payment collector and the BBPOS payment
      // collection listener, so both consult the same instance.
      this.provideCardRemovalChecker$hardware_releaseProvider = DoubleCheck.provider(BbposEmvModule_ProvideCardRemovalChecker$hardware_releaseFactory.create(JvmSchedulersModule_ProvideIoDispatcherFactory.create()));
      // The PIN buttons repository is scoped, so the payment collector sees the single instance
      // created above.
      this.providePaymentCollector$hardware_releaseProvider = DoubleCheck.provider(BbposEmvModule_ProvidePaymentCollector$hardware_releaseFactory.create((Provider) this.provideBbposDeviceController$sdk_releaseProvider, this.provideClockProvider, this.provideAppScopeProvider, JvmSchedulersModule_ProvideIoDispatcherFactory.create(), this.healthLoggerBuilderProvider, this.pinButtonsRepositoryProvider, this.providesReaderFeatureFlagsProvider, this.provideCardRemovalChecker$hardware_releaseProvider));
      // This one dispatcher is shared by the payment collection state machine and the coordinator.
      this.providePaymentCollectionDispatcherProvider = DoubleCheck.provider(PaymentCollectionModule_ProvidePaymentCollectionDispatcherFactory.create());
      this.providesSupportedLanguagesProvider = DoubleCheck.provider(TerminalModule_ProvidesSupportedLanguagesFactory.create(terminalModuleParam));
      this.endToEndEventLoggerProvider = DoubleCheck.provider(EndToEndEventLogger_Factory.create(this.healthLoggerBuilderProvider, this.provideClockProvider));
      this.stageEventLoggerProvider = DoubleCheck.provider(StageEventLogger_Factory.create(this.healthLoggerBuilderProvider, this.endToEndEventLoggerProvider));
      this.discreteEventLoggerProvider = DoubleCheck.provider(DiscreteEventLogger_Factory.create(this.healthLoggerBuilderProvider));
      this.onlineAuthStateLoggerProvider = DoubleCheck.provider(OnlineAuthStateLogger_Factory.create(this.stageEventLoggerProvider));
      this.tippingLoggerProvider = DoubleCheck.provider(TippingLogger_Factory.create(this.healthLoggerBuilderProvider, this.endToEndEventLoggerProvider));
      // The stage and tipping loggers were built with the same scoped end-to-end logger that the
      // bundle receives. The online-auth logger wraps the stage logger, so all five paths report
      // through one end-to-end logger.
      this.eventLoggersProvider = DoubleCheck.provider(EventLoggers_Factory.create(this.endToEndEventLoggerProvider, this.stageEventLoggerProvider, this.discreteEventLoggerProvider, this.onlineAuthStateLoggerProvider, (Provider) this.tippingLoggerProvider));
      // The coordinator depends on itself through the event delegate, so it is bound lazily below.
      this.paymentCollectionCoordinatorProvider = new DelegateFactory<>();
      // The event delegate captures the coordinator provider while it is still unbound. This works
      // only because creating a factory stores the provider without calling get(). Nothing between
      // here and the setDelegate call further down may resolve the coordinator, directly or
      // through the delegate.
      this.providePaymentCollectionEventDelegateProvider = DoubleCheck.provider(PaymentCollectionModule_ProvidePaymentCollectionEventDelegateFactory.create(this.paymentCollectionCoordinatorProvider));
      this.providesEnableMotoTransactionsFeatureFlagProvider = FeatureFlagModule_ProvidesEnableMotoTransactionsFeatureFlagFactory.create(featureFlagModuleParam, this.providesReaderFeatureFlagsProvider);
      // Every manual-entry handler takes the event delegate, so they all sit inside the
      // coordinator cycle. They are safe to wire before the coordinator is bound only because the
      // DoubleCheck wrappers build nothing until get() is called.
      this.emptyHandlerProvider3 = DoubleCheck.provider(com.stripe.core.paymentcollection.manualentry.EmptyHandler_Factory.create(this.providePaymentCollectionEventDelegateProvider));
      this.configureReaderHandlerProvider = DoubleCheck.provider(ConfigureReaderHandler_Factory.create(this.providePaymentCollectionEventDelegateProvider));
      this.zipCodeHandlerProvider = DoubleCheck.provider(ZipCodeHandler_Factory.create(this.providePaymentCollectionEventDelegateProvider));
      this.confirmDetailsHandlerProvider = DoubleCheck.provider(ConfirmDetailsHandler_Factory.create(this.providePaymentCollectionEventDelegateProvider));
      this.panEntryHandlerProvider = DoubleCheck.provider(PanEntryHandler_Factory.create(this.providePaymentCollectionEventDelegateProvider));
      // Unlike the neighbouring manual-entry handlers, the expiry and CVV handlers are not wrapped
      // in DoubleCheck. Every get() on these two providers creates a new handler.
      this.expiryDateEntryHandlerProvider = ExpiryDateEntryHandler_Factory.create(this.providePaymentCollectionEventDelegateProvider);
      this.cvvEntryHandlerProvider = CvvEntryHandler_Factory.create(this.providePaymentCollectionEventDelegateProvider);
      this.finishedHandlerProvider = DoubleCheck.provider(FinishedHandler_Factory.create(this.providePaymentCollectionEventDelegateProvider));
      // The manual-entry logger and the event logger binding on the next line are both unscoped,
      // so each get() builds a new logger. Each new logger still receives the one scoped
      // end-to-end logger.
      this.manualEntryLoggerProvider = ManualEntryLogger_Factory.create(this.healthLoggerBuilderProvider, this.endToEndEventLoggerProvider);
      this.providesManualEntryEventLogger$paymentcollection_releaseProvider = PaymentCollectionLoggerModule_ProvidesManualEntryEventLogger$paymentcollection_releaseFactory.create(this.manualEntryLoggerProvider);
      this.manualEntryStateMachineProvider = DoubleCheck.provider(ManualEntryStateMachine_Factory.create(this.emptyHandlerProvider3, this.configureReaderHandlerProvider, this.zipCodeHandlerProvider, this.confirmDetailsHandlerProvider, this.panEntryHandlerProvider, this.expiryDateEntryHandlerProvider, this.cvvEntryHandlerProvider, this.finishedHandlerProvider, (Provider) this.providesManualEntryEventLogger$paymentcollection_releaseProvider));
      // Unscoped: each get() builds a new state machine. The context factory below pulls from this
      // provider, so every PaymentCollectionContext gets its own machine. What the machine
      // receives stays shared: the event delegate, the logger bundle, the dispatcher and the
      // manual-entry machine are all scoped.
      this.paymentCollectionStateMachineProvider = PaymentCollectionStateMachine_Factory.create(this.providePaymentCollectionEventDelegateProvider, this.eventLoggersProvider, this.providePaymentCollectionDispatcherProvider, this.providesEnableMotoTransactionsFeatureFlagProvider, this.manualEntryStateMachineProvider);
      // Held as its concrete factory type rather than a Provider because the assisted-injection
      // Impl on the next line wraps this exact object. Each context made through the resulting
      // PaymentCollectionContext.Factory is new and pulls a fresh state machine.
      this.paymentCollectionContextProvider = PaymentCollectionCoordinator_PaymentCollectionContext_Factory.create(this.paymentCollectionStateMachineProvider);
      // factoryProvider is unscoped, so get() may hand out different factory objects. All of them
      // delegate to the same context factory and differ only in identity.
      this.factoryProvider = PaymentCollectionCoordinator_PaymentCollectionContext_Factory_Impl.create(this.paymentCollectionContextProvider);
      this.providesApplicationSelectionInQuickChipEnabledFeatureFlagProvider = FeatureFlagModule_ProvidesApplicationSelectionInQuickChipEnabledFeatureFlagFactory.create(featureFlagModuleParam, this.provideFactoryNotSupportedFeatureFlagRepositoryProvider);
      this.providesEnableMagStripePinFeatureFlagProvider = FeatureFlagModule_ProvidesEnableMagStripePinFeatureFlagFactory.create(featureFlagModuleParam, this.provideFactoryNotSupportedFeatureFlagRepositoryProvider);
      // Binds the coordinator that was left open above. The DoubleCheck inside the delegate makes
      // every holder of paymentCollectionCoordinatorProvider resolve to one coordinator: the event
      // delegate, the wrapper and the event receiver. setDelegate may run only once. A second
      // call, or any get() on the field before this line runs, throws IllegalStateException.
      DelegateFactory.setDelegate(this.paymentCollectionCoordinatorProvider, DoubleCheck.provider(PaymentCollectionCoordinator_Factory.create((Provider) this.providePaymentCollector$hardware_releaseProvider, this.providePaymentCollectionDispatcherProvider, this.settingsRepositoryProvider, this.providesSupportedLanguagesProvider, this.eventLoggersProvider, this.transactionRepositoryProvider, this.factoryProvider, this.providePlatformDeviceInfoProvider, this.providesApplicationSelectionInQuickChipEnabledFeatureFlagProvider, (Provider) this.providesEnableMagStripePinFeatureFlagProvider)));
      this.paymentCollectionCoordinatorWrapperProvider = DoubleCheck.provider(PaymentCollectionCoordinatorWrapper_Factory.create(this.paymentCollectionCoordinatorProvider, this.transactionRepositoryProvider, this.settingsRepositoryProvider));
      // The event receiver goes through the DelegateFactory as well, so it resolves to the
      // coordinator bound above rather than building another.
      this.providePaymentEventReceiverProvider = DoubleCheck.provider(PaymentCollectionModule_ProvidePaymentEventReceiverFactory.create(this.paymentCollectionCoordinatorProvider));
      // Unscoped, but the manual-entry state machine it wraps is scoped. Each receiver built here
      // points at that one machine.
      this.providesManualEntryEventReceiverProvider = PaymentCollectionModule_ProvidesManualEntryEventReceiverFactory.create(this.manualEntryStateMachineProvider);
      this.provideBbposPaymentCollectionListenerProvider = DoubleCheck.provider(BbposPCListenerProviderModule_ProvideBbposPaymentCollectionListenerFactory.create(this.providePaymentEventReceiverProvider, (Provider) this.providesManualEntryEventReceiverProvider, (Provider) this.reactiveConfigurationListenerProvider, (Provider) this.reactiveReaderStatusListenerProvider, this.healthLoggerBuilderProvider, this.provideBbposReaderInfoFactoryProvider, this.bbposBluetoothDiscoveryFilterProvider, this.provideCardRemovalChecker$hardware_releaseProvider, this.provideReaderProvider, this.providesDebugLogsShouldBeSentToSplunkFeatureFlagProvider));
      // Must follow the assignments of the connect-and-update machine, the coordinator wrapper and
      // the payment collection listener, because their fields are captured here. Compared with the
      // legacy adapter above, it takes those three in place of three legacy inputs: the
      // transaction state machine, the reactive EMV and magstripe listeners, and the BBPOS
      // transaction listener.
      this.bbposBluetoothAdapterProvider = DoubleCheck.provider(BbposBluetoothAdapter_Factory.create(this.updateClientProvider, this.sessionTokenRepositoryProvider, this.provideTransactionSchedulerProvider, this.provideTransactionDispatcherProvider, this.connectionManagerProvider, this.provideTransactionManagerProvider, this.updateManagerProvider, this.reactiveConfigurationListenerProvider, this.reactiveReaderStatusListenerProvider, this.reactiveReaderUpdateListenerProvider, this.updateInstallerProvider, this.terminalStatusManagerProvider, this.settingsRepositoryProvider, this.bluetoothBondStateReceiverManagerProvider, this.provideFactoryNotSupportedFeatureFlagRepositoryProvider, (Provider) this.provideUpdateController$sdk_releaseProvider, (Provider) this.provideBbposReaderInfoControllerProvider, this.provideApplicationInformationProvider, this.transactionRepositoryProvider, this.connectAndUpdateStateMachineProvider, this.paymentCollectionCoordinatorWrapperProvider, this.provideProxyResourceRepositoryProvider, (Provider) this.provideBbposDeviceController$sdk_releaseProvider, BbposDiscoveryModule_ProvideBluetoothAdapterFactory.create(), this.provideBluetoothConnectivityHealthLoggerProvider, this.provideBbposPaymentCollectionListenerProvider, (Provider) this.provideListenerRegistry$hardware_releaseProvider, (Provider) EmvModule_Companion_ProvideDefaultDomesticDebitAidsParser$hardwareFactory.create(), this.provideBluetoothDeviceNameRepositoryProvider));
      // SingleCheck, so the concurrent-first-call rule above applies. The real and simulated COTS
      // clients share the cached preflight checks.
      this.providePreflightChecksProvider = SingleCheck.provider(CotsModule_ProvidePreflightChecksFactory.create(cotsModuleParam, this.provideContextProvider, this.provideBuildValuesProvider));
      this.provideCotsClientProvider = DoubleCheck.provider(CotsModule_ProvideCotsClientFactory.create(cotsModuleParam, this.provideContextProvider, JvmSchedulersModule_ProvideIoDispatcherFactory.create(), this.terminalStatusManagerProvider, this.isCotsAdapterIncludedProvider, this.providePreflightChecksProvider));
      // Unscoped: each get() builds a new proxy adapter around the one scoped CotsClient. The
      // simulated proxy adapter below follows the same pattern.
      this.provideCotsProxyAdapterProvider = CotsModule_ProvideCotsProxyAdapterFactory.create(cotsModuleParam, this.provideApplicationInformationProvider, this.apiClientProvider, this.provideCotsClientProvider);
      this.provideSimulatedCotsClientProvider = DoubleCheck.provider(CotsModule_ProvideSimulatedCotsClientFactory.create(cotsModuleParam, this.provideContextProvider, this.isCotsAdapterIncludedProvider, this.providePreflightChecksProvider));
      this.provideSimulatedCotsProxyAdapterProvider = CotsModule_ProvideSimulatedCotsProxyAdapterFactory.create(cotsModuleParam, this.provideApplicationInformationProvider, this.apiClientProvider, (Provider) this.provideSimulatedCotsClientProvider);
      this.provideRemoteReaderAdapterProvider = DoubleCheck.provider(TerminalModule_ProvideRemoteReaderAdapterFactory.create(terminalModuleParam, this.terminalStatusManagerProvider, this.provideProxyRemoteReaderControllerProvider, this.connectionTokenRepositoryProvider));
      // One simulator configuration repository is shared by the three simulated adapters and the
      // session, so a change made through one is visible to the others.
      this.provideSimulatorConfigurationRepositoryProvider = DoubleCheck.provider(AdapterModule_ProvideSimulatorConfigurationRepositoryFactory.create());
      this.simulatedBluetoothAdapterProvider = DoubleCheck.provider(SimulatedBluetoothAdapter_Factory.create(this.provideClockProvider, this.transactionRepositoryProvider, JvmSchedulersModule_ProvideIoDispatcherFactory.create(), this.provideSimulatorConfigurationRepositoryProvider, this.terminalStatusManagerProvider, this.apiClientProvider, this.provideApplicationInformationProvider, this.provideBbposReaderInfoFactoryProvider));
      this.simulatedIpAdapterProvider = DoubleCheck.provider(SimulatedIpAdapter_Factory.create(this.provideClockProvider, this.transactionRepositoryProvider, this.provideSimulatorConfigurationRepositoryProvider, this.terminalStatusManagerProvider, this.apiClientProvider));
      this.simulatedUsbAdapterProvider = DoubleCheck.provider(SimulatedUsbAdapter_Factory.create(this.provideClockProvider, this.transactionRepositoryProvider, JvmSchedulersModule_ProvideIoDispatcherFactory.create(), this.provideSimulatorConfigurationRepositoryProvider, this.terminalStatusManagerProvider, this.apiClientProvider, this.provideApplicationInformationProvider, this.provideBbposReaderInfoFactoryProvider));
      this.provideEmbeddedAdapterProvider = DoubleCheck.provider(EmbeddedModule_ProvideEmbeddedAdapterFactory.create(embeddedModuleParam, this.provideContextProvider));
      this.usbPermissionReceiverManagerProvider = DoubleCheck.provider(UsbPermissionReceiverManager_Factory.create(this.provideContextProvider, this.provideUsbManagerProvider, this.provideBuildValuesProvider));
      this.provideUsbConnectivityHealthLoggerProvider = DoubleCheck.provider(LogModule_ProvideUsbConnectivityHealthLoggerFactory.create(this.healthLoggerBuilderProvider));
      // Both USB adapters share one scoped USB permission receiver manager and one USB health
      // logger. Only the Bluetooth adapters take the bond-state receiver manager.
      this.bbposUsbAdapterLegacyProvider = DoubleCheck.provider(BbposUsbAdapterLegacy_Factory.create(this.updateClientProvider, this.sessionTokenRepositoryProvider, this.provideTransactionSchedulerProvider, this.provideTransactionDispatcherProvider, this.connectionManagerProvider, this.provideTransactionManagerProvider, this.updateManagerProvider, this.reactiveConfigurationListenerProvider, this.reactiveEmvTransactionListenerProvider, this.reactiveMagstripeTransactionListenerProvider, this.reactiveReaderStatusListenerProvider, this.reactiveReaderUpdateListenerProvider, this.updateInstallerProvider, this.terminalStatusManagerProvider, this.transactionStateMachineProvider, this.settingsRepositoryProvider, (Provider) this.provideBbposDeviceController$sdk_releaseProvider, this.usbPermissionReceiverManagerProvider, this.provideFactoryNotSupportedFeatureFlagRepositoryProvider, (Provider) this.provideUpdateController$sdk_releaseProvider, (Provider) this.provideBbposReaderInfoControllerProvider, this.provideApplicationInformationProvider, this.provideProxyResourceRepositoryProvider, this.provideBbposTransactionListener$hardware_releaseProvider, (Provider) this.provideListenerRegistry$hardware_releaseProvider, (Provider) EmvModule_Companion_ProvideDefaultDomesticDebitAidsParser$hardwareFactory.create(), this.provideUsbConnectivityHealthLoggerProvider));
      // Makes the same swap as the Bluetooth pair: the connect-and-update machine, the coordinator
      // wrapper and the payment collection listener replace the legacy transaction pieces. It must
      // therefore also come after those assignments.
      this.bbposUsbAdapterProvider = DoubleCheck.provider(BbposUsbAdapter_Factory.create(this.updateClientProvider, this.sessionTokenRepositoryProvider, this.provideTransactionSchedulerProvider, this.provideTransactionDispatcherProvider, this.connectionManagerProvider, this.provideTransactionManagerProvider, this.updateManagerProvider, this.reactiveConfigurationListenerProvider, this.reactiveReaderStatusListenerProvider, this.reactiveReaderUpdateListenerProvider, this.updateInstallerProvider, this.terminalStatusManagerProvider, this.settingsRepositoryProvider, (Provider) this.provideBbposDeviceController$sdk_releaseProvider, this.usbPermissionReceiverManagerProvider, this.provideFactoryNotSupportedFeatureFlagRepositoryProvider, (Provider) this.provideUpdateController$sdk_releaseProvider, (Provider) this.provideBbposReaderInfoControllerProvider, this.provideApplicationInformationProvider, this.transactionRepositoryProvider, this.connectAndUpdateStateMachineProvider, this.paymentCollectionCoordinatorWrapperProvider, this.provideProxyResourceRepositoryProvider, this.provideBbposPaymentCollectionListenerProvider, (Provider) this.provideListenerRegistry$hardware_releaseProvider, (Provider) EmvModule_Companion_ProvideDefaultDomesticDebitAidsParser$hardwareFactory.create(), this.provideUsbConnectivityHealthLoggerProvider));
      this.providesConnectAndCollectForMPosFeatureFlagProvider = FeatureFlagModule_ProvidesConnectAndCollectForMPosFeatureFlagFactory.create(featureFlagModuleParam, this.provideFactoryNotSupportedFeatureFlagRepositoryProvider);
      // Receives a provider for every adapter kind plus the connect-and-collect flag. Because
      // providers are lazy, only the adapters it actually resolves are constructed.
      this.provideProxyAdapterProvider = DoubleCheck.provider(TerminalModule_ProvideProxyAdapterFactory.create(terminalModuleParam, this.bbposBluetoothAdapterLegacyProvider, this.bbposBluetoothAdapterProvider, this.provideCotsProxyAdapterProvider, this.provideSimulatedCotsProxyAdapterProvider, this.provideRemoteReaderAdapterProvider, this.simulatedBluetoothAdapterProvider, this.simulatedIpAdapterProvider, this.simulatedUsbAdapterProvider, this.provideEmbeddedAdapterProvider, this.bbposUsbAdapterLegacyProvider, this.bbposUsbAdapterProvider, (Provider) this.providesConnectAndCollectForMPosFeatureFlagProvider));
      this.readerBatteryInfoPollerProvider = DoubleCheck.provider(ReaderBatteryInfoPoller_Factory.create(JvmSchedulersModule_ProvideIoDispatcherFactory.create(), this.provideClockProvider));
      this.defaultTipEligibleValidatorProvider = DoubleCheck.provider(DefaultTipEligibleValidator_Factory.create());
      // Unscoped: every get() builds a new offline DB reaper from the computation and IO
      // dispatchers and the offline repository.
      this.provideOfflineDbReaperProvider = OfflineHelperModule_Companion_ProvideOfflineDbReaperFactory.create(JvmSchedulersModule_ProvideComputationDispatcherFactory.create(), JvmSchedulersModule_ProvideIoDispatcherFactory.create(), this.provideDefaultOfflineRepositoryProvider);
      // Unscoped: every get() builds a new end-to-end health logger from the shared health logger
      // builder.
      this.provideEndToEndHealthLoggerProvider = ObservabilityModule_ProvideEndToEndHealthLoggerFactory.create(this.healthLoggerBuilderProvider);
      this.provideProxyTerminalListenerProxyProvider = DoubleCheck.provider(TerminalModule_ProvideProxyTerminalListenerProxyFactory.create(terminalModuleParam));
      this.sentryProvider = DoubleCheck.provider(TerminalModule_SentryFactory.create(terminalModuleParam, this.provideContextProvider));
      this.provideCollectInputsExternalModelTransformerProvider = DoubleCheck.provider(TerminalModule_ProvideCollectInputsExternalModelTransformerFactory.create(terminalModuleParam));
      // The offline event handler fills two of the session's dependencies.
      DelegateFactory.setDelegate(this.provideTerminalSessionProvider, DoubleCheck.provider(TerminalModule_ProvideTerminalSessionFactory.create(terminalModuleParam, this.provideProxyAdapterProvider, this.apiClientProvider, this.provideLocationServicesValidatorProvider, this.terminalStatusManagerProvider, this.connectionTokenRepositoryProvider, this.sessionTokenRepositoryProvider, this.provideProxyResourceRepositoryProvider, this.chargeAttemptManagerProvider, this.transactionRepositoryProvider, this.readerBatteryInfoPollerProvider, this.provideTraceManagerProvider, (Provider) this.defaultOfflineEventHandlerProvider, (Provider) this.defaultOfflineEventHandlerProvider, (Provider) this.defaultTipEligibleValidatorProvider, this.provideFactoryNotSupportedFeatureFlagRepositoryProvider, this.provideStripeNetworkStatusProvider, this.provideBluetoothDeviceNameRepositoryProvider, this.provideOfflineDbReaperProvider, (Provider) this.defaultStripeConnectivityRepositoryProvider, this.provideEndToEndHealthLoggerProvider, (Provider) this.defaultOfflineConfigHelperProvider, this.provideSimulatorConfigurationRepositoryProvider, this.provideProxyTerminalListenerProxyProvider, this.provideProxyOfflineListenerProvider, this.provideDefaultOfflineRepositoryProvider, this.backgroundReaderActivatorProvider, this.sessionTokenInterceptorProvider, this.sentryProvider, (Provider) this.provideCollectInputsExternalModelTransformerProvider)));
      // Built from the session, which must already be bound. There is one Terminal per component.
      this.provideTerminalProvider = DoubleCheck.provider(TerminalModule_ProvideTerminalFactory.create(terminalModuleParam, this.provideTerminalSessionProvider));
      this.provideDeviceUuidProvider = LogModule_ProvideDeviceUuidFactory.create(this.provideApplicationInformationProvider);
      this.deviceRoleLogUploaderProvider = DoubleCheck.provider(DeviceRoleLogUploader_Factory.create(this.provideDeviceUuidProvider, LogModule_ProvideLogRoleFactory.create(), this.provideClientLoggerApiProvider));
      this.provideLogUploaderProvider = DoubleCheck.provider(LogModule_ProvideLogUploaderFactory.create(this.deviceRoleLogUploaderProvider));
      // Built last among these and captures the uploader chain. The device UUID binding feeding
      // the uploader is unscoped, but the scoped uploader reads it only when it is built.
      this.provideLogFlusherProvider = DoubleCheck.provider(JvmCoreLogModule_ProvideLogFlusherFactory.create(JvmCoreLogModule_ProvideFlushDelayFactory.create(), this.provideLogUploaderProvider, (Provider) this.provideTerminalLogWriterProvider, AndroidLogModule_ProvideScheduledExecutorServiceFactory.create()));
    }

    @Override
    public ApiLevelValidator getApiLevelValidator() {
      return provideApiLevelValidatorProvider.get();
    }

    @Override
    public LocationServicesValidator getLocationValidator() {
      return provideLocationServicesValidatorProvider.get();
    }

    @Override
    public RootAccessDetector getRootAccessDetector() {
      return provideRootAccessDetectorProvider.get();
    }

    /**
     * Returns the scoped Terminal. The first call constructs it and, through it, the session.
     * Later calls return the same object.
     */
    @Override
    public Terminal getTerminal() {
      return provideTerminalProvider.get();
    }

    /**
     * Returns the scoped LogFlusher, so every caller flushes through one instance.
     */
    @Override
    public LogFlusher getTraceFlusher() {
      return provideLogFlusherProvider.get();
    }

    @Override
    public LocationHandler getLocationHandler() {
      return locationHandlerProvider.get();
    }

    @Override
    public MetricLogger getMetricLogger() {
      return defaultMetricLoggerProvider.get();
    }

    @Override
    public TraceLogger getTraceLogger() {
      return defaultTraceLoggerProvider.get();
    }

    @Override
    public CotsAdapter getCotsAdapter() {
      // Calls the module directly instead of going through provideCotsProxyAdapterProvider, with
      // the same three inputs. Every call therefore returns a new adapter. The CotsClient passed
      // in is scoped, so all adapters returned here share one client with the proxy adapter's COTS
      // path.
      return cotsModule.provideCotsProxyAdapter(provideApplicationInformationProvider.get(), apiClientProvider.get(), provideCotsClientProvider.get());
    }

    @Override
    public LogInitializer getLogInitializer() {
      return defaultLogInitializer();
    }

    @Override
    public OkHttpClient getHttpClient() {
      return provideOkHttpClientProvider.get();
    }
  }
}
