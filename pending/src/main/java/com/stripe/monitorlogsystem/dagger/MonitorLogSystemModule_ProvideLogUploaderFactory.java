/*
 * Builds a MonitorLogDispatcher for injection. It pulls six dependencies from their providers and
 * hands them to MonitorLogSystemModule.provideLogUploader: a log writer, two upload handlers (one
 * typed for ProxySpanPb, one for ObservabilityData), the on-disk and in-memory monitor log
 * repositories, and a network availability source. Providers are stored at construction and
 * resolved only inside get(), so creating the factory builds none of the dependencies. Each get()
 * call resolves all six again and asks the module for a new dispatcher.
 */
package com.stripe.monitorlogsystem.dagger;

import com.stripe.logwriter.LogWriter;
import com.stripe.monitorlogsystem.InMemoryMonitorLogRepository;
import com.stripe.monitorlogsystem.MonitorLogDispatcher;
import com.stripe.monitorlogsystem.MonitorLogUploadHandler;
import com.stripe.monitorlogsystem.OnDiskMonitorLogRepository;
import com.stripe.network.IsNetworkAvailableProvider;
import com.stripe.proto.terminal.clientlogger.pub.api.ProxySpanPb;
import com.stripe.proto.terminal.clientlogger.pub.message.observability_schema.ObservabilityData;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Singleton appears here only as metadata: this class keeps no instance between get() calls, and
 * each call reaches the module again. The empty qualifier list means neither the dispatcher nor
 * any input is qualified.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class MonitorLogSystemModule_ProvideLogUploaderFactory implements Factory<MonitorLogDispatcher> {
  /**
   * Stays unresolved until get(); holding the provider costs nothing even if get() is never
   * called.
   */
  private final Provider<LogWriter> logWriterProvider;

  /**
   * This handler shares its raw type with the next field and differs only in the type argument, so
   * each needs its own provider and must not be swapped.
   */
  private final Provider<MonitorLogUploadHandler<ProxySpanPb>> uploadProxySpanPbProvider;

  private final Provider<MonitorLogUploadHandler<ObservabilityData>> uploadObservabilityDataProvider;

  private final Provider<OnDiskMonitorLogRepository> onDiskMonitorLogRepositoryProvider;

  private final Provider<InMemoryMonitorLogRepository> inMemoryMonitorLogRepositoryProvider;

  private final Provider<IsNetworkAvailableProvider> isNetworkAvailableProvider;

  public MonitorLogSystemModule_ProvideLogUploaderFactory(
      Provider<LogWriter> logWriterProvider,
      Provider<MonitorLogUploadHandler<ProxySpanPb>> uploadProxySpanPbProvider,
      Provider<MonitorLogUploadHandler<ObservabilityData>> uploadObservabilityDataProvider,
      Provider<OnDiskMonitorLogRepository> onDiskMonitorLogRepositoryProvider,
      Provider<InMemoryMonitorLogRepository> inMemoryMonitorLogRepositoryProvider,
      Provider<IsNetworkAvailableProvider> isNetworkAvailableProvider) {
    this.logWriterProvider = logWriterProvider;
    this.uploadProxySpanPbProvider = uploadProxySpanPbProvider;
    this.uploadObservabilityDataProvider = uploadObservabilityDataProvider;
    this.onDiskMonitorLogRepositoryProvider = onDiskMonitorLogRepositoryProvider;
    this.inMemoryMonitorLogRepositoryProvider = inMemoryMonitorLogRepositoryProvider;
    this.isNetworkAvailableProvider = isNetworkAvailableProvider;
  }

  @Override
  public MonitorLogDispatcher get() {
    // All six providers are resolved in parameter order on every call before the module is
    // reached. A provider that throws stops the build, and the later providers are not called.
    return provideLogUploader(
        logWriterProvider.get(),
        uploadProxySpanPbProvider.get(),
        uploadObservabilityDataProvider.get(),
        onDiskMonitorLogRepositoryProvider.get(),
        inMemoryMonitorLogRepositoryProvider.get(),
        isNetworkAvailableProvider.get());
  }

  /**
   * Overload for callers holding javax.inject providers. Each one is wrapped with
   * Providers.asDaggerProvider so that the constructor only ever stores Dagger providers.
   */
  public static MonitorLogSystemModule_ProvideLogUploaderFactory create(
      javax.inject.Provider<LogWriter> logWriterProvider,
      javax.inject.Provider<MonitorLogUploadHandler<ProxySpanPb>> uploadProxySpanPbProvider,
      javax.inject.Provider<MonitorLogUploadHandler<ObservabilityData>> uploadObservabilityDataProvider,
      javax.inject.Provider<OnDiskMonitorLogRepository> onDiskMonitorLogRepositoryProvider,
      javax.inject.Provider<InMemoryMonitorLogRepository> inMemoryMonitorLogRepositoryProvider,
      javax.inject.Provider<IsNetworkAvailableProvider> isNetworkAvailableProvider) {
    return new MonitorLogSystemModule_ProvideLogUploaderFactory(Providers.asDaggerProvider(logWriterProvider), Providers.asDaggerProvider(uploadProxySpanPbProvider), Providers.asDaggerProvider(uploadObservabilityDataProvider), Providers.asDaggerProvider(onDiskMonitorLogRepositoryProvider), Providers.asDaggerProvider(inMemoryMonitorLogRepositoryProvider), Providers.asDaggerProvider(isNetworkAvailableProvider));
  }

  /**
   * Overload for callers that already hold Dagger providers; they are stored as given, with no
   * wrapping.
   */
  public static MonitorLogSystemModule_ProvideLogUploaderFactory create(
      Provider<LogWriter> logWriterProvider,
      Provider<MonitorLogUploadHandler<ProxySpanPb>> uploadProxySpanPbProvider,
      Provider<MonitorLogUploadHandler<ObservabilityData>> uploadObservabilityDataProvider,
      Provider<OnDiskMonitorLogRepository> onDiskMonitorLogRepositoryProvider,
      Provider<InMemoryMonitorLogRepository> inMemoryMonitorLogRepositoryProvider,
      Provider<IsNetworkAvailableProvider> isNetworkAvailableProvider) {
    return new MonitorLogSystemModule_ProvideLogUploaderFactory(logWriterProvider, uploadProxySpanPbProvider, uploadObservabilityDataProvider, onDiskMonitorLogRepositoryProvider, inMemoryMonitorLogRepositoryProvider, isNetworkAvailableProvider);
  }

  /**
   * Static path to the module that needs no factory instance, so a caller with dependencies built
   * by hand can get a dispatcher directly.
   */
  public static MonitorLogDispatcher provideLogUploader(LogWriter logWriter,
      MonitorLogUploadHandler<ProxySpanPb> uploadProxySpanPb,
      MonitorLogUploadHandler<ObservabilityData> uploadObservabilityData,
      OnDiskMonitorLogRepository onDiskMonitorLogRepository,
      InMemoryMonitorLogRepository inMemoryMonitorLogRepository,
      IsNetworkAvailableProvider isNetworkAvailableProvider) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so a null
    // dispatcher is never handed on to its users.
    return Preconditions.checkNotNullFromProvides(MonitorLogSystemModule.INSTANCE.provideLogUploader(logWriter, uploadProxySpanPb, uploadObservabilityData, onDiskMonitorLogRepository, inMemoryMonitorLogRepository, isNetworkAvailableProvider));
  }
}
