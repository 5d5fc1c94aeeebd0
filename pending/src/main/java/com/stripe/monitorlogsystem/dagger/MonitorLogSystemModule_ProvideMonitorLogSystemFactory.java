/*
 * Assembles the MonitorLogSystem binding. get() resolves only the MonitorLogSystemFactory and the
 * Optional<Long> upload interval override right away. The other seven dependencies reach
 * MonitorLogSystemModule.provideMonitorLogSystem as unresolved providers: clock, on-disk
 * repository, feature flag repository, event factory, log dispatcher, coroutine scope and network
 * availability. The module, or the system it returns, therefore decides when and how often those
 * seven are read. Each get() call yields a new result from the module, with no local cache.
 */
package com.stripe.monitorlogsystem.dagger;

import com.stripe.monitorlogsystem.MonitorLogDispatcher;
import com.stripe.monitorlogsystem.MonitorLogEventFactory;
import com.stripe.monitorlogsystem.MonitorLogSystem;
import com.stripe.monitorlogsystem.MonitorLogSystemFeatureFlagRepository;
import com.stripe.monitorlogsystem.OnDiskMonitorLogRepository;
import com.stripe.network.IsNetworkAvailableProvider;
import com.stripe.time.Clock;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.Optional;

import kotlinx.coroutines.CoroutineScope;

