package com.stripe.stripeterminal;
import com.stripe.core.bbpos.BbposDeviceOtaController;
import com.stripe.core.bbpos.BbposOtaListener;
import com.stripe.core.bbpos.dagger.BbposSdkModule;
import com.stripe.core.bbpos.hardware.discovery.BbposBluetoothDiscoveryFilter;
import com.stripe.core.featureflag.dagger.FeatureFlagModule;
import com.stripe.core.hardware.emv.CanceledKernelInterface;
import com.stripe.core.hardware.emv.CombinedKernelInterface;
import com.stripe.core.hardware.reactive.dagger.QuickEmvModule;
import com.stripe.core.hardware.reactive.emv.ConfigurationHandler;
import com.stripe.core.paymentcollection.PaymentCollectionCoordinator;
import com.stripe.core.paymentcollection.manualentry.ConfigureReaderHandler;
import com.stripe.core.paymentcollection.manualentry.ConfirmDetailsHandler;
import com.stripe.core.paymentcollection.manualentry.CvvEntryHandler;
import com.stripe.core.paymentcollection.manualentry.ExpiryDateEntryHandler;
import com.stripe.core.paymentcollection.manualentry.FinishedHandler;
import com.stripe.core.paymentcollection.manualentry.ManualEntryStateMachine;
import com.stripe.core.paymentcollection.metrics.DiscreteEventLogger;
import com.stripe.core.paymentcollection.metrics.EndToEndEventLogger;
import com.stripe.core.paymentcollection.metrics.EventLoggers;
import com.stripe.core.paymentcollection.metrics.ManualEntryLogger;
import com.stripe.core.readerconnection.ConnectionManager;
import com.stripe.core.storage.AndroidKeyValueStore;
import com.stripe.jvmcore.batchdispatcher.dagger.CoroutineSchedulerModule;
import com.stripe.jvmcore.clientlogger.dagger.ClientLoggerDispatcherModule;
import com.stripe.jvmcore.featureflag.dagger.FactoryImageNotSupportedFeatureFlagRepositoryModule;
import com.stripe.jvmcore.gator.GatorEventDispatcher;
import com.stripe.jvmcore.gator.GatorTraceDispatcher;
import com.stripe.jvmcore.logging.DefaultMetricLogger;
import com.stripe.jvmcore.logging.DefaultTraceLogger;
import com.stripe.jvmcore.logging.HealthLoggerBuilder;
import com.stripe.jvmcore.logging.dagger.GatorMetricLoggerBatchDispatcherModule;
import com.stripe.jvmcore.logging.dagger.MetricLoggerCollectorModule;
import com.stripe.jvmcore.logging.dagger.TraceLoggerCollectorModule;
import com.stripe.jvmcore.logging.terminal.dagger.LogLevelModule;
import com.stripe.jvmcore.logging.terminal.log.DeviceRoleLogUploader;
import com.stripe.jvmcore.logginginterceptors.ApiLogPointInterceptor;
import com.stripe.jvmcore.offlinemode.storage.DefaultOfflineKeyValueStore;
import com.stripe.jvmcore.restclient.MainlandIdempotencyGenerator;
import com.stripe.jvmcore.transaction.ChargeAttemptManager;
import com.stripe.offlinemode.DefaultOfflineEventHandler;
import com.stripe.offlinemode.forwarding.DefaultOfflineConnectionService;
import com.stripe.offlinemode.forwarding.DefaultOfflineForwardingDelayCalculator;
import com.stripe.offlinemode.forwarding.DefaultOfflineForwardingManager;
import com.stripe.offlinemode.forwarding.DefaultOfflinePaymentService;
import com.stripe.offlinemode.helpers.DefaultOfflineConfigHelper;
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
import com.stripe.stripeterminal.external.callable.OfflineListener;
import com.stripe.stripeterminal.internal.common.LocationHandler;
import com.stripe.stripeterminal.internal.common.adapter.BbposBluetoothAdapter;
import com.stripe.stripeterminal.internal.common.adapter.BbposBluetoothAdapterLegacy;
import com.stripe.stripeterminal.internal.common.adapter.BbposUsbAdapter;
import com.stripe.stripeterminal.internal.common.adapter.BbposUsbAdapterLegacy;
import com.stripe.stripeterminal.internal.common.api.ApiClient;
import com.stripe.stripeterminal.internal.common.api.ApiRequestFactory;
import com.stripe.stripeterminal.internal.common.api.JackRabbitApiRequestFactory;
import com.stripe.stripeterminal.internal.common.bluetooth.BluetoothBondStateReceiverManager;
import com.stripe.stripeterminal.internal.common.connectandupdate.ConnectAndUpdateStateMachine;
import com.stripe.stripeterminal.internal.common.connectivity.DefaultNetworkConnectivityRepository;
import com.stripe.stripeterminal.internal.common.connectivity.DefaultStripeConnectivityRepository;
import com.stripe.stripeterminal.internal.common.connectivity.DefaultStripeNetworkHealthChecker;
import com.stripe.stripeterminal.internal.common.connectivity.dagger.NetworkConnectivityModule;
import com.stripe.stripeterminal.internal.common.crpc.CrpcLogPointInterceptor;
import com.stripe.stripeterminal.internal.common.crpc.IdentifierHeadersInterceptor;
import com.stripe.stripeterminal.internal.common.remotereadercontrollers.ReaderActivator;
import com.stripe.stripeterminal.internal.common.resourcerepository.DirectResourceRepositoryRouter;
import com.stripe.stripeterminal.internal.common.terminalsession.BackgroundReaderActivator;
import com.stripe.stripeterminal.internal.common.tokenrepositories.ConnectionTokenRepository;
import com.stripe.stripeterminal.internal.common.transaction.AccountSelectionHandler;
import com.stripe.stripeterminal.internal.common.transaction.ApplicationSelectionHandler;
import com.stripe.stripeterminal.internal.common.transaction.CancelledHandler;
import com.stripe.stripeterminal.internal.common.transaction.ChargeAttemptSummaryHandler;
import com.stripe.stripeterminal.internal.common.transaction.CheckForUpdateHandler;
import com.stripe.stripeterminal.internal.common.transaction.CollectHandler;
import com.stripe.stripeterminal.internal.common.transaction.CollectPaymentPresentHandler;
import com.stripe.stripeterminal.internal.common.transaction.ConnectHandler;
import com.stripe.stripeterminal.internal.common.transaction.DisconnectHandler;
import com.stripe.stripeterminal.internal.common.transaction.DiscoveryHandler;
import com.stripe.stripeterminal.internal.common.transaction.EmptyHandler;
import com.stripe.stripeterminal.internal.common.transaction.InstallUpdatesHandler;
import com.stripe.stripeterminal.internal.common.transaction.LanguageSelectionHandler;
import com.stripe.stripeterminal.internal.common.validators.DefaultTipEligibleValidator;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Entry point for the terminal object graph. The implementation class is private, so callers only
 * ever hold the TerminalComponent interface returned by Builder.build().
 */
