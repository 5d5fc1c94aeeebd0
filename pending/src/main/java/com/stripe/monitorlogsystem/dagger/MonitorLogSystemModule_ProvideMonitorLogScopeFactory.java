/*
 * Supplies a CoroutineScope by resolving a CoroutineDispatcher and passing it to
 * MonitorLogSystemModule.provideMonitorLogScope. The dispatcher is read only when get() runs, and
 * each call asks the module for a scope without caching it here.
 */
package com.stripe.monitorlogsystem.dagger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

/**
 * Both listed qualifiers take part in matching, so an unqualified CoroutineScope or dispatcher
 * binding will not satisfy this one. Singleton is recorded as metadata only.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
    "com.stripe.jvmcore.dagger.MonitorLogs",
    "com.stripe.jvmcore.dagger.IO"
})
@DaggerGenerated
public final class MonitorLogSystemModule_ProvideMonitorLogScopeFactory implements Factory<CoroutineScope> {
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public MonitorLogSystemModule_ProvideMonitorLogScopeFactory(
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public CoroutineScope get() {
    // The dispatcher is resolved on every call, so the scope is built with whatever the provider
    // returns at that moment.
    return provideMonitorLogScope(ioDispatcherProvider.get());
  }

  public static MonitorLogSystemModule_ProvideMonitorLogScopeFactory create(
      javax.inject.Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new MonitorLogSystemModule_ProvideMonitorLogScopeFactory(Providers.asDaggerProvider(ioDispatcherProvider));
  }

  public static MonitorLogSystemModule_ProvideMonitorLogScopeFactory create(
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new MonitorLogSystemModule_ProvideMonitorLogScopeFactory(ioDispatcherProvider);
  }

  public static CoroutineScope provideMonitorLogScope(CoroutineDispatcher ioDispatcher) {
    // A null scope from the module becomes a NullPointerException here instead of being injected.
    return Preconditions.checkNotNullFromProvides(MonitorLogSystemModule.INSTANCE.provideMonitorLogScope(ioDispatcher));
  }
}
