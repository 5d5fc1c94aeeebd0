/*
 * Builds the object graph behind AppsOnDevicesComponent with Dagger. A Builder collects module
 * instances and hands them to AppsOnDevicesComponentImpl; it creates a default for every module
 * except ContextModule and LogLevelModule, which the caller must supply. The impl's constructor
 * runs five initialize steps in a fixed order. Each step stores providers that later steps read,
 * so a field must be assigned before any step passes it on. Most providers are wrapped in
 * DoubleCheck and give one shared instance per component, while unwrapped ones call their module
 * method on every get(). The four accessors pull the apps-on-devices controller and the logging
 * stack, and the first get() on each builds whatever that object depends on.
 */
package com.stripe.stripeterminal.appsondevices.dagger;

import android.content.Context;
import android.net.ConnectivityManager;

import com.google.gson.Gson;
import com.stripe.batchdispatcher.BatchDispatcher;
import com.stripe.batchdispatcher.Collector;
import com.stripe.batchdispatcher.Dispatcher;
import com.stripe.batchdispatcher.SqliteFeatureFlagRepository;
import com.stripe.batchdispatcher.collectors.LogProcessor;
import com.stripe.batchdispatcher.dagger.ClientLoggerDispatchersModule;
import com.stripe.batchdispatcher.dagger.ClientLoggerDispatchersModule_ProvideProxyEventPbDispatcherFactory;
import com.stripe.batchdispatcher.dagger.ClientLoggerDispatchersModule_ProvideProxySpanPbDispatcherFactory;
import com.stripe.batchdispatcher.dagger.CoroutineSchedulerModule;
import com.stripe.batchdispatcher.dagger.CoroutineSchedulerModule_ProvideClientLoggerSchedulerFactory;
import com.stripe.batchdispatcher.dagger.CoroutineSchedulerModule_ProvideSchedulerFactory;
import com.stripe.batchdispatcher.dagger.LogProcessorModule;
import com.stripe.batchdispatcher.dagger.LogProcessorModule_ProvideObservabilityDataProcessorFactory;
import com.stripe.batchdispatcher.dagger.LogProcessorModule_ProvideProxyEventPbProcessorFactory;
import com.stripe.batchdispatcher.dagger.LogProcessorModule_ProvideProxySpanPbProcessorFactory;
import com.stripe.batchdispatcher.dagger.LogRepositoryModule;
import com.stripe.batchdispatcher.dagger.LogRepositoryModule_ProvideLogRepositoryFactory;
import com.stripe.batchdispatcher.dagger.SqlDelightBatchDispatcherModule;
import com.stripe.batchdispatcher.dagger.SqlDelightBatchDispatcherModule_ProvideObservabilityDataBatchDispatcherFactory;
import com.stripe.batchdispatcher.dagger.SqlDelightBatchDispatcherModule_ProvideProxyEventPbBatchDispatcherFactory;
import com.stripe.batchdispatcher.dagger.SqlDelightBatchDispatcherModule_ProvideProxySpanPbBatchDispatcherFactory;
import com.stripe.batchdispatcher.dagger.SqlDelightCollectorModule;
import com.stripe.batchdispatcher.dagger.SqlDelightCollectorModule_ProvideObservabilityDataCollectorFactory;
import com.stripe.batchdispatcher.dagger.SqlDelightCollectorModule_ProvideProxyEventPbCollectorFactory;
import com.stripe.batchdispatcher.dagger.SqlDelightCollectorModule_ProvideProxySpanPbCollectorFactory;
import com.stripe.batchdispatcher.dagger.SqlDelightCoroutineScopeModule;
import com.stripe.batchdispatcher.dagger.SqlDelightCoroutineScopeModule_ProvideLogCollectorScopeFactory;
import com.stripe.batchdispatcher.dagger.SqliteFeatureFlagRepositoryModule_NoOp_ProvideSqliteFeatureFlagRepositoryFactory;
import com.stripe.batchdispatcher.dagger.SqliteFeatureFlagRepositoryModule_NoOp_ProvideSqliteFeatureFlagRepositoryFactoryFactory;
import com.stripe.batchdispatcher.schedulers.CoroutineScheduler;
import com.stripe.core.aidlrpc.AidlServers;
import com.stripe.core.aidlrpcclient.AidlConnectionListener;
import com.stripe.core.aidlrpcclient.AidlServiceConnection;
import com.stripe.core.dagger.modules.SystemServiceModule_ProvideConnectivityManagerFactory;
import com.stripe.core.device.BuildValues;
import com.stripe.core.device.BuildValuesFactory;
import com.stripe.core.device.HardwareManufacturer;
import com.stripe.core.device.HardwareManufacturerFactory;
import com.stripe.core.device.SdkInt;
import com.stripe.core.device.SerialSupplier;
import com.stripe.core.device.dagger.BuildValuesModule;
import com.stripe.core.device.dagger.BuildValuesModule_ProvideBuildValuesFactory;
import com.stripe.core.device.dagger.BuildValuesModule_ProvideBuildValuesFactoryFactory;
import com.stripe.core.device.dagger.BuildValuesModule_ProvideHardwareManufacturer$core_modules_deviceFactory;
import com.stripe.core.device.dagger.BuildValuesModule_ProvideHardwareManufacturerFactory$core_modules_deviceFactory;
import com.stripe.core.device.dagger.DefaultSerialSupplierModule_ProvideSerialSupplierFactory;
import com.stripe.core.device.dagger.DeviceInfoModule_ProvideBaseSearchIndicesFactory;
import com.stripe.core.device.dagger.SdkIntModule;
import com.stripe.core.device.dagger.SdkIntModule_ProvideSdkInt$core_modules_deviceFactory;
import com.stripe.core.sqldelight.dagger.AndroidSqlDelightModule;
import com.stripe.core.sqldelight.dagger.AndroidSqlDelightModule_ProvideRunDbOperationFactory;
import com.stripe.core.sqldelight.dagger.AndroidSqlDelightModule_ProvideSqlDelightDatabaseFileContextFactory;
import com.stripe.core.sqldelight.dagger.AndroidSqlDelightModule_ProvideSqlDelightDriverFactoryFactory;
import com.stripe.crpcclient.BaseUrlProvider;
import com.stripe.crpcclient.CrpcClient;
import com.stripe.crpcclient.CrpcRequestContextProvider;
import com.stripe.crpcclient.api.KmpClientLoggerApi;
import com.stripe.crpcclient.interfaces.AccountIdRepository;
import com.stripe.crpcclient.interfaces.RpcSessionTokenProvider;
import com.stripe.hardware.DeviceInfoProvider;
import com.stripe.jvmcore.client.OkHttpClientProvider;
import com.stripe.jvmcore.client.dagger.HttpClientBaseModule;
import com.stripe.jvmcore.client.dagger.HttpClientBaseModule_ProvideOkHttpClientProviderFactory;
import com.stripe.jvmcore.clientlogger.dagger.EventDispatcherModule_ProvidesClientLoggerEventDispatcherFactory;
import com.stripe.jvmcore.clientlogger.dagger.ObservabilityDataModule;
import com.stripe.jvmcore.clientlogger.dagger.ObservabilityDataModule_ProvideBatchDispatcherFactory;
import com.stripe.jvmcore.clientlogger.dagger.ObservabilityDataModule_ProvideClientLoggerObservabilityDataCollectorFactory;
import com.stripe.jvmcore.clientlogger.dagger.ObservabilityDataModule_ProvidesSqliteObservabilityDataDispatcherFactory;
import com.stripe.jvmcore.clientlogger.dagger.ObservabilityDataModule_ProvidesTapeObservabilityDataDispatcherFactory;
import com.stripe.jvmcore.clientlogger.dagger.TraceDispatcherModule_ProvidesClientLoggerTraceDispatcherFactory;
import com.stripe.jvmcore.environment.EnvironmentProvider;
import com.stripe.jvmcore.environment.UserAgentProvider;
import com.stripe.jvmcore.environment.dagger.ProdEnvironmentModule_ProvideProdEnvironmentProviderFactory;
import com.stripe.jvmcore.httptls.HandshakeCertificatesFactory;
import com.stripe.jvmcore.httptls.RootCertificatesFactory;
import com.stripe.jvmcore.httptls.dagger.HttpTlsModule_ProvideHandshakeCertificatesFactory$jvmcore_modules_httptlsFactory;
import com.stripe.jvmcore.httptls.dagger.HttpTlsModule_ProvideRootCertificatesFactory$jvmcore_modules_httptlsFactory;
import com.stripe.jvmcore.logging.BaseSearchIndicesProvider;
import com.stripe.jvmcore.logging.DefaultMetricLogger;
import com.stripe.jvmcore.logging.DefaultMetricLogger_Factory;
import com.stripe.jvmcore.logging.DefaultTraceLogger;
import com.stripe.jvmcore.logging.DefaultTraceLogger_Factory;
import com.stripe.jvmcore.logging.ObservabilityDataStructuredEventLogger;
import com.stripe.jvmcore.logging.dagger.ClientLoggerMetricLoggerBatchDispatcherModule_ProvideBatchDispatcherFactory;
import com.stripe.jvmcore.logging.dagger.ClientLoggerTraceLoggerBatchDispatcherModule_ProvideBatchDispatcherFactory;
import com.stripe.jvmcore.logging.dagger.ComponentHealthModule;
import com.stripe.jvmcore.logging.dagger.ComponentHealthModule_ProvideComponentHealthLoggerFactory;
import com.stripe.jvmcore.logging.dagger.MetricLoggerCollectorModule;
import com.stripe.jvmcore.logging.dagger.MetricLoggerCollectorModule_ProvideCollectorFactory;
import com.stripe.jvmcore.logging.dagger.StructuredEventLoggerModule;
import com.stripe.jvmcore.logging.dagger.StructuredEventLoggerModule_ProvideObservabilityDataStructuredEventLogger$jvmcore_modules_loggingFactory;
import com.stripe.jvmcore.logging.dagger.TraceLoggerCollectorModule;
import com.stripe.jvmcore.logging.dagger.TraceLoggerCollectorModule_ProvideCollectorFactory;
import com.stripe.jvmcore.schedulers.dagger.JvmSchedulersModule_ProvideAppScopeFactory;
import com.stripe.jvmcore.schedulers.dagger.JvmSchedulersModule_ProvideIoDispatcherFactory;
import com.stripe.logging.terminal.contracts.LogInitializer;
import com.stripe.logging.terminal.contracts.LogOperationCollector;
import com.stripe.logging.terminal.contracts.LogOperationFactory;
import com.stripe.logging.terminal.contracts.LogRepository;
import com.stripe.logging.terminal.contracts.LoggerHelper;
import com.stripe.logging.terminal.dagger.JvmCoreLogModule_ProvideApplicationTraceHelperFactory;
import com.stripe.logging.terminal.dagger.JvmCoreLogModule_ProvideDefaultLogRepositoryFactory;
import com.stripe.logging.terminal.dagger.JvmCoreLogModule_ProvideDefaultLoggerFactory$kmpcore_logging_terminal_wiringFactory;
import com.stripe.logging.terminal.dagger.JvmCoreLogModule_ProvideGsonFactory;
import com.stripe.logging.terminal.dagger.JvmCoreLogModule_ProvideLogInitializerFactory;
import com.stripe.logging.terminal.dagger.JvmCoreLogModule_ProvideLogOperationCollectorFactory;
import com.stripe.logging.terminal.dagger.JvmCoreLogModule_ProvideLogOperationFactoryFactory;
import com.stripe.logging.terminal.dagger.JvmCoreLogModule_ProvideLoggerFactory$kmpcore_logging_terminal_wiringFactory;
import com.stripe.logging.terminal.dagger.JvmCoreLogModule_ProvideTerminalLoggerFactory;
import com.stripe.logging.terminal.dagger.JvmCoreLogModule_ProvideTraceManagerFactory;
import com.stripe.logging.terminal.dagger.LogLevelModule;
import com.stripe.logging.terminal.dagger.LogLevelModule_ProvideLogLevelProviderFactory;
import com.stripe.logging.terminal.dagger.LoggerExceptionListenerModule_ProvideLoggerExceptionListenerRegistryImpl$kmpcore_logging_terminal_wiringFactory;
import com.stripe.logging.terminal.dagger.LoggerExceptionListenerModule_ProvideTerminalLogExceptionListener$kmpcore_logging_terminal_wiringFactory;
import com.stripe.logging.terminal.log.DefaultLogOperation;
import com.stripe.logging.terminal.log.DefaultLoggerFactory;
import com.stripe.logging.terminal.log.LoggerExceptionListenerRegistryImpl;
import com.stripe.logging.terminal.log.LoggerFactory;
import com.stripe.logging.terminal.log.LoggerFactoryProvider;
import com.stripe.logging.terminal.log.SimpleLogger;
import com.stripe.logging.terminal.log.TraceManager;
import com.stripe.loggingmodels.ApplicationTrace;
import com.stripe.loggingmodels.ApplicationTraceResult;
import com.stripe.loggingmodels.ComponentHealthLogger;
import com.stripe.loggingmodels.LogLevelProvider;
import com.stripe.loggingmodels.LoggerExceptionListener;
import com.stripe.loggingmodels.MetricLogger;
import com.stripe.loggingmodels.TraceLogger;
import com.stripe.logwriter.TerminalLogWriter;
import com.stripe.logwriter.dagger.LogWriterModule_ProvidePlatformLogWriterFactory;
import com.stripe.logwriter.dagger.LogWriterModule_ProvideTerminalLogWriterFactory;
import com.stripe.monitorlogsystem.InMemoryMonitorLogRepository;
import com.stripe.monitorlogsystem.MonitorLogDispatcher;
import com.stripe.monitorlogsystem.MonitorLogEventFactory;
import com.stripe.monitorlogsystem.MonitorLogSystem;
import com.stripe.monitorlogsystem.MonitorLogSystemFeatureFlagRepository;
import com.stripe.monitorlogsystem.MonitorLogUploadHandler;
import com.stripe.monitorlogsystem.OnDiskMonitorLogRepository;
import com.stripe.monitorlogsystem.dagger.MonitorLogSystemModule_NoOp_ProvideMonitorLogSystemFactoryFactory;
import com.stripe.monitorlogsystem.dagger.MonitorLogSystemModule_NoOp_ProvideMonitorLogSystemFeatureFlagRepositoryFactory;
import com.stripe.monitorlogsystem.dagger.MonitorLogSystemModule_ProvideInMemoryMonitorLogRepositoryFactory;
import com.stripe.monitorlogsystem.dagger.MonitorLogSystemModule_ProvideLogSystemEventFactoryFactory;
import com.stripe.monitorlogsystem.dagger.MonitorLogSystemModule_ProvideLogUploadObservabilityDataFactory;
import com.stripe.monitorlogsystem.dagger.MonitorLogSystemModule_ProvideLogUploadProxySpanPbFactory;
import com.stripe.monitorlogsystem.dagger.MonitorLogSystemModule_ProvideLogUploaderFactory;
import com.stripe.monitorlogsystem.dagger.MonitorLogSystemModule_ProvideMonitorLogScopeFactory;
import com.stripe.monitorlogsystem.dagger.MonitorLogSystemModule_ProvideMonitorLogSystemFactory;
import com.stripe.monitorlogsystem.dagger.MonitorLogSystemModule_ProvideOnDiskMonitorLogRepositoryFactory;
import com.stripe.network.IsNetworkAvailableProvider;
import com.stripe.proto.api.gator.ProxyEventPb;
import com.stripe.proto.api.gator.ProxySpanPb;
import com.stripe.proto.terminal.clientlogger.pub.api.ClientLoggerApi;
import com.stripe.proto.terminal.clientlogger.pub.message.observability_schema.ObservabilityData;
import com.stripe.sqldelight.DriverFactory;
import com.stripe.sqldelight.RunDbOperation;
import com.stripe.sqldelight.SqlDelightDatabaseFileContext;
import com.stripe.stripeterminal.appsondevices.controller.AppsOnDevicesController;
import com.stripe.stripeterminal.appsondevices.controller.AppsOnDevicesUpdaterController;
import com.stripe.stripeterminal.appsondevices.controller.UpdaterRpcClient;
import com.stripe.stripeterminal.internal.common.appinfo.AppInfoParser;
import com.stripe.stripeterminal.internal.common.appinfo.SdkApplicationInformationFactory;
import com.stripe.stripeterminal.internal.common.connectivity.DefaultNetworkConnectivityRepository;
import com.stripe.stripeterminal.internal.common.connectivity.DefaultNetworkConnectivityRepository_Factory;
import com.stripe.stripeterminal.internal.common.connectivity.NetworkConnectivityManager;
import com.stripe.stripeterminal.internal.common.connectivity.NetworkConnectivityRepository;
import com.stripe.stripeterminal.internal.common.connectivity.dagger.ConnectivityModule_Companion_ProvideDefaultLocalIpAddressProviderFactory;
import com.stripe.stripeterminal.internal.common.connectivity.dagger.NetworkConnectivityModule;
import com.stripe.stripeterminal.internal.common.connectivity.dagger.NetworkConnectivityModule_ProvideIsNetworkAvailableProviderFactory;
import com.stripe.stripeterminal.internal.common.connectivity.dagger.NetworkConnectivityModule_ProvidesIsNetworkAvailableFactory;
import com.stripe.stripeterminal.internal.common.connectivity.dagger.NetworkConnectivityModule_ProvidesNetworkConnectivityManagerFactory;
import com.stripe.stripeterminal.internal.common.connectivity.dagger.NetworkConnectivityModule_ProvidesNetworkConnectivityRepositoryFactory;
import com.stripe.stripeterminal.internal.common.crpc.IdentifierHeadersInterceptor;
import com.stripe.stripeterminal.internal.common.crpc.IdentifierHeadersInterceptor_Factory;
import com.stripe.stripeterminal.internal.common.crpc.LoggingCrpcRequestContextProviderFactory;
import com.stripe.stripeterminal.internal.common.crpc.LoggingRequestContextProvider;
import com.stripe.stripeterminal.internal.common.crpc.PlymouthRequestContextProvider;
import com.stripe.stripeterminal.internal.common.crpc.RemoteReaderRequestContextProvider;
import com.stripe.stripeterminal.internal.common.dagger.AppInfoModule;
import com.stripe.stripeterminal.internal.common.dagger.AppInfoModule_ProvideAppInfoParser$terminalsdk_internal_common_modules_commonFactory;
import com.stripe.stripeterminal.internal.common.dagger.AppInfoModule_ProvideDeviceUuidProvider$terminalsdk_internal_common_modules_commonFactory;
import com.stripe.stripeterminal.internal.common.dagger.AppInfoModule_ProvideDeviceUuidSharedPrefsProvider$terminalsdk_internal_common_modules_commonFactory;
import com.stripe.stripeterminal.internal.common.dagger.AppInfoModule_ProvideSdkApplicationInformationFactory$terminalsdk_internal_common_modules_commonFactory;
import com.stripe.stripeterminal.internal.common.dagger.ApplicationInfoModule;
import com.stripe.stripeterminal.internal.common.dagger.ApplicationInfoModule_ProvideApplicationInformationProvider$terminalsdk_internal_common_modules_daggerFactory;
import com.stripe.stripeterminal.internal.common.dagger.ApplicationInfoModule_ProvidePosInfoFactoryFactory;
import com.stripe.stripeterminal.internal.common.dagger.ApplicationInfoModule_ProvideUserAgentProviderFactory;
import com.stripe.stripeterminal.internal.common.dagger.ContextModule;
import com.stripe.stripeterminal.internal.common.dagger.ContextModule_ProvideContextFactory;
import com.stripe.stripeterminal.internal.common.dagger.ContextModule_ProvideFilesDirectoryFactory;
import com.stripe.stripeterminal.internal.common.dagger.CrpcContextProviderModule_Companion_ProvideLoggingCrpcRequestContextProviderFactory;
import com.stripe.stripeterminal.internal.common.dagger.CrpcContextProviderModule_Companion_ProvideLoggingRequestContextProviderFactory;
import com.stripe.stripeterminal.internal.common.dagger.CrpcContextProviderModule_Companion_ProvidePlymouthCrpcRequestContextProviderFactory;
import com.stripe.stripeterminal.internal.common.dagger.CrpcContextProviderModule_Companion_ProvideRemoteReaderCrpcRequestContextProviderFactory;
import com.stripe.stripeterminal.internal.common.dagger.LogModule_ProvideClientLoggerApiFactory;
import com.stripe.stripeterminal.internal.common.dagger.LogModule_ProvideCrpcClientFactory;
import com.stripe.stripeterminal.internal.common.dagger.LogModule_ProvideKmpClientLoggerApiFactory;
import com.stripe.stripeterminal.internal.common.dagger.LogModule_ProvideLoggerFactoryProviderFactory;
import com.stripe.stripeterminal.internal.common.dagger.LogModule_ProvideObservabilityClientFailuresInterceptorFactory;
import com.stripe.stripeterminal.internal.common.dagger.LogModule_ProvideRpcSessionTokenProvider$terminalsdk_internal_common_modules_daggerFactory;
import com.stripe.stripeterminal.internal.common.dagger.LogModule_ProvideServiceUrlProviderFactory;
import com.stripe.stripeterminal.internal.common.dagger.SdkLoggerFactoryProvider;
import com.stripe.stripeterminal.internal.common.deviceinfo.DeviceUuidSharedPrefsProvider;
import com.stripe.stripeterminal.internal.common.log.ErrorReporter;
import com.stripe.terminal.api.PosInfoFactory;
import com.stripe.terminal.api.RemotePosInfoFactory;
import com.stripe.terminal.appinfo.ApplicationInformationProvider;
import com.stripe.terminal.appinfo.DeviceUuidProvider;
import com.stripe.terminal.dagger.SessionTokenRepositoryModule;
import com.stripe.terminal.dagger.SessionTokenRepositoryModule_ProvideSessionTokenRepositoryFactory;
import com.stripe.terminal.tokenrepositories.SessionTokenRepository;
import com.stripe.time.dagger.TimeModule_Companion_ProvideDefaultClock$kmpcore_time_wiringFactory;
import com.stripe.uuid.UuidGenerator;
import com.stripe.uuid.dagger.UuidModule;
import com.stripe.uuid.dagger.UuidModule_ProvideUuidGeneratorFactory;
import com.stripe.wirecrpc.AidlWireClient;