@DaggerGenerated
public final class DaggerTerminalComponent {

  /**
   * Collects module instances before the graph is built. Any module left unset is filled in by
   * build(), except the four that build() checks.
   */
  public static final class Builder {
    private ApiLevelModule apiLevelModule;
    private ApplicationInfoModule applicationInfoModule;
    private BbposSdkModule bbposSdkModule;
    private ClientLoggerDispatcherModule clientLoggerDispatcherModule;
    private ContextModule contextModule;
    private CoroutineSchedulerModule coroutineSchedulerModule;
    private CotsModule cotsModule;
    private EmbeddedModule embeddedModule;
    private FactoryImageNotSupportedFeatureFlagRepositoryModule factoryImageNotSupportedFeatureFlagRepositoryModule;
    private FeatureFlagModule featureFlagModule;
    private GatorMetricLoggerBatchDispatcherModule gatorMetricLoggerBatchDispatcherModule;
    private HandoffClientModule handoffClientModule;
    /**
     * HttpModule lives in this same package, which is why it needs no import.
     */
    private HttpModule httpModule;
    private IpReaderModule ipReaderModule;
    private LocationServicesModule locationServicesModule;
    private LogLevelModule logLevelModule;
    private MetricLoggerCollectorModule metricLoggerCollectorModule;
    private NetworkConnectivityModule networkConnectivityModule;
    private OfflineModule offlineModule;
    private QuickEmvModule quickEmvModule;
    private RootAccessModule rootAccessModule;
    private StorageModule storageModule;
    private TerminalModule terminalModule;
    private TraceLoggerCollectorModule traceLoggerCollectorModule;

