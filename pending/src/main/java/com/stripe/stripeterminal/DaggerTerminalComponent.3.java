package com.stripe.stripeterminal;

import android.bluetooth.le.BluetoothLeScanner;
import android.content.Context;
import android.net.ConnectivityManager;

import com.google.gson.Gson;
import com.squareup.moshi.Moshi;
import com.stripe.bbpos.bbdevice.BBDeviceController;
import com.stripe.bbpos.bbdevice.ota.BBDeviceOTAController;
import com.stripe.core.bbpos.BbposDeviceControllerImpl;
import com.stripe.core.bbpos.hardware.BbposPaymentCollectionListener;
import com.stripe.core.bbpos.hardware.BbposPaymentCollector;
import com.stripe.core.bbpos.hardware.BbposReaderConnectionController;
import com.stripe.core.bbpos.hardware.BbposReaderController;
import com.stripe.core.bbpos.hardware.BbposReaderInfoController;
import com.stripe.core.bbpos.hardware.BbposReaderInfoFactory;
import com.stripe.core.bbpos.hardware.BbposTransactionListener;
import com.stripe.core.bbpos.hardware.CardRemovalChecker;
import com.stripe.core.bbpos.hardware.DeviceListenerRegistryImpl;
import com.stripe.core.bbpos.hardware.discovery.BbposBluetoothDiscoveryController;
import com.stripe.core.bbpos.hardware.discovery.BbposBluetoothScanner;
import com.stripe.core.bbpos.hardware.discovery.BbposProxyDiscoveryController;
import com.stripe.core.bbpos.hardware.discovery.BbposUsbDiscoveryController;
import com.stripe.core.bbpos.hardware.discovery.DefaultBluetoothDiscoveryController;
import com.stripe.core.bbpos.hardware.emv.BbposKernelController;
import com.stripe.core.device.BuildValues;
import com.stripe.core.device.BuildValuesFactory;
import com.stripe.core.device.ClientDeviceType;
import com.stripe.core.device.ClientDeviceTypeParser;
import com.stripe.core.hardware.paymentcollection.PinButtonsRepository;
import com.stripe.core.paymentcollection.PaymentCollectionCoordinator;
import com.stripe.core.paymentcollection.PaymentCollectionCoordinator_PaymentCollectionContext_Factory;
import com.stripe.core.paymentcollection.PaymentCollectionEventDelegate;
import com.stripe.core.paymentcollection.PaymentCollectionStateMachine;
import com.stripe.core.paymentcollection.manualentry.PanEntryHandler;
import com.stripe.core.paymentcollection.metrics.OnlineAuthStateLogger;
import com.stripe.core.readerupdate.BbposAssetInstallProcessor;
import com.stripe.core.readerupdate.ProgressStatus;
import com.stripe.core.readerupdate.UpdatePackage;
import com.stripe.core.readerupdate.UpdateSummary;
import com.stripe.core.updater.Applicator;
import com.stripe.core.updater.Ingester;
import com.stripe.jvmcore.batchdispatcher.BatchDispatcher;
import com.stripe.jvmcore.batchdispatcher.Collector;
import com.stripe.jvmcore.batchdispatcher.schedulers.CoroutineScheduler;
import com.stripe.jvmcore.crpcclient.CrpcClient;
import com.stripe.jvmcore.crpcclient.CrpcServiceResolver;
import com.stripe.jvmcore.crpcclient.CustomCrpcInterceptor;
import com.stripe.jvmcore.device.DefaultActiveReaderConfigRepository;
import com.stripe.jvmcore.device.DeviceInfoRepository;
import com.stripe.jvmcore.featureflag.FeatureFlagsRepository;
import com.stripe.jvmcore.logging.HealthLogger;
import com.stripe.jvmcore.logging.HealthMetricListenersProvider;
import com.stripe.jvmcore.logging.terminal.log.LogFlusher;
import com.stripe.jvmcore.logging.terminal.log.LogUploader;
import com.stripe.jvmcore.loggingmodels.LogLevel;
import com.stripe.jvmcore.restclient.AuthenticatedRestClient;
import com.stripe.jvmcore.restclient.RestClient;
import com.stripe.jvmcore.restclient.RestInterceptor;
import com.stripe.jvmcore.terminal.api.PosInfoFactory;
import com.stripe.jvmcore.terminal.appinfo.ApplicationInformation;
import com.stripe.jvmcore.time.Clock;
import com.stripe.offlinemode.dagger.DefaultOfflineRepositoryFactory;
import com.stripe.offlinemode.forwarding.DefaultOfflineCredentialsProvider;
import com.stripe.offlinemode.forwarding.DefaultOfflineForwardingApiClient;
import com.stripe.offlinemode.forwarding.OfflineCredentialsProviderProxy;
import com.stripe.offlinemode.helpers.OfflineDatabaseReaper;
import com.stripe.offlinemode.log.DefaultOfflineTraceManager;
import com.stripe.offlinemode.log.OfflineForwardingTraceLogger;
import com.stripe.offlinemode.storage.OfflineDatabase;
import com.stripe.offlinemode.storage.OfflineRepository;
import com.stripe.proto.api.armada.ArmadaApi;
import com.stripe.proto.api.gator.GatorApi;
import com.stripe.proto.api.gator.ProxyEventPb;
import com.stripe.proto.api.gator.ProxySpanPb;
import com.stripe.proto.api.sdk.JackRabbitApi;
import com.stripe.proto.terminal.clientlogger.pub.api.ClientLoggerApi;
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.connectivity.BluetoothScope;
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.connectivity.ConnectivityDomain;
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.offline.DiscreteScope;
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.offline.OfflineDomain;
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.offline.StageScope;
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.updates.EndToEndScope;
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.updates.UpdatesDomain;
import com.stripe.proto.terminal.clientlogger.pub.message.observability_schema.ObservabilityData;
import com.stripe.stripeterminal.external.callable.ConnectionTokenProvider;
import com.stripe.stripeterminal.external.models.NetworkStatus;
import com.stripe.stripeterminal.internal.common.Adapter;
import com.stripe.stripeterminal.internal.common.CurrentActivityTracker;
import com.stripe.stripeterminal.internal.common.adapter.CotsAdapter;
import com.stripe.stripeterminal.internal.common.adapter.CotsClient;
import com.stripe.stripeterminal.internal.common.adapter.PaymentCollectionCoordinatorWrapper;
import com.stripe.stripeterminal.internal.common.connectivity.OfflineStableHandler;
import com.stripe.stripeterminal.internal.common.connectivity.OfflineUnstableHandler;
import com.stripe.stripeterminal.internal.common.connectivity.OnlineStableHandler;
import com.stripe.stripeterminal.internal.common.connectivity.OnlineUnstableHandler;
import com.stripe.stripeterminal.internal.common.crpc.LoggingRequestContextProvider;
import com.stripe.stripeterminal.internal.common.introspection.ApiLevelValidator;
import com.stripe.stripeterminal.internal.common.introspection.LocationServicesValidator;
import com.stripe.stripeterminal.internal.common.remotereadercontrollers.IpReaderController;
import com.stripe.stripeterminal.internal.common.remotereadercontrollers.RemoteReaderController;
import com.stripe.stripeterminal.internal.common.resourcerepository.OfflineDirectResourceRepository;
import com.stripe.stripeterminal.internal.common.resourcerepository.OnlineDirectResourceRepository;
import com.stripe.stripeterminal.internal.common.storage.BluetoothDeviceNameRepository;
import com.stripe.stripeterminal.internal.common.terminalsession.DefaultIpReaderActivator;
import com.stripe.stripeterminal.internal.common.terminalsession.transform.CollectInputsExternalModelTransformer;
import com.stripe.stripeterminal.internal.common.transaction.PaymentCompleteHandler;
import com.stripe.stripeterminal.internal.common.transaction.PaymentProcessingHandler;

