/*
 * Builds and holds the SDK's dependency graph with Dagger, as one javax.inject Provider field per
 * dependency. The private constructor runs initialize and then initialize2, which assign every
 * field in dependency order; most providers are wrapped in DoubleCheck, so each object is created
 * lazily on its first get() and then reused for the life of this component. Two DelegateFactory
 * placeholders close the loop between the BBPOS reader controller, the transaction listener and
 * the combined kernel interface. The seven TerminalComponent getters are the way out of the graph,
 * and calling one builds only what that object needs. Callers obtain an instance through Builder,
 * which requires a context module and a terminal module, accepts an optional BBPOS module and
 * creates every other module itself.
 */
package com.stripe.stripeterminal.dagger;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.content.Context;

import com.stripe.bbpos.bbdevice.BBDeviceController;
import com.stripe.bbpos.bbdevice.ota.BBDeviceOTAController;
import com.stripe.core.bbpos.BBPOSBluetoothDiscoveryController;
import com.stripe.core.bbpos.BBPOSBluetoothDiscoveryController_Factory;
import com.stripe.core.bbpos.BBPOSDeviceController;
import com.stripe.core.bbpos.BBPOSDeviceOtaController;
import com.stripe.core.bbpos.BBPOSDeviceOtaController_Factory;
import com.stripe.core.bbpos.BBPOSOtaListener;
import com.stripe.core.bbpos.BBPOSOtaListener_Factory;
import com.stripe.core.bbpos.BBPOSReaderConfigurationUpdateController;
import com.stripe.core.bbpos.BBPOSReaderConfigurationUpdateController_Factory;
import com.stripe.core.bbpos.BBPOSReaderConnectionController;
import com.stripe.core.bbpos.BBPOSReaderConnectionController_Factory;
import com.stripe.core.bbpos.BBPOSReaderController;
import com.stripe.core.bbpos.BBPOSReaderController_Factory;
import com.stripe.core.bbpos.BBPOSReaderInfoController;
import com.stripe.core.bbpos.BBPOSReaderInfoController_Factory;
import com.stripe.core.bbpos.BBPOSReaderUpdateController;
import com.stripe.core.bbpos.BBPOSReaderUpdateController_Factory;
import com.stripe.core.bbpos.BBPOSTransactionListener;
import com.stripe.core.bbpos.BBPOSTransactionListener_Factory;
import com.stripe.core.bbpos.dagger.BBPOSModule;
import com.stripe.core.bbpos.dagger.BBPOSModule_ProvideBBDeviceControllerFactory;
import com.stripe.core.bbpos.dagger.BBPOSModule_ProvideBBDeviceOTAControllerFactory;
import com.stripe.core.bbpos.dagger.BBPOSModule_ProvideBBPOSDeviceControllerFactory;
import com.stripe.core.bbpos.dagger.BBPOSModule_ProvideBluetoothAdapterFactory;
import com.stripe.core.bbpos.dagger.BBPOSModule_ProvideBluetoothLeScannerFactory;
import com.stripe.core.bbpos.dagger.BBPOSModule_ProvideConfigurationUpdateControllerFactory;
import com.stripe.core.bbpos.dagger.BBPOSModule_ProvideDiscoveryControllerFactory;
import com.stripe.core.bbpos.dagger.BBPOSModule_ProvideKernelControllerFactory;
import com.stripe.core.bbpos.dagger.BBPOSModule_ProvideReaderControllerFactory;
import com.stripe.core.bbpos.dagger.BBPOSModule_ProvideUpdateControllerFactory;
import com.stripe.core.bbpos.emv.KernelController;
import com.stripe.core.bbpos.emv.KernelController_Factory;
import com.stripe.core.client.rest.MainlandIdempotencyGenerator;
import com.stripe.core.client.rest.MainlandIdempotencyGenerator_Factory;
import com.stripe.core.crpcclient.CrpcClient;
import com.stripe.core.crpcclient.CrpcServiceResolver;
import com.stripe.core.crpcclient.CustomCrpcInterceptor;
import com.stripe.core.crpcclient.dagger.GatorModule_ProvideCrpcClientFactory;
import com.stripe.core.crpcclient.dagger.GatorModule_ProvideGatorApiFactory;
import com.stripe.core.crpcclient.dagger.GatorModule_ProvideServiceUrlProviderFactory;
import com.stripe.core.device.DeviceInfoRepository;
import com.stripe.core.device.PlatformDeviceInfo;
import com.stripe.core.device.dagger.DeviceInfoModule_ProvideDeviceInfoRepositoryFactory;
import com.stripe.core.environment.EnvironmentProvider;
import com.stripe.core.featureflag.FeatureFlagSharedPrefs;
import com.stripe.core.featureflag.FeatureFlagsRepository;
import com.stripe.core.featureflag.FeatureFlagsRepository_Factory;
import com.stripe.core.hardware.DiscoveryController;
import com.stripe.core.hardware.Reader;
import com.stripe.core.hardware.ReaderConnectionController;
import com.stripe.core.hardware.ReaderController;
import com.stripe.core.hardware.ReaderInfoController;
import com.stripe.core.hardware.dagger.ReaderControllerModule_ProvideReaderConnectionInterfaceFactory;
import com.stripe.core.hardware.dagger.ReaderControllerModule_ProvideReaderInfoInterfaceFactory;
import com.stripe.core.hardware.emv.CanceledKernelInterface;
import com.stripe.core.hardware.emv.CanceledKernelInterface_Factory;
import com.stripe.core.hardware.emv.CombinedKernelInterface;
import com.stripe.core.hardware.emv.CombinedKernelInterface_Factory;
import com.stripe.core.hardware.emv.QuickKernelAutomator;
import com.stripe.core.hardware.emv.QuickKernelAutomator_Factory;
import com.stripe.core.hardware.emv.TraditionalKernelAutomator;
import com.stripe.core.hardware.emv.TraditionalKernelAutomator_Factory;
import com.stripe.core.hardware.reactive.dagger.ReaderUpdateModule_ProvideReaderUpdateListenerFactory;
import com.stripe.core.hardware.reactive.emv.ConfigurationHandler;
import com.stripe.core.hardware.reactive.emv.ConfigurationHandler_Factory;
import com.stripe.core.hardware.reactive.emv.ReactiveConfigurationListener;
import com.stripe.core.hardware.reactive.emv.ReactiveConfigurationListener_Factory;
import com.stripe.core.hardware.reactive.emv.ReactiveEmvTransactionListener;
import com.stripe.core.hardware.reactive.emv.ReactiveEmvTransactionListener_Factory;
import com.stripe.core.hardware.reactive.magstripe.ReactiveMagstripeTransactionListener;
import com.stripe.core.hardware.reactive.magstripe.ReactiveMagstripeTransactionListener_Factory;
import com.stripe.core.hardware.reactive.status.ReactiveReaderStatusListener;
import com.stripe.core.hardware.reactive.status.ReactiveReaderStatusListener_Factory;
import com.stripe.core.hardware.reactive.updates.ReactiveReaderUpdateListener;
import com.stripe.core.hardware.reactive.updates.ReactiveReaderUpdateListener_Factory;
import com.stripe.core.hardware.updates.ReaderConfigurationUpdateController;
import com.stripe.core.hardware.updates.ReaderUpdateController;
import com.stripe.core.hardware.updates.ReaderUpdateListener;
import com.stripe.core.random.dagger.RandomModule_ProvideRandomFactory;
import com.stripe.core.restclient.CustomRestInterceptor;
import com.stripe.core.restclient.RestClient;
import com.stripe.core.scheduling.dagger.SchedulingModule_ProvideIoDispatcherFactory;
import com.stripe.core.scheduling.dagger.SchedulingModule_ProvideIoSchedulerFactory;
import com.stripe.core.storage.SharedPrefs;
import com.stripe.core.stripeterminal.log.DeviceRoleLogUploader;
import com.stripe.core.stripeterminal.log.DeviceRoleLogUploader_Factory;
import com.stripe.core.stripeterminal.log.EventFactory;
import com.stripe.core.stripeterminal.log.EventFactory_Factory;
import com.stripe.core.stripeterminal.log.LogFlusher;
import com.stripe.core.stripeterminal.log.LogUploader;
import com.stripe.core.stripeterminal.log.TraceFactory;
import com.stripe.core.stripeterminal.log.dagger.CoreLogModule_ProvideLogFlusherFactory;
import com.stripe.core.stripeterminal.log.dagger.CoreLogModule_ProvideTraceFactoryFactory;
import com.stripe.core.time.Clock;
import com.stripe.core.transaction.AuthenticatedRestClient;
import com.stripe.core.transaction.SettingsRepository;
import com.stripe.core.transaction.SettingsRepository_Factory;
import com.stripe.core.transaction.TransactionManager;
import com.stripe.core.transaction.TransactionRepository;
import com.stripe.core.transaction.TransactionRepository_Factory;
import com.stripe.core.transaction.dagger.CoreTransactionModule_ProvideAuthenticatedRestClientFactory;
import com.stripe.core.transaction.dagger.CoreTransactionModule_ProvideTransactionManagerFactory;
import com.stripe.proto.api.armada.ArmadaApi;
import com.stripe.proto.api.gator.GatorApi;
import com.stripe.proto.api.sdk.JackRabbitApi;
import com.stripe.proto.model.rest.Analytics;
import com.stripe.readerconnection.ConnectionManager;
import com.stripe.readerconnection.ConnectionManager_Factory;
import com.stripe.readerupdate.ArmadaIngester;
import com.stripe.readerupdate.ArmadaIngester_Factory;
import com.stripe.readerupdate.BBPOSApplicator;
import com.stripe.readerupdate.BBPOSApplicator_Factory;
import com.stripe.readerupdate.UpdateClient;
import com.stripe.readerupdate.UpdateClient_Factory;
import com.stripe.readerupdate.UpdateInstaller;
import com.stripe.readerupdate.UpdateInstaller_Factory;
import com.stripe.readerupdate.UpdateManager;
import com.stripe.readerupdate.UpdateManager_Factory;
import com.stripe.stripeterminal.ConnectionTokenManager;
import com.stripe.stripeterminal.ConnectionTokenManager_Factory;
import com.stripe.stripeterminal.HttpModule;
import com.stripe.stripeterminal.HttpModule_ProvideOkHttpClientFactory;
import com.stripe.stripeterminal.LocationServicesValidator;
import com.stripe.stripeterminal.ReaderPlatformDeviceInfo;
import com.stripe.stripeterminal.ReaderPlatformDeviceInfo_Factory;
import com.stripe.stripeterminal.SessionTokenManager;
import com.stripe.stripeterminal.SessionTokenManager_Factory;
import com.stripe.stripeterminal.Terminal;
import com.stripe.stripeterminal.TerminalSession;
import com.stripe.stripeterminal.TerminalSession_Factory;
import com.stripe.stripeterminal.Terminal_Factory;
import com.stripe.stripeterminal.adapter.BbposAdapter;
import com.stripe.stripeterminal.adapter.BbposAdapter_Factory;
import com.stripe.stripeterminal.adapter.CotsProxyAdapter;
import com.stripe.stripeterminal.adapter.RemoteReaderAdapter;
import com.stripe.stripeterminal.adapter.SimulatedBbposAdapter;
import com.stripe.stripeterminal.adapter.SimulatedBbposAdapter_Factory;
import com.stripe.stripeterminal.adapter.SimulatedIpAdapter;
import com.stripe.stripeterminal.adapter.SimulatedIpAdapter_Factory;
import com.stripe.stripeterminal.api.ApiClient;
import com.stripe.stripeterminal.api.ApiClient_Factory;
import com.stripe.stripeterminal.api.ApiLogPointInterceptor;
import com.stripe.stripeterminal.api.ApiLogPointInterceptor_Factory;
import com.stripe.stripeterminal.crpc.CrpcLogPointInterceptor;
import com.stripe.stripeterminal.crpc.CrpcLogPointInterceptor_Factory;
import com.stripe.stripeterminal.crpc.PlymouthRequestContextProvider;
import com.stripe.stripeterminal.crpc.PlymouthRequestContextProvider_Factory;
import com.stripe.stripeterminal.external.callable.ConnectionTokenProvider;
import com.stripe.stripeterminal.external.callable.TerminalListener;
import com.stripe.stripeterminal.internal.common.Adapter;
import com.stripe.stripeterminal.internal.common.ChargeAttemptManager;
import com.stripe.stripeterminal.internal.common.ChargeAttemptManager_Factory;
import com.stripe.stripeterminal.internal.common.CurrentActivityTracker;
import com.stripe.stripeterminal.internal.common.LocationHandler;
import com.stripe.stripeterminal.internal.common.LocationHandler_Factory;
import com.stripe.stripeterminal.internal.common.RemoteReaderController;
import com.stripe.stripeterminal.internal.common.TerminalStatusManager;
import com.stripe.stripeterminal.internal.common.TerminalStatusManager_Factory;
import com.stripe.stripeterminal.internal.common.api.ApiRequestFactory;
import com.stripe.stripeterminal.internal.common.api.ApiRequestFactory_Factory;
import com.stripe.stripeterminal.internal.common.callable.ProxyTerminalListener;
import com.stripe.stripeterminal.internal.common.crpc.RemoteReaderRequestContextProvider;
import com.stripe.stripeterminal.internal.common.crpc.RemoteReaderRequestContextProvider_Factory;
import com.stripe.stripeterminal.internal.models.ApplicationInformation;
import com.stripe.stripeterminal.remotereadercontrollers.IpReaderController;
import com.stripe.stripeterminal.remotereadercontrollers.ProxyRemoteReaderController;
import com.stripe.stripeterminal.resourcerepository.DirectResourceRepository;
import com.stripe.stripeterminal.resourcerepository.DirectResourceRepository_Factory;
import com.stripe.stripeterminal.resourcerepository.ProxyResourceRepository;
import com.stripe.stripeterminal.resourcerepository.RemoteReaderResourceRepository;
import com.stripe.stripeterminal.resourcerepository.RemoteReaderResourceRepository_Factory;
import com.stripe.stripeterminal.storage.SdkSharedPrefs;
import com.stripe.stripeterminal.storage.SdkSharedPrefs_Factory;
import com.stripe.stripeterminal.transaction.AccountSelectionHandler;
import com.stripe.stripeterminal.transaction.AccountSelectionHandler_Factory;
import com.stripe.stripeterminal.transaction.ApplicationSelectionHandler;
import com.stripe.stripeterminal.transaction.ApplicationSelectionHandler_Factory;
import com.stripe.stripeterminal.transaction.CancelledHandler;
import com.stripe.stripeterminal.transaction.CancelledHandler_Factory;
import com.stripe.stripeterminal.transaction.ChargeAttemptSummaryHandler;
import com.stripe.stripeterminal.transaction.ChargeAttemptSummaryHandler_Factory;
import com.stripe.stripeterminal.transaction.CheckForUpdateHandler;
import com.stripe.stripeterminal.transaction.CheckForUpdateHandler_Factory;
import com.stripe.stripeterminal.transaction.CollectHandler;
import com.stripe.stripeterminal.transaction.CollectHandler_Factory;
import com.stripe.stripeterminal.transaction.CollectPaymentPresentHandler;
import com.stripe.stripeterminal.transaction.CollectPaymentPresentHandler_Factory;
import com.stripe.stripeterminal.transaction.ConnectHandler;
import com.stripe.stripeterminal.transaction.ConnectHandler_Factory;
import com.stripe.stripeterminal.transaction.DisconnectHandler;
import com.stripe.stripeterminal.transaction.DisconnectHandler_Factory;
import com.stripe.stripeterminal.transaction.DiscoveryHandler;
import com.stripe.stripeterminal.transaction.DiscoveryHandler_Factory;
import com.stripe.stripeterminal.transaction.EmptyHandler;
import com.stripe.stripeterminal.transaction.EmptyHandler_Factory;
import com.stripe.stripeterminal.transaction.InstallUpdatesHandler;
import com.stripe.stripeterminal.transaction.InstallUpdatesHandler_Factory;
import com.stripe.stripeterminal.transaction.LanguageSelectionHandler;
import com.stripe.stripeterminal.transaction.LanguageSelectionHandler_Factory;
import com.stripe.stripeterminal.transaction.PaymentCompleteHandler;
import com.stripe.stripeterminal.transaction.PaymentCompleteHandler_Factory;
import com.stripe.stripeterminal.transaction.PaymentProcessingHandler;
import com.stripe.stripeterminal.transaction.PaymentProcessingHandler_Factory;
import com.stripe.stripeterminal.transaction.ReaderInfoHandler;
import com.stripe.stripeterminal.transaction.ReaderInfoHandler_Factory;
import com.stripe.stripeterminal.transaction.RemoveHandler;
import com.stripe.stripeterminal.transaction.RemoveHandler_Factory;
import com.stripe.stripeterminal.transaction.TransactionStateMachine;
import com.stripe.stripeterminal.transaction.TransactionStateMachine_Factory;