    // Modules that were not set fall back to defaults; context, log level, offline and terminal modules are required.
    public TerminalComponent build() {
      // The default is written back into the builder field, not a local. A second build() on the
      // same builder therefore reuses this ApiLevelModule instance, and the same holds for every
      // other defaulted module.
      if (apiLevelModule == null) {
        apiLevelModule = new ApiLevelModule();
      }
      if (applicationInfoModule == null) {
        applicationInfoModule = new ApplicationInfoModule();
      }
      if (bbposSdkModule == null) {
        bbposSdkModule = new BbposSdkModule();
      }
      if (clientLoggerDispatcherModule == null) {
        clientLoggerDispatcherModule = new ClientLoggerDispatcherModule();
      }
      // Dagger's Preconditions.checkBuilderRequirement throws IllegalStateException naming
      // ContextModule when it is null. Modules defaulted above stay assigned on the builder, so a
      // retry after setting the missing module keeps them.
      Preconditions.checkBuilderRequirement(contextModule, ContextModule.class);
      if (metricLoggerCollectorModule == null) {
        metricLoggerCollectorModule = new MetricLoggerCollectorModule();
      }
      if (traceLoggerCollectorModule == null) {
        traceLoggerCollectorModule = new TraceLoggerCollectorModule();
      }
      if (coroutineSchedulerModule == null) {
        coroutineSchedulerModule = new CoroutineSchedulerModule();
      }
      if (cotsModule == null) {
        cotsModule = new CotsModule();
      }
      if (embeddedModule == null) {
        embeddedModule = new EmbeddedModule();
      }
      if (factoryImageNotSupportedFeatureFlagRepositoryModule == null) {
        factoryImageNotSupportedFeatureFlagRepositoryModule = new FactoryImageNotSupportedFeatureFlagRepositoryModule();
      }
      if (featureFlagModule == null) {
        featureFlagModule = new FeatureFlagModule();
      }
      if (gatorMetricLoggerBatchDispatcherModule == null) {
        gatorMetricLoggerBatchDispatcherModule = new GatorMetricLoggerBatchDispatcherModule();
      }
      if (handoffClientModule == null) {
        handoffClientModule = new HandoffClientModule();
      }
      if (ipReaderModule == null) {
        ipReaderModule = new IpReaderModule();
      }
      if (locationServicesModule == null) {
        locationServicesModule = new LocationServicesModule();
      }
      // The required checks are interleaved with the defaults rather than done up front. If
      // LogLevelModule is missing, modules after this point are still null in the builder when the
      // exception is thrown.
      Preconditions.checkBuilderRequirement(logLevelModule, LogLevelModule.class);
      if (networkConnectivityModule == null) {
        networkConnectivityModule = new NetworkConnectivityModule();
      }
      // OfflineModule has no fallback. Leaving it unset makes build() throw here before QuickEmv,
      // RootAccess, Storage, Terminal or Http modules are touched.
      Preconditions.checkBuilderRequirement(offlineModule, OfflineModule.class);
      if (quickEmvModule == null) {
        quickEmvModule = new QuickEmvModule();
      }
      if (rootAccessModule == null) {
        rootAccessModule = new RootAccessModule();
      }
      if (storageModule == null) {
        storageModule = new StorageModule();
      }
      // TerminalModule is the last required module checked. Once this passes, only httpModule can
      // still be null, and it gets a default next.
      Preconditions.checkBuilderRequirement(terminalModule, TerminalModule.class);
      // HttpModule is defaulted last, to match its position as the final constructor argument
      // below.
      if (httpModule == null) {
        httpModule = new HttpModule();
      }
      // The argument order follows the TerminalComponentImpl constructor, not the field order of
      // the builder. Every parameter has a distinct module type, so a swapped argument fails to
      // compile rather than silently miswiring. Each call creates a new component, but one that
      // shares module instances with any earlier component built from this builder.
      return new TerminalComponentImpl(apiLevelModule, applicationInfoModule,
          bbposSdkModule, clientLoggerDispatcherModule,
          contextModule, metricLoggerCollectorModule,
          traceLoggerCollectorModule, coroutineSchedulerModule, cotsModule,
          embeddedModule, factoryImageNotSupportedFeatureFlagRepositoryModule,
          featureFlagModule, gatorMetricLoggerBatchDispatcherModule,
          handoffClientModule, ipReaderModule, locationServicesModule, logLevelModule,
          networkConnectivityModule, offlineModule, quickEmvModule,
          rootAccessModule, storageModule, terminalModule, httpModule);
    }
  }