import dagger.internal.DaggerGenerated;

import java.io.File;

import javax.inject.Provider;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;

import okhttp3.Dns;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

@DaggerGenerated
public final class DaggerTerminalComponent {
  /**
   * Holds one Provider per binding in the terminal graph. The fields are not final and start out
   * null, so every field must be assigned before any of them is read. Calling get() on one that is
   * still null throws NullPointerException. A Provider builds nothing until get() is called, so an
   * unused binding costs only its field. Whether get() returns a new or a shared instance depends
   * on the binding, not on the field.
   */
  private static final class TerminalComponentImpl implements TerminalComponent {
    private Provider<Context> provideContextProvider;

    private Provider<ApplicationInformation> provideApplicationInformationProvider;

    private Provider<LogLevel> provideLogLevelProvider;

    private Provider<LogFlusher> provideLogFlusherProvider;

    private Provider<LogUploader> provideLogUploaderProvider;

    private Provider<Flow<Boolean>> provideNetworkConnectivityFlowProvider;

    private Provider<ConnectivityManager> provideConnectivityManagerProvider;

    /**
     * One of two CoroutineDispatcher bindings; the other is
     * providePaymentCollectionDispatcherProvider. Both have the same type, so the compiler will
     * not catch a swap between them.
     */
    private Provider<CoroutineDispatcher> provideCoroutineDispatcherProvider;