import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

import kotlin.random.Random;

import kotlinx.coroutines.CoroutineDispatcher;

import okhttp3.OkHttpClient;

/**
 * The warnings suppressed here come from initialize, which passes several reactive-listener
 * providers to factories through raw (Provider) casts, for example for the transaction listener,
 * the kernel automators, Bluetooth discovery and the payment-complete handler.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerTerminalComponent implements TerminalComponent {
  // Context from the required ContextModule. Many bindings read it: location validation,
  // application information, the location handler, the API request factory, SDK shared prefs, both
  // BBPOS device controllers, and the cots, embedded and handoff bindings as well as BbposAdapter.
  private Provider<Context> provideContextProvider;

  private Provider<ConnectionTokenProvider> provideConnectionTokenProvider;

  private Provider<ConnectionTokenManager> connectionTokenManagerProvider;

  private Provider<TerminalListener> provideTerminalListenerProvider;

  // The listener that Terminal receives. It is separate from provideTerminalListenerProvider,
  // which feeds only TerminalStatusManager; both come from TerminalModule.
  private Provider<ProxyTerminalListener> provideProxyTerminalListenerProxyProvider;

  private Provider<BBDeviceController> provideBBDeviceControllerProvider;

  private Provider<BBDeviceOTAController> provideBBDeviceOTAControllerProvider;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  // Not wrapped in DoubleCheck, so each get() asks MainlandModule for the URL again instead of
  // caching it.
  private Provider<String> provideMainlandUrlProvider;

  private Provider<SdkSharedPrefs> sdkSharedPrefsProvider;

  private Provider<SharedPrefs> provideSharedPrefsProvider;

  private Provider<FeatureFlagSharedPrefs> provideFeatureFlagSharedPrefsProvider;

  private Provider<SettingsRepository> settingsRepositoryProvider;

  private Provider<ApplicationInformation> provideApplicationInformationProvider;

  private Provider<Clock> provideClockProvider;

  private Provider<DeviceInfoRepository> provideDeviceInfoRepositoryProvider;

  // Scoped Random, shared through its provider with the mainland idempotency generator.
  private Provider<Random> provideRandomProvider;

  private Provider<MainlandIdempotencyGenerator> mainlandIdempotencyGeneratorProvider;

  private Provider<ApiLogPointInterceptor> apiLogPointInterceptorProvider;

  private Provider<CustomRestInterceptor> provideApiLogPointInterceptorProvider;

  private Provider<RestClient> provideRestClientProvider;

  private Provider<Analytics.UserAgent> provideUserAgentProvider;

  private Provider<TransactionRepository> transactionRepositoryProvider;

  private Provider<AuthenticatedRestClient> provideAuthenticatedRestClientProvider;

  private Provider<ApiRequestFactory> apiRequestFactoryProvider;

  private Provider<ApiClient> apiClientProvider;

  // Unscoped: each get() calls TerminalModule again with the status manager. The transaction
  // listener, the kernel automators, the BBPOS applicator and the Armada ingester read it.
  private Provider<Reader> provideReaderProvider;

  private Provider<LocationHandler> locationHandlerProvider;

  private Provider<TerminalStatusManager> terminalStatusManagerProvider;

  private Provider<TraceFactory> provideTraceFactoryProvider;

  private Provider<LocationServicesValidator> provideLocationServicesValidatorProvider;

  private Provider<EventFactory> eventFactoryProvider;

  private Provider<TransactionManager> provideTransactionManagerProvider;

  // The transaction scheduler is derived from the transaction executor field below. The update
  // dispatcher and the update scheduler are in turn derived from these two, so update work and
  // transaction work trace back to the same executor provider.
  private Provider<Scheduler> provideTransactionSchedulerProvider;

  private Provider<ExecutorService> provideTransactionExecutorProvider;

  private Provider<ConnectionManager> connectionManagerProvider;

  private Provider<Long> provideFlushDelayProvider;

  private Provider<String> provideDeviceUuidProvider;

  private Provider<BBPOSTransactionListener> bBPOSTransactionListenerProvider;

  private Provider<CanceledKernelInterface> canceledKernelInterfaceProvider;

  private Provider<QuickKernelAutomator> quickKernelAutomatorProvider;

  private Provider<TraditionalKernelAutomator> traditionalKernelAutomatorProvider;

  // Holds a DelegateFactory until initialize installs the scoped CombinedKernelInterface into it,
  // so the transaction listener can be handed this provider before the kernel automators exist.
  private Provider<CombinedKernelInterface> combinedKernelInterfaceProvider;

  private Provider<BluetoothAdapter> provideBluetoothAdapterProvider;

  private Provider<BluetoothLeScanner> provideBluetoothLeScannerProvider;

  // Fully qualified because com.stripe.core.bbpos.emv.KernelController is imported under the short
  // name. This field holds the hardware-level interface; kernelControllerProvider holds the BBPOS
  // class that is wrapped into it.
  private Provider<com.stripe.core.hardware.emv.KernelController> provideKernelControllerProvider;

  private Provider<BBPOSBluetoothDiscoveryController> bBPOSBluetoothDiscoveryControllerProvider;

  private Provider<BBPOSReaderConfigurationUpdateController> bBPOSReaderConfigurationUpdateControllerProvider;

  private Provider<ReaderConfigurationUpdateController> provideConfigurationUpdateControllerProvider;

  private Provider<BBPOSReaderConnectionController> bBPOSReaderConnectionControllerProvider;

  private Provider<BBPOSReaderInfoController> bBPOSReaderInfoControllerProvider;

  private Provider<ReactiveConfigurationListener> reactiveConfigurationListenerProvider;

  private Provider<ReactiveReaderStatusListener> reactiveReaderStatusListenerProvider;

  private Provider<ReactiveReaderUpdateListener> reactiveReaderUpdateListenerProvider;

  private Provider<PlatformDeviceInfo> providePlatformDeviceInfoProvider;

  private Provider<ReaderPlatformDeviceInfo> readerPlatformDeviceInfoProvider;

  private Provider<ReactiveEmvTransactionListener> reactiveEmvTransactionListenerProvider;

  private Provider<ReactiveMagstripeTransactionListener> reactiveMagstripeTransactionListenerProvider;

  private Provider<BBPOSDeviceController> provideBBPOSDeviceControllerProvider;

  private Provider<KernelController> kernelControllerProvider;

  // Also starts out as a DelegateFactory. Its delegate is set only after the device, connection
  // and info controllers it needs have been assigned.
  private Provider<BBPOSReaderController> bBPOSReaderControllerProvider;

  private Provider<ReaderController> provideReaderControllerProvider;

  private Provider<ReaderInfoController> provideReaderInfoInterfaceProvider;

  private Provider<FeatureFlagsRepository> featureFlagsRepositoryProvider;

  private Provider<ConfigurationHandler> configurationHandlerProvider;

  private Provider<CoroutineDispatcher> provideUpdateDispatcherProvider;

  private Provider<Scheduler> provideUpdateSchedulerProvider;

  private Provider<BBPOSReaderUpdateController> bBPOSReaderUpdateControllerProvider;

  private Provider<ReaderUpdateController> provideUpdateControllerProvider;

  private Provider<BBPOSOtaListener> bBPOSOtaListenerProvider;

  private Provider<BBPOSDeviceOtaController> bBPOSDeviceOtaControllerProvider;

  private Provider<ReaderConnectionController> provideReaderConnectionInterfaceProvider;

  private Provider<BBPOSApplicator> bBPOSApplicatorProvider;

  // The client behind the Armada API used by UpdateClient. Its base URL comes from ArmadaModule,
  // and its request context comes from the Plymouth provider.
  private Provider<CrpcClient> provideCrpcClient$core_publishProvider;

  private Provider<ArmadaApi> provideArmadaApi$core_publishProvider;

  private Provider<UpdateClient> updateClientProvider;

  private Provider<ArmadaIngester> armadaIngesterProvider;

  private Provider<ReaderUpdateListener> provideReaderUpdateListenerProvider;

  private Provider<UpdateInstaller> updateInstallerProvider;

  private Provider<UpdateManager> updateManagerProvider;

  private Provider<EmptyHandler> emptyHandlerProvider;

  private Provider<CheckForUpdateHandler> checkForUpdateHandlerProvider;

  private Provider<CollectHandler> collectHandlerProvider;

  private Provider<CollectPaymentPresentHandler> collectPaymentPresentHandlerProvider;

  private Provider<ConnectHandler> connectHandlerProvider;

  private Provider<DisconnectHandler> disconnectHandlerProvider;

  private Provider<DiscoveryController> provideDiscoveryControllerProvider;

  private Provider<DiscoveryHandler> discoveryHandlerProvider;

  private Provider<InstallUpdatesHandler> installUpdatesHandlerProvider;

  private Provider<PaymentProcessingHandler> paymentProcessingHandlerProvider;

  private Provider<PaymentCompleteHandler> paymentCompleteHandlerProvider;

  private Provider<ApplicationSelectionHandler> applicationSelectionHandlerProvider;

  private Provider<AccountSelectionHandler> accountSelectionHandlerProvider;

  private Provider<LanguageSelectionHandler> languageSelectionHandlerProvider;

  private Provider<ReaderInfoHandler> readerInfoHandlerProvider;

  private Provider<RemoveHandler> removeHandlerProvider;

  private Provider<ChargeAttemptSummaryHandler> chargeAttemptSummaryHandlerProvider;

  private Provider<CancelledHandler> cancelledHandlerProvider;

  private Provider<TransactionStateMachine> transactionStateMachineProvider;

  private Provider<BbposAdapter> bbposAdapterProvider;

  private Provider<SessionTokenManager> sessionTokenManagerProvider;

  private Provider<PlymouthRequestContextProvider> plymouthRequestContextProvider;

  private Provider<CrpcLogPointInterceptor> crpcLogPointInterceptorProvider;

  private Provider<CustomCrpcInterceptor> provideCrpcLogPointInterceptorProvider;

  private Provider<CrpcClient.Builder> provideCrpcClientBuilderProvider;

  private Provider<RemoteReaderRequestContextProvider> remoteReaderRequestContextProvider;

  // Request context for the Jackrabbit client builder, taken from
  // RemoteReaderRequestContextProvider. Do not confuse it with the field ending in 2, which wraps
  // the Plymouth context for the Gator log client.
  private Provider<CrpcClient.CrpcRequestContextProvider> provideCrpcRequestContextProvider$core_publishProvider;

  private Provider<CrpcServiceResolver<JackRabbitApi>> provideJackrabbitApiResolverProvider;

  private Provider<IpReaderController> provideIpReaderControllerProvider;

  private Provider<CurrentActivityTracker> provideCurrentActivityTrackerProvider;

  private Provider<RemoteReaderController> provideHandoffReaderControllerProvider;

  private Provider<ProxyRemoteReaderController> provideProxyRemoteReaderControllerProvider;

  private Provider<RemoteReaderAdapter> provideRemoteReaderAdapterProvider;

  private Provider<SimulatedBbposAdapter> simulatedBbposAdapterProvider;

  private Provider<SimulatedIpAdapter> simulatedIpAdapterProvider;

  // One of two Adapter-typed fields. The embedded adapter is one of the six inputs from which
  // TerminalModule builds provideProxyAdapterProvider, the adapter that TerminalSession receives.
  private Provider<Adapter> provideEmbeddedAdapterProvider;

  // Typed as Object, so its only consumer here, the cots proxy adapter binding, receives it
  // without a concrete adapter type.
  private Provider<Object> provideCotsAdapterProvider;

  private Provider<CotsProxyAdapter> provideCotsProxyAdapterProvider;

  private Provider<Adapter> provideProxyAdapterProvider;

  private Provider<ChargeAttemptManager> chargeAttemptManagerProvider;

  private Provider<DirectResourceRepository> directResourceRepositoryProvider;

  private Provider<RemoteReaderResourceRepository> remoteReaderResourceRepositoryProvider;

  private Provider<ProxyResourceRepository> provideProxyResourceRepositoryProvider;

  private Provider<TerminalSession> terminalSessionProvider;

  private Provider<Terminal> terminalProvider;

  private Provider<EnvironmentProvider> provideEnvironmentProvider$core_publishProvider;

  private Provider<CrpcClient.BaseUrlProvider> provideServiceUrlProvider;

  private Provider<CrpcClient.CrpcRequestContextProvider> provideCrpcRequestContextProvider$core_publishProvider2;

  // The Gator client used for log upload. It is separate from the Armada client above: its base
  // URL comes from the environment provider, its request context goes through LogModule, and the
  // two share the OkHttp client and the crpc log interceptor.
  private Provider<CrpcClient> provideCrpcClientProvider;

  private Provider<GatorApi> provideGatorApiProvider;

  private Provider<DeviceRoleLogUploader> deviceRoleLogUploaderProvider;

  private Provider<LogUploader> provideLogUploaderProvider;

  private Provider<LogFlusher> provideLogFlusherProvider;

  // Private, so a component can be made only through Builder.build, which passes all twelve
  // modules and guarantees none of them is null.
  private DaggerTerminalComponent(ApplicationInfoModule applicationInfoModuleParam,
      BBPOSModule bBPOSModuleParam, ContextModule contextModuleParam,
      CotsModule cotsModuleParam, EmbeddedModule embeddedModuleParam,
      HandoffClientModule handoffClientModuleParam, IpReaderModule ipReaderModuleParam,
      LocationServicesModule locationServicesModuleParam, MainlandModule mainlandModuleParam,
      StorageModule storageModuleParam, TerminalModule terminalModuleParam,
      HttpModule httpModuleParam) {

    // Must run first: initialize2 reads fields that this call assigns, such as the discovery
    // controller, the handlers, the update installer and the API client. If initialize2 ran before
    // it, those fields would still be null and would be handed to factories as null providers.
    initialize(applicationInfoModuleParam, bBPOSModuleParam, contextModuleParam, cotsModuleParam,
        embeddedModuleParam, handoffClientModuleParam, ipReaderModuleParam,
        locationServicesModuleParam, mainlandModuleParam, storageModuleParam, terminalModuleParam, httpModuleParam);
    // Completes the graph: the state machine, the adapters, the session, Terminal and the logging
    // path. After this returns, every Provider field is set and the getters may be called.
    initialize2(applicationInfoModuleParam, bBPOSModuleParam, contextModuleParam, cotsModuleParam,
        embeddedModuleParam, handoffClientModuleParam, ipReaderModuleParam,
        locationServicesModuleParam, mainlandModuleParam, storageModuleParam, terminalModuleParam, httpModuleParam);
  }

  // Returns a fresh Builder on each call. Separate builders produce separate components, and each
  // component has its own scoped instances.
  public static Builder builder() {
    return new Builder();
  }

  // Assignment order inside this method matters. A factory receives the current value of a field,
  // so a field passed before it is assigned would pass null; for example, the event factory reads
  // the clock field assigned just before it. Creating a provider does not call get(), so nothing
  // is constructed here.
  @SuppressWarnings("unchecked")
  private void initialize(final ApplicationInfoModule applicationInfoModuleParam,
      final BBPOSModule bBPOSModuleParam, final ContextModule contextModuleParam,
      final CotsModule cotsModuleParam, final EmbeddedModule embeddedModuleParam,
      final HandoffClientModule handoffClientModuleParam,
      final IpReaderModule ipReaderModuleParam,
      final LocationServicesModule locationServicesModuleParam,
      final MainlandModule mainlandModuleParam, final StorageModule storageModuleParam,
      final TerminalModule terminalModuleParam, final HttpModule httpModuleParam) {
    // The clock is assigned first because the event factory, the idempotency generator, Bluetooth
    // discovery, the BBPOS reader controller, the trace factory and both simulated adapters read
    // this field.
    this.provideClockProvider = DoubleCheck.provider(ApplicationInfoModule_ProvideClockFactory.create(applicationInfoModuleParam));
    this.eventFactoryProvider = DoubleCheck.provider(EventFactory_Factory.create(provideClockProvider));
    this.provideContextProvider = DoubleCheck.provider(ContextModule_ProvideContextFactory.create(contextModuleParam));
    // Location validation depends on the LocationServicesModule default instance and on the shared
    // context.
    this.provideLocationServicesValidatorProvider = DoubleCheck.provider(LocationServicesModule_ProvideLocationServicesValidatorFactory.create(locationServicesModuleParam, provideContextProvider));
    this.provideProxyTerminalListenerProxyProvider = DoubleCheck.provider(TerminalModule_ProvideProxyTerminalListenerProxyFactory.create(terminalModuleParam));
    this.provideApplicationInformationProvider = DoubleCheck.provider(ApplicationInfoModule_ProvideApplicationInformationFactory.create(applicationInfoModuleParam, provideContextProvider));
    this.locationHandlerProvider = DoubleCheck.provider(LocationHandler_Factory.create(provideContextProvider));
    this.provideTerminalListenerProvider = DoubleCheck.provider(TerminalModule_ProvideTerminalListenerFactory.create(terminalModuleParam));
    // TerminalStatusManager is given the plain terminal listener. Because it is scoped, every
    // consumer that calls get() on this component receives the same manager: device info, the
    // reader provider, both request contexts, the adapters, the resource repositories and the
    // session.
    this.terminalStatusManagerProvider = DoubleCheck.provider(TerminalStatusManager_Factory.create(provideTerminalListenerProvider));
    // The API request factory combines context, application information, location and terminal
    // status. ApiClient, the IP reader controller and the handoff reader controller use it.
    this.apiRequestFactoryProvider = DoubleCheck.provider(ApiRequestFactory_Factory.create(provideContextProvider, provideApplicationInformationProvider, locationHandlerProvider, terminalStatusManagerProvider));
    this.provideOkHttpClientProvider = DoubleCheck.provider(HttpModule_ProvideOkHttpClientFactory.create(httpModuleParam));
    this.provideMainlandUrlProvider = MainlandModule_ProvideMainlandUrlFactory.create(mainlandModuleParam);
    // Platform device info is built in two steps: ReaderPlatformDeviceInfo draws on the status
    // manager, and ApplicationInfoModule then exposes it as PlatformDeviceInfo for the device info
    // repository.
    this.readerPlatformDeviceInfoProvider = DoubleCheck.provider(ReaderPlatformDeviceInfo_Factory.create(terminalStatusManagerProvider));
    this.providePlatformDeviceInfoProvider = DoubleCheck.provider(ApplicationInfoModule_ProvidePlatformDeviceInfoFactory.create(applicationInfoModuleParam, readerPlatformDeviceInfoProvider));
    this.provideDeviceInfoRepositoryProvider = DoubleCheck.provider(DeviceInfoModule_ProvideDeviceInfoRepositoryFactory.create(providePlatformDeviceInfoProvider));
    this.provideRandomProvider = DoubleCheck.provider(RandomModule_ProvideRandomFactory.create());
    // Unscoped: each get() builds a new generator from the shared clock, device info repository
    // and random.
    this.mainlandIdempotencyGeneratorProvider = MainlandIdempotencyGenerator_Factory.create(provideClockProvider, provideDeviceInfoRepositoryProvider, provideRandomProvider);
    this.apiLogPointInterceptorProvider = DoubleCheck.provider(ApiLogPointInterceptor_Factory.create());
    // Exposes the scoped API log-point interceptor as a CustomRestInterceptor, the type the rest
    // client factory expects.
    this.provideApiLogPointInterceptorProvider = DoubleCheck.provider(LogModule_ProvideApiLogPointInterceptorFactory.create(apiLogPointInterceptorProvider));
    // Unscoped rest client built from OkHttp, the mainland URL, the idempotency generator and the
    // interceptor. Only the scoped authenticated client below calls get() on it, so that client's
    // single instance decides how many rest clients are actually made.
    this.provideRestClientProvider = MainlandModule_ProvideRestClientFactory.create(mainlandModuleParam, provideOkHttpClientProvider, provideMainlandUrlProvider, mainlandIdempotencyGeneratorProvider, provideApiLogPointInterceptorProvider);
    this.provideUserAgentProvider = ApplicationInfoModule_ProvideUserAgentFactory.create(applicationInfoModuleParam, provideApplicationInformationProvider);
    // A single SdkSharedPrefs, with an IO scheduler created inline, backs both the SharedPrefs
    // binding on the next line and the feature-flag prefs binding further down.
    this.sdkSharedPrefsProvider = DoubleCheck.provider(SdkSharedPrefs_Factory.create(provideContextProvider, SchedulingModule_ProvideIoSchedulerFactory.create()));
    this.provideSharedPrefsProvider = DoubleCheck.provider(StorageModule_ProvideSharedPrefsFactory.create(storageModuleParam, sdkSharedPrefsProvider));
    // Settings feed the transaction repository, which is used by the authenticated client and also
    // reaches TerminalSession directly in initialize2.
    this.settingsRepositoryProvider = DoubleCheck.provider(SettingsRepository_Factory.create(provideSharedPrefsProvider));
    this.transactionRepositoryProvider = DoubleCheck.provider(TransactionRepository_Factory.create(settingsRepositoryProvider));
    // The authenticated client wraps the rest client together with the user agent and the
    // transaction repository. ApiClient and the TransactionManager are built on top of it.
    this.provideAuthenticatedRestClientProvider = DoubleCheck.provider(CoreTransactionModule_ProvideAuthenticatedRestClientFactory.create(provideRestClientProvider, provideUserAgentProvider, transactionRepositoryProvider));
    // ApiClient is a central consumer. BbposAdapter, the cots proxy adapter, the IP reader
    // controller, both simulated adapters, the direct resource repository and TerminalSession all
    // read it.
    this.apiClientProvider = DoubleCheck.provider(ApiClient_Factory.create(apiRequestFactoryProvider, provideAuthenticatedRestClientProvider));
    this.sessionTokenManagerProvider = DoubleCheck.provider(SessionTokenManager_Factory.create());
    // The Plymouth request context combines the shared session token manager with terminal status.
    // It feeds the Armada crpc client directly and, through LogModule, the Gator log client.
    this.plymouthRequestContextProvider = DoubleCheck.provider(PlymouthRequestContextProvider_Factory.create(sessionTokenManagerProvider, terminalStatusManagerProvider));
    this.crpcLogPointInterceptorProvider = DoubleCheck.provider(CrpcLogPointInterceptor_Factory.create());
    this.provideCrpcLogPointInterceptorProvider = DoubleCheck.provider(LogModule_ProvideCrpcLogPointInterceptorFactory.create(crpcLogPointInterceptorProvider));
    // The Armada service URL factory is created inline and takes no module, unlike the Gator URL,
    // which depends on the environment provider.
    this.provideCrpcClient$core_publishProvider = DoubleCheck.provider(ArmadaModule_ProvideCrpcClient$core_publishFactory.create(provideOkHttpClientProvider, ArmadaModule_ProvideServiceUrl$core_publishFactory.create(), plymouthRequestContextProvider, provideCrpcLogPointInterceptorProvider));
    this.provideArmadaApi$core_publishProvider = DoubleCheck.provider(ArmadaModule_ProvideArmadaApi$core_publishFactory.create(provideCrpcClient$core_publishProvider));
    this.provideFeatureFlagSharedPrefsProvider = DoubleCheck.provider(StorageModule_ProvideFeatureFlagSharedPrefsFactory.create(storageModuleParam, sdkSharedPrefsProvider));
    this.featureFlagsRepositoryProvider = DoubleCheck.provider(FeatureFlagsRepository_Factory.create(provideFeatureFlagSharedPrefsProvider));
    // UpdateClient pulls in the whole Armada path plus device info and feature flags. It is read
    // by the Armada ingester and by BbposAdapter.
    this.updateClientProvider = DoubleCheck.provider(UpdateClient_Factory.create(provideArmadaApi$core_publishProvider, provideOkHttpClientProvider, provideDeviceInfoRepositoryProvider, featureFlagsRepositoryProvider));
    this.provideConnectionTokenProvider = DoubleCheck.provider(TerminalModule_ProvideConnectionTokenProviderFactory.create(terminalModuleParam));
    // The connection token manager wraps the provider supplied through TerminalModule. It is
    // shared by BbposAdapter, the remote reader adapter, TerminalSession and Terminal.
    this.connectionTokenManagerProvider = DoubleCheck.provider(ConnectionTokenManager_Factory.create(provideConnectionTokenProvider));
    this.provideTransactionExecutorProvider = DoubleCheck.provider(TerminalModule_ProvideTransactionExecutorFactory.create(terminalModuleParam));
    // The executor is assigned before the scheduler because TerminalModule builds the scheduler
    // from that executor provider.
    this.provideTransactionSchedulerProvider = DoubleCheck.provider(TerminalModule_ProvideTransactionSchedulerFactory.create(terminalModuleParam, provideTransactionExecutorProvider));
    this.connectionManagerProvider = DoubleCheck.provider(ConnectionManager_Factory.create());
    this.provideTransactionManagerProvider = DoubleCheck.provider(CoreTransactionModule_ProvideTransactionManagerFactory.create(provideAuthenticatedRestClientProvider));
    this.updateManagerProvider = DoubleCheck.provider(UpdateManager_Factory.create());
    this.reactiveConfigurationListenerProvider = DoubleCheck.provider(ReactiveConfigurationListener_Factory.create());
    this.reactiveEmvTransactionListenerProvider = DoubleCheck.provider(ReactiveEmvTransactionListener_Factory.create());
    this.reactiveMagstripeTransactionListenerProvider = DoubleCheck.provider(ReactiveMagstripeTransactionListener_Factory.create());
    this.reactiveReaderStatusListenerProvider = DoubleCheck.provider(ReactiveReaderStatusListener_Factory.create());
    this.reactiveReaderUpdateListenerProvider = DoubleCheck.provider(ReactiveReaderUpdateListener_Factory.create());
    // The update dispatcher reads the same executor provider, and the update scheduler on the next
    // line reads the transaction scheduler, so both follow from the transaction executor.
    this.provideUpdateDispatcherProvider = DoubleCheck.provider(TerminalModule_ProvideUpdateDispatcherFactory.create(terminalModuleParam, provideTransactionExecutorProvider));
    this.provideUpdateSchedulerProvider = DoubleCheck.provider(TerminalModule_ProvideUpdateSchedulerFactory.create(terminalModuleParam, provideTransactionSchedulerProvider));
    // Not scoped, so the Reader is fetched from TerminalModule again on each get().
    this.provideReaderProvider = TerminalModule_ProvideReaderFactory.create(terminalModuleParam, terminalStatusManagerProvider);
    // Delegates break the dependency cycle between the reader controller, the transaction listener and the kernel interface.
    this.bBPOSReaderControllerProvider = new DelegateFactory<>();
    // Stays empty until the setDelegate call below, so no get() on it may occur while this method
    // runs. The factories that receive it store only the provider reference.
    this.combinedKernelInterfaceProvider = new DelegateFactory<>();
    // The transaction listener receives both delegates plus the reactive magstripe, configuration
    // and status listeners. The raw casts pass those listener providers into parameters typed on
    // other Provider types.
    this.bBPOSTransactionListenerProvider = DoubleCheck.provider(BBPOSTransactionListener_Factory.create(bBPOSReaderControllerProvider, (Provider) reactiveMagstripeTransactionListenerProvider, combinedKernelInterfaceProvider, (Provider) reactiveConfigurationListenerProvider, (Provider) reactiveReaderStatusListenerProvider, provideReaderProvider));
    // Closing part of the cycle: the BBDeviceController needs the transaction listener, the
    // listener needs the reader controller, and the reader controller needs this device controller
    // by way of the BBPOS device controller.
    this.provideBBDeviceControllerProvider = DoubleCheck.provider(BBPOSModule_ProvideBBDeviceControllerFactory.create(bBPOSModuleParam, provideContextProvider, bBPOSTransactionListenerProvider));
    this.provideBBPOSDeviceControllerProvider = DoubleCheck.provider(BBPOSModule_ProvideBBPOSDeviceControllerFactory.create(bBPOSModuleParam, provideBBDeviceControllerProvider));
    this.kernelControllerProvider = DoubleCheck.provider(KernelController_Factory.create(provideBBPOSDeviceControllerProvider));
    // Exposes the BBPOS KernelController from the previous line under the hardware
    // KernelController interface that the three automators below ask for.
    this.provideKernelControllerProvider = DoubleCheck.provider(BBPOSModule_ProvideKernelControllerFactory.create(bBPOSModuleParam, kernelControllerProvider));
    // The quick, traditional and canceled kernel providers are unscoped, so each get() builds a
    // new object. They all use the same kernel controller, EMV listener and reader provider.
    this.quickKernelAutomatorProvider = QuickKernelAutomator_Factory.create(provideKernelControllerProvider, (Provider) reactiveEmvTransactionListenerProvider, provideReaderProvider);
    this.traditionalKernelAutomatorProvider = TraditionalKernelAutomator_Factory.create(provideKernelControllerProvider, (Provider) reactiveEmvTransactionListenerProvider, provideReaderProvider);
    this.canceledKernelInterfaceProvider = CanceledKernelInterface_Factory.create(provideKernelControllerProvider, (Provider) reactiveEmvTransactionListenerProvider, provideReaderProvider);
    // Fills the combined-interface delegate with a scoped instance built from the three kernel
    // paths. From here on, get() on the delegate returns that single instance.
    DelegateFactory.setDelegate(combinedKernelInterfaceProvider, DoubleCheck.provider(CombinedKernelInterface_Factory.create((Provider) quickKernelAutomatorProvider, (Provider) traditionalKernelAutomatorProvider, canceledKernelInterfaceProvider)));
    this.provideReaderUpdateListenerProvider = DoubleCheck.provider(ReaderUpdateModule_ProvideReaderUpdateListenerFactory.create(reactiveReaderUpdateListenerProvider));
    this.bBPOSOtaListenerProvider = DoubleCheck.provider(BBPOSOtaListener_Factory.create(provideReaderUpdateListenerProvider));
    // The OTA controller is tied to the OTA listener, which reports through the reader update
    // listener, and to the same BBDeviceController used for transactions.
    this.provideBBDeviceOTAControllerProvider = DoubleCheck.provider(BBPOSModule_ProvideBBDeviceOTAControllerFactory.create(bBPOSModuleParam, provideContextProvider, bBPOSOtaListenerProvider, provideBBDeviceControllerProvider));
    this.bBPOSDeviceOtaControllerProvider = DoubleCheck.provider(BBPOSDeviceOtaController_Factory.create(provideBBDeviceOTAControllerProvider));
    // The connection controller combines the device controller with the OTA controller, so OTA
    // handling sits on the connection path.
    this.bBPOSReaderConnectionControllerProvider = DoubleCheck.provider(BBPOSReaderConnectionController_Factory.create(provideBBPOSDeviceControllerProvider, bBPOSDeviceOtaControllerProvider));
    this.bBPOSReaderInfoControllerProvider = DoubleCheck.provider(BBPOSReaderInfoController_Factory.create(provideBBPOSDeviceControllerProvider));
    // Fills the reader-controller delegate last, after the combined kernel interface, clock,
    // device, connection and info controllers are assigned. The transaction listener's delegate
    // then resolves to this scoped controller.
    DelegateFactory.setDelegate(bBPOSReaderControllerProvider, DoubleCheck.provider(BBPOSReaderController_Factory.create(combinedKernelInterfaceProvider, provideClockProvider, provideBBPOSDeviceControllerProvider, bBPOSReaderConnectionControllerProvider, bBPOSReaderInfoControllerProvider)));
    // The ReaderController view used by the connect, disconnect, collect, reader-info and remove
    // handlers. The info and connection interfaces are also derived from it.
    this.provideReaderControllerProvider = DoubleCheck.provider(BBPOSModule_ProvideReaderControllerFactory.create(bBPOSModuleParam, bBPOSReaderControllerProvider));
    this.provideReaderInfoInterfaceProvider = DoubleCheck.provider(ReaderControllerModule_ProvideReaderInfoInterfaceFactory.create(provideReaderControllerProvider));
    this.bBPOSReaderConfigurationUpdateControllerProvider = DoubleCheck.provider(BBPOSReaderConfigurationUpdateController_Factory.create(provideBBPOSDeviceControllerProvider));
    this.provideConfigurationUpdateControllerProvider = DoubleCheck.provider(BBPOSModule_ProvideConfigurationUpdateControllerFactory.create(bBPOSModuleParam, bBPOSReaderConfigurationUpdateControllerProvider));
    // The configuration handler works on an inline IO scheduler. It uses reader info, the
    // configuration update controller, device info and the configuration and status listeners.
    this.configurationHandlerProvider = DoubleCheck.provider(ConfigurationHandler_Factory.create(SchedulingModule_ProvideIoSchedulerFactory.create(), provideReaderInfoInterfaceProvider, provideConfigurationUpdateControllerProvider, provideDeviceInfoRepositoryProvider, reactiveConfigurationListenerProvider, reactiveReaderStatusListenerProvider));
    // The update controller shares the OTA controller and the OTA listener with the connection
    // path and reports through the reader update listener.
    this.bBPOSReaderUpdateControllerProvider = DoubleCheck.provider(BBPOSReaderUpdateController_Factory.create(bBPOSDeviceOtaControllerProvider, provideReaderUpdateListenerProvider, bBPOSOtaListenerProvider));
    this.provideUpdateControllerProvider = DoubleCheck.provider(BBPOSModule_ProvideUpdateControllerFactory.create(bBPOSModuleParam, bBPOSReaderUpdateControllerProvider));
    this.provideReaderConnectionInterfaceProvider = DoubleCheck.provider(ReaderControllerModule_ProvideReaderConnectionInterfaceFactory.create(provideReaderControllerProvider));
    // Unscoped applicator. Each get() builds a new one with an inline IO dispatcher, the update
    // scheduler, the reader, the update and status listeners, the configuration handler, the
    // update controller, the connection interface and device info.
    this.bBPOSApplicatorProvider = BBPOSApplicator_Factory.create(SchedulingModule_ProvideIoDispatcherFactory.create(), provideUpdateSchedulerProvider, provideReaderProvider, reactiveReaderUpdateListenerProvider, reactiveReaderStatusListenerProvider, configurationHandlerProvider, provideUpdateControllerProvider, provideReaderConnectionInterfaceProvider, provideDeviceInfoRepositoryProvider);
    this.armadaIngesterProvider = DoubleCheck.provider(ArmadaIngester_Factory.create(updateClientProvider, provideReaderProvider, featureFlagsRepositoryProvider));
    // The update installer joins the update dispatcher, the applicator and the Armada ingester.
    // The install-updates handler, the cancelled handler and BbposAdapter use it.
    this.updateInstallerProvider = DoubleCheck.provider(UpdateInstaller_Factory.create(provideUpdateDispatcherProvider, bBPOSApplicatorProvider, armadaIngesterProvider));
    // The handlers below are scoped and are collected by the state machine in initialize2. The
    // empty, payment-processing, application-, account- and language-selection and charge-summary
    // handlers take no dependencies.
    this.emptyHandlerProvider = DoubleCheck.provider(EmptyHandler_Factory.create());
    this.checkForUpdateHandlerProvider = DoubleCheck.provider(CheckForUpdateHandler_Factory.create(provideConfigurationUpdateControllerProvider));
    this.collectHandlerProvider = DoubleCheck.provider(CollectHandler_Factory.create(provideReaderControllerProvider));
    this.collectPaymentPresentHandlerProvider = DoubleCheck.provider(CollectPaymentPresentHandler_Factory.create(provideReaderControllerProvider));
    this.connectHandlerProvider = DoubleCheck.provider(ConnectHandler_Factory.create(provideReaderControllerProvider));
    this.disconnectHandlerProvider = DoubleCheck.provider(DisconnectHandler_Factory.create(provideReaderControllerProvider));
    this.provideBluetoothAdapterProvider = DoubleCheck.provider(BBPOSModule_ProvideBluetoothAdapterFactory.create(bBPOSModuleParam));
    // The Bluetooth adapter is scoped, but the LE scanner is not, so each get() asks BBPOSModule
    // for the scanner from that one adapter.
    this.provideBluetoothLeScannerProvider = BBPOSModule_ProvideBluetoothLeScannerFactory.create(bBPOSModuleParam, provideBluetoothAdapterProvider);
    // Discovery uses the status listener through a raw cast, together with the LE scanner provider
    // and the clock, and is then exposed as a DiscoveryController for the discovery and cancelled
    // handlers.
    this.bBPOSBluetoothDiscoveryControllerProvider = DoubleCheck.provider(BBPOSBluetoothDiscoveryController_Factory.create((Provider) reactiveReaderStatusListenerProvider, provideBluetoothLeScannerProvider, provideClockProvider));
    this.provideDiscoveryControllerProvider = DoubleCheck.provider(BBPOSModule_ProvideDiscoveryControllerFactory.create(bBPOSModuleParam, bBPOSBluetoothDiscoveryControllerProvider));
    this.discoveryHandlerProvider = DoubleCheck.provider(DiscoveryHandler_Factory.create(provideDiscoveryControllerProvider));
    this.installUpdatesHandlerProvider = DoubleCheck.provider(InstallUpdatesHandler_Factory.create(updateInstallerProvider));
    this.paymentProcessingHandlerProvider = DoubleCheck.provider(PaymentProcessingHandler_Factory.create());
    // Only payment completion, among the handlers, uses the reader status listener. The raw cast
    // matches its parameter type.
    this.paymentCompleteHandlerProvider = DoubleCheck.provider(PaymentCompleteHandler_Factory.create((Provider) reactiveReaderStatusListenerProvider));
    this.applicationSelectionHandlerProvider = DoubleCheck.provider(ApplicationSelectionHandler_Factory.create());
    this.accountSelectionHandlerProvider = DoubleCheck.provider(AccountSelectionHandler_Factory.create());
    this.languageSelectionHandlerProvider = DoubleCheck.provider(LanguageSelectionHandler_Factory.create());
    this.readerInfoHandlerProvider = DoubleCheck.provider(ReaderInfoHandler_Factory.create(provideReaderControllerProvider));
    this.removeHandlerProvider = DoubleCheck.provider(RemoveHandler_Factory.create(provideReaderControllerProvider));
    this.chargeAttemptSummaryHandlerProvider = DoubleCheck.provider(ChargeAttemptSummaryHandler_Factory.create());
  }

  // Reads many fields from initialize, so it must run after it. Order within this method also
  // matters: for example, the state machine is assigned before BbposAdapter, and the session
  // before Terminal.
  @SuppressWarnings("unchecked")
  private void initialize2(final ApplicationInfoModule applicationInfoModuleParam,
      final BBPOSModule bBPOSModuleParam, final ContextModule contextModuleParam,
      final CotsModule cotsModuleParam, final EmbeddedModule embeddedModuleParam,
      final HandoffClientModule handoffClientModuleParam,
      final IpReaderModule ipReaderModuleParam,
      final LocationServicesModule locationServicesModuleParam,
      final MainlandModule mainlandModuleParam, final StorageModule storageModuleParam,
      final TerminalModule terminalModuleParam, final HttpModule httpModuleParam) {
    // The cancelled handler uses discovery, the reader controller and the update installer, all
    // assigned in initialize.
    this.cancelledHandlerProvider = DoubleCheck.provider(CancelledHandler_Factory.create(provideDiscoveryControllerProvider, provideReaderControllerProvider, updateInstallerProvider));
    // The state machine receives all seventeen handler providers. Adding a handler means assigning
    // its field before this line.
    this.transactionStateMachineProvider = DoubleCheck.provider(TransactionStateMachine_Factory.create(emptyHandlerProvider, checkForUpdateHandlerProvider, collectHandlerProvider, collectPaymentPresentHandlerProvider, connectHandlerProvider, disconnectHandlerProvider, discoveryHandlerProvider, installUpdatesHandlerProvider, paymentProcessingHandlerProvider, paymentCompleteHandlerProvider, applicationSelectionHandlerProvider, accountSelectionHandlerProvider, languageSelectionHandlerProvider, readerInfoHandlerProvider, removeHandlerProvider, chargeAttemptSummaryHandlerProvider, cancelledHandlerProvider));
    // BbposAdapter gathers the API and update clients, both token managers, the transaction
    // scheduler, connection and transaction managers, the update manager, the five reactive
    // listeners, the update installer, status, the state machine and context.
    this.bbposAdapterProvider = DoubleCheck.provider(BbposAdapter_Factory.create(apiClientProvider, updateClientProvider, connectionTokenManagerProvider, sessionTokenManagerProvider, provideTransactionSchedulerProvider, connectionManagerProvider, provideTransactionManagerProvider, updateManagerProvider, reactiveConfigurationListenerProvider, reactiveEmvTransactionListenerProvider, reactiveMagstripeTransactionListenerProvider, reactiveReaderStatusListenerProvider, reactiveReaderUpdateListenerProvider, updateInstallerProvider, terminalStatusManagerProvider, transactionStateMachineProvider, provideContextProvider));
    // The cots adapter uses the context and the session token manager. The cots proxy adapter on
    // the next line wraps it together with status, application information and ApiClient.
    this.provideCotsAdapterProvider = DoubleCheck.provider(CotsModule_ProvideCotsAdapterFactory.create(cotsModuleParam, provideContextProvider, sessionTokenManagerProvider));
    this.provideCotsProxyAdapterProvider = DoubleCheck.provider(CotsModule_ProvideCotsProxyAdapterFactory.create(cotsModuleParam, terminalStatusManagerProvider, sessionTokenManagerProvider, provideCotsAdapterProvider, provideApplicationInformationProvider, apiClientProvider));
    this.remoteReaderRequestContextProvider = DoubleCheck.provider(RemoteReaderRequestContextProvider_Factory.create(terminalStatusManagerProvider));
    this.provideCrpcRequestContextProvider$core_publishProvider = DoubleCheck.provider(JackrabbitModule_ProvideCrpcRequestContextProvider$core_publishFactory.create(remoteReaderRequestContextProvider));
    // Jackrabbit requests use their own crpc builder: the shared OkHttp client with the
    // remote-reader request context. The resolver built from it goes to the IP reader controller.
    this.provideCrpcClientBuilderProvider = DoubleCheck.provider(JackrabbitModule_ProvideCrpcClientBuilderFactory.create(provideOkHttpClientProvider, provideCrpcRequestContextProvider$core_publishProvider));
    this.provideJackrabbitApiResolverProvider = DoubleCheck.provider(JackrabbitModule_ProvideJackrabbitApiResolverFactory.create(provideCrpcClientBuilderProvider));
    // The IP reader controller uses ApiClient, the Jackrabbit resolver, the remote reader context,
    // the API request factory and an IO dispatcher created inline.
    this.provideIpReaderControllerProvider = DoubleCheck.provider(IpReaderModule_ProvideIpReaderControllerFactory.create(ipReaderModuleParam, apiClientProvider, provideJackrabbitApiResolverProvider, remoteReaderRequestContextProvider, apiRequestFactoryProvider, SchedulingModule_ProvideIoDispatcherFactory.create()));
    this.provideCurrentActivityTrackerProvider = DoubleCheck.provider(HandoffClientModule_ProvideCurrentActivityTrackerFactory.create(handoffClientModuleParam));
    // The handoff controller needs the activity tracker from the line above, plus context, the
    // request factory, the remote reader context and status.
    this.provideHandoffReaderControllerProvider = DoubleCheck.provider(HandoffClientModule_ProvideHandoffReaderControllerFactory.create(handoffClientModuleParam, provideContextProvider, apiRequestFactoryProvider, remoteReaderRequestContextProvider, provideCurrentActivityTrackerProvider, terminalStatusManagerProvider));
    // TerminalModule combines the IP and handoff controllers into one proxy controller. The remote
    // reader adapter and the remote resource repository both read it.
    this.provideProxyRemoteReaderControllerProvider = DoubleCheck.provider(TerminalModule_ProvideProxyRemoteReaderControllerFactory.create(terminalModuleParam, provideIpReaderControllerProvider, provideHandoffReaderControllerProvider));
    this.provideRemoteReaderAdapterProvider = DoubleCheck.provider(TerminalModule_ProvideRemoteReaderAdapterFactory.create(terminalModuleParam, terminalStatusManagerProvider, provideProxyRemoteReaderControllerProvider, connectionTokenManagerProvider));
    this.simulatedBbposAdapterProvider = DoubleCheck.provider(SimulatedBbposAdapter_Factory.create(provideClockProvider, terminalStatusManagerProvider, apiClientProvider));
    this.simulatedIpAdapterProvider = DoubleCheck.provider(SimulatedIpAdapter_Factory.create(provideClockProvider, terminalStatusManagerProvider, apiClientProvider));
    this.provideEmbeddedAdapterProvider = DoubleCheck.provider(EmbeddedModule_ProvideEmbeddedAdapterFactory.create(embeddedModuleParam, provideContextProvider));
    // TerminalModule receives providers for all six adapters (BBPOS, cots proxy, remote reader,
    // both simulated and embedded) and returns a single scoped Adapter for the session.
    this.provideProxyAdapterProvider = DoubleCheck.provider(TerminalModule_ProvideProxyAdapterFactory.create(terminalModuleParam, bbposAdapterProvider, provideCotsProxyAdapterProvider, provideRemoteReaderAdapterProvider, simulatedBbposAdapterProvider, simulatedIpAdapterProvider, provideEmbeddedAdapterProvider));
    this.chargeAttemptManagerProvider = DoubleCheck.provider(ChargeAttemptManager_Factory.create());
    // The direct repository and TerminalSession receive the same scoped ChargeAttemptManager.
    this.directResourceRepositoryProvider = DoubleCheck.provider(DirectResourceRepository_Factory.create(apiClientProvider, chargeAttemptManagerProvider, terminalStatusManagerProvider));
    this.remoteReaderResourceRepositoryProvider = DoubleCheck.provider(RemoteReaderResourceRepository_Factory.create(provideProxyRemoteReaderControllerProvider, terminalStatusManagerProvider));
    // TerminalModule chooses between the direct repository and the remote-reader repository to
    // produce the resource repository that the session uses.
    this.provideProxyResourceRepositoryProvider = DoubleCheck.provider(TerminalModule_ProvideProxyResourceRepositoryFactory.create(terminalModuleParam, directResourceRepositoryProvider, remoteReaderResourceRepositoryProvider));
    // TerminalSession joins the proxy adapter, ApiClient, location validation, status, both token
    // managers, the resource repository, charge attempts and the transaction repository.
    this.terminalSessionProvider = DoubleCheck.provider(TerminalSession_Factory.create(provideProxyAdapterProvider, apiClientProvider, provideLocationServicesValidatorProvider, terminalStatusManagerProvider, connectionTokenManagerProvider, sessionTokenManagerProvider, provideProxyResourceRepositoryProvider, chargeAttemptManagerProvider, transactionRepositoryProvider));
    // Terminal is built from the proxy listener, the session and the connection token manager, so
    // getTerminal pulls in most of the graph on its first call.
    this.terminalProvider = DoubleCheck.provider(Terminal_Factory.create(provideProxyTerminalListenerProxyProvider, terminalSessionProvider, connectionTokenManagerProvider));
    this.provideTraceFactoryProvider = DoubleCheck.provider(CoreLogModule_ProvideTraceFactoryFactory.create(provideClockProvider));
    // The flush delay and the device UUID on the next line are unscoped, so each get() reads them
    // from their modules again.
    this.provideFlushDelayProvider = TerminalModule_ProvideFlushDelayFactory.create(terminalModuleParam);
    this.provideDeviceUuidProvider = LogModule_ProvideDeviceUuidFactory.create(provideApplicationInformationProvider);
    this.provideEnvironmentProvider$core_publishProvider = DoubleCheck.provider(TerminalModule_ProvideEnvironmentProvider$core_publishFactory.create(terminalModuleParam));
    // Unscoped URL provider derived from the environment provider. It is the base-URL input for
    // the Gator client below.
    this.provideServiceUrlProvider = GatorModule_ProvideServiceUrlProviderFactory.create(provideEnvironmentProvider$core_publishProvider);
    this.provideCrpcRequestContextProvider$core_publishProvider2 = DoubleCheck.provider(LogModule_ProvideCrpcRequestContextProvider$core_publishFactory.create(plymouthRequestContextProvider));
    this.provideCrpcClientProvider = DoubleCheck.provider(GatorModule_ProvideCrpcClientFactory.create(provideOkHttpClientProvider, provideServiceUrlProvider, provideCrpcRequestContextProvider$core_publishProvider2, provideCrpcLogPointInterceptorProvider));
    this.provideGatorApiProvider = DoubleCheck.provider(GatorModule_ProvideGatorApiFactory.create(provideCrpcClientProvider));
    // The log uploader tags uploads with the device UUID and an inline log role, and sends them
    // through the Gator API.
    this.deviceRoleLogUploaderProvider = DoubleCheck.provider(DeviceRoleLogUploader_Factory.create(provideDeviceUuidProvider, LogModule_ProvideLogRoleFactory.create(), provideGatorApiProvider));
    this.provideLogUploaderProvider = DoubleCheck.provider(LogModule_ProvideLogUploaderFactory.create(deviceRoleLogUploaderProvider));
    // The log flusher combines the flush delay with the uploader. It is the object returned by
    // getTraceFlusher.
    this.provideLogFlusherProvider = DoubleCheck.provider(CoreLogModule_ProvideLogFlusherFactory.create(provideFlushDelayProvider, provideLogUploaderProvider));
  }

  // Each getter below returns from a DoubleCheck provider, so repeated calls on one component
  // return the same object, and only the first call constructs it.
  @Override
  public Clock getClock() {
    return provideClockProvider.get();
  }

  @Override
  public EventFactory getEventFactory() {
    return eventFactoryProvider.get();
  }

  @Override
  public LocationServicesValidator getLocationValidator() {
    return provideLocationServicesValidatorProvider.get();
  }

  // The first call builds the chain from Terminal through session, adapters, clients and reader
  // controllers, as far as their factories request instances.
  @Override
  public Terminal getTerminal() {
    return terminalProvider.get();
  }

  @Override
  public TraceFactory getTraceFactory() {
    return provideTraceFactoryProvider.get();
  }

  // Returns the LogFlusher built at the end of initialize2, whose uploads go through the Gator
  // client rather than the Armada one.
  @Override
  public LogFlusher getTraceFlusher() {
    return provideLogFlusherProvider.get();
  }

  @Override
  public LocationHandler getLocationHandler() {
    return locationHandlerProvider.get();
  }

  // Stores modules for build(). Only the BBPOS, context and terminal modules can be set; the other
  // nine are created in build().
  public static final class Builder {
    private ApplicationInfoModule applicationInfoModule;

    private BBPOSModule bBPOSModule;

    private ContextModule contextModule;

    private CotsModule cotsModule;

    private EmbeddedModule embeddedModule;

    private HandoffClientModule handoffClientModule;

    private IpReaderModule ipReaderModule;

    private LocationServicesModule locationServicesModule;

    private MainlandModule mainlandModule;

    private StorageModule storageModule;

    private TerminalModule terminalModule;

    private HttpModule httpModule;

    private Builder() {
    }

    /**
     * Each setter rejects null through checkNotNull and returns the builder so calls can be
     * chained. Setting a module again replaces the earlier one.
     */
    public Builder bBPOSModule(BBPOSModule bBPOSModule) {
      this.bBPOSModule = Preconditions.checkNotNull(bBPOSModule);
      return this;
    }

    public Builder contextModule(ContextModule contextModule) {
      this.contextModule = Preconditions.checkNotNull(contextModule);
      return this;
    }

    public Builder terminalModule(TerminalModule terminalModule) {
      this.terminalModule = Preconditions.checkNotNull(terminalModule);
      return this;
    }

    /**
     * A missing optional module is default-constructed and stored in the builder. A second build()
     * therefore reuses the same module objects, although it still creates a new component with its
     * own scoped instances.
     */
    public TerminalComponent build() {
      if (applicationInfoModule == null) {
        this.applicationInfoModule = new ApplicationInfoModule();
      }
      if (bBPOSModule == null) {
        this.bBPOSModule = new BBPOSModule();
      }
      // ContextModule has no default. checkBuilderRequirement fails here if contextModule was
      // never set.
      Preconditions.checkBuilderRequirement(contextModule, ContextModule.class);
      if (cotsModule == null) {
        this.cotsModule = new CotsModule();
      }
      if (embeddedModule == null) {
        this.embeddedModule = new EmbeddedModule();
      }
      if (handoffClientModule == null) {
        this.handoffClientModule = new HandoffClientModule();
      }
      if (ipReaderModule == null) {
        this.ipReaderModule = new IpReaderModule();
      }
      if (locationServicesModule == null) {
        this.locationServicesModule = new LocationServicesModule();
      }
      if (mainlandModule == null) {
        this.mainlandModule = new MainlandModule();
      }
      if (storageModule == null) {
        this.storageModule = new StorageModule();
      }
      // TerminalModule is also required. Without it, build() fails before any component is
      // constructed.
      Preconditions.checkBuilderRequirement(terminalModule, TerminalModule.class);
      if (httpModule == null) {
        this.httpModule = new HttpModule();
      }
      // Passes all twelve modules, none null at this point, to the constructor, which wires the
      // providers in its two initialize passes.
      return new DaggerTerminalComponent(applicationInfoModule, bBPOSModule, contextModule, cotsModule, embeddedModule, handoffClientModule, ipReaderModule, locationServicesModule, mainlandModule, storageModule, terminalModule, httpModule);
    }
  }
}