  /**
   * Holds one Provider per binding and serves the TerminalComponent interface. Several simple
   * class names occur in two or three packages, so some providers carry numeric suffixes. The
   * suffix follows the field's declared type, not any ordering.
   */
  private static final class TerminalComponentImpl implements TerminalComponent {
    private Provider<AccountSelectionHandler> accountSelectionHandlerProvider;

    private Provider<AndroidKeyValueStore> androidKeyValueStoreProvider;

    private Provider<ApiClient> apiClientProvider;

    private Provider<ApiLogPointInterceptor> apiLogPointInterceptorProvider;

    private Provider<ApiRequestFactory> apiRequestFactoryProvider;

    private Provider<ApplicationSelectionHandler> applicationSelectionHandlerProvider;

    /**
     * The field name is kept as declared. Its type is the ReaderActivator interface, not a
     * concrete activator class.
     */
    private Provider<ReaderActivator> bindReaderActivator$terminalsession_releaseProvider;

    /**
     * Typed to the public OfflineListener callback interface from the external.callable package.
     */
    private Provider<OfflineListener> bindsOfflineListener$core_publishProvider;

    private Provider<BackgroundReaderActivator> backgroundReaderActivatorProvider;

    private Provider<BbposBluetoothAdapterLegacy> bbposBluetoothAdapterLegacyProvider;

    private Provider<BbposUsbAdapterLegacy> bbposUsbAdapterLegacyProvider;

    private Provider<BbposUsbAdapter> bbposUsbAdapterProvider;

    private Provider<BbposBluetoothAdapter> bbposBluetoothAdapterProvider;

    private Provider<BbposBluetoothDiscoveryFilter> bbposBluetoothDiscoveryFilterProvider;

    private Provider<BbposDeviceOtaController> bbposDeviceOtaControllerProvider;

    private Provider<BbposOtaListener> bbposOtaListenerProvider;

    private Provider<BluetoothBondStateReceiverManager> bluetoothBondStateReceiverManagerProvider;

    private Provider<CanceledKernelInterface> canceledKernelInterfaceProvider;

    private Provider<CancelledHandler> cancelledHandlerProvider;

    /**
     * The suffix 2 marks the connectandupdate CancelledHandler. The unsuffixed field above is the
     * transaction-package CancelledHandler.
     */
    private Provider<com.stripe.stripeterminal.internal.common.connectandupdate.CancelledHandler> cancelledHandlerProvider2;

    private Provider<ChargeAttemptSummaryHandler> chargeAttemptSummaryHandlerProvider;

    private Provider<CheckForUpdateHandler> checkForUpdateHandlerProvider;

    /**
     * connectandupdate variant. cancelledHandlerProvider and checkForUpdateHandlerProvider without
     * a suffix refer to the transaction package.
     */
    private Provider<com.stripe.stripeterminal.internal.common.connectandupdate.CheckForUpdateHandler> checkForUpdateHandlerProvider2;

    private Provider<ChargeAttemptManager> chargeAttemptManagerProvider;

    private Provider<CollectHandler> collectHandlerProvider;

    private Provider<CollectPaymentPresentHandler> collectPaymentPresentHandlerProvider;

    private Provider<CombinedKernelInterface> combinedKernelInterfaceProvider;

    private Provider<ConfigurationHandler> configurationHandlerProvider;

    private Provider<ConfigureReaderHandler> configureReaderHandlerProvider;

    private Provider<ConfirmDetailsHandler> confirmDetailsHandlerProvider;

    private Provider<ConnectAndUpdateStateMachine> connectAndUpdateStateMachineProvider;

    private Provider<ConnectHandler> connectHandlerProvider;

    /**
     * connectandupdate ConnectHandler. connectHandlerProvider is the transaction-package one.
     */
    private Provider<com.stripe.stripeterminal.internal.common.connectandupdate.ConnectHandler> connectHandlerProvider2;

    private Provider<ConnectionManager> connectionManagerProvider;

    private Provider<ConnectionTokenRepository> connectionTokenRepositoryProvider;

    private Provider<CrpcLogPointInterceptor> crpcLogPointInterceptorProvider;

    private Provider<CvvEntryHandler> cvvEntryHandlerProvider;

    private Provider<DefaultMetricLogger> defaultMetricLoggerProvider;

    private Provider<DefaultTraceLogger> defaultTraceLoggerProvider;

    private Provider<DefaultNetworkConnectivityRepository> defaultNetworkConnectivityRepositoryProvider;

    private Provider<DefaultOfflineConfigHelper> defaultOfflineConfigHelperProvider;

    private Provider<DefaultOfflineForwardingDelayCalculator> defaultOfflineForwardingDelayCalculatorProvider;