import dagger.internal.DaggerGenerated;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.SetFactory;
import dagger.internal.SingleCheck;

import java.util.Optional;

import java.io.File;
import java.util.Set;

import kotlinx.coroutines.CoroutineScope;

import okhttp3.EventListener;

/**
 * Cannot be instantiated and holds no state apart from one shared empty-Optional provider; callers
 * reach it through builder(). The suppressed warnings cover the raw (Provider) casts below, where
 * a provider's declared type differs from the type the receiving factory parameter expects.
 */
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class DaggerAppsOnDevicesComponent {
  // Always yields Optional.empty(). InstanceFactory returns the same stored object on every get(),
  // so the two optional bindings that use it (the OkHttp event listener factory and the monitor
  // log upload interval) share this one instance and are never present in this component.
  private static final Provider ABSENT_JDK_OPTIONAL_PROVIDER = InstanceFactory.create(Optional.empty());

  // Private so the class serves only as a holder for builder() and the two nested types.
  private DaggerAppsOnDevicesComponent() {
  }

  // Each call returns a fresh Builder whose module fields are all null, so two builders never
  // share module instances, and each build() produces its own independent set of cached providers.
  public static Builder builder() {
    return new Builder();
  }

  // Hands back the single raw static provider under any T. An empty Optional carries no value, so
  // the unchecked conversion can never expose an element of the wrong type to the caller.
  private static <T> Provider<Optional<T>> absentJdkOptionalProvider() {
    return ABSENT_JDK_OPTIONAL_PROVIDER;
  }

  // Collects module instances until build(). Setters may be called in any order and repeated, and
  // the last value wins. A null argument throws NullPointerException from
  // Preconditions.checkNotNull and is never stored, so a field is either unset or non-null.
  public static final class Builder {
    private AppsOnDevicesModule appsOnDevicesModule;

    private ContextModule contextModule;

    private LogLevelModule logLevelModule;

    private AndroidSqlDelightModule androidSqlDelightModule;

    private AppInfoModule appInfoModule;

    private ApplicationInfoModule applicationInfoModule;

    private BuildValuesModule buildValuesModule;

    private SdkIntModule sdkIntModule;

    private ObservabilityDataModule observabilityDataModule;

    private MetricLoggerCollectorModule metricLoggerCollectorModule;

    private ComponentHealthModule componentHealthModule;

    private TraceLoggerCollectorModule traceLoggerCollectorModule;

    private CoroutineSchedulerModule coroutineSchedulerModule;

    private ErrorReporterModule errorReporterModule;

    private HttpClientBaseModule httpClientBaseModule;

    private NetworkConnectivityModule networkConnectivityModule;

    private AppsOnDevicesHandoffClientModule appsOnDevicesHandoffClientModule;

    private SessionTokenRepositoryModule sessionTokenRepositoryModule;

    private ClientLoggerDispatchersModule clientLoggerDispatchersModule;

    private LogProcessorModule logProcessorModule;

    private LogRepositoryModule logRepositoryModule;

    private SqlDelightBatchDispatcherModule sqlDelightBatchDispatcherModule;

    private SqlDelightCollectorModule sqlDelightCollectorModule;

    private SqlDelightCoroutineScopeModule sqlDelightCoroutineScopeModule;

    private StructuredEventLoggerModule structuredEventLoggerModule;

    private UuidModule uuidModule;

    private Builder() {
    }

    /**
     * Every setter below follows the same pattern: reject null, store the module, return this for
     * chaining. A module left unset is filled with a no-argument default in build(), unless it is
     * one of the two required modules.
     */
    public Builder appsOnDevicesModule(AppsOnDevicesModule appsOnDevicesModule) {
      this.appsOnDevicesModule = Preconditions.checkNotNull(appsOnDevicesModule);
      return this;
    }

    /**
     * ContextModule has no default. If this setter is never called, build() throws
     * IllegalStateException, because the Context and files-directory providers are read from this
     * module and much of the graph depends on them.
     */
    public Builder contextModule(ContextModule contextModule) {
      this.contextModule = Preconditions.checkNotNull(contextModule);
      return this;
    }

    /**
     * LogLevelModule is the second required module. Its level provider is not cached, and it feeds
     * only the cached TerminalLogWriter.
     */
    public Builder logLevelModule(LogLevelModule logLevelModule) {
      this.logLevelModule = Preconditions.checkNotNull(logLevelModule);
      return this;
    }

    /**
     * When unset, build() supplies a default AndroidSqlDelightModule. That module provides the
     * driver factory, RunDbOperation and database file context shared by both SQLite-backed
     * repositories.
     */
    public Builder androidSqlDelightModule(AndroidSqlDelightModule androidSqlDelightModule) {
      this.androidSqlDelightModule = Preconditions.checkNotNull(androidSqlDelightModule);
      return this;
    }

    public Builder appInfoModule(AppInfoModule appInfoModule) {
      this.appInfoModule = Preconditions.checkNotNull(appInfoModule);
      return this;
    }

    public Builder applicationInfoModule(ApplicationInfoModule applicationInfoModule) {
      this.applicationInfoModule = Preconditions.checkNotNull(applicationInfoModule);
      return this;
    }

    public Builder buildValuesModule(BuildValuesModule buildValuesModule) {
      this.buildValuesModule = Preconditions.checkNotNull(buildValuesModule);
      return this;
    }

    public Builder sdkIntModule(SdkIntModule sdkIntModule) {
      this.sdkIntModule = Preconditions.checkNotNull(sdkIntModule);
      return this;
    }

    /**
     * ObservabilityDataModule supplies the file-directory collector, the two ObservabilityData
     * dispatchers and the batch dispatcher assembled in initialize5.
     */
    public Builder observabilityDataModule(ObservabilityDataModule observabilityDataModule) {
      this.observabilityDataModule = Preconditions.checkNotNull(observabilityDataModule);
      return this;
    }

    public Builder metricLoggerCollectorModule(MetricLoggerCollectorModule metricLoggerCollectorModule) {
      this.metricLoggerCollectorModule = Preconditions.checkNotNull(metricLoggerCollectorModule);
      return this;
    }

    public Builder componentHealthModule(ComponentHealthModule componentHealthModule) {
      this.componentHealthModule = Preconditions.checkNotNull(componentHealthModule);
      return this;
    }

    public Builder traceLoggerCollectorModule(TraceLoggerCollectorModule traceLoggerCollectorModule) {
      this.traceLoggerCollectorModule = Preconditions.checkNotNull(traceLoggerCollectorModule);
      return this;
    }

    public Builder coroutineSchedulerModule(CoroutineSchedulerModule coroutineSchedulerModule) {
      this.coroutineSchedulerModule = Preconditions.checkNotNull(coroutineSchedulerModule);
      return this;
    }

    /**
     * ErrorReporterModule is read only once, for the error reporter that the apps-on-devices
     * controller receives alongside the updater controller and logger factory.
     */
    public Builder errorReporterModule(ErrorReporterModule errorReporterModule) {
      this.errorReporterModule = Preconditions.checkNotNull(errorReporterModule);
      return this;
    }

    public Builder httpClientBaseModule(HttpClientBaseModule httpClientBaseModule) {
      this.httpClientBaseModule = Preconditions.checkNotNull(httpClientBaseModule);
      return this;
    }

    public Builder networkConnectivityModule(NetworkConnectivityModule networkConnectivityModule) {
      this.networkConnectivityModule = Preconditions.checkNotNull(networkConnectivityModule);
      return this;
    }

    /**
     * This module supplies the whole AIDL updater chain built in initialize4: connection listener,
     * service connection, wire client, updater server and RPC client. It also supplies the updater
     * controller and the request context provider used by the wire client.
     */
    public Builder appsOnDevicesHandoffClientModule(
        AppsOnDevicesHandoffClientModule appsOnDevicesHandoffClientModule) {
      this.appsOnDevicesHandoffClientModule = Preconditions.checkNotNull(appsOnDevicesHandoffClientModule);
      return this;
    }

    /**
     * Source of the session token repository. The RPC session token provider derived from it feeds
     * the identifier headers interceptor and both the Plymouth and logging request context
     * providers.
     */
    public Builder sessionTokenRepositoryModule(
        SessionTokenRepositoryModule sessionTokenRepositoryModule) {
      this.sessionTokenRepositoryModule = Preconditions.checkNotNull(sessionTokenRepositoryModule);
      return this;
    }

    public Builder clientLoggerDispatchersModule(
        ClientLoggerDispatchersModule clientLoggerDispatchersModule) {
      this.clientLoggerDispatchersModule = Preconditions.checkNotNull(clientLoggerDispatchersModule);
      return this;
    }

    public Builder logProcessorModule(LogProcessorModule logProcessorModule) {
      this.logProcessorModule = Preconditions.checkNotNull(logProcessorModule);
      return this;
    }

    public Builder logRepositoryModule(LogRepositoryModule logRepositoryModule) {
      this.logRepositoryModule = Preconditions.checkNotNull(logRepositoryModule);
      return this;
    }

    /**
     * SqlDelightBatchDispatcherModule builds the three SqlDelight batch dispatchers (span, event,
     * observability). Each one pairs a SqlDelight collector with a dispatcher over the Kmp client
     * logger API.
     */
    public Builder sqlDelightBatchDispatcherModule(
        SqlDelightBatchDispatcherModule sqlDelightBatchDispatcherModule) {
      this.sqlDelightBatchDispatcherModule = Preconditions.checkNotNull(sqlDelightBatchDispatcherModule);
      return this;
    }

    public Builder sqlDelightCollectorModule(SqlDelightCollectorModule sqlDelightCollectorModule) {
      this.sqlDelightCollectorModule = Preconditions.checkNotNull(sqlDelightCollectorModule);
      return this;
    }

    public Builder sqlDelightCoroutineScopeModule(
        SqlDelightCoroutineScopeModule sqlDelightCoroutineScopeModule) {
      this.sqlDelightCoroutineScopeModule = Preconditions.checkNotNull(sqlDelightCoroutineScopeModule);
      return this;
    }

    public Builder structuredEventLoggerModule(
        StructuredEventLoggerModule structuredEventLoggerModule) {
      this.structuredEventLoggerModule = Preconditions.checkNotNull(structuredEventLoggerModule);
      return this;
    }

    /**
     * UuidModule provides the one UuidGenerator that the monitor log event factory, the remote POS
     * info factory and the three SqlDelight collectors all share.
     */
    public Builder uuidModule(UuidModule uuidModule) {
      this.uuidModule = Preconditions.checkNotNull(uuidModule);
      return this;
    }

    /**
     * Fills in defaults, then constructs the component. Building only stores providers and calls
     * no module provide method, so no logger, client, database or AIDL object exists until an
     * accessor first asks for something that needs it.
     */
    public AppsOnDevicesComponent build() {
      // AppsOnDevicesModule is optional here. When unset, a no-argument instance is used, and the
      // debug flavor flag, the TTP flag, the account id, the device info and the controller all
      // come from whatever that default instance provides.
      if (appsOnDevicesModule == null) {
        this.appsOnDevicesModule = new AppsOnDevicesModule();
      }
      // Throws IllegalStateException naming ContextModule when contextModule was never set. The
      // next check does the same for LogLevelModule, so a build that is missing either module
      // fails before the component exists.
      Preconditions.checkBuilderRequirement(contextModule, ContextModule.class);
      Preconditions.checkBuilderRequirement(logLevelModule, LogLevelModule.class);
      // From here on, each remaining module falls back to a freshly constructed default. For
      // example, supplying only contextModule and logLevelModule yields a component whose other 24
      // modules are all defaults.
      if (androidSqlDelightModule == null) {
        this.androidSqlDelightModule = new AndroidSqlDelightModule();
      }
      if (appInfoModule == null) {
        this.appInfoModule = new AppInfoModule();
      }
      if (applicationInfoModule == null) {
        this.applicationInfoModule = new ApplicationInfoModule();
      }
      if (buildValuesModule == null) {
        this.buildValuesModule = new BuildValuesModule();
      }
      if (sdkIntModule == null) {
        this.sdkIntModule = new SdkIntModule();
      }
      if (observabilityDataModule == null) {
        this.observabilityDataModule = new ObservabilityDataModule();
      }
      if (metricLoggerCollectorModule == null) {
        this.metricLoggerCollectorModule = new MetricLoggerCollectorModule();
      }
      if (componentHealthModule == null) {
        this.componentHealthModule = new ComponentHealthModule();
      }
      if (traceLoggerCollectorModule == null) {
        this.traceLoggerCollectorModule = new TraceLoggerCollectorModule();
      }
      if (coroutineSchedulerModule == null) {
        this.coroutineSchedulerModule = new CoroutineSchedulerModule();
      }
      if (errorReporterModule == null) {
        this.errorReporterModule = new ErrorReporterModule();
      }
      if (httpClientBaseModule == null) {
        this.httpClientBaseModule = new HttpClientBaseModule();
      }
      if (networkConnectivityModule == null) {
        this.networkConnectivityModule = new NetworkConnectivityModule();
      }
      if (appsOnDevicesHandoffClientModule == null) {
        this.appsOnDevicesHandoffClientModule = new AppsOnDevicesHandoffClientModule();
      }
      if (sessionTokenRepositoryModule == null) {
        this.sessionTokenRepositoryModule = new SessionTokenRepositoryModule();
      }
      if (clientLoggerDispatchersModule == null) {
        this.clientLoggerDispatchersModule = new ClientLoggerDispatchersModule();
      }
      if (logProcessorModule == null) {
        this.logProcessorModule = new LogProcessorModule();
      }
      if (logRepositoryModule == null) {
        this.logRepositoryModule = new LogRepositoryModule();
      }
      if (sqlDelightBatchDispatcherModule == null) {
        this.sqlDelightBatchDispatcherModule = new SqlDelightBatchDispatcherModule();
      }
      if (sqlDelightCollectorModule == null) {
        this.sqlDelightCollectorModule = new SqlDelightCollectorModule();
      }
      if (sqlDelightCoroutineScopeModule == null) {
        this.sqlDelightCoroutineScopeModule = new SqlDelightCoroutineScopeModule();
      }
      if (structuredEventLoggerModule == null) {
        this.structuredEventLoggerModule = new StructuredEventLoggerModule();
      }
      if (uuidModule == null) {
        this.uuidModule = new UuidModule();
      }
      // The module order in this call must match the constructor's parameter list position by
      // position. All 26 arguments are non-null here, because each was either set, defaulted or
      // checked above.
      return new AppsOnDevicesComponentImpl(appsOnDevicesModule, contextModule, logLevelModule, androidSqlDelightModule, appInfoModule, applicationInfoModule, buildValuesModule, sdkIntModule, observabilityDataModule, metricLoggerCollectorModule, componentHealthModule, traceLoggerCollectorModule, coroutineSchedulerModule, errorReporterModule, httpClientBaseModule, networkConnectivityModule, appsOnDevicesHandoffClientModule, sessionTokenRepositoryModule, clientLoggerDispatchersModule, logProcessorModule, logRepositoryModule, sqlDelightBatchDispatcherModule, sqlDelightCollectorModule, sqlDelightCoroutineScopeModule, structuredEventLoggerModule, uuidModule);
    }
  }

  // Holds every provider for one built component. The providers are created once, in the
  // constructor. The DoubleCheck-wrapped ones then keep a single instance for this component's
  // lifetime, so each built component has its own loggers, clients and repositories, while the
  // unwrapped providers call their module method again on every get().
  private static final class AppsOnDevicesComponentImpl implements AppsOnDevicesComponent {
    private final AppsOnDevicesComponentImpl appsOnDevicesComponentImpl = this;

    private Provider<DefaultMetricLogger> defaultMetricLoggerProvider;

    private Provider<DefaultNetworkConnectivityRepository> defaultNetworkConnectivityRepositoryProvider;

    private Provider<DefaultTraceLogger> defaultTraceLoggerProvider;

    /**
     * Always the shared absent Optional, so the monitor log system is given an empty Optional for
     * its upload interval.
     */
    private Provider<Optional<Long>> fwsimMonitorLogSystemUploadIntervalOptionalOfLongProvider;

    private Provider<IdentifierHeadersInterceptor> identifierHeadersInterceptorProvider;

    /**
     * Always the shared absent Optional, so the OkHttp client provider is given no
     * EventListener.Factory by this component.
     */
    private Provider<Optional<EventListener.Factory>> okHttpEventListenerFactoryOptionalOfEventListenerFactoryProvider;

    /**
     * Not cached; every get() asks AppsOnDevicesModule for the account id repository. It is read
     * only by the identifier headers interceptor.
     */
    private Provider<AccountIdRepository> provideAccountIdProvider;

    private Provider<AidlConnectionListener> provideAidlConnectionListener$terminalsdk_handoffclientProvider;

    private Provider<AppInfoParser> provideAppInfoParser$terminalsdk_internal_common_modules_commonProvider;

    private Provider<CoroutineScope> provideAppScopeProvider;

    private Provider<ApplicationInformationProvider> provideApplicationInformationProvider$terminalsdk_internal_common_modules_daggerProvider;

    private Provider<LoggerHelper<ApplicationTrace, ApplicationTraceResult>> provideApplicationTraceHelperProvider;

    private Provider<AppsOnDevicesController> provideAppsOnDevicesControllerProvider;

    private Provider<AppsOnDevicesUpdaterController> provideAppsOnDevicesUpdaterController$terminalsdk_handoffclientProvider;

    private Provider<BaseSearchIndicesProvider> provideBaseSearchIndicesProvider;

    /**
     * The numeric suffixes separate three BatchDispatcher bindings. This one carries the imported
     * ProxySpanPb on the trace collector path. The suffix 2 carries the imported ProxyEventPb on
     * the metric collector path, and 3 carries ObservabilityData through the file-directory
     * collector. The SqlDelight batch dispatchers have their own named fields.
     */
    private Provider<BatchDispatcher<ProxySpanPb>> provideBatchDispatcherProvider;

    private Provider<BatchDispatcher<ProxyEventPb>> provideBatchDispatcherProvider2;

    private Provider<BatchDispatcher<ObservabilityData>> provideBatchDispatcherProvider3;

    private Provider<BuildValuesFactory> provideBuildValuesFactoryProvider;

    private Provider<BuildValues> provideBuildValuesProvider;

    private Provider<ClientLoggerApi> provideClientLoggerApiProvider;

    private Provider<Collector<ObservabilityData>> provideClientLoggerObservabilityDataCollectorProvider;

    private Provider<CoroutineScheduler> provideClientLoggerSchedulerProvider;

    /**
     * provideCollectorProvider is the trace collector for the imported ProxySpanPb, and
     * provideCollectorProvider2 is the metric collector for the imported ProxyEventPb. Both read
     * the files directory and the exception listener registry.
     */
    private Provider<Collector<ProxySpanPb>> provideCollectorProvider;

    private Provider<Collector<ProxyEventPb>> provideCollectorProvider2;

    private Provider<ComponentHealthLogger> provideComponentHealthLoggerProvider;

    private Provider<ConnectivityManager> provideConnectivityManagerProvider;

    private Provider<Context> provideContextProvider;

    private Provider<CrpcClient> provideCrpcClientProvider;

    private Provider<CrpcRequestContextProvider> provideCrpcRequestContextProvider;

    private Provider<LogRepository<DefaultLogOperation>> provideDefaultLogRepositoryProvider;

    /**
     * The default logger factory, the SDK logger factory provider and the combined LoggerFactory
     * form a three-level stack. Every AIDL and controller binding reads only the combined
     * LoggerFactory.
     */
    private Provider<DefaultLoggerFactory> provideDefaultLoggerFactory$kmpcore_logging_terminal_wiringProvider;

    private Provider<DeviceInfoProvider> provideDeviceInfoProvider;

    private Provider<DeviceUuidProvider> provideDeviceUuidProvider$terminalsdk_internal_common_modules_commonProvider;

    private Provider<DeviceUuidSharedPrefsProvider> provideDeviceUuidSharedPrefsProvider$terminalsdk_internal_common_modules_commonProvider;

    private Provider<ErrorReporter> provideErrorReporterProvider;

    private Provider<File> provideFilesDirectoryProvider;

    private Provider<Gson> provideGsonProvider;

    private Provider<HandshakeCertificatesFactory> provideHandshakeCertificatesFactory$jvmcore_modules_httptlsProvider;

    private Provider<HardwareManufacturer> provideHardwareManufacturer$core_modules_deviceProvider;

    private Provider<HardwareManufacturerFactory> provideHardwareManufacturerFactory$core_modules_deviceProvider;

    private Provider<InMemoryMonitorLogRepository> provideInMemoryMonitorLogRepositoryProvider;

    private Provider<IsNetworkAvailableProvider> provideIsNetworkAvailableProvider;

    /**
     * Not cached; each get() asks AppsOnDevicesModule again. The value steers both certificate
     * factories and the OkHttp client provider.
     */
    private Provider<Boolean> provideIsTtpIncludedFlagProvider;

    private Provider<KmpClientLoggerApi> provideKmpClientLoggerApiProvider;

    private Provider<CoroutineScope> provideLogCollectorScopeProvider;

    private Provider<LogLevelProvider> provideLogLevelProvider;

    private Provider<LogOperationCollector<ApplicationTraceResult, DefaultLogOperation>> provideLogOperationCollectorProvider;

    private Provider<LogOperationFactory<ApplicationTrace, DefaultLogOperation>> provideLogOperationFactoryProvider;

    /**
     * Fully qualified because it is a different type from the imported LogRepository contract.
     * This one is the batch dispatcher's SqlDelight-backed store, shared by all three SqlDelight
     * collectors.
     */
    private Provider<com.stripe.batchdispatcher.repository.LogRepository> provideLogRepositoryProvider;

    private Provider<MonitorLogEventFactory> provideLogSystemEventFactoryProvider;

    private Provider<MonitorLogUploadHandler<ObservabilityData>> provideLogUploadObservabilityDataProvider;

    /**
     * The class uses two ProxySpanPb types and two ProxyEventPb types. The imported ones belong to
     * the trace and metric collector paths. The fully qualified clientlogger ones belong to the
     * SqlDelight paths and to the monitor log upload handler, so mixing the two types up fails at
     * compile time rather than at runtime.
     */
    private Provider<MonitorLogUploadHandler<com.stripe.proto.terminal.clientlogger.pub.api.ProxySpanPb>> provideLogUploadProxySpanPbProvider;

    private Provider<MonitorLogDispatcher> provideLogUploaderProvider;

    private Provider<LoggerExceptionListenerRegistryImpl> provideLoggerExceptionListenerRegistryImpl$kmpcore_logging_terminal_wiringProvider;

    private Provider<LoggerFactory> provideLoggerFactory$kmpcore_logging_terminal_wiringProvider;

    private Provider<LoggerFactoryProvider> provideLoggerFactoryProvider;

    private Provider<CrpcRequestContextProvider> provideLoggingCrpcRequestContextProvider;

    private Provider<LoggingCrpcRequestContextProviderFactory> provideLoggingCrpcRequestContextProviderFactoryProvider;

    private Provider<LoggingRequestContextProvider> provideLoggingRequestContextProvider;

    private Provider<CoroutineScope> provideMonitorLogScopeProvider;

    private Provider<MonitorLogSystemFeatureFlagRepository> provideMonitorLogSystemFeatureFlagRepositoryProvider;

    private Provider<MonitorLogSystem> provideMonitorLogSystemProvider;

    private Provider<BatchDispatcher<ObservabilityData>> provideObservabilityDataBatchDispatcherProvider;

    private Provider<Collector<ObservabilityData>> provideObservabilityDataCollectorProvider;

    private Provider<LogProcessor<ObservabilityData>> provideObservabilityDataProcessorProvider;

    private Provider<ObservabilityDataStructuredEventLogger> provideObservabilityDataStructuredEventLogger$jvmcore_modules_loggingProvider;

    private Provider<OkHttpClientProvider> provideOkHttpClientProvider;

    private Provider<OnDiskMonitorLogRepository> provideOnDiskMonitorLogRepositoryProvider;

    private Provider<PlymouthRequestContextProvider> providePlymouthCrpcRequestContextProvider;

    private Provider<PosInfoFactory> providePosInfoFactoryProvider;

    private Provider<EnvironmentProvider> provideProdEnvironmentProvider;

    /**
     * These four fields form the SqlDelight metric pipeline: the processor feeds the collector,
     * and the collector and dispatcher feed the batch dispatcher. That batch dispatcher reaches
     * DefaultMetricLogger and the component health logger.
     */
    private Provider<BatchDispatcher<com.stripe.proto.terminal.clientlogger.pub.api.ProxyEventPb>> provideProxyEventPbBatchDispatcherProvider;

    private Provider<Collector<com.stripe.proto.terminal.clientlogger.pub.api.ProxyEventPb>> provideProxyEventPbCollectorProvider;

    private Provider<Dispatcher<com.stripe.proto.terminal.clientlogger.pub.api.ProxyEventPb>> provideProxyEventPbDispatcherProvider;

    private Provider<LogProcessor<com.stripe.proto.terminal.clientlogger.pub.api.ProxyEventPb>> provideProxyEventPbProcessorProvider;

    /**
     * These four fields mirror the SqlDelight metric pipeline above for spans. Their batch
     * dispatcher is the second input to DefaultTraceLogger.
     */
    private Provider<BatchDispatcher<com.stripe.proto.terminal.clientlogger.pub.api.ProxySpanPb>> provideProxySpanPbBatchDispatcherProvider;

    private Provider<Collector<com.stripe.proto.terminal.clientlogger.pub.api.ProxySpanPb>> provideProxySpanPbCollectorProvider;

    private Provider<Dispatcher<com.stripe.proto.terminal.clientlogger.pub.api.ProxySpanPb>> provideProxySpanPbDispatcherProvider;

    private Provider<LogProcessor<com.stripe.proto.terminal.clientlogger.pub.api.ProxySpanPb>> provideProxySpanPbProcessorProvider;

    private Provider<RemotePosInfoFactory> provideRemotePosInfoFactoryProvider;

    private Provider<RemoteReaderRequestContextProvider> provideRemoteReaderCrpcRequestContextProvider;

    private Provider<RootCertificatesFactory> provideRootCertificatesFactory$jvmcore_modules_httptlsProvider;

    private Provider<RpcSessionTokenProvider> provideRpcSessionTokenProvider$terminalsdk_internal_common_modules_daggerProvider;

    private Provider<RunDbOperation> provideRunDbOperationProvider;

    private Provider<CoroutineScheduler> provideSchedulerProvider;

    private Provider<SdkApplicationInformationFactory> provideSdkApplicationInformationFactory$terminalsdk_internal_common_modules_commonProvider;

    private Provider<SdkInt> provideSdkInt$core_modules_deviceProvider;

    private Provider<SerialSupplier> provideSerialSupplierProvider;

    private Provider<BaseUrlProvider> provideServiceUrlProvider;

    private Provider<SessionTokenRepository> provideSessionTokenRepositoryProvider;

    private Provider<SqlDelightDatabaseFileContext> provideSqlDelightDatabaseFileContextProvider;

    private Provider<DriverFactory> provideSqlDelightDriverFactoryProvider;

    private Provider<SqliteFeatureFlagRepository> provideSqliteFeatureFlagRepositoryProvider;

    private Provider<TerminalLogWriter> provideTerminalLogWriterProvider;

    private Provider<SimpleLogger<ApplicationTrace, ApplicationTraceResult>> provideTerminalLoggerProvider;

    private Provider<TraceManager> provideTraceManagerProvider;

    /**
     * The updater service connection, wire client, RPC client and server fields make up the AIDL
     * chain. The AppsOnDevicesUpdaterController wraps that chain, and the AppsOnDevicesController
     * holds the updater controller.
     */
    private Provider<AidlServiceConnection> provideUpdaterAidlServiceConnectionProvider;

    private Provider<AidlWireClient> provideUpdaterAidlWireClientProvider;

    private Provider<UpdaterRpcClient> provideUpdaterRpcClient$terminalsdk_handoffclientProvider;

    private Provider<AidlServers.Updater> provideUpdaterServer$terminalsdk_handoffclientProvider;

    private Provider<UserAgentProvider> provideUserAgentProvider;

    private Provider<UuidGenerator> provideUuidGeneratorProvider;

    private Provider<Dispatcher<ProxyEventPb>> providesClientLoggerEventDispatcherProvider;

    private Provider<Dispatcher<ProxySpanPb>> providesClientLoggerTraceDispatcherProvider;

    /**
     * The debug flavor flag comes from AppsOnDevicesModule, and only the RunDbOperation binding
     * reads it.
     */
    private Provider<Boolean> providesDebugFlavorProvider;

    /**
     * The plain Boolean goes to the trace and event dispatchers.
     * provideIsNetworkAvailableProvider, which is built from this one, goes to the monitor log
     * uploader, the monitor log system and the proto and observability dispatchers. Neither
     * provider is cached, so each get() re-runs its module method rather than reusing an earlier
     * answer.
     */
    private Provider<Boolean> providesIsNetworkAvailableProvider;

    private Provider<NetworkConnectivityManager> providesNetworkConnectivityManagerProvider;

    private Provider<NetworkConnectivityRepository> providesNetworkConnectivityRepositoryProvider;

    private Provider<Dispatcher<ObservabilityData>> providesSqliteObservabilityDataDispatcherProvider;

    private Provider<Dispatcher<ObservabilityData>> providesTapeObservabilityDataDispatcherProvider;

    private Provider<SdkLoggerFactoryProvider> providesTerminalSdkLoggerFactoryProvider;

    /**
     * Holds exactly one listener, the terminal log exception listener. It reaches the three
     * file-directory collectors through the registry wrapped around it.
     */
    private Provider<Set<LoggerExceptionListener>> setOfLoggerExceptionListenerProvider;

    /**
     * Only wiring happens here. Each initialize step assigns fields that later steps pass into
     * factories. Swapping two calls would hand null providers to those factories, and the
     * component would then fail on first use rather than at construction.
     */
    private AppsOnDevicesComponentImpl(AppsOnDevicesModule appsOnDevicesModuleParam,
        ContextModule contextModuleParam, LogLevelModule logLevelModuleParam,
        AndroidSqlDelightModule androidSqlDelightModuleParam, AppInfoModule appInfoModuleParam,
        ApplicationInfoModule applicationInfoModuleParam, BuildValuesModule buildValuesModuleParam,
        SdkIntModule sdkIntModuleParam, ObservabilityDataModule observabilityDataModuleParam,
        MetricLoggerCollectorModule metricLoggerCollectorModuleParam,
        ComponentHealthModule componentHealthModuleParam,
        TraceLoggerCollectorModule traceLoggerCollectorModuleParam,
        CoroutineSchedulerModule coroutineSchedulerModuleParam,
        ErrorReporterModule errorReporterModuleParam, HttpClientBaseModule httpClientBaseModuleParam,
        NetworkConnectivityModule networkConnectivityModuleParam,
        AppsOnDevicesHandoffClientModule appsOnDevicesHandoffClientModuleParam,
        SessionTokenRepositoryModule sessionTokenRepositoryModuleParam,
        ClientLoggerDispatchersModule clientLoggerDispatchersModuleParam,
        LogProcessorModule logProcessorModuleParam, LogRepositoryModule logRepositoryModuleParam,
        SqlDelightBatchDispatcherModule sqlDelightBatchDispatcherModuleParam,
        SqlDelightCollectorModule sqlDelightCollectorModuleParam,
        SqlDelightCoroutineScopeModule sqlDelightCoroutineScopeModuleParam,
        StructuredEventLoggerModule structuredEventLoggerModuleParam, UuidModule uuidModuleParam) {

      // First step: Context, device identity, app information, the log level and the
      // TerminalLogWriter, the exception listener registry, the SQLite driver and the monitor log
      // repositories.
      initialize(appsOnDevicesModuleParam, contextModuleParam, logLevelModuleParam, androidSqlDelightModuleParam, appInfoModuleParam, applicationInfoModuleParam, buildValuesModuleParam, sdkIntModuleParam, observabilityDataModuleParam, metricLoggerCollectorModuleParam, componentHealthModuleParam, traceLoggerCollectorModuleParam, coroutineSchedulerModuleParam, errorReporterModuleParam, httpClientBaseModuleParam, networkConnectivityModuleParam, appsOnDevicesHandoffClientModuleParam, sessionTokenRepositoryModuleParam, clientLoggerDispatchersModuleParam, logProcessorModuleParam, logRepositoryModuleParam, sqlDelightBatchDispatcherModuleParam, sqlDelightCollectorModuleParam, sqlDelightCoroutineScopeModuleParam, structuredEventLoggerModuleParam, uuidModuleParam);
      // Needs the log writer, application information and Context from the first step. It also
      // creates the PosInfoFactory placeholder that initialize4 binds.
      initialize2(appsOnDevicesModuleParam, contextModuleParam, logLevelModuleParam, androidSqlDelightModuleParam, appInfoModuleParam, applicationInfoModuleParam, buildValuesModuleParam, sdkIntModuleParam, observabilityDataModuleParam, metricLoggerCollectorModuleParam, componentHealthModuleParam, traceLoggerCollectorModuleParam, coroutineSchedulerModuleParam, errorReporterModuleParam, httpClientBaseModuleParam, networkConnectivityModuleParam, appsOnDevicesHandoffClientModuleParam, sessionTokenRepositoryModuleParam, clientLoggerDispatchersModuleParam, logProcessorModuleParam, logRepositoryModuleParam, sqlDelightBatchDispatcherModuleParam, sqlDelightCollectorModuleParam, sqlDelightCoroutineScopeModuleParam, structuredEventLoggerModuleParam, uuidModuleParam);
      // Builds network availability, the monitor log system and both trace pipelines. It reads the
      // upload handlers and connectivity manager from initialize2 and the SQLite pieces from
      // initialize.
      initialize3(appsOnDevicesModuleParam, contextModuleParam, logLevelModuleParam, androidSqlDelightModuleParam, appInfoModuleParam, applicationInfoModuleParam, buildValuesModuleParam, sdkIntModuleParam, observabilityDataModuleParam, metricLoggerCollectorModuleParam, componentHealthModuleParam, traceLoggerCollectorModuleParam, coroutineSchedulerModuleParam, errorReporterModuleParam, httpClientBaseModuleParam, networkConnectivityModuleParam, appsOnDevicesHandoffClientModuleParam, sessionTokenRepositoryModuleParam, clientLoggerDispatchersModuleParam, logProcessorModuleParam, logRepositoryModuleParam, sqlDelightBatchDispatcherModuleParam, sqlDelightCollectorModuleParam, sqlDelightCoroutineScopeModuleParam, structuredEventLoggerModuleParam, uuidModuleParam);
      // Must follow initialize3, because it uses provideCollectorProvider2, the event dispatcher,
      // the scheduler and the monitor log system built there. It finishes the metric side, builds
      // the logger factories, binds the PosInfoFactory placeholder and assembles the AIDL updater
      // client.
      initialize4(appsOnDevicesModuleParam, contextModuleParam, logLevelModuleParam, androidSqlDelightModuleParam, appInfoModuleParam, applicationInfoModuleParam, buildValuesModuleParam, sdkIntModuleParam, observabilityDataModuleParam, metricLoggerCollectorModuleParam, componentHealthModuleParam, traceLoggerCollectorModuleParam, coroutineSchedulerModuleParam, errorReporterModuleParam, httpClientBaseModuleParam, networkConnectivityModuleParam, appsOnDevicesHandoffClientModuleParam, sessionTokenRepositoryModuleParam, clientLoggerDispatchersModuleParam, logProcessorModuleParam, logRepositoryModuleParam, sqlDelightBatchDispatcherModuleParam, sqlDelightCollectorModuleParam, sqlDelightCoroutineScopeModuleParam, structuredEventLoggerModuleParam, uuidModuleParam);
      // Last step: the controller, the component health logger and the observability data logging.
      // These depend on the logger factory and RPC client from initialize4 and on the metric batch
      // dispatchers.
      initialize5(appsOnDevicesModuleParam, contextModuleParam, logLevelModuleParam, androidSqlDelightModuleParam, appInfoModuleParam, applicationInfoModuleParam, buildValuesModuleParam, sdkIntModuleParam, observabilityDataModuleParam, metricLoggerCollectorModuleParam, componentHealthModuleParam, traceLoggerCollectorModuleParam, coroutineSchedulerModuleParam, errorReporterModuleParam, httpClientBaseModuleParam, networkConnectivityModuleParam, appsOnDevicesHandoffClientModuleParam, sessionTokenRepositoryModuleParam, clientLoggerDispatchersModuleParam, logProcessorModuleParam, logRepositoryModuleParam, sqlDelightBatchDispatcherModuleParam, sqlDelightCollectorModuleParam, sqlDelightCoroutineScopeModuleParam, structuredEventLoggerModuleParam, uuidModuleParam);
    }

    /**
     * This step reads contextModuleParam, appInfoModuleParam, buildValuesModuleParam,
     * sdkIntModuleParam, applicationInfoModuleParam, logLevelModuleParam,
     * androidSqlDelightModuleParam and appsOnDevicesModuleParam. Each provider it assigns refers
     * only to providers assigned earlier in the same method.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final AppsOnDevicesModule appsOnDevicesModuleParam,
        final ContextModule contextModuleParam, final LogLevelModule logLevelModuleParam,
        final AndroidSqlDelightModule androidSqlDelightModuleParam,
        final AppInfoModule appInfoModuleParam, final ApplicationInfoModule applicationInfoModuleParam,
        final BuildValuesModule buildValuesModuleParam, final SdkIntModule sdkIntModuleParam,
        final ObservabilityDataModule observabilityDataModuleParam,
        final MetricLoggerCollectorModule metricLoggerCollectorModuleParam,
        final ComponentHealthModule componentHealthModuleParam,
        final TraceLoggerCollectorModule traceLoggerCollectorModuleParam,
        final CoroutineSchedulerModule coroutineSchedulerModuleParam,
        final ErrorReporterModule errorReporterModuleParam,
        final HttpClientBaseModule httpClientBaseModuleParam,
        final NetworkConnectivityModule networkConnectivityModuleParam,
        final AppsOnDevicesHandoffClientModule appsOnDevicesHandoffClientModuleParam,
        final SessionTokenRepositoryModule sessionTokenRepositoryModuleParam,
        final ClientLoggerDispatchersModule clientLoggerDispatchersModuleParam,
        final LogProcessorModule logProcessorModuleParam,
        final LogRepositoryModule logRepositoryModuleParam,
        final SqlDelightBatchDispatcherModule sqlDelightBatchDispatcherModuleParam,
        final SqlDelightCollectorModule sqlDelightCollectorModuleParam,
        final SqlDelightCoroutineScopeModule sqlDelightCoroutineScopeModuleParam,
        final StructuredEventLoggerModule structuredEventLoggerModuleParam,
        final UuidModule uuidModuleParam) {
      // DoubleCheck keeps one Context per component. The device UUID prefs, app info parser,
      // SQLite driver factory and file context, connectivity manager, AIDL wire client, updater
      // server and error reporter all read this one provider.
      this.provideContextProvider = DoubleCheck.provider(ContextModule_ProvideContextFactory.create(contextModuleParam));
      // SingleCheck caches the first result but, unlike DoubleCheck, does not lock, so concurrent
      // first calls may each run the module method before one result is kept. The same holds for
      // every SingleCheck provider in this class.
      this.provideDeviceUuidSharedPrefsProvider$terminalsdk_internal_common_modules_commonProvider = SingleCheck.provider(AppInfoModule_ProvideDeviceUuidSharedPrefsProvider$terminalsdk_internal_common_modules_commonFactory.create(appInfoModuleParam, provideContextProvider));
      // The next four providers chain strictly. The manufacturer factory yields the
      // HardwareManufacturer; that and SdkInt feed the BuildValuesFactory, which yields
      // BuildValues. Each provider must be assigned before the next one reads it.
      this.provideHardwareManufacturerFactory$core_modules_deviceProvider = SingleCheck.provider(BuildValuesModule_ProvideHardwareManufacturerFactory$core_modules_deviceFactory.create(buildValuesModuleParam));
      this.provideHardwareManufacturer$core_modules_deviceProvider = SingleCheck.provider(BuildValuesModule_ProvideHardwareManufacturer$core_modules_deviceFactory.create(buildValuesModuleParam, provideHardwareManufacturerFactory$core_modules_deviceProvider));
      this.provideSdkInt$core_modules_deviceProvider = SingleCheck.provider(SdkIntModule_ProvideSdkInt$core_modules_deviceFactory.create(sdkIntModuleParam));
      this.provideBuildValuesFactoryProvider = SingleCheck.provider(BuildValuesModule_ProvideBuildValuesFactoryFactory.create(buildValuesModuleParam, provideHardwareManufacturer$core_modules_deviceProvider, provideSdkInt$core_modules_deviceProvider));
      this.provideBuildValuesProvider = SingleCheck.provider(BuildValuesModule_ProvideBuildValuesFactory.create(buildValuesModuleParam, provideBuildValuesFactoryProvider));
      // Unwrapped, so each get() builds a new SerialSupplier from the cached BuildValues. It feeds
      // the device UUID provider and the base search indices provider.
      this.provideSerialSupplierProvider = DefaultSerialSupplierModule_ProvideSerialSupplierFactory.create(provideBuildValuesProvider);
      // The device UUID provider is built from the shared-prefs provider, the IO dispatcher from
      // JvmSchedulersModule, the hardware manufacturer and the serial supplier.
      this.provideDeviceUuidProvider$terminalsdk_internal_common_modules_commonProvider = SingleCheck.provider(AppInfoModule_ProvideDeviceUuidProvider$terminalsdk_internal_common_modules_commonFactory.create(appInfoModuleParam, provideDeviceUuidSharedPrefsProvider$terminalsdk_internal_common_modules_commonProvider, JvmSchedulersModule_ProvideIoDispatcherFactory.create(), provideHardwareManufacturer$core_modules_deviceProvider, provideSerialSupplierProvider));
      this.provideAppInfoParser$terminalsdk_internal_common_modules_commonProvider = SingleCheck.provider(AppInfoModule_ProvideAppInfoParser$terminalsdk_internal_common_modules_commonFactory.create(appInfoModuleParam, provideContextProvider));
      // Gathers Context, the device UUID provider, the app info parser and BuildValues into one
      // factory. The application information provider derives from it, and in turn the user agent,
      // the Plymouth request context and the PosInfoFactory.
      this.provideSdkApplicationInformationFactory$terminalsdk_internal_common_modules_commonProvider = SingleCheck.provider(AppInfoModule_ProvideSdkApplicationInformationFactory$terminalsdk_internal_common_modules_commonFactory.create(appInfoModuleParam, provideContextProvider, provideDeviceUuidProvider$terminalsdk_internal_common_modules_commonProvider, provideAppInfoParser$terminalsdk_internal_common_modules_commonProvider, provideBuildValuesProvider));
      // DoubleCheck here, although its inputs are SingleCheck, so every consumer shares one
      // ApplicationInformationProvider even under concurrent first access.
      this.provideApplicationInformationProvider$terminalsdk_internal_common_modules_daggerProvider = DoubleCheck.provider(ApplicationInfoModule_ProvideApplicationInformationProvider$terminalsdk_internal_common_modules_daggerFactory.create(applicationInfoModuleParam, provideSdkApplicationInformationFactory$terminalsdk_internal_common_modules_commonProvider));
      // Not cached; read only by the terminal log writer below.
      this.provideLogLevelProvider = LogLevelModule_ProvideLogLevelProviderFactory.create(logLevelModuleParam);
      // This one TerminalLogWriter is handed, mostly through raw Provider casts, to the
      // repositories, uploaders, collectors, dispatchers, schedulers, CrpcClient and logger
      // factories. Changing its binding therefore changes logging output across the whole graph.
      this.provideTerminalLogWriterProvider = DoubleCheck.provider(LogWriterModule_ProvideTerminalLogWriterFactory.create(provideLogLevelProvider, LogWriterModule_ProvidePlatformLogWriterFactory.create()));
      // The default log repository is consumed only by the terminal logger built in initialize4.
      this.provideDefaultLogRepositoryProvider = DoubleCheck.provider(JvmCoreLogModule_ProvideDefaultLogRepositoryFactory.create());
      // Unscoped: each get() asks ContextModule again. The trace, metric and observability data
      // collectors read it.
      this.provideFilesDirectoryProvider = ContextModule_ProvideFilesDirectoryFactory.create(contextModuleParam);

      // builder(1, 0) sizes the set for one individual provider and no collection providers. The
      // resulting set holds exactly the terminal log exception listener.
      this.setOfLoggerExceptionListenerProvider = SetFactory.<LoggerExceptionListener>builder(1, 0).addProvider(LoggerExceptionListenerModule_ProvideTerminalLogExceptionListener$kmpcore_logging_terminal_wiringFactory.create()).build();

      // The registry wraps that set once. The three file-directory collectors receive it through
      // raw casts.
      this.provideLoggerExceptionListenerRegistryImpl$kmpcore_logging_terminal_wiringProvider = DoubleCheck.provider(LoggerExceptionListenerModule_ProvideLoggerExceptionListenerRegistryImpl$kmpcore_logging_terminal_wiringFactory.create(setOfLoggerExceptionListenerProvider));
      // The driver factory is shared by the on-disk monitor log repository and the batch
      // dispatcher log repository, so both open their databases through the same factory instance.
      this.provideSqlDelightDriverFactoryProvider = DoubleCheck.provider(AndroidSqlDelightModule_ProvideSqlDelightDriverFactoryFactory.create(androidSqlDelightModuleParam, provideContextProvider));
      this.providesDebugFlavorProvider = DoubleCheck.provider(AppsOnDevicesModule_ProvidesDebugFlavorFactory.create(appsOnDevicesModuleParam));
      // RunDbOperation is built with the debug flavor flag, so the flag chosen by
      // AppsOnDevicesModule reaches both SQLite repositories through this one cached object.
      this.provideRunDbOperationProvider = DoubleCheck.provider(AndroidSqlDelightModule_ProvideRunDbOperationFactory.create(androidSqlDelightModuleParam, providesDebugFlavorProvider));
      this.provideSqlDelightDatabaseFileContextProvider = DoubleCheck.provider(AndroidSqlDelightModule_ProvideSqlDelightDatabaseFileContextFactory.create(androidSqlDelightModuleParam, provideContextProvider));
      // The in-memory monitor log repository is shared: the on-disk repository and the log
      // uploader receive the same instance.
      this.provideInMemoryMonitorLogRepositoryProvider = DoubleCheck.provider(MonitorLogSystemModule_ProvideInMemoryMonitorLogRepositoryFactory.create());
      // Needs the driver factory, log writer, RunDbOperation, file context and in-memory
      // repository, all of which are assigned above. The log uploader and the monitor log system
      // both read this instance.
      this.provideOnDiskMonitorLogRepositoryProvider = DoubleCheck.provider(MonitorLogSystemModule_ProvideOnDiskMonitorLogRepositoryFactory.create(provideSqlDelightDriverFactoryProvider, (Provider) provideTerminalLogWriterProvider, provideRunDbOperationProvider, provideSqlDelightDatabaseFileContextProvider, provideInMemoryMonitorLogRepositoryProvider));
      // The monitor log feature flags come from the NoOp submodule of MonitorLogSystemModule. Only
      // the monitor log system reads this repository.
      this.provideMonitorLogSystemFeatureFlagRepositoryProvider = DoubleCheck.provider(MonitorLogSystemModule_NoOp_ProvideMonitorLogSystemFeatureFlagRepositoryFactory.create());
    }

    /**
     * Builds the HTTP and RPC side: TLS certificates, the OkHttp client provider, the request
     * context providers, the CrpcClient, the Kmp client logger API, the two upload handlers and
     * the connectivity manager. It reads the Context, log writer and application information
     * provider from initialize.
     */
    private void initialize2(final AppsOnDevicesModule appsOnDevicesModuleParam,
        final ContextModule contextModuleParam, final LogLevelModule logLevelModuleParam,
        final AndroidSqlDelightModule androidSqlDelightModuleParam,
        final AppInfoModule appInfoModuleParam, final ApplicationInfoModule applicationInfoModuleParam,
        final BuildValuesModule buildValuesModuleParam, final SdkIntModule sdkIntModuleParam,
        final ObservabilityDataModule observabilityDataModuleParam,
        final MetricLoggerCollectorModule metricLoggerCollectorModuleParam,
        final ComponentHealthModule componentHealthModuleParam,
        final TraceLoggerCollectorModule traceLoggerCollectorModuleParam,
        final CoroutineSchedulerModule coroutineSchedulerModuleParam,
        final ErrorReporterModule errorReporterModuleParam,
        final HttpClientBaseModule httpClientBaseModuleParam,
        final NetworkConnectivityModule networkConnectivityModuleParam,
        final AppsOnDevicesHandoffClientModule appsOnDevicesHandoffClientModuleParam,
        final SessionTokenRepositoryModule sessionTokenRepositoryModuleParam,
        final ClientLoggerDispatchersModule clientLoggerDispatchersModuleParam,
        final LogProcessorModule logProcessorModuleParam,
        final LogRepositoryModule logRepositoryModuleParam,
        final SqlDelightBatchDispatcherModule sqlDelightBatchDispatcherModuleParam,
        final SqlDelightCollectorModule sqlDelightCollectorModuleParam,
        final SqlDelightCoroutineScopeModule sqlDelightCoroutineScopeModuleParam,
        final StructuredEventLoggerModule structuredEventLoggerModuleParam,
        final UuidModule uuidModuleParam) {
      // One UuidGenerator per component, shared by the monitor log event factory, the remote POS
      // info factory and the three SqlDelight collectors.
      this.provideUuidGeneratorProvider = DoubleCheck.provider(UuidModule_ProvideUuidGeneratorFactory.create(uuidModuleParam));
      // The monitor log event factory depends only on the UUID generator, and only the monitor log
      // system reads it.
      this.provideLogSystemEventFactoryProvider = DoubleCheck.provider(MonitorLogSystemModule_ProvideLogSystemEventFactoryFactory.create(provideUuidGeneratorProvider));
      // Not cached; each get() asks AppsOnDevicesModule for the TTP-included flag. The root
      // certificates factory, the handshake certificates factory and the OkHttp client provider
      // read it.
      this.provideIsTtpIncludedFlagProvider = AppsOnDevicesModule_ProvideIsTtpIncludedFlagFactory.create(appsOnDevicesModuleParam);
      this.okHttpEventListenerFactoryOptionalOfEventListenerFactoryProvider = DaggerAppsOnDevicesComponent.absentJdkOptionalProvider();
      // Root certificates are cached. The handshake certificates factory on the next line is not
      // cached, so each get() calls its module method again with the cached roots and a fresh read
      // of the TTP flag.
      this.provideRootCertificatesFactory$jvmcore_modules_httptlsProvider = DoubleCheck.provider(HttpTlsModule_ProvideRootCertificatesFactory$jvmcore_modules_httptlsFactory.create(provideIsTtpIncludedFlagProvider));
      this.provideHandshakeCertificatesFactory$jvmcore_modules_httptlsProvider = HttpTlsModule_ProvideHandshakeCertificatesFactory$jvmcore_modules_httptlsFactory.create(provideRootCertificatesFactory$jvmcore_modules_httptlsProvider, provideIsTtpIncludedFlagProvider);
      // The OkHttp client provider receives an empty set for its set parameter, the TTP flag, the
      // absent event listener Optional and the handshake certificates. Only the CrpcClient
      // consumes it.
      this.provideOkHttpClientProvider = DoubleCheck.provider(HttpClientBaseModule_ProvideOkHttpClientProviderFactory.create(httpClientBaseModuleParam, SetFactory.empty(), provideIsTtpIncludedFlagProvider, okHttpEventListenerFactoryOptionalOfEventListenerFactoryProvider, provideHandshakeCertificatesFactory$jvmcore_modules_httptlsProvider));
      // The environment is fixed to the production provider. The service URL provider on the next
      // line is unscoped and calls its module method with this cached environment on every get().
      this.provideProdEnvironmentProvider = DoubleCheck.provider(ProdEnvironmentModule_ProvideProdEnvironmentProviderFactory.create());
      this.provideServiceUrlProvider = LogModule_ProvideServiceUrlProviderFactory.create(provideProdEnvironmentProvider);
      // Unscoped; the logging request context factory object comes from AppsOnDevicesModule and is
      // combined with the logging request context further down.
      this.provideLoggingCrpcRequestContextProviderFactoryProvider = AppsOnDevicesModule_ProvideLoggingCrpcRequestContextProviderFactoryFactory.create(appsOnDevicesModuleParam);
      // Bound in initialize4 once the remote POS info factory exists.
      this.providePosInfoFactoryProvider = new DelegateFactory<>();
      // The session token repository is cached. The RPC session token provider derived from it is
      // not, and that provider feeds the Plymouth and logging request contexts and the identifier
      // headers interceptor.
      this.provideSessionTokenRepositoryProvider = DoubleCheck.provider(SessionTokenRepositoryModule_ProvideSessionTokenRepositoryFactory.create(sessionTokenRepositoryModuleParam));
      this.provideRpcSessionTokenProvider$terminalsdk_internal_common_modules_daggerProvider = LogModule_ProvideRpcSessionTokenProvider$terminalsdk_internal_common_modules_daggerFactory.create(provideSessionTokenRepositoryProvider);
      // Not cached; the device info comes from AppsOnDevicesModule, and only the Plymouth request
      // context reads it.
      this.provideDeviceInfoProvider = AppsOnDevicesModule_ProvideDeviceInfoProviderFactory.create(appsOnDevicesModuleParam);
      // Receives the PosInfoFactory placeholder before it is bound. Only the reference is stored
      // now, and a get() on the placeholder before initialize4 binds it would throw
      // IllegalStateException. The placeholder breaks a cycle: PosInfoFactory needs the
      // RemotePosInfoFactory, which needs the LoggerFactory. The loggers behind that factory lead
      // through the trace batch dispatcher and its ClientLoggerApi to the CrpcClient, which needs
      // this request context.
      this.providePlymouthCrpcRequestContextProvider = CrpcContextProviderModule_Companion_ProvidePlymouthCrpcRequestContextProviderFactory.create(provideRpcSessionTokenProvider$terminalsdk_internal_common_modules_daggerProvider, provideApplicationInformationProvider$terminalsdk_internal_common_modules_daggerProvider, provideDeviceInfoProvider, providePosInfoFactoryProvider, (Provider) ConnectivityModule_Companion_ProvideDefaultLocalIpAddressProviderFactory.create());
      // Also takes the PosInfoFactory placeholder directly, besides reaching it through the
      // Plymouth provider, so both paths depend on the binding done in initialize4.
      this.provideLoggingRequestContextProvider = CrpcContextProviderModule_Companion_ProvideLoggingRequestContextProviderFactory.create(providePosInfoFactoryProvider, provideRpcSessionTokenProvider$terminalsdk_internal_common_modules_daggerProvider, providePlymouthCrpcRequestContextProvider);
      // Combines the AppsOnDevicesModule factory with the logging request context. This is the
      // request context the CrpcClient uses, distinct from the remote reader context that the AIDL
      // wire client uses.
      this.provideLoggingCrpcRequestContextProvider = CrpcContextProviderModule_Companion_ProvideLoggingCrpcRequestContextProviderFactory.create(provideLoggingCrpcRequestContextProviderFactoryProvider, provideLoggingRequestContextProvider);
      this.provideAccountIdProvider = AppsOnDevicesModule_ProvideAccountIdProviderFactory.create(appsOnDevicesModuleParam);
      this.provideUserAgentProvider = ApplicationInfoModule_ProvideUserAgentProviderFactory.create(applicationInfoModuleParam, provideApplicationInformationProvider$terminalsdk_internal_common_modules_daggerProvider);
      // The interceptor is built from the session token, account id and user agent providers.
      // SingleCheck keeps one instance without locking.
      this.identifierHeadersInterceptorProvider = SingleCheck.provider(IdentifierHeadersInterceptor_Factory.create(provideRpcSessionTokenProvider$terminalsdk_internal_common_modules_daggerProvider, provideAccountIdProvider, provideUserAgentProvider));
      // One CrpcClient per component, shared by both client logger APIs. Besides the logging
      // request context, it gets an empty set, the observability client failures interceptor, the
      // identifier headers interceptor and the log writer.
      this.provideCrpcClientProvider = DoubleCheck.provider(LogModule_ProvideCrpcClientFactory.create(provideOkHttpClientProvider, provideServiceUrlProvider, provideLoggingCrpcRequestContextProvider, SetFactory.empty(), LogModule_ProvideObservabilityClientFailuresInterceptorFactory.create(), identifierHeadersInterceptorProvider, (Provider) provideTerminalLogWriterProvider));
      // The Kmp API serves the two monitor log upload handlers, the two SqlDelight proto
      // dispatchers and both ObservabilityData dispatchers.
      this.provideKmpClientLoggerApiProvider = DoubleCheck.provider(LogModule_ProvideKmpClientLoggerApiFactory.create(provideCrpcClientProvider));
      // There are two upload handlers over the same Kmp API: this one handles the clientlogger
      // ProxySpanPb, and the next handles ObservabilityData. The log uploader in initialize3 takes
      // both.
      this.provideLogUploadProxySpanPbProvider = DoubleCheck.provider(MonitorLogSystemModule_ProvideLogUploadProxySpanPbFactory.create(provideKmpClientLoggerApiProvider, (Provider) provideTerminalLogWriterProvider));
      this.provideLogUploadObservabilityDataProvider = DoubleCheck.provider(MonitorLogSystemModule_ProvideLogUploadObservabilityDataFactory.create(provideKmpClientLoggerApiProvider, (Provider) provideTerminalLogWriterProvider));
      // The ConnectivityManager comes from the cached Context. Its only consumer is the network
      // connectivity manager at the start of initialize3.
      this.provideConnectivityManagerProvider = SingleCheck.provider(SystemServiceModule_ProvideConnectivityManagerFactory.create(provideContextProvider));
    }

    /**
     * Builds network availability, the monitor log system, the trace collector pipeline, the
     * SqlDelight span pipeline, DefaultTraceLogger and the first half of the metric pipeline. It
     * relies on the SQLite and upload pieces from the two earlier steps.
     */
    private void initialize3(final AppsOnDevicesModule appsOnDevicesModuleParam,
        final ContextModule contextModuleParam, final LogLevelModule logLevelModuleParam,
        final AndroidSqlDelightModule androidSqlDelightModuleParam,
        final AppInfoModule appInfoModuleParam, final ApplicationInfoModule applicationInfoModuleParam,
        final BuildValuesModule buildValuesModuleParam, final SdkIntModule sdkIntModuleParam,
        final ObservabilityDataModule observabilityDataModuleParam,
        final MetricLoggerCollectorModule metricLoggerCollectorModuleParam,
        final ComponentHealthModule componentHealthModuleParam,
        final TraceLoggerCollectorModule traceLoggerCollectorModuleParam,
        final CoroutineSchedulerModule coroutineSchedulerModuleParam,
        final ErrorReporterModule errorReporterModuleParam,
        final HttpClientBaseModule httpClientBaseModuleParam,
        final NetworkConnectivityModule networkConnectivityModuleParam,
        final AppsOnDevicesHandoffClientModule appsOnDevicesHandoffClientModuleParam,
        final SessionTokenRepositoryModule sessionTokenRepositoryModuleParam,
        final ClientLoggerDispatchersModule clientLoggerDispatchersModuleParam,
        final LogProcessorModule logProcessorModuleParam,
        final LogRepositoryModule logRepositoryModuleParam,
        final SqlDelightBatchDispatcherModule sqlDelightBatchDispatcherModuleParam,
        final SqlDelightCollectorModule sqlDelightCollectorModuleParam,
        final SqlDelightCoroutineScopeModule sqlDelightCoroutineScopeModuleParam,
        final StructuredEventLoggerModule structuredEventLoggerModuleParam,
        final UuidModule uuidModuleParam) {
      // The network chain runs from the ConnectivityManager to the unscoped
      // NetworkConnectivityManager, then to the cached DefaultNetworkConnectivityRepository on the
      // IO dispatcher, then to the repository binding, then to a Boolean and finally to an
      // IsNetworkAvailableProvider. Only the repository is cached.
      this.providesNetworkConnectivityManagerProvider = NetworkConnectivityModule_ProvidesNetworkConnectivityManagerFactory.create(networkConnectivityModuleParam, provideConnectivityManagerProvider);
      this.defaultNetworkConnectivityRepositoryProvider = DoubleCheck.provider(DefaultNetworkConnectivityRepository_Factory.create(providesNetworkConnectivityManagerProvider, JvmSchedulersModule_ProvideIoDispatcherFactory.create()));
      this.providesNetworkConnectivityRepositoryProvider = NetworkConnectivityModule_ProvidesNetworkConnectivityRepositoryFactory.create(networkConnectivityModuleParam, defaultNetworkConnectivityRepositoryProvider);
      this.providesIsNetworkAvailableProvider = NetworkConnectivityModule_ProvidesIsNetworkAvailableFactory.create(networkConnectivityModuleParam, providesNetworkConnectivityRepositoryProvider);
      this.provideIsNetworkAvailableProvider = NetworkConnectivityModule_ProvideIsNetworkAvailableProviderFactory.create(networkConnectivityModuleParam, providesIsNetworkAvailableProvider);
      // The log uploader takes the log writer, both upload handlers, the on-disk and in-memory
      // repositories and the wrapped network availability provider, so it can be built only after
      // all of these exist.
      this.provideLogUploaderProvider = DoubleCheck.provider(MonitorLogSystemModule_ProvideLogUploaderFactory.create((Provider) provideTerminalLogWriterProvider, provideLogUploadProxySpanPbProvider, provideLogUploadObservabilityDataProvider, provideOnDiskMonitorLogRepositoryProvider, provideInMemoryMonitorLogRepositoryProvider, provideIsNetworkAvailableProvider));
      // The monitor log scope is built once on the IO dispatcher, and only the monitor log system
      // receives it.
      this.provideMonitorLogScopeProvider = DoubleCheck.provider(MonitorLogSystemModule_ProvideMonitorLogScopeFactory.create(JvmSchedulersModule_ProvideIoDispatcherFactory.create()));
      this.fwsimMonitorLogSystemUploadIntervalOptionalOfLongProvider = DaggerAppsOnDevicesComponent.absentJdkOptionalProvider();
      // The monitor log system is the hub of logging here: every Collector and Dispatcher built
      // after it, and the batch dispatcher log repository, receive this one instance. Its factory
      // comes from the NoOp submodule, it uses the default clock, and its upload interval is
      // always the absent Optional.
      this.provideMonitorLogSystemProvider = DoubleCheck.provider(MonitorLogSystemModule_ProvideMonitorLogSystemFactory.create(MonitorLogSystemModule_NoOp_ProvideMonitorLogSystemFactoryFactory.create(), (Provider) TimeModule_Companion_ProvideDefaultClock$kmpcore_time_wiringFactory.create(), provideOnDiskMonitorLogRepositoryProvider, provideMonitorLogSystemFeatureFlagRepositoryProvider, provideLogSystemEventFactoryProvider, provideLogUploaderProvider, provideMonitorLogScopeProvider, provideIsNetworkAvailableProvider, fwsimMonitorLogSystemUploadIntervalOptionalOfLongProvider));
      // Trace collector for the imported ProxySpanPb. It reads the files directory and the
      // exception listener registry, and provideBatchDispatcherProvider pairs it with the trace
      // dispatcher.
      this.provideCollectorProvider = DoubleCheck.provider(TraceLoggerCollectorModule_ProvideCollectorFactory.create(traceLoggerCollectorModuleParam, (Provider) provideTerminalLogWriterProvider, provideFilesDirectoryProvider, (Provider) provideLoggerExceptionListenerRegistryImpl$kmpcore_logging_terminal_wiringProvider, provideMonitorLogSystemProvider));
      // A second API over the same CrpcClient. Only the trace and event dispatchers use it, while
      // the SqlDelight and observability paths use the Kmp API.
      this.provideClientLoggerApiProvider = DoubleCheck.provider(LogModule_ProvideClientLoggerApiFactory.create(provideCrpcClientProvider));
      // The trace dispatcher takes the plain Boolean network availability, not the wrapped
      // provider.
      this.providesClientLoggerTraceDispatcherProvider = DoubleCheck.provider(TraceDispatcherModule_ProvidesClientLoggerTraceDispatcherFactory.create(provideClientLoggerApiProvider, JvmSchedulersModule_ProvideIoDispatcherFactory.create(), providesIsNetworkAvailableProvider, (Provider) provideTerminalLogWriterProvider, provideMonitorLogSystemProvider));
      // Neither the app scope nor the scheduler is cached. Each of the five batch dispatchers that
      // read provideSchedulerProvider therefore causes its own module call, and each scheduler
      // call asks the app scope module method again. The cached client logger scheduler in
      // initialize5 is separate from these.
      this.provideAppScopeProvider = JvmSchedulersModule_ProvideAppScopeFactory.create(JvmSchedulersModule_ProvideIoDispatcherFactory.create());
      this.provideSchedulerProvider = CoroutineSchedulerModule_ProvideSchedulerFactory.create(coroutineSchedulerModuleParam, provideAppScopeProvider, (Provider) provideTerminalLogWriterProvider);
      // Trace batch dispatcher on the collector path. It combines the trace collector, the trace
      // dispatcher, a scheduler and the log writer.
      this.provideBatchDispatcherProvider = DoubleCheck.provider(ClientLoggerTraceLoggerBatchDispatcherModule_ProvideBatchDispatcherFactory.create(provideCollectorProvider, providesClientLoggerTraceDispatcherProvider, (Provider) provideSchedulerProvider, (Provider) provideTerminalLogWriterProvider));
      // One SqlDelight-backed repository, shared by the span, event and observability SqlDelight
      // collectors and built on the same driver factory and RunDbOperation as the on-disk monitor
      // log repository.
      this.provideLogRepositoryProvider = DoubleCheck.provider(LogRepositoryModule_ProvideLogRepositoryFactory.create(logRepositoryModuleParam, provideSqlDelightDriverFactoryProvider, provideMonitorLogSystemProvider, (Provider) provideTerminalLogWriterProvider, provideRunDbOperationProvider, provideSqlDelightDatabaseFileContextProvider));
      // The span processor only needs the default clock. Each SqlDelight pipeline has its own
      // processor for its message type.
      this.provideProxySpanPbProcessorProvider = DoubleCheck.provider(LogProcessorModule_ProvideProxySpanPbProcessorFactory.create(logProcessorModuleParam, (Provider) TimeModule_Companion_ProvideDefaultClock$kmpcore_time_wiringFactory.create()));
      // One collector scope on the IO dispatcher, shared by all three SqlDelight collectors.
      this.provideLogCollectorScopeProvider = DoubleCheck.provider(SqlDelightCoroutineScopeModule_ProvideLogCollectorScopeFactory.create(sqlDelightCoroutineScopeModuleParam, JvmSchedulersModule_ProvideIoDispatcherFactory.create()));
      // Not cached; each get() builds the repository from the NoOp factory again. The three
      // SqlDelight collectors, both default loggers, the component health logger and the
      // structured event logger each trigger their own module call.
      this.provideSqliteFeatureFlagRepositoryProvider = SqliteFeatureFlagRepositoryModule_NoOp_ProvideSqliteFeatureFlagRepositoryFactory.create(SqliteFeatureFlagRepositoryModule_NoOp_ProvideSqliteFeatureFlagRepositoryFactoryFactory.create());
      // The SqlDelight span collector combines the monitor log system, the shared repository, the
      // span processor, the UUID generator, the log writer, the collector scope, the clock and the
      // feature flag repository.
      this.provideProxySpanPbCollectorProvider = DoubleCheck.provider(SqlDelightCollectorModule_ProvideProxySpanPbCollectorFactory.create(sqlDelightCollectorModuleParam, provideMonitorLogSystemProvider, provideLogRepositoryProvider, provideProxySpanPbProcessorProvider, provideUuidGeneratorProvider, (Provider) provideTerminalLogWriterProvider, provideLogCollectorScopeProvider, (Provider) TimeModule_Companion_ProvideDefaultClock$kmpcore_time_wiringFactory.create(), provideSqliteFeatureFlagRepositoryProvider));
      // The span dispatcher sends through the Kmp API and uses the wrapped network availability
      // provider.
      this.provideProxySpanPbDispatcherProvider = DoubleCheck.provider(ClientLoggerDispatchersModule_ProvideProxySpanPbDispatcherFactory.create(clientLoggerDispatchersModuleParam, provideKmpClientLoggerApiProvider, JvmSchedulersModule_ProvideIoDispatcherFactory.create(), provideIsNetworkAvailableProvider, provideMonitorLogSystemProvider));
      this.provideProxySpanPbBatchDispatcherProvider = DoubleCheck.provider(SqlDelightBatchDispatcherModule_ProvideProxySpanPbBatchDispatcherFactory.create(sqlDelightBatchDispatcherModuleParam, provideProxySpanPbCollectorProvider, provideProxySpanPbDispatcherProvider, (Provider) provideSchedulerProvider, (Provider) provideTerminalLogWriterProvider));
      // DefaultTraceLogger holds both trace batch dispatchers, the collector-path one and the
      // SqlDelight one, plus the clock and the feature flag repository. Building the trace logger
      // therefore builds both pipelines.
      this.defaultTraceLoggerProvider = DoubleCheck.provider(DefaultTraceLogger_Factory.create(provideBatchDispatcherProvider, provideProxySpanPbBatchDispatcherProvider, (Provider) TimeModule_Companion_ProvideDefaultClock$kmpcore_time_wiringFactory.create(), provideSqliteFeatureFlagRepositoryProvider));
      // The metric collector and event dispatcher are built here but only combined in initialize4,
      // which is why that step must run after this one.
      this.provideCollectorProvider2 = DoubleCheck.provider(MetricLoggerCollectorModule_ProvideCollectorFactory.create(metricLoggerCollectorModuleParam, provideFilesDirectoryProvider, (Provider) provideTerminalLogWriterProvider, (Provider) provideLoggerExceptionListenerRegistryImpl$kmpcore_logging_terminal_wiringProvider, provideMonitorLogSystemProvider));
      this.providesClientLoggerEventDispatcherProvider = DoubleCheck.provider(EventDispatcherModule_ProvidesClientLoggerEventDispatcherFactory.create(provideClientLoggerApiProvider, JvmSchedulersModule_ProvideIoDispatcherFactory.create(), providesIsNetworkAvailableProvider, (Provider) provideTerminalLogWriterProvider, provideMonitorLogSystemProvider));
    }

    /**
     * Completes the metric pipeline and DefaultMetricLogger, builds the logger factory stack,
     * binds the PosInfoFactory placeholder and assembles the AIDL updater client.
     */
    private void initialize4(final AppsOnDevicesModule appsOnDevicesModuleParam,
        final ContextModule contextModuleParam, final LogLevelModule logLevelModuleParam,
        final AndroidSqlDelightModule androidSqlDelightModuleParam,
        final AppInfoModule appInfoModuleParam, final ApplicationInfoModule applicationInfoModuleParam,
        final BuildValuesModule buildValuesModuleParam, final SdkIntModule sdkIntModuleParam,
        final ObservabilityDataModule observabilityDataModuleParam,
        final MetricLoggerCollectorModule metricLoggerCollectorModuleParam,
        final ComponentHealthModule componentHealthModuleParam,
        final TraceLoggerCollectorModule traceLoggerCollectorModuleParam,
        final CoroutineSchedulerModule coroutineSchedulerModuleParam,
        final ErrorReporterModule errorReporterModuleParam,
        final HttpClientBaseModule httpClientBaseModuleParam,
        final NetworkConnectivityModule networkConnectivityModuleParam,
        final AppsOnDevicesHandoffClientModule appsOnDevicesHandoffClientModuleParam,
        final SessionTokenRepositoryModule sessionTokenRepositoryModuleParam,
        final ClientLoggerDispatchersModule clientLoggerDispatchersModuleParam,
        final LogProcessorModule logProcessorModuleParam,
        final LogRepositoryModule logRepositoryModuleParam,
        final SqlDelightBatchDispatcherModule sqlDelightBatchDispatcherModuleParam,
        final SqlDelightCollectorModule sqlDelightCollectorModuleParam,
        final SqlDelightCoroutineScopeModule sqlDelightCoroutineScopeModuleParam,
        final StructuredEventLoggerModule structuredEventLoggerModuleParam,
        final UuidModule uuidModuleParam) {
      // Metric batch dispatcher on the collector path, pairing the metric collector and event
      // dispatcher from initialize3. The component health logger reads it too.
      this.provideBatchDispatcherProvider2 = DoubleCheck.provider(ClientLoggerMetricLoggerBatchDispatcherModule_ProvideBatchDispatcherFactory.create(provideCollectorProvider2, providesClientLoggerEventDispatcherProvider, (Provider) provideSchedulerProvider, (Provider) provideTerminalLogWriterProvider));
      // The next four providers mirror the SqlDelight span pipeline for the clientlogger
      // ProxyEventPb. They share the same repository, collector scope, UUID generator and Kmp API.
      this.provideProxyEventPbProcessorProvider = DoubleCheck.provider(LogProcessorModule_ProvideProxyEventPbProcessorFactory.create(logProcessorModuleParam, (Provider) TimeModule_Companion_ProvideDefaultClock$kmpcore_time_wiringFactory.create()));
      this.provideProxyEventPbCollectorProvider = DoubleCheck.provider(SqlDelightCollectorModule_ProvideProxyEventPbCollectorFactory.create(sqlDelightCollectorModuleParam, provideMonitorLogSystemProvider, provideLogRepositoryProvider, provideProxyEventPbProcessorProvider, provideUuidGeneratorProvider, (Provider) provideTerminalLogWriterProvider, provideLogCollectorScopeProvider, (Provider) TimeModule_Companion_ProvideDefaultClock$kmpcore_time_wiringFactory.create(), provideSqliteFeatureFlagRepositoryProvider));
      this.provideProxyEventPbDispatcherProvider = DoubleCheck.provider(ClientLoggerDispatchersModule_ProvideProxyEventPbDispatcherFactory.create(clientLoggerDispatchersModuleParam, provideKmpClientLoggerApiProvider, JvmSchedulersModule_ProvideIoDispatcherFactory.create(), provideIsNetworkAvailableProvider, provideMonitorLogSystemProvider));
      this.provideProxyEventPbBatchDispatcherProvider = DoubleCheck.provider(SqlDelightBatchDispatcherModule_ProvideProxyEventPbBatchDispatcherFactory.create(sqlDelightBatchDispatcherModuleParam, provideProxyEventPbCollectorProvider, provideProxyEventPbDispatcherProvider, (Provider) provideSchedulerProvider, (Provider) provideTerminalLogWriterProvider));
      // DefaultMetricLogger takes both metric batch dispatchers, the clock and the feature flag
      // repository. Both metric pipelines are built whenever it is.
      this.defaultMetricLoggerProvider = DoubleCheck.provider(DefaultMetricLogger_Factory.create(provideBatchDispatcherProvider2, provideProxyEventPbBatchDispatcherProvider, (Provider) TimeModule_Companion_ProvideDefaultClock$kmpcore_time_wiringFactory.create(), provideSqliteFeatureFlagRepositoryProvider));
      this.provideTraceManagerProvider = DoubleCheck.provider(JvmCoreLogModule_ProvideTraceManagerFactory.create());
      // SingleCheck Gson, shared by the log operation factory and the log operation collector.
      this.provideGsonProvider = SingleCheck.provider(JvmCoreLogModule_ProvideGsonFactory.create());
      // The operation factory and operation collector both take the trace and metric loggers
      // through raw casts. The first get() on either one therefore builds the complete trace and
      // metric pipelines, including the CrpcClient.
      this.provideLogOperationFactoryProvider = DoubleCheck.provider(JvmCoreLogModule_ProvideLogOperationFactoryFactory.create((Provider) defaultTraceLoggerProvider, (Provider) defaultMetricLoggerProvider, provideTraceManagerProvider, provideGsonProvider));
      this.provideLogOperationCollectorProvider = DoubleCheck.provider(JvmCoreLogModule_ProvideLogOperationCollectorFactory.create((Provider) defaultTraceLoggerProvider, (Provider) defaultMetricLoggerProvider, provideGsonProvider));
      this.provideApplicationTraceHelperProvider = DoubleCheck.provider(JvmCoreLogModule_ProvideApplicationTraceHelperFactory.create());
      // The terminal logger combines the log writer, the default log repository, the clock, the
      // operation factory, the operation collector and the application trace helper.
      this.provideTerminalLoggerProvider = DoubleCheck.provider(JvmCoreLogModule_ProvideTerminalLoggerFactory.create((Provider) provideTerminalLogWriterProvider, provideDefaultLogRepositoryProvider, (Provider) TimeModule_Companion_ProvideDefaultClock$kmpcore_time_wiringFactory.create(), provideLogOperationFactoryProvider, provideLogOperationCollectorProvider, provideApplicationTraceHelperProvider));
      this.provideDefaultLoggerFactory$kmpcore_logging_terminal_wiringProvider = DoubleCheck.provider(JvmCoreLogModule_ProvideDefaultLoggerFactory$kmpcore_logging_terminal_wiringFactory.create((Provider) provideTerminalLogWriterProvider, provideTerminalLoggerProvider));
      this.providesTerminalSdkLoggerFactoryProvider = DoubleCheck.provider(AppsOnDevicesModule_ProvidesTerminalSdkLoggerFactoryProviderFactory.create(appsOnDevicesModuleParam));
      this.provideLoggerFactoryProvider = DoubleCheck.provider(LogModule_ProvideLoggerFactoryProviderFactory.create(providesTerminalSdkLoggerFactoryProvider));
      // The LoggerFactory is composed from the default logger factory and the provider derived
      // from AppsOnDevicesModule's SDK logger factory provider. Every AIDL piece, the updater
      // controller and the apps-on-devices controller read this one cached LoggerFactory.
      this.provideLoggerFactory$kmpcore_logging_terminal_wiringProvider = DoubleCheck.provider(JvmCoreLogModule_ProvideLoggerFactory$kmpcore_logging_terminal_wiringFactory.create(provideDefaultLoggerFactory$kmpcore_logging_terminal_wiringProvider, provideLoggerFactoryProvider));
      // The remote POS info factory is built from the LoggerFactory and the UUID generator. This
      // is the link that makes the PosInfoFactory depend on the logging stack.
      this.provideRemotePosInfoFactoryProvider = DoubleCheck.provider(RemotePosInfoFactoryModule_ProvideRemotePosInfoFactoryFactory.create(provideLoggerFactory$kmpcore_logging_terminal_wiringProvider, provideUuidGeneratorProvider));
      // Binds the placeholder from initialize2. From here on, a get() on
      // providePosInfoFactoryProvider reaches a cached PosInfoFactory built from application
      // information and the remote POS info factory. setDelegate throws IllegalStateException if a
      // delegate is already set, so this binding can happen only once.
      DelegateFactory.setDelegate(providePosInfoFactoryProvider, DoubleCheck.provider(ApplicationInfoModule_ProvidePosInfoFactoryFactory.create(applicationInfoModuleParam, provideApplicationInformationProvider$terminalsdk_internal_common_modules_daggerProvider, provideRemotePosInfoFactoryProvider)));
      // The remote reader request context is built from the now-bound PosInfoFactory and the
      // default local IP address provider. The handoff module wraps it, unscoped, for the wire
      // client.
      this.provideRemoteReaderCrpcRequestContextProvider = DoubleCheck.provider(CrpcContextProviderModule_Companion_ProvideRemoteReaderCrpcRequestContextProviderFactory.create(providePosInfoFactoryProvider, (Provider) ConnectivityModule_Companion_ProvideDefaultLocalIpAddressProviderFactory.create()));
      this.provideCrpcRequestContextProvider = AppsOnDevicesHandoffClientModule_ProvideCrpcRequestContextProviderFactory.create(appsOnDevicesHandoffClientModuleParam, provideRemoteReaderCrpcRequestContextProvider);
      // The connection listener feeds the updater service connection. Both, together with Context
      // and the handoff request context, build the wire client, and the RPC client pairs that wire
      // client with the AidlServers.Updater value from the SingleCheck provider.
      this.provideAidlConnectionListener$terminalsdk_handoffclientProvider = DoubleCheck.provider(AppsOnDevicesHandoffClientModule_ProvideAidlConnectionListener$terminalsdk_handoffclientFactory.create(appsOnDevicesHandoffClientModuleParam, provideLoggerFactory$kmpcore_logging_terminal_wiringProvider));
      this.provideUpdaterAidlServiceConnectionProvider = DoubleCheck.provider(AppsOnDevicesHandoffClientModule_ProvideUpdaterAidlServiceConnectionFactory.create(appsOnDevicesHandoffClientModuleParam, provideAidlConnectionListener$terminalsdk_handoffclientProvider, provideLoggerFactory$kmpcore_logging_terminal_wiringProvider));
      this.provideUpdaterAidlWireClientProvider = DoubleCheck.provider(AppsOnDevicesHandoffClientModule_ProvideUpdaterAidlWireClientFactory.create(appsOnDevicesHandoffClientModuleParam, provideContextProvider, provideCrpcRequestContextProvider, provideUpdaterAidlServiceConnectionProvider, provideLoggerFactory$kmpcore_logging_terminal_wiringProvider));
      this.provideUpdaterServer$terminalsdk_handoffclientProvider = SingleCheck.provider(AppsOnDevicesHandoffClientModule_ProvideUpdaterServer$terminalsdk_handoffclientFactory.create(appsOnDevicesHandoffClientModuleParam, provideContextProvider));
      this.provideUpdaterRpcClient$terminalsdk_handoffclientProvider = DoubleCheck.provider(AppsOnDevicesHandoffClientModule_ProvideUpdaterRpcClient$terminalsdk_handoffclientFactory.create(appsOnDevicesHandoffClientModuleParam, provideUpdaterAidlWireClientProvider, provideUpdaterServer$terminalsdk_handoffclientProvider));
    }

    /**
     * Builds what the accessors need last: the updater and apps-on-devices controllers, the
     * component health logger, and the collector-path and SqlDelight ObservabilityData pipelines
     * behind the structured event logger.
     */
    private void initialize5(final AppsOnDevicesModule appsOnDevicesModuleParam,
        final ContextModule contextModuleParam, final LogLevelModule logLevelModuleParam,
        final AndroidSqlDelightModule androidSqlDelightModuleParam,
        final AppInfoModule appInfoModuleParam, final ApplicationInfoModule applicationInfoModuleParam,
        final BuildValuesModule buildValuesModuleParam, final SdkIntModule sdkIntModuleParam,
        final ObservabilityDataModule observabilityDataModuleParam,
        final MetricLoggerCollectorModule metricLoggerCollectorModuleParam,
        final ComponentHealthModule componentHealthModuleParam,
        final TraceLoggerCollectorModule traceLoggerCollectorModuleParam,
        final CoroutineSchedulerModule coroutineSchedulerModuleParam,
        final ErrorReporterModule errorReporterModuleParam,
        final HttpClientBaseModule httpClientBaseModuleParam,
        final NetworkConnectivityModule networkConnectivityModuleParam,
        final AppsOnDevicesHandoffClientModule appsOnDevicesHandoffClientModuleParam,
        final SessionTokenRepositoryModule sessionTokenRepositoryModuleParam,
        final ClientLoggerDispatchersModule clientLoggerDispatchersModuleParam,
        final LogProcessorModule logProcessorModuleParam,
        final LogRepositoryModule logRepositoryModuleParam,
        final SqlDelightBatchDispatcherModule sqlDelightBatchDispatcherModuleParam,
        final SqlDelightCollectorModule sqlDelightCollectorModuleParam,
        final SqlDelightCoroutineScopeModule sqlDelightCoroutineScopeModuleParam,
        final StructuredEventLoggerModule structuredEventLoggerModuleParam,
        final UuidModule uuidModuleParam) {
      // Unscoped, but its only consumer is the cached apps-on-devices controller, so in practice
      // it is called when that controller is first built.
      this.provideAppsOnDevicesUpdaterController$terminalsdk_handoffclientProvider = AppsOnDevicesHandoffClientModule_ProvideAppsOnDevicesUpdaterController$terminalsdk_handoffclientFactory.create(appsOnDevicesHandoffClientModuleParam, provideUpdaterRpcClient$terminalsdk_handoffclientProvider, provideUpdaterServer$terminalsdk_handoffclientProvider, provideLoggerFactory$kmpcore_logging_terminal_wiringProvider);
      this.provideErrorReporterProvider = DoubleCheck.provider(ErrorReporterModule_ProvideErrorReporterFactory.create(errorReporterModuleParam, provideContextProvider));
      // The controller is built from the updater controller, the LoggerFactory and the error
      // reporter. Its first get() builds the whole AIDL chain and the full logging stack behind
      // the LoggerFactory.
      this.provideAppsOnDevicesControllerProvider = DoubleCheck.provider(AppsOnDevicesModule_ProvideAppsOnDevicesControllerFactory.create(appsOnDevicesModuleParam, provideAppsOnDevicesUpdaterController$terminalsdk_handoffclientProvider, provideLoggerFactory$kmpcore_logging_terminal_wiringProvider, provideErrorReporterProvider));
      // The component health logger uses the app scope, the IO dispatcher, the clock, both
      // metric-side batch dispatchers and the feature flag repository.
      this.provideComponentHealthLoggerProvider = DoubleCheck.provider(ComponentHealthModule_ProvideComponentHealthLoggerFactory.create(componentHealthModuleParam, provideAppScopeProvider, JvmSchedulersModule_ProvideIoDispatcherFactory.create(), (Provider) TimeModule_Companion_ProvideDefaultClock$kmpcore_time_wiringFactory.create(), provideBatchDispatcherProvider2, provideProxyEventPbBatchDispatcherProvider, provideSqliteFeatureFlagRepositoryProvider));
      // Observability collector path: a file-directory collector plus a dispatcher over the Kmp
      // API. Their batch dispatcher uses the cached client logger scheduler rather than the
      // uncached one the other batch dispatchers share.
      this.provideClientLoggerObservabilityDataCollectorProvider = DoubleCheck.provider(ObservabilityDataModule_ProvideClientLoggerObservabilityDataCollectorFactory.create(observabilityDataModuleParam, (Provider) provideTerminalLogWriterProvider, provideFilesDirectoryProvider, (Provider) provideLoggerExceptionListenerRegistryImpl$kmpcore_logging_terminal_wiringProvider, provideMonitorLogSystemProvider));
      this.providesTapeObservabilityDataDispatcherProvider = DoubleCheck.provider(ObservabilityDataModule_ProvidesTapeObservabilityDataDispatcherFactory.create(observabilityDataModuleParam, provideKmpClientLoggerApiProvider, JvmSchedulersModule_ProvideIoDispatcherFactory.create(), provideIsNetworkAvailableProvider, provideMonitorLogSystemProvider));
      this.provideClientLoggerSchedulerProvider = DoubleCheck.provider(CoroutineSchedulerModule_ProvideClientLoggerSchedulerFactory.create(coroutineSchedulerModuleParam, (Provider) provideTerminalLogWriterProvider, provideAppScopeProvider));
      this.provideBatchDispatcherProvider3 = DoubleCheck.provider(ObservabilityDataModule_ProvideBatchDispatcherFactory.create(observabilityDataModuleParam, (Provider) provideTerminalLogWriterProvider, provideClientLoggerObservabilityDataCollectorProvider, providesTapeObservabilityDataDispatcherProvider, provideClientLoggerSchedulerProvider));
      // The next four providers mirror the other SqlDelight pipelines for ObservabilityData,
      // reusing the shared repository, collector scope, UUID generator and clock.
      this.provideObservabilityDataProcessorProvider = DoubleCheck.provider(LogProcessorModule_ProvideObservabilityDataProcessorFactory.create(logProcessorModuleParam, (Provider) TimeModule_Companion_ProvideDefaultClock$kmpcore_time_wiringFactory.create()));
      this.provideObservabilityDataCollectorProvider = DoubleCheck.provider(SqlDelightCollectorModule_ProvideObservabilityDataCollectorFactory.create(sqlDelightCollectorModuleParam, provideMonitorLogSystemProvider, provideLogRepositoryProvider, provideObservabilityDataProcessorProvider, provideUuidGeneratorProvider, (Provider) provideTerminalLogWriterProvider, provideLogCollectorScopeProvider, (Provider) TimeModule_Companion_ProvideDefaultClock$kmpcore_time_wiringFactory.create(), provideSqliteFeatureFlagRepositoryProvider));
      this.providesSqliteObservabilityDataDispatcherProvider = DoubleCheck.provider(ObservabilityDataModule_ProvidesSqliteObservabilityDataDispatcherFactory.create(observabilityDataModuleParam, provideKmpClientLoggerApiProvider, JvmSchedulersModule_ProvideIoDispatcherFactory.create(), provideIsNetworkAvailableProvider, provideMonitorLogSystemProvider));
      this.provideObservabilityDataBatchDispatcherProvider = DoubleCheck.provider(SqlDelightBatchDispatcherModule_ProvideObservabilityDataBatchDispatcherFactory.create(sqlDelightBatchDispatcherModuleParam, provideObservabilityDataCollectorProvider, providesSqliteObservabilityDataDispatcherProvider, (Provider) provideSchedulerProvider, (Provider) provideTerminalLogWriterProvider));
      // Base search indices come from the uncached serial supplier, so building them also rebuilds
      // a SerialSupplier from the cached BuildValues.
      this.provideBaseSearchIndicesProvider = SingleCheck.provider(DeviceInfoModule_ProvideBaseSearchIndicesFactory.create(provideSerialSupplierProvider));
      // The structured event logger takes both ObservabilityData batch dispatchers, the clock, the
      // base search indices and the feature flag repository. It reaches callers only through
      // getLogInitializer.
      this.provideObservabilityDataStructuredEventLogger$jvmcore_modules_loggingProvider = DoubleCheck.provider(StructuredEventLoggerModule_ProvideObservabilityDataStructuredEventLogger$jvmcore_modules_loggingFactory.create(structuredEventLoggerModuleParam, provideBatchDispatcherProvider3, provideObservabilityDataBatchDispatcherProvider, (Provider) TimeModule_Companion_ProvideDefaultClock$kmpcore_time_wiringFactory.create(), provideBaseSearchIndicesProvider, provideSqliteFeatureFlagRepositoryProvider));
    }

    @Override
    public AppsOnDevicesController getAppsOnDevicesController() {
      // Cached: every call returns the same controller. The first call builds the updater AIDL
      // chain, the error reporter and the logger factory stack it depends on.
      return provideAppsOnDevicesControllerProvider.get();
    }

    @Override
    public MetricLogger getMetricLogger() {
      // Returns the cached DefaultMetricLogger. The first call builds both metric pipelines, the
      // monitor log system and the CrpcClient behind them.
      return defaultMetricLoggerProvider.get();
    }

    @Override
    public TraceLogger getTraceLogger() {
      // Returns the cached DefaultTraceLogger. The first call builds both trace pipelines and
      // everything they need.
      return defaultTraceLoggerProvider.get();
    }

    @Override
    public LogInitializer getLogInitializer() {
      // Not cached itself: each call runs provideLogInitializer again, although all six arguments
      // are the same cached instances every time. The first call forces the trace, metric,
      // component health, terminal, writer and structured event logging objects into existence.
      return JvmCoreLogModule_ProvideLogInitializerFactory.provideLogInitializer(defaultTraceLoggerProvider.get(), defaultMetricLoggerProvider.get(), provideComponentHealthLoggerProvider.get(), provideTerminalLoggerProvider.get(), provideTerminalLogWriterProvider.get(), provideObservabilityDataStructuredEventLogger$jvmcore_modules_loggingProvider.get());
    }
  }
}
