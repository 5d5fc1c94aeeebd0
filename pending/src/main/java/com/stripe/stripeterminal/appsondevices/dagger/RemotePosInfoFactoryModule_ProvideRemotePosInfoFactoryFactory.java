/*
 * Supplies the RemotePosInfoFactory by resolving a LoggerFactory and a UuidGenerator and passing
 * both to provideRemotePosInfoFactory on the static RemotePosInfoFactoryModule.INSTANCE. Unlike
 * the HandoffClientModule factories, it stores no module field, because the module is reached
 * through that static instance. The Singleton scope is metadata only, so every get() resolves both
 * providers and calls the module again.
 */
package com.stripe.stripeterminal.appsondevices.dagger;

import com.stripe.logging.terminal.log.LoggerFactory;
import com.stripe.terminal.api.RemotePosInfoFactory;
import com.stripe.uuid.UuidGenerator;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class RemotePosInfoFactoryModule_ProvideRemotePosInfoFactoryFactory implements Factory<RemotePosInfoFactory> {
  private final Provider<LoggerFactory> loggerFactoryProvider;

  private final Provider<UuidGenerator> uuidGeneratorProvider;

  public RemotePosInfoFactoryModule_ProvideRemotePosInfoFactoryFactory(
      Provider<LoggerFactory> loggerFactoryProvider,
      Provider<UuidGenerator> uuidGeneratorProvider) {
    this.loggerFactoryProvider = loggerFactoryProvider;
    this.uuidGeneratorProvider = uuidGeneratorProvider;
  }

  @Override
  public RemotePosInfoFactory get() {
    // The logger factory is resolved before the UUID generator, following left-to-right argument
    // order.
    return provideRemotePosInfoFactory(loggerFactoryProvider.get(), uuidGeneratorProvider.get());
  }

  /**
   * Adapts javax.inject providers to Dagger providers so the constructor can accept them.
   */
  public static RemotePosInfoFactoryModule_ProvideRemotePosInfoFactoryFactory create(
      javax.inject.Provider<LoggerFactory> loggerFactoryProvider,
      javax.inject.Provider<UuidGenerator> uuidGeneratorProvider) {
    return new RemotePosInfoFactoryModule_ProvideRemotePosInfoFactoryFactory(Providers.asDaggerProvider(loggerFactoryProvider), Providers.asDaggerProvider(uuidGeneratorProvider));
  }

  /**
   * Passes Dagger providers through without wrapping.
   */
  public static RemotePosInfoFactoryModule_ProvideRemotePosInfoFactoryFactory create(
      Provider<LoggerFactory> loggerFactoryProvider,
      Provider<UuidGenerator> uuidGeneratorProvider) {
    return new RemotePosInfoFactoryModule_ProvideRemotePosInfoFactoryFactory(loggerFactoryProvider, uuidGeneratorProvider);
  }

  public static RemotePosInfoFactory provideRemotePosInfoFactory(LoggerFactory loggerFactory,
      UuidGenerator uuidGenerator) {
    // Needs no module argument because INSTANCE is used. A null factory throws
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(RemotePosInfoFactoryModule.INSTANCE.provideRemotePosInfoFactory(loggerFactory, uuidGenerator));
  }
}