    private Provider<Clock> provideClockProvider;

    private Provider<AuthenticatedRestClient> provideAuthenticatedRestClientProvider;

    private Provider<Gson> provideGsonProvider;

    private Provider<RestClient.BaseUrlProvider> provideFilesServiceUrlProvider;

    private Provider<OkHttpClient> provideOkHttpClientProvider;

    private Provider<RestClient> provideFilesRestClientProvider;

    private Provider<File> provideFilesDirectoryProvider;

    private Provider<DeviceInfoRepository> provideDeviceInfoRepositoryProvider;

    /**
     * CrpcClient is bound three times in this class: here, in
     * provideCrpcClient$core_publishProvider and in provideCrpcClientProvider2. Only the provider
     * tells them apart, not the type. Passing one where another belongs still type-checks but
     * hands over a different client.
     */
    private Provider<CrpcClient> provideCrpcClientProvider;

    /**
     * Bound as the general FeatureFlagsRepository type, so a dependent receives this provider's
     * implementation with no other choice available.
     */
    private Provider<FeatureFlagsRepository> provideFactoryNotSupportedFeatureFlagRepositoryProvider;

    private Provider<CotsAdapter> provideCotsProxyAdapterProvider;

    private Provider<CurrentActivityTracker> provideCurrentActivityTrackerProvider;

    private Provider<Adapter> provideEmbeddedAdapterProvider;

    /**
     * The text after $ follows Kotlin's naming of internal members, which appends the module name.
     * It is part of the identifier and is kept as written.
     */
    private Provider<CrpcClient.CrpcRequestContextProvider> provideCrpcRequestContextProvider$core_publishProvider;

    private Provider<String> provideDeviceUuidProvider;

    private Provider<ArmadaApi> provideArmadaApi$core_publishProvider;

    private Provider<CrpcClient> provideCrpcClient$core_publishProvider;

    private Provider<LoggingRequestContextProvider> provideLoggingRequestContextProvider;

    private Provider<CrpcServiceResolver<JackRabbitApi>> provideJackrabbitApiResolverProvider;

    private Provider<GatorApi> provideGatorApiProvider;

    private Provider<BuildValues> provideBuildValuesProvider;

    /**
     * This field and provideCollectorProvider2 differ only in their type argument, ProxyEventPb
     * versus ProxySpanPb. Generics are erased, so a swap would not show up where the providers are
     * stored. It would fail only when a collected item is used as the wrong message type.
     */
    private Provider<Collector<ProxyEventPb>> provideCollectorProvider;

    /**
     * Its suffix 2 marks the second Collector binding, the one for ProxySpanPb, rather than a
     * newer copy of the first.
     */
    private Provider<Collector<ProxySpanPb>> provideCollectorProvider2;

    private Provider<DefaultOfflineForwardingApiClient> provideDefaultOfflineForwardingApiClient$offlinemode_releaseProvider;

    private Provider<Moshi> provideMoshiProvider;

    private Provider<DefaultOfflineCredentialsProvider> provideDefaultOfflineConnectionCredentialsProvider$offlinemode_releaseProvider;

    private Provider<OfflineCredentialsProviderProxy> provideOfflineConnectionCredentialsProviderProxy$offlinemode_releaseProvider;

    private Provider<OfflineDatabase> provideOfflineDatabaseProvider;

    private Provider<PinButtonsRepository> pinButtonsRepositoryProvider;

    private Provider<PaymentCollectionEventDelegate> providePaymentCollectionEventDelegateProvider;

    /**
     * Typed as the concrete factory class rather than Provider. Dagger factories implement
     * Provider, so it can still be passed wherever a provider of the payment collection context is
     * expected.
     */
    private PaymentCollectionCoordinator_PaymentCollectionContext_Factory paymentCollectionContextProvider;

    private Provider<PaymentCollectionCoordinator> paymentCollectionCoordinatorProvider;

    private Provider<PaymentCollectionCoordinatorWrapper> paymentCollectionCoordinatorWrapperProvider;

    private Provider<DefaultOfflineRepositoryFactory> provideOfflineRepositoryFactoryProvider;

    /**
     * One of two OfflineRepository bindings; the other is
     * provideForwardingOfflineRepositoryProvider. They share a type and are told apart only by
     * which provider supplied them.
     */
    private Provider<OfflineRepository> provideDefaultOfflineRepositoryProvider;