/**
 * Singleton is metadata only. The two qualifiers listed must match for the inputs that carry them,
 * so unqualified bindings of the same types are not used.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
    "com.stripe.jvmcore.dagger.MonitorLogs",
    "com.stripe.jvmcore.dagger.FwsimMonitorLogSystemUploadInterval"
})
@DaggerGenerated
public final class MonitorLogSystemModule_ProvideMonitorLogSystemFactory implements Factory<MonitorLogSystem> {
  // Resolved eagerly in get(), unlike most of the other fields.
  private final Provider<MonitorLogSystemFactory> factoryProvider;

  // Never resolved in this class; it is passed on as a provider object.
  private final Provider<Clock> clockProvider;

  private final Provider<OnDiskMonitorLogRepository> onDiskMonitorLogRepositoryProvider;

  private final Provider<MonitorLogSystemFeatureFlagRepository> monitorLogsystemFeatureFlagRepositoryProvider;

  private final Provider<MonitorLogEventFactory> logSystemEventFactoryProvider;

  private final Provider<MonitorLogDispatcher> logDispatcherProvider;

  private final Provider<CoroutineScope> coroutineScopeProvider;

  private final Provider<IsNetworkAvailableProvider> isNetworkAvailableProvider;

  // An empty Optional means no override value; get() resolves the Optional itself on each call.
  private final Provider<Optional<Long>> overrideUploadIntervalMsProvider;

  // Parameter order must match the module method: the fields are assigned one-to-one, and get()
  // forwards them in this same order.
  public MonitorLogSystemModule_ProvideMonitorLogSystemFactory(
      Provider<MonitorLogSystemFactory> factoryProvider, Provider<Clock> clockProvider,
      Provider<OnDiskMonitorLogRepository> onDiskMonitorLogRepositoryProvider,
      Provider<MonitorLogSystemFeatureFlagRepository> monitorLogsystemFeatureFlagRepositoryProvider,
      Provider<MonitorLogEventFactory> logSystemEventFactoryProvider,
      Provider<MonitorLogDispatcher> logDispatcherProvider,
      Provider<CoroutineScope> coroutineScopeProvider,
      Provider<IsNetworkAvailableProvider> isNetworkAvailableProvider,
      Provider<Optional<Long>> overrideUploadIntervalMsProvider) {
    this.factoryProvider = factoryProvider;
    this.clockProvider = clockProvider;
    this.onDiskMonitorLogRepositoryProvider = onDiskMonitorLogRepositoryProvider;
    this.monitorLogsystemFeatureFlagRepositoryProvider = monitorLogsystemFeatureFlagRepositoryProvider;
    this.logSystemEventFactoryProvider = logSystemEventFactoryProvider;
    this.logDispatcherProvider = logDispatcherProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.isNetworkAvailableProvider = isNetworkAvailableProvider;
    this.overrideUploadIntervalMsProvider = overrideUploadIntervalMsProvider;
  }

  @Override
  public MonitorLogSystem get() {
    // Only the first and last providers are called here. The middle seven are passed as objects,
    // which works because the Dagger provider type is also a javax.inject.Provider. A failure in
    // building one of them, such as the clock or a repository, therefore surfaces later, when the
    // module or the system first reads it, not here.
    return provideMonitorLogSystem(factoryProvider.get(), clockProvider, onDiskMonitorLogRepositoryProvider, monitorLogsystemFeatureFlagRepositoryProvider, logSystemEventFactoryProvider, logDispatcherProvider, coroutineScopeProvider, isNetworkAvailableProvider, overrideUploadIntervalMsProvider.get());
  }

  // javax.inject overload: all nine providers are wrapped with Providers.asDaggerProvider before
  // being stored.
  public static MonitorLogSystemModule_ProvideMonitorLogSystemFactory create(
      javax.inject.Provider<MonitorLogSystemFactory> factoryProvider,
      javax.inject.Provider<Clock> clockProvider,
      javax.inject.Provider<OnDiskMonitorLogRepository> onDiskMonitorLogRepositoryProvider,
      javax.inject.Provider<MonitorLogSystemFeatureFlagRepository> monitorLogsystemFeatureFlagRepositoryProvider,
      javax.inject.Provider<MonitorLogEventFactory> logSystemEventFactoryProvider,
      javax.inject.Provider<MonitorLogDispatcher> logDispatcherProvider,
      javax.inject.Provider<CoroutineScope> coroutineScopeProvider,
      javax.inject.Provider<IsNetworkAvailableProvider> isNetworkAvailableProvider,
      javax.inject.Provider<Optional<Long>> overrideUploadIntervalMsProvider) {
    return new MonitorLogSystemModule_ProvideMonitorLogSystemFactory(Providers.asDaggerProvider(factoryProvider), Providers.asDaggerProvider(clockProvider), Providers.asDaggerProvider(onDiskMonitorLogRepositoryProvider), Providers.asDaggerProvider(monitorLogsystemFeatureFlagRepositoryProvider), Providers.asDaggerProvider(logSystemEventFactoryProvider), Providers.asDaggerProvider(logDispatcherProvider), Providers.asDaggerProvider(coroutineScopeProvider), Providers.asDaggerProvider(isNetworkAvailableProvider), Providers.asDaggerProvider(overrideUploadIntervalMsProvider));
  }

  // Overload for Dagger providers; they are stored without wrapping.
  public static MonitorLogSystemModule_ProvideMonitorLogSystemFactory create(
      Provider<MonitorLogSystemFactory> factoryProvider, Provider<Clock> clockProvider,
      Provider<OnDiskMonitorLogRepository> onDiskMonitorLogRepositoryProvider,
      Provider<MonitorLogSystemFeatureFlagRepository> monitorLogsystemFeatureFlagRepositoryProvider,
      Provider<MonitorLogEventFactory> logSystemEventFactoryProvider,
      Provider<MonitorLogDispatcher> logDispatcherProvider,
      Provider<CoroutineScope> coroutineScopeProvider,
      Provider<IsNetworkAvailableProvider> isNetworkAvailableProvider,
      Provider<Optional<Long>> overrideUploadIntervalMsProvider) {
    return new MonitorLogSystemModule_ProvideMonitorLogSystemFactory(factoryProvider, clockProvider, onDiskMonitorLogRepositoryProvider, monitorLogsystemFeatureFlagRepositoryProvider, logSystemEventFactoryProvider, logDispatcherProvider, coroutineScopeProvider, isNetworkAvailableProvider, overrideUploadIntervalMsProvider);
  }

  // Takes two resolved values and seven providers, the same split that get() makes, so a direct
  // caller can also defer building those seven.
  public static MonitorLogSystem provideMonitorLogSystem(MonitorLogSystemFactory factory,
      javax.inject.Provider<Clock> clockProvider,
      javax.inject.Provider<OnDiskMonitorLogRepository> onDiskMonitorLogRepositoryProvider,
      javax.inject.Provider<MonitorLogSystemFeatureFlagRepository> monitorLogsystemFeatureFlagRepositoryProvider,
      javax.inject.Provider<MonitorLogEventFactory> logSystemEventFactoryProvider,
      javax.inject.Provider<MonitorLogDispatcher> logDispatcherProvider,
      javax.inject.Provider<CoroutineScope> coroutineScopeProvider,
      javax.inject.Provider<IsNetworkAvailableProvider> isNetworkAvailableProvider,
      Optional<Long> overrideUploadIntervalMs) {
    // A null MonitorLogSystem from the module is rejected with a NullPointerException rather than
    // returned.
    return Preconditions.checkNotNullFromProvides(MonitorLogSystemModule.INSTANCE.provideMonitorLogSystem(factory, clockProvider, onDiskMonitorLogRepositoryProvider, monitorLogsystemFeatureFlagRepositoryProvider, logSystemEventFactoryProvider, logDispatcherProvider, coroutineScopeProvider, isNetworkAvailableProvider, overrideUploadIntervalMs));
  }
}