    private Provider<DefaultOfflineKeyValueStore> defaultOfflineKeyValueStoreProvider;

    private Provider<DefaultOfflineConnectionService> defaultOfflineConnectionServiceProvider;

    private Provider<DefaultOfflinePaymentService> defaultOfflinePaymentServiceProvider;

    private Provider<DefaultOfflineForwardingManager> defaultOfflineForwardingManagerProvider;

    private Provider<DefaultOfflineEventHandler> defaultOfflineEventHandlerProvider;

    private Provider<DefaultStripeConnectivityRepository> defaultStripeConnectivityRepositoryProvider;

    private Provider<DefaultStripeNetworkHealthChecker> defaultStripeNetworkHealthCheckerProvider;

    private Provider<DefaultTipEligibleValidator> defaultTipEligibleValidatorProvider;

    private Provider<DeviceRoleLogUploader> deviceRoleLogUploaderProvider;

    private Provider<DirectResourceRepositoryRouter> directResourceRepositoryRouterProvider;

    private Provider<DisconnectHandler> disconnectHandlerProvider;

    /**
     * connectandupdate DisconnectHandler, kept apart from the transaction-package
     * disconnectHandlerProvider.
     */
    private Provider<com.stripe.stripeterminal.internal.common.connectandupdate.DisconnectHandler> disconnectHandlerProvider2;

    private Provider<DiscoveryHandler> discoveryHandlerProvider;

    /**
     * connectandupdate DiscoveryHandler, kept apart from the transaction-package
     * discoveryHandlerProvider.
     */
    private Provider<com.stripe.stripeterminal.internal.common.connectandupdate.DiscoveryHandler> discoveryHandlerProvider2;

    private Provider<ExpiryDateEntryHandler> expiryDateEntryHandlerProvider;

    private Provider<DiscreteEventLogger> discreteEventLoggerProvider;

    private Provider<IdentifierHeadersInterceptor> identifierHeadersInterceptorProvider;

    private Provider<ManualEntryLogger> manualEntryLoggerProvider;

    private Provider<EndToEndEventLogger> endToEndEventLoggerProvider;

    private Provider<EventLoggers> eventLoggersProvider;

    private Provider<FinishedHandler> finishedHandlerProvider;

    /**
     * The generic name comes from the binding type,
     * PaymentCollectionCoordinator.PaymentCollectionContext.Factory. Go by the type when wiring or
     * replacing it.
     */
    private Provider<PaymentCollectionCoordinator.PaymentCollectionContext.Factory> factoryProvider;

    private Provider<GatorEventDispatcher> gatorEventDispatcherProvider;

    private Provider<HealthLoggerBuilder> healthLoggerBuilderProvider;

    private Provider<GatorTraceDispatcher> gatorTraceDispatcherProvider;

    private Provider<InstallUpdatesHandler> installUpdatesHandlerProvider;

    /**
     * connectandupdate InstallUpdatesHandler. installUpdatesHandlerProvider is the
     * transaction-package one.
     */
    private Provider<com.stripe.stripeterminal.internal.common.connectandupdate.InstallUpdatesHandler> installUpdatesHandlerProvider2;

    /**
     * Supplies a boxed Boolean rather than a primitive, so any consumer that needs a primitive
     * boolean unboxes it.
     */
    private Provider<Boolean> isCotsAdapterIncludedProvider;

    private Provider<JackRabbitApiRequestFactory> jackRabbitApiRequestFactoryProvider;

    private Provider<LanguageSelectionHandler> languageSelectionHandlerProvider;

    private Provider<LocationHandler> locationHandlerProvider;

    private Provider<MainlandIdempotencyGenerator> mainlandIdempotencyGeneratorProvider;

    /**
     * EmptyHandler exists in three packages. The suffix 3 marks the manualentry one, the suffix 2
     * the connectandupdate one, and the unsuffixed field the transaction-package class imported at
     * the top.
     */
    private Provider<com.stripe.core.paymentcollection.manualentry.EmptyHandler> emptyHandlerProvider3;

    private Provider<com.stripe.stripeterminal.internal.common.connectandupdate.EmptyHandler> emptyHandlerProvider2;

    /**
     * This is the transaction-package EmptyHandler, the only one of the three that is imported by
     * simple name.
     */
    private Provider<EmptyHandler> emptyHandlerProvider;

    private Provider<ManualEntryStateMachine> manualEntryStateMachineProvider;

  }
}