    private Provider<PanEntryHandler> panEntryHandlerProvider;

    private Provider<PaymentProcessingHandler> paymentProcessingHandlerProvider;

    private Provider<PaymentCompleteHandler> paymentCompleteHandlerProvider;

    private Provider<OnlineAuthStateLogger> onlineAuthStateLoggerProvider;

    private Provider<PaymentCollectionStateMachine> paymentCollectionStateMachineProvider;

    private Provider<ApiLevelValidator> provideApiLevelValidatorProvider;

    private Provider<LocationServicesValidator> provideLocationServicesValidatorProvider;

    private Provider<PosInfoFactory> posInfoFactoryProvider;

    private Provider<BBDeviceController.BBDeviceControllerListener> provideBBDeviceControllerListenerProvider;

    private Provider<BBDeviceController> provideBBDeviceControllerProvider;

    private Provider<CoroutineScheduler> provideClientLoggerSchedulerProvider;

    private Provider<ClientLoggerApi> provideClientLoggerApiProvider;

    /**
     * The suffix 2 separates this provider from provideBatchDispatcherProvider, which dispatches
     * ProxyEventPb instead of ObservabilityData. Only the type argument differs, and that argument
     * is erased at runtime.
     */
    private Provider<BatchDispatcher<ObservabilityData>> provideBatchDispatcherProvider2;

    private Provider<Collector<ObservabilityData>> provideClientLoggerObservabilityDataCollectorProvider;

    private Provider<HttpUrl> provideHealthCheckHttpUrlProvider;

    private Provider<Dns> provideInternetReaderDnsProvider;

    private Provider<CoroutineDispatcher> providePaymentCollectionDispatcherProvider;

    private Provider<OfflineStableHandler> offlineStableHandlerProvider;

    private Provider<OfflineUnstableHandler> offlineUnstableHandlerProvider;

    private Provider<OnlineStableHandler> onlineStableHandlerProvider;

    private Provider<OnlineUnstableHandler> onlineUnstableHandlerProvider;

    private Provider<DefaultIpReaderActivator> provideDefaultIpReaderActivator$terminalsession_releaseProvider;

    private Provider<ConnectionTokenProvider> provideConnectionTokenProvider;

    private Provider<HealthMetricListenersProvider> provideHealthMetricListenersProvider;

    private Provider<CustomCrpcInterceptor> provideCrpcLogPointInterceptorProvider;

    private Provider<Interceptor> provideDistributedTracingInterceptorProvider;

    /**
     * The third CrpcClient provider. Its suffix 2 only keeps it from clashing with
     * provideCrpcClientProvider and carries no ordering meaning.
     */
    private Provider<CrpcClient> provideCrpcClientProvider2;

    private Provider<RemoteReaderController> provideHandoffReaderControllerProvider;

    private Provider<BBDeviceOTAController> provideBBDeviceOTAControllerProvider;

    private Provider<CotsClient> provideCotsClientProvider;

    private Provider<RestInterceptor> provideApiLogPointInterceptorProvider;

    private Provider<BuildValuesFactory> provideBuildValuesFactoryProvider;

    private Provider<ClientDeviceTypeParser> provideClientDeviceTypeParserProvider;

    private Provider<ClientDeviceType> provideClientDeviceTypeProvider;

    private Provider<CoroutineScope> provideAppScopeProvider;

    private Provider<OfflineDatabaseReaper> provideOfflineDbReaperProvider;

    /**
     * Holds a Kotlin Function0, so each invoke() returns a boxed Long. Unboxing a null result
     * would throw NullPointerException.
     */
    private Provider<Function0<Long>> provideEpochProvider;

    private Provider<OfflineForwardingTraceLogger> provideOfflineTraceLoggerProvider;

    private Provider<DefaultOfflineTraceManager> provideOfflineTraceManagerProvider;

    /**
     * Every HealthLogger here pairs a domain message with its own Builder and a scope message with
     * its own Builder. The four type arguments go in that order, so domain and scope must not
     * trade places.
     */
    private Provider<HealthLogger<OfflineDomain, OfflineDomain.Builder, StageScope, StageScope.Builder>> provideOfflineStageLoggerProvider;

    /**
     * A connectivity-domain logger scoped to Bluetooth. It shares only the HealthLogger type with
     * the offline and updates loggers, and its type arguments keep it from being passed where one
     * of those is expected.
     */
    private Provider<HealthLogger<ConnectivityDomain, ConnectivityDomain.Builder, BluetoothScope, BluetoothScope.Builder>> provideBluetoothConnectivityHealthLoggerProvider;

