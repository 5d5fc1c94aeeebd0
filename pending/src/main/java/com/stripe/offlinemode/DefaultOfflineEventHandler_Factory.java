/*
 * Builds DefaultOfflineEventHandler instances for dependency injection from three providers: a
 * clock, an offline repository and an offline ID generator. The constructor only stores the
 * providers. Nothing is resolved until get(), which draws one value from each provider. Whether
 * those values are shared between handlers depends on how each provider is scoped.
 */
package com.stripe.offlinemode;

import com.stripe.core.time.Clock;

import javax.inject.Provider;

public final class DefaultOfflineEventHandler_Factory implements Provider<DefaultOfflineEventHandler> {
  private final Provider<Clock> clockProvider;

  private final Provider<OfflineRepository> offlineRepositoryProvider;

  private final Provider<OfflineIdGenerator> offlineIdGeneratorProvider;

  public DefaultOfflineEventHandler_Factory(Provider<Clock> clockProvider,
      Provider<OfflineRepository> offlineRepositoryProvider,
      Provider<OfflineIdGenerator> offlineIdGeneratorProvider) {
    this.clockProvider = clockProvider;
    this.offlineRepositoryProvider = offlineRepositoryProvider;
    this.offlineIdGeneratorProvider = offlineIdGeneratorProvider;
  }

  @Override
  public DefaultOfflineEventHandler get() {
    // Each call builds a new handler, passing values in the constructor's order: clock,
    // repository, ID generator.
    return newInstance(clockProvider.get(), offlineRepositoryProvider.get(), offlineIdGeneratorProvider.get());
  }

  /**
   * Static entry point that wraps the providers without resolving any of them.
   */
  public static DefaultOfflineEventHandler_Factory create(Provider<Clock> clockProvider,
      Provider<OfflineRepository> offlineRepositoryProvider,
      Provider<OfflineIdGenerator> offlineIdGeneratorProvider) {
    return new DefaultOfflineEventHandler_Factory(clockProvider, offlineRepositoryProvider, offlineIdGeneratorProvider);
  }

  /**
   * Builds directly from ready dependencies and skips providers; get() delegates here.
   */
  public static DefaultOfflineEventHandler newInstance(Clock clock,
      OfflineRepository offlineRepository, OfflineIdGenerator offlineIdGenerator) {
    return new DefaultOfflineEventHandler(clock, offlineRepository, offlineIdGenerator);
  }
}