    private Provider<BluetoothLeScanner> provideBluetoothLeScannerProvider;

    private Provider<BbposBluetoothScanner> provideBbposBluetoothScannerProvider;

    private Provider<BbposBluetoothDiscoveryController> provideBbposBluetoothDiscoveryControllerProvider;

    private Provider<BbposUsbDiscoveryController> provideBbposUsbDiscoveryControllerProvider;

    private Provider<BbposProxyDiscoveryController> provideDiscoveryControllerProvider;

    private Provider<DefaultBluetoothDiscoveryController> provideDefaultBluetoothDiscoveryControllerProvider;

    private Provider<BluetoothDeviceNameRepository> provideBluetoothDeviceNameRepositoryProvider;

    private Provider<IpReaderController> provideIpReaderControllerProvider;

    private Provider<DefaultActiveReaderConfigRepository> provideDefaultActiveReaderConfigRepository$deviceProvider;

    private Provider<CollectInputsExternalModelTransformer> provideCollectInputsExternalModelTransformerProvider;

    private Provider<Ingester<UpdateSummary, UpdatePackage>> provideArmadaIngesterProvider;

    private Provider<BbposAssetInstallProcessor> provideBbposAssetInstallProcessorProvider;

    private Provider<Applicator<UpdatePackage, Flow<ProgressStatus>>> provideBbposApplicatorProvider;

    /**
     * Supplies a CrpcClient.Builder, not a built client. Whoever calls get() finishes configuring
     * and building the client.
     */
    private Provider<CrpcClient.Builder> provideCrpcClientBuilderProvider;

    private Provider<DeviceListenerRegistryImpl> provideListenerRegistry$hardware_releaseProvider;

    private Provider<BbposPaymentCollectionListener> provideBbposPaymentCollectionListenerProvider;

    private Provider<BbposReaderConnectionController> provideBbposReaderConnectionControllerProvider;

    private Provider<BbposReaderInfoController> provideBbposReaderInfoControllerProvider;

    private Provider<BbposTransactionListener> provideBbposTransactionListener$hardware_releaseProvider;

    private Provider<BbposKernelController> provideBbposKernelController$hardware_releaseProvider;

    private Provider<BbposDeviceControllerImpl> provideBbposDeviceController$sdk_releaseProvider;

    private Provider<BbposPaymentCollector> providePaymentCollector$hardware_releaseProvider;

    private Provider<CardRemovalChecker> provideCardRemovalChecker$hardware_releaseProvider;

    private Provider<BbposReaderController> provideBbposReaderController$hardware_releaseProvider;

    private Provider<BbposReaderInfoFactory> provideBbposReaderInfoFactoryProvider;

    /**
     * An updates-domain logger. Its EndToEndScope is the imported one, not the offline-domain
     * class spelled out in full on the next field.
     */
    private Provider<HealthLogger<UpdatesDomain, UpdatesDomain.Builder, EndToEndScope, EndToEndScope.Builder>> provideEndToEndHealthLoggerProvider;

    /**
     * Written with its full package because the imported EndToEndScope is the updates-domain
     * class. This offline-domain scope has the same simple name, so shortening it would compile
     * against the wrong type or fail to compile.
     */
    private Provider<HealthLogger<OfflineDomain, OfflineDomain.Builder, com.stripe.proto.terminal.clientlogger.pub.message.health.domains.offline.EndToEndScope, com.stripe.proto.terminal.clientlogger.pub.message.health.domains.offline.EndToEndScope.Builder>> provideEndToEndLoggerProvider;

    private Provider<HealthLogger<OfflineDomain, OfflineDomain.Builder, DiscreteScope, DiscreteScope.Builder>> provideOfflineDiscreteLoggerProvider;

    private Provider<BatchDispatcher<ProxyEventPb>> provideBatchDispatcherProvider;

    /**
     * The second OfflineRepository binding, kept apart from
     * provideDefaultOfflineRepositoryProvider only by its provider, not by its type.
     */
    private Provider<OfflineRepository> provideForwardingOfflineRepositoryProvider;

    private Provider<Flow<NetworkStatus>> provideNetworkStatusFlowProvider;

    private Provider<OfflineDirectResourceRepository> offlineDirectResourceRepositoryProvider;

    private Provider<OnlineDirectResourceRepository> onlineDirectResourceRepositoryProvider;
  }
}
